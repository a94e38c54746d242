/*
 * Groups two arrays of Person, for main and other creators, which are set directly rather than
 * mapped from JSON keys.
 */
package ru.valvonex.models.content;

import java.util.Arrays;

import ru.valvonex.models.BaseValue;

public class CreatorsPack extends BaseValue {

    public Person[] mainCreators = null;
    public Person[] otherCreators = null;

    @Override
    public int hashCode() {
        // Arrays.hashCode returns 0 for a null array and otherwise combines the element hashes,
        // which keeps hashing in step with the Arrays.equals check in equals.
        int result = Arrays.hashCode(mainCreators);
        result =  31 * result + Arrays.hashCode(otherCreators);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof CreatorsPack){
            CreatorsPack other = (CreatorsPack) o;
            // The arrays must match in length and element order, and two null arrays count as
            // equal.
            return Arrays.equals(other.mainCreators, this.mainCreators) && Arrays.equals(other.otherCreators, this.otherCreators);
        } else {
            return false;
        }
    }
}
