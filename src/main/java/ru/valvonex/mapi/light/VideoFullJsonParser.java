/*
 * Turns a light-server answer into a VideoFull. The caller sets the JSONObject through setResult,
 * then parse returns the files. It returns null for an absent result or an error answer, and
 * reports errors under the method name given at construction.
 */
package ru.valvonex.mapi.light;

import org.json.JSONObject;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.Requester;
import ru.valvonex.mapping.JacksonJsoner;
import ru.valvonex.models.content.VideoFull;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.utils.Assert;

public class VideoFullJsonParser extends JsonResultParser<VideoFull> {

    private final String methodName;

    public VideoFullJsonParser(String methodName) {
        super();
        this.methodName = methodName;
    }

    public VideoFull parse() throws Exception {
        L.logDebugWithTag("JSONRPC", "Answer: ", result);
        if (result != null) {
            final String answer = result.toString();

            // Errors are found by an "error" key in the serialised object. Assert.fail runs
            // only when the error body parses.
            if (answer == null || new JSONObject(answer).has("error")) {
                // reportError receives the parsed object even when parsing yields null.
                final ErrorObject errorObject = JacksonJsoner.fromJson(answer, ErrorObject.class);
                if (errorObject != null) {
                    Assert.fail("Light server answer error! Msg=" + errorObject.message
                                + ", usrmsg=" + errorObject.userMessage + ", code=" + errorObject.code);
                }
                Requester.reportError(errorObject, methodName);
            } else {
                VideoFull files = JacksonJsoner.fromJson(answer, VideoFull.class);
                // Each media file is logged under the VideoFull tag before returning.
                L.logDebugWithTag("VideoFull", "Files(" + methodName + "):");
                for (MediaFile f : files.files) {
                    L.logDebugWithTag("VideoFull", f.toString());
                }
                return files;
            }
        }
        return null;
    }
}
