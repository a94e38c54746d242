/*
 * Holds a mixed list of autocomplete search results and converts it to and from two formats.
 * readJson walks a JSON array, chooses a concrete item class from each element's object_type and
 * appends the parsed item. writeSerializable stores each item under indexed keys together with its
 * runtime class name, and readSerializable uses that name to rebuild the item. Items are only ever
 * appended, so reading into an instance that already holds items adds to them.
 */
package ru.valvonex.models;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.CustomSerializable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.mapping.SerializableReader;
import ru.valvonex.mapping.SerializableWriter;
import ru.valvonex.models.content.CardlistContent;
import ru.valvonex.models.content.CollectionInfo;
import ru.valvonex.models.content.ISearchResultItem;
import ru.valvonex.models.content.Person;
import ru.valvonex.models.content.SearchResultSemanticQuery;

public class AutoCompleteResults extends BaseValue implements CustomJsonable, CustomSerializable {
    private final List<ISearchResultItem> items = new ArrayList<>();

    @Override
    public void writeSerializable(SerializableWriter serializer) {
        serializer.writeInt("size", items.size());
        for (int i = 0; i<items.size(); i++) {
            // The class name is saved beside each value because the list holds several item types;
            // for two items the keys are size, type0, value0, type1 and value1.
            serializer.writeString("type"+ i, items.get(i).getClass().getName());
            serializer.writeObject("value"+ i, items.get(i));
        }
    }

    @Override
    public void readSerializable(SerializableReader deserializer) throws IOException {
        int size = deserializer.getInt("size");
        for (int i = 0; i<size; i++) {
            try {
                String klass = deserializer.getString("type"+ i);
                // An item whose stored class cannot be found is skipped after its stack trace is
                // printed, and one that loads but is not an ISearchResultItem is dropped, so the
                // list can end up shorter than size.
                Object item = deserializer.readObject("value" + i, Class.forName(klass));
                if (item instanceof ISearchResultItem) {
                    items.add((ISearchResultItem) item);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void readJson(JsonableReader nodeReader)
            throws IOException {
        JsonNode root = nodeReader.getData();
        JsonParser jp = root.traverse();

        ISearchResultItem oEle;

        for(int i=0; i<root.size(); i++) {
            JsonNode node = root.get(i);
            // Elements without object_type are skipped.
            JsonNode typeNode = node.get("object_type");

            if (typeNode != null) {
                String type = typeNode.textValue();
                oEle = null;

                // Both video and compilation map to CardlistContent, and any other type leaves
                // oEle null, so an unknown kind is left out instead of failing the whole read.
                switch(type) {
                    case "video":
                    case "compilation":
                        oEle = JacksonJsoner.readObject(jp, node, CardlistContent.class);
                        break;
                    case "person":
                        oEle = JacksonJsoner.readObject(jp, node, Person.class);
                        break;
                    case "collection":
                        oEle = JacksonJsoner.readObject(jp, node, CollectionInfo.class);
                        break;
                    case "semantic_query":
                        oEle = JacksonJsoner.readObject(jp, node, SearchResultSemanticQuery.class);
                        break;
                }

                if (oEle != null) {
                    items.add(oEle);
                }
            }

        }
    }

    @Override
    public void writeJson(JsonableWriter nodeWriter) throws JSONException {

    }
}
