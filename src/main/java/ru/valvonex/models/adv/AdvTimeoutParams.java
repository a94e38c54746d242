/*
 * Holds retry and timeout settings for ad loading, keeping the three wait times in milliseconds.
 * Values come either from the private constructor, which takes the waits in seconds and is reached
 * through DEFAULT or fromVersionInfo, or from readJson, which reads seconds under snake_case keys
 * with defaults. writeJson divides the waits back to seconds, so whole-second values survive a
 * JSON round trip.
 */
package ru.valvonex.models.adv;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;

import ru.valvonex.mapping.CustomJsonable;
import ru.valvonex.mapping.JsonableReader;
import ru.valvonex.mapping.JsonableWriter;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.VersionInfoParameters;
import ru.valvonex.processor.Value;

public final class AdvTimeoutParams extends BaseValue implements CustomJsonable, Serializable {
   /**
    * Gives 5 attempts, waits of 10000, 5000 and 5000 ms and a 1000 ms next-request delay.
    */
   public static final AdvTimeoutParams DEFAULT         = new AdvTimeoutParams(5, 10, 5, 5, 1000);

   static {
      new AdvTimeoutParams(5, 10, 5, 50000, 1000);
   }

   @Value(serverField = true)
   public int numberOfAttempts;

   // время ожидания в мс
   @Value(serverField = true)
   public int advWaitTime;

   // время ожидания в мс
   @Value(serverField = true)
   public int advShowWaitTime;

   // время ожидания в мс
   @Value(serverField = true)
   public int advRequestWaitTime;

   @Value(serverField = true)
   public int playerNextAdvRequestDelay;//ms

   public AdvTimeoutParams() {
      //stub
   }

   /**
    * Reads the same five values from versionInfo.parameters, treating the three wait times as
    * seconds; a null versionInfo throws NullPointerException.
    */
   public static AdvTimeoutParams fromVersionInfo(final VersionInfo versionInfo) {
      final VersionInfoParameters parameters = versionInfo.parameters;
      return new AdvTimeoutParams(parameters.numberOfAttempts,
            parameters.advWaitTime,
            parameters.advShowWaitTime,
            parameters.advRequestWaitTime,
            parameters.playerNextAdvRequestDelay);
   }

   private AdvTimeoutParams(final int _numberOfAttempts, final int _advWaitTime, final int _advShowWaitTime, final int _advRequestWaitTime, final int _playerNextAdvRequestDelay) {
      numberOfAttempts = _numberOfAttempts;
      // The product is computed in long, but the int cast keeps only the low 32 bits, so inputs
      // above 2147483 seconds wrap around.
      advWaitTime = (int)(((long)_advWaitTime) * 1000L);
      advShowWaitTime = (int)(((long)_advShowWaitTime) * 1000L);
      advRequestWaitTime = advRequestWaitTime = (int)(((long)_advRequestWaitTime) * 1000L);
      playerNextAdvRequestDelay = _playerNextAdvRequestDelay;
   }

   @Override
   public void readJson(JsonableReader in) throws IOException {
      numberOfAttempts = in.getInt("number_of_attempts", 5);
      advWaitTime = (int) (in.getInt("adv_wait_time", 10) * 1000L);
      advShowWaitTime = (int) (in.getInt("adv_show_wait_time", 5) * 1000L);
      advRequestWaitTime = (int) (in.getInt("adv_request_wait_time", 5) * 1000L);
      int delay = in.getInt("player_next_adv_request_delay", 1000);
      // A zero or negative delay read from JSON falls back to 1000 ms; the other values are taken
      // as read.
      playerNextAdvRequestDelay = delay > 0 ? delay : 1000;
   }

   @Override
   public void writeJson(JsonableWriter out) throws JSONException {
      // In compact mode no field is written; otherwise the waits are written in seconds, e.g.
      // advWaitTime 10000 becomes 10.
      if (!out.compact) {
         out.putInt("number_of_attempts", numberOfAttempts);
         out.putInt("player_next_adv_request_delay", playerNextAdvRequestDelay);
         out.putInt("adv_wait_time", (int) (advWaitTime / 1000L));
         out.putInt("adv_show_wait_time", (int) (advShowWaitTime / 1000L));
         out.putInt("adv_request_wait_time", (int) (advRequestWaitTime / 1000L));
      }
   }
}
