/*
 * Converts the three error objects the player sees into IviPlayerError values tagged MAPI,
 * JSON_RPC or PLAYER. Each method copies the code and message from a given object and falls back
 * to code 0 when given null.
 */
package ru.valvonex.sdk.player;

import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.player.error.PlayerError;

class IviPlayerErrorProvider {

    /**
     * error.getError() must not be null, or reading its code throws.
     */
    static IviPlayerError fromMapiError(RequestRetrier.MapiErrorContainer error) {
        return error == null ? new IviPlayerError(IviPlayerError.ErrorType.MAPI)
                : new IviPlayerError(IviPlayerError.ErrorType.MAPI,
                error.getError().code, error.getMessage());
    }

    static IviPlayerError fromJsonRpcError(ErrorObject error) {
        // Unlike the other two methods, a null JSON-RPC error gets an empty message rather than
        // the type name.
        return error == null ? new IviPlayerError(IviPlayerError.ErrorType.JSON_RPC, 0, "")
                : new IviPlayerError(IviPlayerError.ErrorType.JSON_RPC, error.code, error.message);
    }

    static IviPlayerError fromPlayerError(PlayerError error) {
        return error == null ? new IviPlayerError(IviPlayerError.ErrorType.PLAYER)
                : new IviPlayerError(IviPlayerError.ErrorType.PLAYER,
                error.code, error.toString());
    }
}
