/*
 * Models a user comment read from JSON: id, text, author, avatar and a vote count, plus an added
 * time held as a long millisecond value. The key-based mapping fills the plain fields, and
 * readJson supplies addedTime, the one field those keys do not cover.
 */
package ru.valvonex.models.content;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Комментарий к чему-либо.
 */
public final class Comment extends BaseValue implements CustomJsonable {

    @Value(jsonKey = "id")
    public int commentId = 0;
    @Value(jsonKey = "text")
    public String text = null;
    /**
     * Any value set before readJson is overwritten on each call by the result parsed from the
     * added string, so it does not survive a read.
     */
    @Value(serverField = true)
    public long addedTime = 0;
    @Value(jsonKey = "author")
    public String author = null;
    @Value(jsonKey = "avatar")
    public String avatar = null;
    @Value
    public int votes = 0;

    /**
     * @see CustomJsonable#readJson(JsonableReader)
     */
    @Override
    public void readJson(JsonableReader fr) throws IOException {
        // The "added" string is parsed by JacksonJsoner.parseDateMillis into addedTime, which
        // has no jsonKey of its own.
        addedTime = JacksonJsoner.parseDateMillis(fr.getString("added"));
    }

    @Override
    public void writeJson(JsonableWriter jsonableWriter) throws JSONException {

    }
}
