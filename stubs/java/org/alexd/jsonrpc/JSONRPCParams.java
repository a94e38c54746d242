// Stand-in for org.alexd.jsonrpc (android-json-rpc, customised; served by no registry): the protocol version the SDK names.
package org.alexd.jsonrpc;

public class JSONRPCParams {
    public enum Versions {
        VERSION_2
    }
}
