/*
 * ResponseApp whose result is a list of T; each constructor only delegates to the matching parent
 * one.
 */
package com.galbero.tv.base.data.model.app;

import java.util.List;

public class ResponseArrayApp<T> extends ResponseApp<List<T>> {

    public ResponseArrayApp() {
    }

    public ResponseArrayApp(List<T> result) {
        super(result);
    }

    public ResponseArrayApp(Exception exception) {
        super(exception);
    }

}
