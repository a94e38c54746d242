/*
 * Tracks per-ad reporting state: flags for which progress events (start, quartiles, watched,
 * finish) were already sent, the last second and second count, and player events such as clicks,
 * quartiles, completion and skips.
 */
package ru.valvonex.models.adv;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

public final class AdvStatisticData extends BaseValue {
    @Value(jsonKey = "Is100PercentSent") public boolean is100PercentSent;
    @Value(jsonKey = "Is25PercentSent") public boolean is25PercentSent;
    @Value(jsonKey = "Is50PercentSent") public boolean is50PercentSent;
    @Value(jsonKey = "Is75PercentSent") public boolean is75PercentSent;
    @Value(jsonKey = "IsAdvWatchedSent") public boolean isAdvWatchedSent;
    @Value(jsonKey = "IsFinishSent") public boolean isFinishSent;
    @Value(jsonKey = "IsStartSent") public boolean isStartSent;
    @Value(jsonKey = "LastSec") public int lastSec;
    @Value(jsonKey = "SecCount") public int secCount;


   /**
    * These player-event fields are volatile, so a write on one thread is visible to reads on
    * others, though a read-modify-write such as showCount++ is not atomic.
    */
   @Value
   public volatile boolean isClicked = false;

   @Value
   public volatile boolean isFirstQuartile = false;

   @Value
   public volatile int showCount = 0;

   @Value
   public volatile boolean isStarted = false;

   @Value
   public volatile int skipCount = 0;

   @Value
   public volatile boolean isThirdQuartile = false;

   @Value
   public volatile boolean isCompleted = false;

   @Value
   public volatile boolean isSkipped = false;

   @Value
   public volatile boolean isMidpoint = false;

}
