/*
 * Writes named fields into a Parcel as a count followed by, for each field, a name, an int length
 * and the data, which is the layout SerializableReader indexes. Calls must go startEntries, then
 * the field writes, then finish. startEntries reserves the count slot, each field is wrapped by
 * beginEntry and endEntry, which reserve its length slot and fill it in afterwards, and finish
 * fills in the count.
 */
package ru.valvonex.mapping;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import ru.valvonex.utils.Assert;

public class SerializableWriter extends BaseValueWriter<Parcel> {
    private final Set<String> writtenNames = new HashSet<String>();
    private int countPosition = -1;
    private int lengthPosition = -1;
    private int dataStart = -1;

    SerializableWriter(Parcel data) {
        super(data);
    }

    /**
     * Jumps back to fill in the length and then returns. For example, if the data started at 20
     * and the cursor is now at 28, it writes 8. Clearing the markers lets the next beginEntry's
     * assertions pass.
     */
    private void endEntry() {
        int currentPosition = data.getPosition();
        data.setPosition(lengthPosition);
        data.writeInt(currentPosition - dataStart);
        data.setPosition(currentPosition);
        lengthPosition = -1;
        dataStart = -1;
    }

    private void beginEntry(String name) {
        // The name must be non-empty and not yet used, and no other entry may be open.
        Assert.assertFalse(TextUtils.isEmpty(name));
        Assert.assertFalse(writtenNames.contains(name));
        Assert.assertEqualsInt(lengthPosition, -1);
        Assert.assertEqualsInt(dataStart, -1);
        data.writeString(name);
        lengthPosition = data.getPosition();
        data.writeInt(0);
        dataStart = data.getPosition();
        writtenNames.add(name);
    }

    @Override
    public void writeStringArray(String name, String[] value) {
        beginEntry(name);
        if (value != null) {
            // Stores the length and then the strings, matching getStringArray; -1 stands for null.
            data.writeInt(value.length);
            data.writeStrings(value);
        } else {
            data.writeInt(-1);
        }
        endEntry();
    }

    /**
     * With no fields written, the count slot keeps the 0 that startEntries wrote.
     */
    public void finish() {
        if (!writtenNames.isEmpty()) {
            int currentPosition = data.getPosition();
            data.setPosition(countPosition);
            data.writeInt(writtenNames.size());
            data.setPosition(currentPosition);
        }
    }

    public void startEntries() {
        writtenNames.clear();
        countPosition = data.getPosition();
        data.writeInt(0);
    }

    public void writeInt(String name, int value) {
        beginEntry(name);
        data.writeInt(value);
        endEntry();
    }

    public <T> void writeObject(String name, T value) {
        beginEntry(name);
        // The null flag comes first, so the reader checks it before decoding the object with its
        // runtime class.
        Serializer.writeIsNull(data, value);
        if (value != null) {
            Serializer.write(data, value, value.getClass());
        }
        endEntry();
    }

    public <T> void writeObjectArray(String name, T[] value) {
        beginEntry(name);

        if (value != null) {
            data.writeInt(value.length);
            for (T obj : value) {
                Serializer.writeIsNull(data, obj);
                if (obj != null) {
                    Serializer.write(data, obj, obj.getClass());
                }
            }
        } else {
            data.writeInt(-1);
        }

        endEntry();
    }

    public void writeString(String name, String value) {
        beginEntry(name);
        data.writeString(value);
        endEntry();
    }
}
