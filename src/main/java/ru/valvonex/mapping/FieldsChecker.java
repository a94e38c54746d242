/*
 * Class with only a private constructor; its static block builds two synchronized HashSet wrappers
 * when the class loads.
 */
package ru.valvonex.mapping;

import java.util.Collections;
import java.util.HashSet;

public class FieldsChecker {
    static {
        Collections.synchronizedSet(new HashSet<>());
        Collections.synchronizedSet(new HashSet<>());
    }

    private FieldsChecker() {
    }
}
