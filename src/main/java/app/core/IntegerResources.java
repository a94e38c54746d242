package app.core;

import app.R;

/**
 * Integer resource ids: aliases of R (`= R.integer.x`), like app/res/ResourceIds.
 */
public final class IntegerResources {

    public static final int auth_sms_key_code_length = R.integer.auth_sms_key_code_length;

    private IntegerResources() {
    }
}
