/*
 * Dumps the IviSdk debug log to disk: each onTick writes the whole log string to a file in the log
 * directory named by prefix plus the formatted current date. onInit ignores its argument, sets the
 * directory name to "/logivi" and enables saving.
 */
package com.galbero.tv.ivi.util.n;

import com.galbero.logger.LogSaver;
import com.galbero.logger.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Date;

import ru.valvonex.sdk.IviSdk;

public class IviLogSaver extends LogSaver {

    public IviLogSaver() {
        tag= LogUtil.tagForName("IviLogSaver");
    }

    private void writeToFile(String fileName, String data) {
        File file = new File(fileName);
        // FileOutputStream opens without append, so a file with the same name is truncated;
        // try-with-resources closes both streams even when a write throws.
        try (FileOutputStream fileOutputStream = new FileOutputStream(file);
             OutputStreamWriter outputStreamReader = new OutputStreamWriter(fileOutputStream)) {
            outputStreamReader.append(data);
            outputStreamReader.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            // An IOException is logged rather than thrown, so onTick returns normally.
            LogUtil.logErrorWithCause(tag, e.getMessage(), e);
        }
    }

    @Override
    protected void onTick() {
        LogUtil.logDebug(tag, "Saving IVI log to file...");
        // Each tick writes the full IviSdk.getDebugLog() string to a new file named by prefix plus the
        // current formatted date.
        String ivilog = IviSdk.getDebugLog();
        File sdcard = new File(getLogDirPath());
        String prefix = getFilePrefix();
        // Two ticks whose dates format to the same string write to one file, the later overwriting
        // the earlier.
        String name = prefix + dateFormat.format(new Date());
        String file = sdcard.getAbsolutePath() + "/" + name;
        LogUtil.logDebug(tag, "file:" + file);
        writeToFile(file, ivilog);
    }

    @Override
    protected void onThreadQuit() {

    }

    @Override
    public void onInit(String value) {
        setLogDirName("/logivi");
        setEnabled(true);
    }
}
