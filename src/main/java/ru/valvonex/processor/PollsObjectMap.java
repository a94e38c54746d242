/*
 * Maps the single polls array field of the Polls wrapper. Copying goes through Copier.copyArray,
 * JSON parsing reads a collection of Poll, and Parcel reading and writing use Serializer's typed
 * array helpers. getObject and newArray supply the empty Polls instances and arrays that the
 * handler fills.
 */
package ru.valvonex.processor;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Map;

import ru.valvonex.mapping.Copier;
import ru.valvonex.mapping.IFieldInfo;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.ObjectMap;
import ru.valvonex.mapping.Parcel;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.models.polls.Poll;
import ru.valvonex.models.polls.Polls;

public final class PollsObjectMap extends ObjectMap<String, IFieldInfo> {

    /**
     * cls is ignored; each call returns a new, empty Polls.
     */
    @Override
    public <T> T getObject(Class<T> cls) {
        return (T) new Polls();
    }

    @Override
    public <T> T[] newArray(int size) {
        return (T[]) new Polls[size];
    }

    @Override
    public void fill(Map<String, IFieldInfo> map) {
        map.put("polls", new JacksonJsoner.FieldInfo<Polls, Poll[]>() {

            @Override
            public void copyField(Polls to, Polls from) {
                to.polls = Copier.copyArray(from.polls, Poll.class);
            }

            @Override
            public void parseJsonField(Polls to,
                                       JsonParser parser, JsonNode root) throws IOException {
                java.util.Collection<Poll> tmpList = JacksonJsoner.readCollection(parser, root, Poll.class);
                // toArray with a zero-length Poll array allocates a result of exactly the
                // collection's size; a collection of 3 polls gives a Poll[3].
                to.polls = tmpList.toArray(new Poll[0]);
            }

            @Override
            public void readFromParcel(Polls to, Parcel in) {
                // readArray is given the same Poll class that writeArray uses, so both sides agree
                // on the element type.
                to.polls = Serializer.readArray(in, Poll.class);
            }

            @Override
            public void writeToParcel(Polls from, Parcel out) {
                Serializer.writeArray(out, from.polls, Poll.class);
            }
        });
    }

    @Override
    public int getBaseCount() {
        return -1972025246;
    }
}
