// Stand-in for org.alexd.jsonrpc (android-json-rpc, customised; served by no registry): protocol versions.
package org.alexd.jsonrpc;

public class JSONRPCParams {
    public enum Versions {
        VERSION_1, VERSION_2
    }
}
