/*
 * Collects details of an ad failure for reporting. The four-argument constructor records the error
 * code and text, stores the error type as its ordinal and builds a description from the type name,
 * and the with* methods then fill optional fields. AdvErrorListener is the callback shape for
 * passing such a failure on as separate values.
 */
package ru.valvonex.models.adv;

import android.text.TextUtils;

import ru.valvonex.processor.Value;

public final class AdvProblemContext {
    @Value(jsonKey = "AdvErrorId") public int advErrorId;
    @Value(jsonKey = "AdvUrl") public String advUrl;
    @Value public int advVideoId;
    @Value(jsonKey = "AppVersion") public int appVersion;
    @Value public int contentId;
    @Value public String creativeId;
    @Value public int orderId;
    @Value public int subsiteId;
    @Value public String watchId;


   // Перечисление всех источников возможной проблемы
   public static enum AdvErrorType {
      PLAYER_ERROR,//Ошибка плеера
      VAST_LOAD_ERROR,//вылетела Ошибка при попытке загрузки вастов.

      MRAID_PLAY_ERROR,
      VAST_BLOCK_RECEIVE_ERROR,

      VIDEO_NOFILES,
      CONNECTED_MRAID_SKIP,
      SKIP_WHEN_CAST_AND_REDIRECT_LINK_IVI,

      ADV_COUNT_LIMIT,
   }

   @Value
   public int errorCode;

   @Value
   public String errorText;

   @Value
   public int networkCode;

   @Value
   public String extraDetails;

   @Value
   public String description;

   @Value
   public int retryCount;

   @Value
   public String requestUrl;

   /**
    * Holds AdvErrorType.ordinal(), so reordering or inserting enum constants changes the number
    * recorded for existing types.
    */
   @Value
   public int errorType;

   @Value
   public int lineNumber;

   @Value
   public int playbackPosition;

   public AdvProblemContext() {
      // empty
   }


   /**
    * Each with* method mutates this instance and returns it, so one object is configured by
    * chaining calls.
    */
   public AdvProblemContext withLineNumber(int lineNumber) {
      this.lineNumber = lineNumber;
      return this;
   }

   public AdvProblemContext withPlaybackPosition(int playbackPosition) {
      this.playbackPosition = playbackPosition;
      return this;
   }

   public AdvProblemContext withRequestUrl(String requestUrl) {
      this.requestUrl = requestUrl;
      return this;
   }

   public AdvProblemContext withExtraDetails(String extraDetails) {
      this.extraDetails = extraDetails;
      return this;
   }

   public AdvProblemContext withNetworkCode(int networkCode) {
      this.networkCode = networkCode;
      return this;
   }

   public AdvProblemContext withRetryCount(int retryCount) {
      this.retryCount = retryCount;
      return this;
   }

   /**
    * The extraDetails argument only feeds description, e.g. VIDEO_NOFILES with "no mp4" gives
    * "VIDEO_NOFILES : no mp4" and with null or "" just "VIDEO_NOFILES"; the extraDetails field
    * stays unset until withExtraDetails. A null errorType throws NullPointerException.
    */
   public AdvProblemContext(int errorCode, String errorText, AdvErrorType errorType, String extraDetails) {

      this.errorCode = errorCode;
      this.errorText = errorText;

      this.errorType = errorType.ordinal();
      this.description = errorType.name() + (TextUtils.isEmpty(extraDetails) ? "" : " : " + extraDetails);
   }

   public interface AdvErrorListener {
      void onAdvError(AdvErrorType errorType, String description, String errorText, int errorCode, int lineNumber, String requestUrl);
   }
}
