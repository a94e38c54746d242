/*
 * Gson model of an error response: the Indent object found under the "Errors" key, with a getter
 * and a setter.
 */
package com.talnemex.tele2.models.app;

import com.galbero.tv.base.model.app.Indent;
import com.google.gson.annotations.SerializedName;

public class IndentError {

    @SerializedName("Errors")
    private Indent error;

    public Indent getError() {
        return error;
    }

    public void setError(Indent error) {
        this.error = error;
    }
}
