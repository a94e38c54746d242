// Stand-in for org.alexd.jsonrpc (android-json-rpc, customised; served by no registry): the error a
// JSON-RPC call ends with, carrying the server's "error" member or the transport failure.
package org.alexd.jsonrpc;

public class JSONRPCException extends Exception {
    private final Object error;

    public JSONRPCException(Object error) {
        super(String.valueOf(error));
        this.error = error;
    }

    public JSONRPCException(String message, Throwable cause) {
        super(message, cause);
        this.error = message;
    }

    /** The server's "error" member (a JSONObject) or the message text. */
    public Object getError() {
        return error;
    }
}
