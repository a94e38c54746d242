/*
 * Holds one advertisement as read from JSON through @Value-mapped fields, plus client-side state
 * such as the chosen media file and the redirect flag. After reading, onAfterRead wraps each
 * quartile pixel URL in a one-element array and moves a link shaped like a phone number into
 * phone. setMediaFile keeps mediaFile, mediaFileUrl, duration, isCacheable and isMediaFileSet in
 * step, and getAdvType reads mediaFile to pick MRAID or VIDEO. The static helpers and
 * statisticsValues build ContentValues rows whose column names are fixed here, and equals and
 * hashCode cover the same field set.
 */
package ru.valvonex.models.adv;

import android.content.ContentValues;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.Arrays;

import ru.valvonex.mapping.CustomAfterRead;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.processor.Value;
import ru.valvonex.utils.ArrayUtils;

public final class Adv extends BaseValue implements CustomAfterRead {
    @Value public String skipAdv;


   /**
    * getAdvType only ever returns VIDEO or MRAID; NONE is never produced by this class.
    */
   public static enum AdvType {
      NONE,
      MRAID,
      VIDEO
   }

   public static enum AdvSkipStatus {
      NONE,
      SKIP,
      CLOSE,
   }

   @Value(jsonKey = "type")
   public String type;

   // ссылка на рекламный сайт
   @Value(jsonKey = "link")
   public String link;

   // название рекламного клипа
   @Value(jsonKey = "title")
   public String title;

   // рекламный клип
   @Value(jsonKey = "files")
   public MediaFile[] mediaFiles;

   // длительность показа рекламы
   @Value(jsonKey = "duration")
   public int duration = 0;

   // идентификатор рекламной кампании
   @Value(jsonKey = "campaign_id")
   public int campaignId = 0;

   // идентификатор заказа
   @Value(jsonKey = "order_id")
   public int orderId = 0;

   // можно ли пропустить рекламу
   @Value(jsonKey = "can_skip")
   public boolean canSkip = false;

   @Value(jsonKey = "show_move_adv_site")
   public boolean showMoveAdvSite = false;

   @Value
   public int watchedCount = 0;

   @Value(jsonKey = "save_show")
   public boolean saveShow = false;

   @Value(jsonKey = "id")
   public int id = 0;

   // позиция, в сек..по достижении которой фиксируется дошмотр
   @Value(jsonKey = "sec_to_mark")
   public int secToMark = 0;

   // позиция, в % по достижении которой фиксируется дошмотр
   @Value(jsonKey = "percent_to_mark")
   public int percentToMark = 0;

   @Deprecated
   @Value(jsonKey = "adv_network_logo_url")
   public String advNetworkLogoUrl;

   @Value(jsonKey = "adv_network_title")
   public String advNetworkTitle;

   @Value(jsonKey = "px_audit")
   public String[] pxAudits;

   /**
    * Filled by onAfterRead as a one-element array around pxAudit25; the 50, 75 and 100 arrays
    * below follow the same pattern.
    */
   @Value
   public String[] pxAudit25Urls;

   @Value(jsonKey = "px_audit_25")
   public String pxAudit25;

   @Value
   public String[] pxAudit50Urls;

   @Value(jsonKey = "px_audit_50")
   public String pxAudit50;

   @Value
   public String[] pxAudit75Urls;

   @Value(jsonKey = "px_audit_75")
   public String pxAudit75;

   @Value
   public String[] pxAudit100Urls;

   @Value(jsonKey = "px_audit_100")
   public String pxAudit100;

   @Value
   public int position = 0;

   @Value
   public String[] impressionUrls;

   @Value
   public String[] clickUrls;

   @Value
   public String[] closeUrls;

   @Value(jsonKey = "close_px_audit")
   public String closePxAudit;

   @Value(jsonKey = "px_audit_click")
   public String pxAuditClick;

   @Value
   public String adUrl;

   @Value
   public String adTitle;

   @Value
   public String[] errorUrls;

   @Value
   public String[] skipUrls;

   @Value
   public String extraInfo;

   @Value
   public String extraUrl;

   @Value
   public String[] replayUrls;

   @Value
   public boolean isMuted = false;

   @Value(jsonKey = "third_party_adv_xml_link")
   public String thirdPartyAdvXmlLink;

   @Value
   public String[] statisticsUrls;

   @Value(jsonKey = "content_type")
   public String contentType;

   @Value
   public RpcAdvContext rpcContext;

   @Value
   public IAdvStatistics statistics;

   // задаётся в AdvList: есть ли у рекламы ссылка или телефон
   @Value
   public Boolean isRedirect = null;

   @Value
   public boolean isEnabled = true;

   // Время блокировки.
   public static final String FIELD_LAST_ADV_BLOCK_LINUX_TIME = "last_adv_block_linux_time";

   /**
    * Meant to be set through setMediaFile so the derived URL, duration and cacheable flag match
    * it; any non-null value makes getAdvType return MRAID.
    */
   @Value
   public Vast.AdvMediaFile mediaFile;

   @Value
   public String mediaFileUrl;

   /**
    * Derived in setMediaFile: true only for a non-null file whose scalable flag is set.
    */
   @Value
   public boolean isCacheable;

   /**
    * Column name for the ad's own id in statisticsValues, separate from the campaign_id and
    * order_id columns.
    */
   public static final String FIELD_STATISTIC_ID = "id";

   @Value(jsonKey = "phone")
   public String phone;

   public boolean isMediaFileSet = false;

   public Adv() {
   }

   /**
    * Maps a block type to the lower-case name that AdvList stores in Adv.type, e.g. MIDROLL gives
    * "midroll"; POSTROLL_PAUSE and POSTROLL share "postroll". A null blockType makes the enum
    * switch throw NullPointerException, and a constant added to AdvBlockType without a case here
    * returns null.
    */
   public static String blockTypeName(final AdvBlockType blockType) {
      String blockTypeName = null;
      switch (blockType) {
         case PREROLL:
            blockTypeName = "preroll";
            break;
         case PAUSEROLL:
            blockTypeName = "pauseroll";
            break;
         case MIDROLL:
            blockTypeName = "midroll";
            break;
         case POSTROLL_PAUSE:
         case POSTROLL:
            blockTypeName = "postroll";
            break;
      }
      return blockTypeName;
   }

   /**
    * Builds a one-column row holding the given time under last_adv_block_linux_time; the value is
    * stored as passed, with no unit conversion.
    */
   public static ContentValues lastBlockTimeValues(long lastBlockTime) {
      final ContentValues values = new ContentValues();
      values.put(FIELD_LAST_ADV_BLOCK_LINUX_TIME, lastBlockTime);
      return values;
   }

   /**
    * Builds one statistics row: id, campaignId and orderId come from this ad, the rest from the
    * arguments, with timeMilliseconds stored unchanged under linux_time.
    */
   public ContentValues statisticsValues(final String watchedId, final long timeMilliseconds, final String site, final String type) {
      final ContentValues values = new ContentValues();
      values.put(FIELD_STATISTIC_ID, id);
      values.put("campaign_id", campaignId);
      values.put("order_id", orderId);
      values.put("watched_id", watchedId);
      values.put("linux_time", timeMilliseconds);
      values.put("site", site);
      values.put("type", type);
      return values;
   }

   public int getDuration() {
      return duration;
   }

   @Override
   public boolean equals(final Object o) {
      if (this == o) return true;

      // Exact class match rather than instanceof; since Adv is final this only rejects null and
      // other types.
      if (o == null || Adv.class != o.getClass()) {
         return false;
      }

      // The BaseValue comparison must agree before any Adv field is checked.
      if (!super.equals(o)) return false;

      final Adv adv = (Adv)o;

      // Compares primitives first, then references null-safely (two nulls are equal, as
      // TextUtils.equals also treats the quartile strings) and arrays element by element. skipAdv,
      // position, the pxAudit*Urls arrays, errorUrls, skipUrls, replayUrls, extraInfo, extraUrl,
      // isRedirect, isEnabled and isCacheable are left out, so ads differing only there compare
      // equal.
      return campaignId == adv.campaignId
         && canSkip == adv.canSkip
         && isMuted == adv.isMuted
         && duration == adv.duration
         && id == adv.id
         && isMediaFileSet == adv.isMediaFileSet
         && !(orderId != adv.orderId
               || percentToMark != adv.percentToMark
               || saveShow != adv.saveShow
               || secToMark != adv.secToMark
               || showMoveAdvSite != adv.showMoveAdvSite
               || watchedCount != adv.watchedCount
               || (adUrl != null ? !adUrl.equals(adv.adUrl) : adv.adUrl != null)
               || (statistics != null ? !statistics.equals(adv.statistics) : adv.statistics != null)
               || !Arrays.equals(statisticsUrls, adv.statisticsUrls)
               || (closePxAudit != null ? !closePxAudit.equals(adv.closePxAudit) : adv.closePxAudit != null)
               || (contentType != null ? !contentType.equals(adv.contentType) : adv.contentType != null)
               || (rpcContext != null ? !rpcContext.equals(adv.rpcContext) : adv.rpcContext != null)
               || !Arrays.equals(mediaFiles, adv.mediaFiles) || (link != null ? !link.equals(adv.link)
            : adv.link != null)
               || (mediaFile != null ? !mediaFile.equals(adv.mediaFile) : adv.mediaFile != null)
               || (mediaFileUrl != null ? !mediaFileUrl.equals(adv.mediaFileUrl) : adv.mediaFileUrl != null)
               || (phone != null ? !phone.equals(adv.phone) : adv.phone != null)
               || !Arrays.equals(pxAudits, adv.pxAudits)
               || !TextUtils.equals(pxAudit100, adv.pxAudit100)
               || !TextUtils.equals(pxAudit25, adv.pxAudit25)
               || !TextUtils.equals(pxAudit50, adv.pxAudit50)
               || !TextUtils.equals(pxAudit75, adv.pxAudit75)
               || !Arrays.equals(impressionUrls, adv.impressionUrls)
               || !Arrays.equals(clickUrls, adv.clickUrls) || !Arrays.equals(closeUrls, adv.closeUrls)
               || (adTitle != null ? !adTitle.equals(adv.adTitle) : adv.adTitle != null)
               || (thirdPartyAdvXmlLink != null ? !thirdPartyAdvXmlLink.equals(adv.thirdPartyAdvXmlLink)
            : adv.thirdPartyAdvXmlLink != null)
               || (advNetworkLogoUrl != null ? !advNetworkLogoUrl.equals(adv.advNetworkLogoUrl)
            : adv.advNetworkLogoUrl != null)
               || (advNetworkTitle != null ? !advNetworkTitle.equals(adv.advNetworkTitle) : adv.advNetworkTitle != null)
               || (title != null ? !title.equals(adv.title) : adv.title != null)
               || (type != null ? !type.equals(adv.type) : adv.type != null)
         );
   }

   /**
    * Decided by mediaFile alone: any non-null file means MRAID, otherwise VIDEO, whatever type or
    * mediaFiles hold.
    */
   public AdvType getAdvType() {
      if (mediaFile != null) {
         return AdvType.MRAID;
      }
      return AdvType.VIDEO;
   }

   /**
    * Delegates to Vast.matchesAppHost with the given version info and this ad's
    * thirdPartyAdvXmlLink.
    */
   public boolean checkThirdPartyAdv(VersionInfo versionInfo) {
      return Vast.matchesAppHost(versionInfo, thirdPartyAdvXmlLink);
   }

   @Override
   public int hashCode() {
      // Folds the fields that equals compares with a multiplier of 31, so equal ads hash equally;
      // null references and false add 0, true adds 1, arrays use Arrays.hashCode, and
      // super.hashCode is not mixed in.
      int result = campaignId;
      result = 31 * result + orderId;
      result = 31 * result + (link != null ? link.hashCode() : 0);
      result = 31 * result + (title != null ? title.hashCode() : 0);
      result = 31 * result + duration;
      result = 31 * result + (mediaFiles != null ? Arrays.hashCode(mediaFiles) : 0);
      result = 31 * result + (canSkip ? 1 : 0);
      result = 31 * result + watchedCount;
      result = 31 * result + (showMoveAdvSite ? 1 : 0);
      result = 31 * result + (saveShow ? 1 : 0);
      result = 31 * result + (type != null ? type.hashCode() : 0);
      result = 31 * result + id;
      result = 31 * result + (phone != null ? phone.hashCode() : 0);
      result = 31 * result + (thirdPartyAdvXmlLink != null ? thirdPartyAdvXmlLink.hashCode() : 0);
      result = 31 * result + (advNetworkLogoUrl != null ? advNetworkLogoUrl.hashCode() : 0);
      result = 31 * result + (advNetworkTitle != null ? advNetworkTitle.hashCode() : 0);
      result = 31 * result + (pxAudits != null ? Arrays.hashCode(pxAudits) : 0);
      result = 31 * result + (impressionUrls != null ? Arrays.hashCode(impressionUrls) : 0);
      result = 31 * result + (clickUrls != null ? Arrays.hashCode(clickUrls) : 0);
      result = 31 * result + (closeUrls != null ? Arrays.hashCode(closeUrls) : 0);
      result = 31 * result + (pxAudit25 != null ? pxAudit25.hashCode() : 0);
      result = 31 * result + (pxAudit50 != null ? pxAudit50.hashCode() : 0);
      result = 31 * result + (pxAudit75 != null ? pxAudit75.hashCode() : 0);
      result = 31 * result + (pxAudit100 != null ? pxAudit100.hashCode() : 0);
      result = 31 * result + (closePxAudit != null ? closePxAudit.hashCode() : 0);
      result = 31 * result + (isMuted ? 1 : 0);
      result = 31 * result + secToMark;
      result = 31 * result + percentToMark;
      result = 31 * result + (contentType != null ? contentType.hashCode() : 0);
      result = 31 * result + (rpcContext != null ? rpcContext.hashCode() : 0);
      result = 31 * result + (adTitle != null ? adTitle.hashCode() : 0);
      result = 31 * result + (adUrl != null ? adUrl.hashCode() : 0);
      result = 31 * result + (statisticsUrls != null ? Arrays.hashCode(statisticsUrls) : 0);
      result = 31 * result + (statistics != null ? statistics.hashCode() : 0);
      result = 31 * result + (mediaFile != null ? mediaFile.hashCode() : 0);
      result = 31 * result + (mediaFileUrl != null ? mediaFileUrl.hashCode() : 0);
      result = 31 * result + (isMediaFileSet ? 1 : 0);
      return result;
   }

   /**
    * Устанавливает mediaFile и копирует из него url и длительность.
    */
   public void setMediaFile(final Vast.AdvMediaFile mediaFile) {
      // True only when a non-null file is given.
      this.isMediaFileSet = mediaFile != null;
      this.mediaFile = mediaFile;
      isCacheable = (mediaFile != null) && mediaFile.scalable;
      if (mediaFile != null) {
         mediaFileUrl = mediaFile.url;
         duration = mediaFile.duration;
      } else {
         // Clearing the file also clears its URL and resets duration to 0, so getDuration no
         // longer reports the previous file's length.
         mediaFileUrl = null;
         duration = 0;
      }
   }

   @Override
   public void onAfterRead() {
      // Each quartile URL becomes a one-element array even when it is null, e.g. {null} when
      // px_audit_25 was absent, so these arrays are non-null after reading but may hold a null
      // element.
      pxAudit25Urls = new String[]{pxAudit25};
      pxAudit50Urls = new String[]{pxAudit50};
      pxAudit75Urls = new String[]{pxAudit75};
      pxAudit100Urls = new String[]{pxAudit100};

      // A phone that PhoneNumberUtils does not accept as a global number is dropped first, so the
      // link check below can still fill phone.
      if (!TextUtils.isEmpty(phone)) {
         if (!PhoneNumberUtils.isGlobalPhoneNumber(phone)) {
            phone = null;
         }
      }

      // A link that is itself a phone number, e.g. "+1234567", is copied to phone only when phone
      // is empty, and is cleared either way, so link afterwards holds only non-phone values.
      if (!TextUtils.isEmpty(link)) {
         if (PhoneNumberUtils.isGlobalPhoneNumber(link)) {
            if (TextUtils.isEmpty(phone)) {
               phone = link;
            }
            link = null;
         }
      }
   }

   /**
    * Prints mediaFileUrl, then the url of each entry in mediaFiles, then the BaseValue text, all
    * inside braces.
    */
   @Override
   public String toString() {
      return "{" + mediaFileUrl + " " + ArrayUtils.toStringWith(mediaFiles, file -> file.url) + " " + super.toString() + "}";
   }
}
