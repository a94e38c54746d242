/*
 * Resolves everything needed to play a video on a background thread and sends the outcome back
 * through EventBus. handleMessage takes message 3001 and posts the work to the HandlerThread
 * created in onCreate. buildVideoOutput then fetches a WhoAmI, the version info, the user id and
 * finally the video descriptor. onCreate must run before any 3001 message arrives, or mHandler is
 * still null.
 */
package ru.valvonex.sdk.player;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import androidx.core.util.Pair;

import java.io.IOException;

import org.alexd.jsonrpc.JSONRPCException;
import org.json.JSONException;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.IpValidator;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.mapi.descriptor.VideoDescriptorRetriever;
import ru.valvonex.models.VersionContext;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.WhoAmI;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.models.user.VerimatrixUser;
import ru.valvonex.player.model.VideoInputData;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.sdk.player.tools.IviPlayerRequester;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.tools.RequestSignatureKeysHolder;
import ru.valvonex.utils.DeviceUtils;

public class IviPlayerModel implements EventBus.ModelLayerInterface {
    /**
     * Caches the WhoAmI and VersionInfo per actualAppVersion, so later requests for the same
     * version skip the version-info request. It is read and written only inside buildVideoOutput,
     * which runs on the handler thread.
     */
    private final SparseArray<VersionContext> versionContexts = new SparseArray<>();

    private Handler mHandler;

    @Override
    public void onCreate(Context context) {
        final HandlerThread thread = new HandlerThread(IviPlayerModel.class.getSimpleName());
        thread.setPriority(Looper.getMainLooper().getThread().getPriority());
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // request for the video output data; the result is sent back as 3002, errors as 1097, 3003 or 3004
            case 3001:
                // arg1 identifies the requester and is echoed in every reply. arg2 is returned
                // unchanged as the second argument of the success message.
                final int callerId = msg.arg1;
                final VideoInputData data = (VideoInputData) msg.obj;
                final int isReload = msg.arg2;
                // handleMessage returns before this work completes, so the reply always arrives
                // asynchronously from the worker thread.
                mHandler.post(() -> {
                    final EventBus eventBus = EventBus.getInstance();

                    final VideoOutputData result;

                    try {
                        result = buildVideoOutput(data);
                    } catch (IpValidator.InvalidIpException e) {
                        if (eventBus != null) {
                            eventBus.sendViewMessage(1097, callerId, 0, null);
                        }
                        return;
                    } catch (NoTrailersException e) {
                        if (eventBus != null) {
                            eventBus.sendViewMessage(3004, callerId, 0, null);
                        }
                        return;
                    } catch (JSONRPCException e) {
                        L.logException(e);
                        if (eventBus != null) {
                            eventBus.sendViewMessage(3003, callerId, 0, new ErrorObject(e.getMessage()));
                        }
                        return;
                    } catch (Exception e) {
                        L.logException(e);
                        if (eventBus != null) {
                            eventBus.sendViewMessage(3003, callerId, 0, new ErrorObject(e.getMessage()));
                        }
                        return;
                    }

                    if (eventBus != null) {
                        eventBus.sendViewMessage(3002, callerId, isReload, result);
                    }
                });
                break;

            default:
                return false;
        }
        return false;
    }

    /**
     * Returns the requested user's numeric userId as a string, or null when the request yields no
     * user. I/O and JSON failures propagate to the caller's catch-all.
     */
    private static String fetchUserId(final int versionId, final String session) throws IOException, JSONException {
        final VerimatrixUser user = IviPlayerRequester.requestUser(versionId, session, VerimatrixUser.class);
        return user != null ? String.valueOf(user.userId) : null;
    }

    private VideoOutputData buildVideoOutput(VideoInputData data) throws Exception {
        final Pair<WhoAmI, RequestRetrier.MapiErrorContainer> whoAmIResult = IpValidator.fetchWhoAmI(data.rpcContext.defaultId, IviSdk.getPartnerTag());


        final WhoAmI whoAmI = whoAmIResult.first;
        VersionContext versionContext = null;

        // With no WhoAmI, a server-response or unknown error becomes a RuntimeException carrying
        // its message, which is reported as 3003. Any other error kind, or no error at all, is
        // treated as an invalid IP.
        if (whoAmI == null) {
            if (whoAmIResult.second != null && whoAmIResult.second.hasError()) {
                switch (whoAmIResult.second.getError()) {
                    case SERVER_RESPONSE_ERROR:
                    case ERROR_UNKNOWN:
                        throw new RuntimeException(whoAmIResult.second.getMessage());
                }
            }
            throw new IpValidator.InvalidIpException();
        }

        versionContext = versionContexts.get(whoAmI.actualAppVersion);
        VersionInfo versionInfo = versionContext == null ? null : versionContext.versionInfo;
        // On a cache miss, or when a cached context has no version info yet, the info is requested
        // with the device brand and model and the stored uid. A null answer aborts the whole
        // request.
        if (versionInfo == null) {
            versionInfo = IviPlayerRequester.requestVersionInfo(whoAmIResult.first.actualAppVersion, DeviceUtils.getBrandModel(), PreferencesManager.getUid());
            if (versionInfo == null) {
                throw new Exception("Getting versionInfo failed!");
            }
            // A context is created only once per version; an existing one just receives the fresh
            // versionInfo.
            if (versionContext == null) {
                versionContext = new VersionContext();
                versionContext.whoAmI = whoAmIResult.first;
                versionContexts.put(whoAmIResult.first.actualAppVersion, versionContext);
            }
            versionContext.versionInfo = versionInfo;
        }
        data.rpcContext.versionInfo = versionInfo;

        // Copies the resolved version id, the subsiteId from the version info (into plainCount)
        // and the content id into the request context before the user lookup.
        data.rpcContext.primaryId = whoAmIResult.first.actualAppVersion;
        data.rpcContext.plainCount = versionInfo.subsiteId;
        data.rpcContext.contentId = data.video.contentId;
        data.rpcContext.iviUid = fetchUserId(data.rpcContext.getPrimaryId(), data.rpcContext.session);
        IviSdk.setAppVersion(data.rpcContext.session);

        final Pair<VideoDescriptor, ErrorObject> videoDescriptor;
        // Downloaded content is described from its saved state, other content from its playable id
        // and the offline flag. Both requests are signed with the keys for the version id.
        if (data.isDownloaded()) {
            videoDescriptor = VideoDescriptorRetriever.getAdditionalVideoDescriptor(data.state, data.rpcContext.uid, data.rpcContext.primaryId, RequestSignatureKeysHolder.getKeys(data.rpcContext.getPrimaryId()));
        } else {
            videoDescriptor = VideoDescriptorRetriever.getVideoDescriptor(data.video.getPlayableId(), data.rpcContext.uid, data.rpcContext.primaryId, data.isOffline, RequestSignatureKeysHolder.getKeys(data.rpcContext.getPrimaryId()));
        }

        // Success requires a non-null descriptor. Its watchId is stored in the request context,
        // which the returned output also holds.
        if (videoDescriptor != null && videoDescriptor.first != null) {
            data.rpcContext.watchId = videoDescriptor.first.watchId;
            return new VideoOutputData(data.rpcContext, versionInfo, data.video, null, data.state, null, videoDescriptor.first, data.isOffline);
        } else {
            // On failure the product options are still fetched and attached to the video before
            // throwing. The exception message is the server's userMessage when one came back,
            // otherwise a fixed text.
            data.video.setProductOptions(IviPlayerRequester.requestProductOptions(data.rpcContext.getPrimaryId(), data.rpcContext.session, data.video.getId()));
            throw new Exception(videoDescriptor != null && videoDescriptor.second != null ? videoDescriptor.second.userMessage : "Couldn't obtain video descriptor with no error answer.");
        }
    }

    private static class NoTrailersException extends Exception {

    }
}
