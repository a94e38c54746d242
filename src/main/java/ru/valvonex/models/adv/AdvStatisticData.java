package ru.valvonex.models.adv;

import ru.valvonex.models.BaseValue;
import ru.valvonex.processor.Value;

/**
 * Volatile fields make single reads and writes visible across threads. An increment such as
 * showCount++ is still not atomic.
 */
public final class AdvStatisticData extends BaseValue {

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
