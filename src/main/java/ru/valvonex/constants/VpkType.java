/*
 * Enum of VPK kinds, each given a lowercase string value that matches its name.
 */
package ru.valvonex.constants;

public enum VpkType {
    POPUP("popup"),
    INFORMER("informer"),
    CASHBACK_PERCENT_POPUP("cashback_percent_popup"),
    CASHBACK_LANDING_POPUP("cashback_landing_popup");

    VpkType(String value) {
    }
}
