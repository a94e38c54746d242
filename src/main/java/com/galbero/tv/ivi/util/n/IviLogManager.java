/*
 * Starts, refreshes or stops an IviLogSaver and IviLogFileSender pair according to the config's
 * getLogIvi value. A value of "1" either re-initialises the running saver and updates the sender's
 * URL from getTag, or builds a new pair; any other value, null included, stops a running pair.
 * stop clears both fields, so the next enabling start creates fresh objects.
 */
package com.galbero.tv.ivi.util.n;

import android.app.Application;

import com.galbero.logger.LogConfigKey;
import com.galbero.logger.LogSaver;
import com.galbero.logger.LogSender;
import com.galbero.logger.LogService;
import com.galbero.logger.LogUtil;

public class IviLogManager implements LogService {
    private LogSender sender;
    private LogSaver saver;
    private static final String logTag= LogUtil.tagFor(IviLogManager.class);

    private void startNew(Application application,LogConfigKey configKey) {
        saver=new IviLogSaver();
        sender=new IviLogFileSender(application);
        sender.setUrl(configKey.getTag());
        LogUtil.logDebug(logTag,"Starting new " + saver);
        // The sender's URL is set before init hands the sender to the saver.
        saver.init(application,sender,configKey.getLogIvi());
    }

    @Override
    public void start(Application application, LogConfigKey configKey) {
        // Logging runs only while the config value is "1"
        if("1".equals(configKey.getLogIvi())) {
            if (saver != null) {
                saver.onInit(configKey.getLogIvi());
                sender.setUrl(configKey.getTag());
            } else {
                startNew(application,configKey);
            }
        } else {
            if(saver!=null){
                stop();
            }
        }
    }

    @Override
    public void stop() {
        if(saver!=null) {
            saver.stop();
            saver=null;
            sender=null;
        }
    }
}
