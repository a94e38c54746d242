package ru.valvonex.models;

import ru.valvonex.processor.Value;
import ru.valvonex.tools.IAppVersionHolder;

/**
 * Server response about the caller. actualAppVersion is a primitive, so a missing key leaves 0,
 * while a missing kidsAppVersion stays null.
 */
public final class WhoAmI extends BaseValue implements IAppVersionHolder {
   // IP пользователя
   @Value(jsonKey = "ip")
   public String ip;

   // код страны
   @Value(jsonKey = "country_code")
   public String countryCode;

   // название страны
   @Value(jsonKey = "country_name")
   public String countryName;

   // AB bucket пользователя
   @Value(jsonKey = "user_ab_bucket")
   public String userAbBucket;

   @Value(jsonKey = "timestamp")
   public String timestamp;

   // актуальная версия приложения
   @Value(jsonKey = "actual_app_version")
   public int actualAppVersion;

   // actual version of kids app
   @Value(jsonKey = "kids_app_version")
   public Integer kidsAppVersion;

   @Value(jsonKey = "user_ab_tests")
   public AbTest[] userAbTests;
}
