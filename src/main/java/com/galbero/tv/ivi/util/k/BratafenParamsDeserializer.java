/*
 * Builds a ParamsHolder from a JSON object, turning each primitive-valued member into an HttpParam
 * in the object's entry order. Nested objects, arrays and JSON nulls are dropped, so they never
 * become request parameters.
 */
package com.galbero.tv.ivi.util.k;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.util.json.BackgroundDeserializer;
import com.galbero.tv.ivi.data.model.bratafen.BratafenCurrentVideos;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BratafenParamsDeserializer extends BackgroundDeserializer<BratafenCurrentVideos.ParamsHolder> {
    @Override
    public BratafenCurrentVideos.ParamsHolder parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Returns null unless json.isJsonObject() holds; callers must handle a null holder.
        if(json.isJsonObject()){
            Set<Map.Entry<String,JsonElement>> entries=json.getAsJsonObject().entrySet();
            if(entries!=null){
                // An empty JSON object still yields a holder, with an empty params list rather
                // than null.
                BratafenCurrentVideos.ParamsHolder paramsHolder=new BratafenCurrentVideos.ParamsHolder();
                // The list is stored in the holder and kept as a local alias, so each add below
                // lands in the returned holder.
                List<HttpParam> params=paramsHolder.params=new ArrayList<>();
                // Only primitive values are turned into request parameters
                for(Map.Entry<String,JsonElement> entry:entries){
                    JsonElement jsonElement=entry.getValue();
                    if(jsonElement.isJsonPrimitive()){
                        String key=entry.getKey();
                        // getAsString renders numbers and booleans as text, so {"page":2} becomes
                        // HttpParam("page","2").
                        String value=jsonElement.getAsString();
                        params.add(new HttpParam(key,value));
                    }
                }
                return paramsHolder;
            }
        }
        return null;
    }
}
