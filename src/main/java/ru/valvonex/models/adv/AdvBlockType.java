/*
 * Lists ad block positions; each constant's token is its own name, e.g. "PREROLL", and the default
 * value is null.
 */
package ru.valvonex.models.adv;

import ru.valvonex.mapping.value.TokenizedEnum;

public enum AdvBlockType implements TokenizedEnum<AdvBlockType> {
   PREROLL,
   PAUSEROLL,
   MIDROLL,
   POSTROLL,
   POSTROLL_PAUSE;

   @Override
   public String getToken() {
      return name();
   }

   @Override
   public AdvBlockType getDefaultValue() {
      return null;
   }
}
