/*
 * Parameter container whose keys are the UTM parameter names in UtmConstants.UTM_PARAMETERS.
 */
package ru.valvonex.models;

import java.util.Collection;

import ru.valvonex.constants.UtmConstants;

public final class AppStartData extends BaseParamsContainer {

    @Override
    protected Collection<String> getKeys() {
        return UtmConstants.UTM_PARAMETERS;
    }
}
