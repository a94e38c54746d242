/*
 * Holds a user-agent string built from the device's Android release version.
 */
package ru.valvonex.constants;

import android.os.Build;

public class AndroidConstants {

  public static final String USER_AGENT = "MyAndroid/" + Build.VERSION.RELEASE;
}
