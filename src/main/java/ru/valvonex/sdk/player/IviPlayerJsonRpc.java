/*
 * Calling register makes a new instance of this class the one held through
 * BaseIviJsonRpc.setInstance. From then on, each client this class creates gets the partner tag
 * from IviSdk appended to its URL as a query, before the parent's timeout setup.
 */
package ru.valvonex.sdk.player;

import org.alexd.jsonrpc.JSONRPCClient;

import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.mapi.light.IviJsonRpc;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.utils.UrlSchemeUtils;

public class IviPlayerJsonRpc extends IviJsonRpc {

    public static void register() {
        IviPlayerJsonRpc sIviJsonRpc = new IviPlayerJsonRpc();
        BaseIviJsonRpc.setInstance(sIviJsonRpc);
    }

    @Override
    protected JSONRPCClient createClientWithTimeout(String jsonRpcUrl, int timeoutMillis) {
        String json_url = UrlSchemeUtils.appendQuery(jsonRpcUrl, IviSdk.getPartnerTag());
        return super.createClientWithTimeout(json_url, timeoutMillis);
    }
}
