// Stand-in for org.alexd.jsonrpc (android-json-rpc, customised; served by no registry): the error a
// JSON-RPC call ends with, carrying the server's "error" member or the transport failure.
package org.alexd.jsonrpc;

public class JSONRPCException extends Exception {
    public JSONRPCException(Object error) {
        super(String.valueOf(error));
    }

    public JSONRPCException(String message, Throwable cause) {
        super(message, cause);
    }
}
