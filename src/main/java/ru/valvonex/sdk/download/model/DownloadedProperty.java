package ru.valvonex.sdk.download.model;

/**
 * A property (key, id, value, type) of a downloaded item, as OfflineFileMapper fills it.
 */
public class DownloadedProperty {

    private String key;
    private int id;
    private String value;
    private int type;

    public void setKey(String key) {
        this.key = key;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(int type) {
        this.type = type;
    }
}
