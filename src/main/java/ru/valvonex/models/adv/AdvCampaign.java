/*
 * Holds one ad campaign's settings read into @Value-mapped fields under the given JSON keys:
 * vendor and models, certificate keys, show count and hours between shows, banner URLs in a
 * ScreenSizeUrls object, and pixel and click audit URL arrays. It is Serializable and adds only a
 * debug toString.
 */
package ru.valvonex.models.adv;

import java.io.Serializable;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.ScreenSizeUrls;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.DebugUtils;

public final class AdvCampaign extends BaseValue implements Serializable {

   @Value(jsonKey = "id")
   public int campaignId;

   @Value(jsonKey = "vendor")
   public String vendor;

   @Value(jsonKey = "models")
   public String[] models;

   @Value(jsonKey = "cert_key")
   public String certKey;

   @Value(jsonKey = "cert_key_no_card")
   public String certKeyNoCard;

   @Value(jsonKey = "shows_count")
   public int showsCount;

   @Value(jsonKey = "hours_between_shows")
   public int hoursBetweenShows;

   @Value(jsonKey = "banners")
   public ScreenSizeUrls banners;

   @Value(jsonKey = "px_audit")
   public String[] pxAudits;

   @Value(jsonKey = "click_audit")
   public String[] clickAudits;


   /**
    * Joins fields as key=value pairs with arrays rendered by DebugUtils; certKeyNoCard is left out
    * of the output.
    */
   @Override
   public String toString() {
      return "id="                   + campaignId +
             ",vendor="              + vendor +
             ",models="              + DebugUtils.arrayToString(models) +
             ",cert_key="            + certKey +
             ",shows_count="         + showsCount +
             ",hours_between_shows=" + hoursBetweenShows +
             ",banners="             + banners +
             ",px_audit="            + DebugUtils.arrayToString(pxAudits) +
             ",click_audit="         + DebugUtils.arrayToString(clickAudits);
   }
}
