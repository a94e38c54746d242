/*
 * Nine string-to-integer maps, one for each time window from an hour up to six months, written
 * into JSON by hand under fixed keys. Each map is passed to Jsoner.putMap together with its key
 * and the writer's JSONObject.
 */
package ru.valvonex.models;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.Jsoner;

public final class PreviousData extends BaseValue implements CustomJsonable {

    public Map<String, Integer> hour;
    public Map<String, Integer> day;
    public Map<String, Integer> week;
    public Map<String, Integer> month;
    public Map<String, Integer> twoMonths;
    public Map<String, Integer> threeMonths;
    public Map<String, Integer> fourMonths;
    public Map<String, Integer> fiveMonths;
    public Map<String, Integer> sixMonths;

    @Override
    public void writeJson(JsonableWriter out) throws JSONException {
        // Writes straight into the writer's underlying JSONObject. The keys for the multi-month
        // maps start with a digit, for example "2month" for twoMonths, so they differ from the
        // field names.
        JSONObject jsonObject = out.getData();
        Jsoner.putMap(jsonObject,"hour", hour);
        Jsoner.putMap(jsonObject,"day", day);
        Jsoner.putMap(jsonObject,"week", week);
        Jsoner.putMap(jsonObject,"month", month);
        Jsoner.putMap(jsonObject,"2month", twoMonths);
        Jsoner.putMap(jsonObject,"3month", threeMonths);
        Jsoner.putMap(jsonObject,"4month", fourMonths);
        Jsoner.putMap(jsonObject,"5month", fiveMonths);
        Jsoner.putMap(jsonObject,"6month", sixMonths);

    }

    @Override
    public void readJson(JsonableReader in) {

    }

}
