/*
 * Reports playback to several audit pixels. Each PixelAudit is matched by its title, and a Bundle
 * describing the request goes to the EventBus; no network work happens here. sendTnsVideoProgress
 * counts accepted progress calls and uses that count to fire the webindex, view, bigtv and
 * heartbeat audits. sendTnsStats is reached through TnsPostDelay and sends the "tns" audits with
 * the position last stored by progress. The boolean fields make several sends one-shot for each
 * instance.
 */
package ru.valvonex.player.statistics.tns;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.client.appcore.entity.DeviceIdProvider;
import ru.valvonex.model.api.RequestBuilder;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.content.AuditParams;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.statistics.VideoStatisticsBase;
import ru.valvonex.statistics.TnsVideoStatistics;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.JsonUtils;
import ru.valvonex.utils.NetworkUtils;

public class TnsVideoStatisticsImpl extends VideoStatisticsBase implements TnsVideoStatistics, TnsPostDelay {
    /**
     * Set once the empty message in sendTnsVideoFinish has been posted.
     */
    private boolean sentStartEvent = false;
    private boolean viewAuditsSent = false;
    /**
     * Set on the first bigtv tick instead of sending, so heartbeat pixels go out only from the
     * second bigtv tick on.
     */
    private boolean heartbeatSent = false;
    private boolean webindexSent = false;
    /**
     * Largest delta accepted so far. Starting at -1 lets a first delta of 0 through. A call whose
     * delta is not larger only updates the position.
     */
    private int lastOffset = -1;
    /**
     * Number of accepted progress calls. It drives the view-audit threshold and the every-30 bigtv
     * cadence.
     */
    private int tickCount = 0;
    /**
     * Position for the "tns" pixels. It comes from the constructor at first and from each progress
     * call after that.
     */
    private int position;
    private PixelAudit[] audits;

    private final String viewId;
    /**
     * Combined with the WLAN MAC to derive a device id when there is no DeviceIdProvider.
     */
    private final String uuidSeed;
    private final String userId;
    private final DeviceIdProvider deviceIdProvider;
    private final Context context;

    /**
     * The userId argument is stored as uuidSeed and _userId as userId. factory is a field of
     * VideoStatisticsBase. A null audits array makes every send a no-op.
     */
    public TnsVideoStatisticsImpl(IAdvDatabase.Factory dbFactory, final PixelAudit[] audits, int startPosition, final String viewId,
                                  final String userId, final String _userId, final DeviceIdProvider deviceIdProvider, final Context ctx) {
        super();
        factory = dbFactory;
        this.audits = audits;
        this.position = startPosition;

        this.viewId = viewId;
        this.uuidSeed = userId;
        this.userId = _userId;
        this.deviceIdProvider = deviceIdProvider;
        context = ctx;
    }

    /**
     * Sends every audit titled "gpm_rtv_hb" through sendGpmRequest. A null array sends nothing.
     */
    private void sendHeartbeatAudits(PixelAudit[] audits) {
        if (audits == null) return;
        for (PixelAudit audit : audits) {
            if (audit.title.equals("gpm_rtv_hb")) {
                sendGpmRequest(audit.link, audit.params, audit.method);
            }
        }
    }

    /**
     * Builds one GPM request and posts it as message 10802 with the link, request string and
     * method. user_agent_id comes from the DeviceIdProvider when one is set. Otherwise, given a
     * uuidSeed and a readable WLAN MAC, it is a name-based UUID of seed plus MAC in
     * default-charset bytes, so the same pair always gives the same id. In every other case it is
     * null.
     */
    private void sendGpmRequest(String link, AuditParams[] params, String method) {
        final Bundle bundle = new Bundle();
        final String mac;
        if (deviceIdProvider != null)
            mac = deviceIdProvider.getDeviceId();
        else if (uuidSeed != null) {
            String _mac = NetworkUtils.getWlanMacAddress(context);
            mac = _mac != null ? UUID.nameUUIDFromBytes((uuidSeed + _mac).getBytes()).toString() : null;
        } else
            mac = null;

        String requestString;
        // Any method other than "POST" is built as a URL with query parameters.
        boolean isPOST = method.equals("POST");
        if (isPOST) {
            try {
                JSONObject jo = new JSONObject();
                // Audit params go in first, so the four fixed keys put afterwards replace any
                // param with the same name in the JSON body.
                for (AuditParams param : params) {
                    JsonUtils.putTypedValue(jo, param.key, param.value, param.type);
                }
                jo.put("view_id", viewId);
                jo.put("user_agent_id", mac);
                jo.put("ivi_user_id", userId);
                jo.put("app", "Android");
                requestString = jo.toString();
            } catch (JSONException je) {
                Assert.reportWithCause("Couldn't fill json for GMP statistics!!!", je);
                requestString = null;
            }
        } else {
            final RequestBuilder builder = new RequestBuilder(link);
            for (AuditParams param : params) {
                builder.addParam(param.key, param.value);
            }
            builder.addParam("view_id", viewId);
            builder.addParam("user_agent_id", mac);
            builder.addParam("ivi_user_id", userId);
            builder.addParam("app", "Android");
            requestString = builder.getFullUrl();
        }

        if (requestString != null) {
            bundle.putString("link", link);
            bundle.putString("request_string", requestString);
            bundle.putString("request_method", method);
            // Without an EventBus instance the request is dropped.
            final EventBus eventBus = EventBus.getInstance();
            if (eventBus != null) {
                eventBus.sendMessage(10802, bundle);
            }
        }
    }

    private void sendGpmViewAudits(PixelAudit[] audits) {
        if (audits == null) return;
        for (PixelAudit audit : audits) {
            if (audit.title.equals("gpm_rtv_view")) {
                sendGpmRequest(audit.link, audit.params, audit.method);
            }
        }
    }

    /**
     * Sends every "mediascope_bigtv_hb" audit with the given position.
     */
    private static void sendMediascopeBigtvAudits(PixelAudit[] audits, int position) {
        if (audits == null) return;
        for (PixelAudit audit : audits) {
            if (audit.title.equals("mediascope_bigtv_hb")) {
                sendMediascopeEvent(audit.link, position);
            }
        }
    }

    /**
     * Sends every "mediascope_webindex_start" audit with the given position.
     */
    private static void sendMediascopeWebindexAudits(PixelAudit[] audits, int position) {
        if (audits == null) return;
        for (PixelAudit audit : audits) {
            if (audit.title.equals("mediascope_webindex_start")) {
                sendMediascopeEvent(audit.link, position);
            }
        }
    }

    /**
     * Posts message 10803 with the link and the position as "fromstart".
     */
    private static void sendMediascopeEvent(String link, int position) {
        final Bundle mediascopeBundle = new Bundle();
        mediascopeBundle.putString("link", link);
        mediascopeBundle.putInt("fromstart", position);
        final EventBus eventBus = EventBus.getInstance();
        if (eventBus != null) {
            eventBus.sendMessage(10803, mediascopeBundle);
        }
    }

    /**
     * Posts message 10801 with the link and the position as "fts".
     */
    private static void sendTnsEvent(String link, int fts) {
        final Bundle bundle = new Bundle();
        bundle.putString("link", link);
        bundle.putInt("fts", fts);
        final EventBus eventBus = EventBus.getInstance();
        if (eventBus != null) {
            eventBus.sendMessage(10801, bundle);
        }
    }

    /**
     * Uses the stored position field rather than a parameter, so the value is whatever the last
     * progress call set.
     */
    private void sendTnsAudits(PixelAudit[] audits) {
        if (audits == null) return;
        for (PixelAudit audit : audits) {
            if (audit.title.equals("tns")) {
                sendTnsEvent(audit.link, position);
            }
        }
    }

    @Override
    public void sendTnsVideoStart(int position) {
        sendMediascopeBigtvAudits(audits, position);
    }

    @Override
    public void sendTnsVideoProgress(int position, int delta) {
        this.position = position;
        if (lastOffset < delta) {
            lastOffset = delta;

            if (tickCount >= 3 && !viewAuditsSent) {
                viewAuditsSent = true;
                sendGpmViewAudits(audits);
            }

            if (!webindexSent) {
                webindexSent = true;
                sendMediascopeWebindexAudits(audits, position);
            }

            if (tickCount % 30 == 0) {
                sendMediascopeBigtvAudits(audits, position);

                if (heartbeatSent) {
                    sendHeartbeatAudits(audits);
                } else {
                    heartbeatSent = true; // пропускаем пиксель на первом тике
                }
            }

            ++tickCount;
        }
    }

    @Override
    public void sendTnsVideoFinish(RpcContext rpcContext, int videoId, boolean isFinished, int fromPosition, int toPosition, String errorMessage) {
        // Watch statistics are sent on every call. The empty message goes at most once per
        // instance.
        sendWatchTime(rpcContext, fromPosition, toPosition, isFinished, videoId, null, -1);
        if (!sentStartEvent) {
            sentStartEvent = true;
            final EventBus eventBus = EventBus.getInstance();
            if (eventBus != null) {
                eventBus.sendEmptyMessage(10800);
            }
        }
    }

    @Override
    public void sendTnsStats() {
        sendTnsAudits(audits);
    }

    @Override
    public void sendAdvertisementEvent(int videoId, int advertisementId, int eventType) {}
}
