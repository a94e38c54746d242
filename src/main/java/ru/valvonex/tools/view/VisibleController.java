/*
 * The Builder constructor creates an ArrayList and keeps no reference to it.
 */
package ru.valvonex.tools.view;

import java.util.ArrayList;

public class VisibleController {
    public static class Builder {
        public Builder() {
            new ArrayList<>();
        }
    }
}
