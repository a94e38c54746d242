/*
 * Single-method factory that builds an RpcAdvContext from an RpcContext and an integer level.
 */
package ru.valvonex.adv;

import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;

public interface RpcAdvContextFactory {

    RpcAdvContext create(final RpcContext rpcContext, int level);
}
