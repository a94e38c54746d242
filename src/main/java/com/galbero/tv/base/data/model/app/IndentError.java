/*
 * Wraps an Indent that Gson reads from the "Errors" key. isEmpty reports whether none was present.
 */
package com.galbero.tv.base.data.model.app;

import com.google.gson.annotations.SerializedName;

public class IndentError {

    @SerializedName("Errors")
    private Indent error;

    public IndentError() {
    }

    public Indent getError() {
        return error;
    }

    public boolean isEmpty() {
        return error == null;
    }

    public void setError(Indent error) {
        this.error = error;
    }
}
