package ru.valvonex.models.files;

import java.io.IOException;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.format.ContentFormat;
import ru.valvonex.models.format.ContentFormatBased;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ObjectUtils;

public class ContentFile extends BaseValue implements CustomJsonable, ContentFormatBased {
    @Value public long size;


    @Value(jsonKey = "id")
    public int id;

    @Value(jsonKey = "size_in_bytes")
    public long sizeInBytes;

    @Value(jsonKey = "is_adaptive")
    public boolean adaptive;

    // used instead of sizeInBytes when positive
    @Value
    public long explicitSize = -1;

    @Value(jsonKey = "url")
    public String url;

    @Value(jsonKey = "content_format")
    public String contentFormat;

    /**
     * Resolved on each call from the raw string, so changing contentFormat changes the result.
     */
    @Override
    public ContentFormat getFormat() {
        return ContentFormat.find(contentFormat);
    }

    @Override
    public void readJson(JsonableReader r) throws IOException {
        if (url!=null)
            if (url.contains(".wvm"))
                url = url.replace("http://", "widevine://");
    }

    @Override
    public void writeJson(JsonableWriter w) throws JSONException {

    }

    public String getContentFormat() {
        return contentFormat;
    }

    public ContentFile() {
    }

    public ContentFile(String url, String contentFormat) {
        this.url = url;
        this.contentFormat = contentFormat;
    }

    /**
     * explicitSize starts at -1, so sizeInBytes is used unless a positive override was set;
     * explicitSize 500 gives 500, while 0 or -1 falls back to sizeInBytes.
     */
    public long getFileSize() {
        return explicitSize > 0 ? explicitSize : sizeInBytes;
    }

    /**
     * The getClass check means a ContentFile is never equal to a subclass instance, even with the
     * same id, url and format; sizes and the adaptive flag are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final ContentFile that = (ContentFile) o;

        if (id != that.id) return false;
        //noinspection SimplifiableIfStatement
        if (!ObjectUtils.equal(url, that.url)) return false;
        return ObjectUtils.equal(contentFormat, that.contentFormat);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals, with null treated as 0, so equal objects
        // hash alike.
        int result = id;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (contentFormat != null ? contentFormat.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return contentFormat + "@" + url;
    }
}
