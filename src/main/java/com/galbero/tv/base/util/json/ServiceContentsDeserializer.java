/*
 * Builds ServiceContent.Contents from a JSON object in three steps. Every top-level field is kept
 * as raw JSON text in a map, the "TV" array is read as a list of strings, and the "IVI" object is
 * handed to the Gson context as IviContent.
 */
package com.galbero.tv.base.util.json;

import com.galbero.tv.base.data.model.app.IviContent;
import com.galbero.tv.base.data.model.app.ServiceContent;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceContentsDeserializer extends BackgroundDeserializer<ServiceContent.Contents> {

  @Override
  public ServiceContent.Contents parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    if (json.isJsonObject()) {
      ServiceContent.Contents result = new ServiceContent.Contents();
      JsonObject jsonObject = json.getAsJsonObject();
      Map<String, String> map = new HashMap<>();
      for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
        // toString gives serialized JSON, so a string value keeps its quotes: a field whose value
        // is abc is stored as "abc" with the quote characters included.
        map.put(entry.getKey(), entry.getValue().toString());
      }
      result.setContentsMap(map);
      JsonElement tvJson = jsonObject.get("TV");
      // If "TV" is missing or not an array, setTv is not called; the same holds for "IVI" when it
      // is not an object.
      if (tvJson != null && tvJson.isJsonArray()) {
        JsonArray tvJsonArray = tvJson.getAsJsonArray();
        List<String> tvList = new ArrayList<>(tvJsonArray.size());
        for (int i = 0; i < tvJsonArray.size(); i++) {
          final JsonElement tvJsonValue = tvJsonArray.get(i);
          if (tvJsonValue != null) {
            tvList.add(tvJsonValue.getAsString());
          }
        }
        result.setTv(tvList);
      }
      JsonElement iviJson = jsonObject.get("IVI");
      if (iviJson != null && iviJson.isJsonObject()) {
        final IviContent iviContent = context.deserialize(iviJson, IviContent.class);
        result.setIvi(iviContent);
      }

      return result;
    }
    return null;
  }
}
