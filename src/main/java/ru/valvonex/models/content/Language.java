/*
 * Pairs a language id with a name; equality and hashing go by languageId, while sorting goes by
 * name.
 */
package ru.valvonex.models.content;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public class Language extends BaseValue implements Comparable<Language>{
    /**
     * A separate field from languageId; neither equals nor hashCode reads it, and the two-argument
     * constructor leaves it at 0.
     */
    @Value public int id;

    @Value public int languageId;
    @Value public String name;

    public Language(){
    }

    public Language(int id, String name){
        this.languageId = id;
        this.name = name;
    }

    @Override
    public int compareTo(Language another) {
        // Case-sensitive ordering by name, which must be non-null on both sides.
        return this.name.compareTo(another.name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Language && ((Language)o).languageId == languageId;
    }

    @Override
    public int hashCode() {
        return languageId;
    }
}
