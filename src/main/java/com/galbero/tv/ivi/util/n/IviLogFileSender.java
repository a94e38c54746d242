/*
 * A LogFileSender with its own log tag and an "/ivi" basePath, both set after the base constructor
 * runs.
 */
package com.galbero.tv.ivi.util.n;

import android.content.Context;

import com.galbero.logger.LogFileSender;
import com.galbero.logger.LogUtil;

public class IviLogFileSender extends LogFileSender {
    public IviLogFileSender(Context context) {
        super(context);
        tag= LogUtil.tagForName("IviLogFileSender");
        basePath="/ivi";
    }
}
