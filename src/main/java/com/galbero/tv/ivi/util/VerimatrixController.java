package com.galbero.tv.ivi.util;

import android.text.TextUtils;

import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.ivi.data.network.IviServiceApi;
import com.galbero.tv.ivi.model.AppVersionIvi;
import com.galbero.tv.ivi.model.DictionaryVerimatrixIvi;
import com.galbero.tv.ivi.model.SessionKeyIvi;
import com.galbero.tv.ivi.model.UserRegisterIvi;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Process-wide singleton that obtains a VerimatrixSession in steps: register user, fetch
 * dictionary, compute task hash, then request a session key.
 */
public class VerimatrixController {
    private static volatile VerimatrixController instance;

    private final IviServiceApi api;
    private final AppVersionIvi appVersion;

    private VerimatrixSession task;
    private Future<VerimatrixSession> pendingTask;
    private ExecutorService executor;
    private long lastExecutedTime = 0;

    private UserRegisterIvi registerUser() throws IOException, JsonSyntaxException {
        final UserRegisterIvi result;

        Call<ResponseApp<UserRegisterIvi>> call = api.registerUser(appVersion);
        Response<ResponseApp<UserRegisterIvi>> response = call.execute();

        // A null or non-success response yields null rather than an exception. Only execute() and
        // body parsing throw, as IOException or JsonSyntaxException.
        if (response != null && response.isSuccessful()) {
            result = response.body().getResult();
        } else {
            result = null;
        }
        return result;
    }

    private SessionKeyIvi requestSessionKey(DictionaryVerimatrixIvi dictionary, String taskHash) throws IOException, JsonSyntaxException {
        final SessionKeyIvi result;
        Call<ResponseApp<SessionKeyIvi>> call = api.getSessionKey(
                appVersion.getAppVersion(), dictionary.getVerimatrixId(),
                dictionary.getSeed(), dictionary.getSing(),
                dictionary.getSize(), dictionary.getCount(),
                dictionary.getXored(), dictionary.getValidThru(),
                taskHash
        );
        Response<ResponseApp<SessionKeyIvi>> response = call.execute();

        if (response != null && response.isSuccessful()) {
            result = response.body().getResult();
        } else {
            result = null;
        }

        return result;
    }

    private DictionaryVerimatrixIvi requestDictionary(String userToken) throws IOException, JsonSyntaxException {
        final DictionaryVerimatrixIvi result;
        Call<ResponseApp<DictionaryVerimatrixIvi>> call =
                api.getTaskVerimatrix(appVersion.getAppVersion(), userToken);
        Response<ResponseApp<DictionaryVerimatrixIvi>> response = call.execute();

        if (response != null && response.isSuccessful()) {
            result = response.body().getResult();
        } else {
            result = null;
        }

        return result;
    }

    private VerimatrixController(IviServiceApi api, int versionCode) {
        this.api = api;
        appVersion = new AppVersionIvi(versionCode);
    }

    /**
     * Double-checked locking on the volatile instance. Only the first call's api and versionCode
     * are used; later arguments are ignored.
     */
    public static VerimatrixController getInstance(IviServiceApi api, int versionCode) {
        if (instance == null) {
            synchronized (VerimatrixController.class) {
                if (instance == null) {
                    instance = new VerimatrixController(api, versionCode);
                }
            }
        }
        return instance;
    }

    /**
     * Minutes are truncated: 299999 ms gives 4, which is fresh, and 300000 ms gives 5, which is
     * stale. With lastExecutedTime 0, the first call is always stale.
     */
    private boolean isCacheFresh() {
        // the last result is considered fresh for 5 minutes
        long different = System.currentTimeMillis() - lastExecutedTime;
        long min = TimeUnit.MILLISECONDS.toMinutes(different);
        BradburyLogger.logDebug("VerimatrixController", "isCacheLastTaskExecutedLive() called diff(minutes): " + min);
        return min < 5;
    }

    private boolean isTaskRunning () {
        return (pendingTask != null && !pendingTask.isDone() && !pendingTask.isCancelled());
    }

    /**
     * Blocks the caller on pendingTask.get() for up to 3 attempts, each failure adding a 3-second
     * pause plus network time. Keep it off the UI thread.
     */
    public VerimatrixSession getVerimatrixId2() {
        VerimatrixSession result;
        BradburyLogger.logDebug("VerimatrixController", "getVerimatrixId() called mLastExecutedTask: " + lastExecutedTime);
        if (isCacheFresh()) {
            result = task;
        } else {
            try {
                // A fetch starts only while task is null. A stored non-null task is returned
                // whether or not the cache is fresh.
                if (task == null) {
                    // When a Future is still pending, this call waits on it instead of submitting
                    // a second SessionTask.
                    if (!isTaskRunning()) {
                        executor = Executors.newSingleThreadExecutor();
                        pendingTask = executor.submit(new SessionTask());
                    } else {
                        BradburyLogger.logWarning("VerimatrixController", " Already running");
                    }

                    task = pendingTask.get();
                    // Each fetch gets its own single-thread executor, so it is shut down once the
                    // result is in.
                    executor.shutdown();

                    // A null result is stamped too. For the next 5 minutes null is returned with
                    // no new attempt.
                    lastExecutedTime = System.currentTimeMillis();
                }
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                CrashReporter.recordException(e);
            }
            result = task;
        }

        return result;
    }

    /**
     * The fields keep userToken, dictionary and taskHash across attempts, so a retry resumes at
     * the first step that failed. Each fetch creates a new SessionTask, so none of this survives
     * between fetches.
     */
    private final class SessionTask implements Callable<VerimatrixSession> {
        private String userToken;
        private DictionaryVerimatrixIvi dictionary;
        private String taskHash = null;

        private VerimatrixSession fetchVerimatrixId() throws JsonSyntaxException, IOException {
            VerimatrixSession result = null;

            if (TextUtils.isEmpty(userToken)) {
                UserRegisterIvi user = registerUser();
                userToken = user == null ? null : user.getToken();

                if (TextUtils.isEmpty(userToken)) {
                    String msg = "User token null or empty, can't get dictionary. Very strange";
                    if (BradburyLogger.isDebugGradleBuildEnable()) {
                        BradburyLogger.logError("VerimatrixController", msg);
                    } else {
                        CrashReporter.logMessage(msg);
                    }
                    return null;
                }
            }

            // check cached dictionary
            if (dictionary == null) {
                dictionary = requestDictionary(userToken);
                if (dictionary == null) {
                    String msg = "Can't get verimatrix dictionary for user token";
                    if (BradburyLogger.isDebugGradleBuildEnable()) {
                        BradburyLogger.logError("VerimatrixController", msg);
                    } else {
                        CrashReporter.logMessage(msg);
                    }
                    return null;
                }
            }

            // check task hash already cached
            if (TextUtils.isEmpty(taskHash)) {
                IviTaskHash iviTaskHash = new IviTaskHash(dictionary);
                taskHash = iviTaskHash.getHashString();
                if (TextUtils.isEmpty(taskHash)) {
                    String msg = "Can't solve task dictionary: "
                            + (dictionary == null ? " dictionary null!" : dictionary);
                    if (BradburyLogger.isDebugGradleBuildEnable()) {
                        BradburyLogger.logError("VerimatrixController", msg);
                    } else {
                        CrashReporter.logMessage(msg);
                    }
                }
            }

            SessionKeyIvi sessionKey = requestSessionKey(dictionary, taskHash);
            String sessionToken = sessionKey == null ? null : sessionKey.getSessionToken();

            String verimatrixId = dictionary.getVerimatrixId();
            // An empty or missing session token leaves result null, which makes call() try again.
            if (!TextUtils.isEmpty(sessionToken)) {
                BradburyLogger.logDebug("VerimatrixController", " Congratulations! Session token received"
                        + " verimatrixId: " + verimatrixId);
                result = new VerimatrixSession(verimatrixId, sessionToken);
            }

            return result;
        }

        @Override
        public VerimatrixSession call() throws Exception {
            VerimatrixSession result = null;
            // A null result retries at once. Only IOException or JsonSyntaxException triggers the
            // 3-second pause, even after the last attempt. Any other exception ends the loop and
            // reaches get() as ExecutionException.
            for (int i = 0; i < 3; i++) {
                try {
                    BradburyLogger.logDebug("VerimatrixController", " try get verimatrixId attempt: " + i);
                    result = fetchVerimatrixId();
                    if (result != null) break;
                } catch (JsonSyntaxException | IOException e) {
                    e.printStackTrace();
                    CrashReporter.recordException(e);
                    BradburyLogger.logError("VerimatrixController", " Error get verimatrixId attempt: " + i);
                    try {
                        // пауза 3 сек
                        Thread.sleep(3000);
                    } catch (InterruptedException interruptedException) {
                        // The interrupt is only recorded, and the loop goes on to the next
                        // attempt.
                        CrashReporter.recordException(interruptedException);
                    }
                }
            }

            BradburyLogger.logDebug("VerimatrixController", " Finish task: " + (result != null ? "not_null" : "null"));

            return result;
        }
    }

    /**
     * An inner, non-static class, so every instance holds a reference to the controller.
     */
    public final class VerimatrixSession {
        public final String verimatrixId;

        public VerimatrixSession(String verimatrixId, String sessionToken) {
            super();
            this.verimatrixId = verimatrixId;
        }
    }
}
