/*
 * Empty subclass binding JsonResultParser's type parameter to AdditionalData, adding no members.
 */
package ru.valvonex.mapi.light;

import ru.valvonex.models.AdditionalData;

public class AdditionalDataJsonParser extends JsonResultParser<AdditionalData> {
}
