/*
 * Loads one advertisement for an ad block within an attempt budget, and restarts an
 * AdvTimeoutChecker for each attempt. loadAdv takes one of two paths. loadWithRetries builds a
 * single VAST ad with MadRequestBuilder and retries it, while loadAdvWithChecks requests an
 * AdvList over JSON-RPC and walks it by advIndex. Both use loadNextAdv, which resolves VAST
 * wrapper chains, puts rejected orders in excludeOrders and, on success, merges tracking pixels
 * and records the id in goodIds. saveGoodIds copies both sets into the RPC contexts so the next
 * list request carries them.
 */
package ru.valvonex.adv;

import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import androidx.core.util.Pair;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.alexd.jsonrpc.JSONRPCException;
import org.json.JSONException;

import ru.valvonex.logging.L;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.mapi.adv.MadRequestBuilder;
import ru.valvonex.mapi.light.BaseIviJsonRpc;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvList;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.adv.Vast;
import ru.valvonex.models.content.PixelAudit;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.UrlSchemeUtils;

public class AdvLoader {
    private final AdvTimeoutParams timeoutParams;
    /**
     * Clamped to zero or more; getMaxAttempts adds one, so numberOfAttempts 2 allows 3 tries and a
     * negative value allows 1.
     */
    private final int maxAttempts;
    /**
     * Ads-per-block cap; loadAdvs reports the first ad beyond advCountLimit minus originalWatchId.
     */
    private final int advCountLimit;
    private final String requestUrl;
    private final RpcContext rpcContext;
    private final int blockId;
    private final AdvBlockType blockType;
    private final RpcAdvContextFactory contextFactory;
    /**
     * Per-block RPC context; saveGoodIds refreshes its serialVideoIds and excludeOrders before
     * another list request.
     */
    private final RpcAdvContext blockContext;
    private final IAdvDatabase.Factory databaseFactory;
    private final boolean castMode;
    /**
     * When set, ads that link into the app and MRAID ads are skipped.
     */
    private final boolean connectedMode;

    /**
     * Counts attempts over the whole life of this loader; nothing in this class resets it.
     */
    private int attemptCount = 0;
    /**
     * Index into advList.ads of the next ad to try; it is reset to 0 on every list load and moves
     * forward on each accepted ad.
     */
    private int advIndex;
    /**
     * Null means a fresh list must be requested; loadAdvWithChecks clears it when loadNextAdv
     * rejects the current ad.
     */
    private AdvList advList;
    private Adv currentAdv;
    /**
     * Ids of accepted ads, used as a set; the keys become serialVideoIds.
     */
    private final SparseBooleanArray goodIds;
    /**
     * Order ids of rejected ads, used as a set; the keys become the block context's excludeOrders.
     */
    private final SparseBooleanArray excludeOrders;
    private boolean prerollPixelsSent;
    /**
     * VAST loaded from the current ad's XML link; its creative URLs feed replayUrls and the
     * timeout error URLs.
     */
    private Vast blockVast;
    private boolean isMad;
    /**
     * Set after an accepted VAST ad or a rejected empty one. If it is skippable, loadNextAdv stops
     * with no ad, and any non-null value turns off the empty-first-VAST rejection.
     */
    private Vast lastVast;
    private final PixelAudit[] pixelAudits;
    private final AdvProblemContext.AdvErrorListener errorListener;
    private final HandlerThread waitThread;

    public AdvLoader(String requestUrl, RpcContext rpcContext, int blockId, AdvBlockType blockType,
                     PixelAudit[] pixelsAudit, RpcAdvContextFactory contextFactory, IAdvDatabase.Factory databaseFactory,
                     AdvProblemContext.AdvErrorListener errorListener, boolean castMode, AdvTimeoutParams timeoutParams,
                     boolean connectedMode, String additionalDataId,
                     HandlerThread waitThread) {
        this.requestUrl = requestUrl;
        this.castMode = castMode;
        this.rpcContext = rpcContext;
        this.blockId = blockId;
        this.blockType = blockType;
        this.pixelAudits = pixelsAudit;
        this.contextFactory = contextFactory;
        this.databaseFactory = databaseFactory;
        this.errorListener = errorListener;
        this.connectedMode = connectedMode;

        advIndex = 0;
        goodIds = new SparseBooleanArray();
        excludeOrders = new SparseBooleanArray();

        this.timeoutParams = timeoutParams;

        blockContext = this.contextFactory.create(rpcContext, blockId);
        blockContext.additionalDataId = additionalDataId;

        maxAttempts = Math.max(this.timeoutParams.numberOfAttempts, 0);
        advCountLimit = rpcContext.versionInfo.advCountInBlock;
        // This path is on unless the server parameters disable it; loadAdv also needs
        // BaseIviJsonRpc.useOrderApi to be off before taking it.
        isMad = !rpcContext.versionInfo.parameters.disableMad;
        this.waitThread = waitThread;
    }

    /**
     * Sent to the MAD request only while useMadRequest is true; otherwise 0 is sent.
     */
    public static int sessionId = 0;

    /**
     * When non-null, loadAdvs skips the network and builds a one-ad list that redirects to this
     * URL as VAST.
     */
    public static String overrideVastUrl = null;
    public static boolean useMadRequest = false;

    /**
     * Requests a fresh list and resets advIndex. Returns false after a socket timeout, which
     * onTimeout reports, or when the RPC yields null. Other exceptions propagate.
     */
    private boolean loadAdvs(int originalWatchId, int timeout) throws JSONException, JSONRPCException, IOException {
        L.logLevel4("ADV", "{New loading attempt}");
        advIndex = 0;
        if (overrideVastUrl != null) {
            advList = new AdvList();
            final Adv adv = new Adv();
            adv.thirdPartyAdvXmlLink = overrideVastUrl;
            adv.contentType = "vast";
            adv.isRedirect = Boolean.TRUE;
            advList.ads = new Adv[]{adv};
            return true;
        }
        try {
            advList = BaseIviJsonRpc.getInstance().requestAdvList(blockContext, databaseFactory.create(), blockId,
                    blockType, timeout, AbTestsManager.getInstance().getBucket(), connectedMode);
        } catch (SocketTimeoutException e) {
            onTimeout();
            return false;
        }

        if (advList != null) {
            final int length = advList.ads.length;
            L.logLevel4("ADV", "We load ", length, " advs");
            // Example: advCountLimit 5 and originalWatchId 3 give 2 free slots, so in a list of 4
            // ads, ads[2] is tracked with E_206 and reported. The list itself is not trimmed.
            final int availableAdvs = advCountLimit - originalWatchId;
            if (length > availableAdvs) {
                final Adv advException = advList.ads[availableAdvs];
                VastError.E_206.trackAdv(advException);
                errorListener.onAdvError(AdvProblemContext.AdvErrorType.ADV_COUNT_LIMIT, "Размер блока превышает установленный лимит",
                        null, advException.orderId, advException.id, advException.extraUrl);
            }
        }
        L.logLevel4("ADV", "Good ids: ", goodIds, ", exclude orders: ", excludeOrders);

        return (advList != null);
    }

    /**
     * List-driven path. Each pass spends one attempt, loads a list when none is held and takes the
     * ad at advIndex. It then either accepts that ad or drops the list, so the next pass requests
     * a new one with updated ids.
     */
    private Adv loadAdvWithChecks(int originalWatchId, ErrorPixelsListener errorPixelsListener) throws Exception {
        final int maxAttemptsCount = getMaxAttempts();

        final AdvTimeoutChecker checker = new AdvTimeoutChecker(waitThread, timeoutParams.advRequestWaitTime, null);

        while (attemptCount < maxAttemptsCount) {
            attemptCount++;
            currentAdv = null;
            checker.stop();
            checker.start();

            if (advList == null) {
                if (!loadAdvs(originalWatchId, checker.getRemainingSeconds())) {
                    // A failed list load still uses up an attempt.
                    continue;
                }
            }
            if (checkTimeout(checker)) {
                continue;
            }

            if (!selectNextAdv()) {
                // The list is exhausted; currentAdv is still null from the start of this pass.
                break;
            }

            // Third-party ads that pass this check are returned without VAST resolution, with
            // their pxAudits used as impression URLs.
            if (currentAdv.checkThirdPartyAdv(rpcContext.versionInfo)) {
                currentAdv.impressionUrls = currentAdv.pxAudits;
                advIndex++;
                break;
            }
            // loadNextAdv returns true when loading should end, so false here means the ad was
            // rejected and another attempt is wanted.
            final boolean shouldRetry = !loadNextAdv(checker, errorPixelsListener);
            // Runs before the list is dropped so that the next request already carries the
            // rejected orders and accepted ids.
            saveGoodIds();
            if (!shouldRetry) {
                break;
            } else {
                advList = null;
            }
        }
        checker.pause();
        // E_3002 is tracked only when the budget ran out with no list in hand.
        if (attemptCount >= maxAttemptsCount && advList == null) {
            VastError.E_3002.trackAdv(currentAdv);
        }
        // Without a list, any leftover currentAdv is discarded and null is returned.
        if (advList == null) {
            currentAdv = null;
        }

        return currentAdv;
    }

    /**
     * MAD path: builds one VAST ad from the RPC context and retries loadNextAdv on it until it
     * reports completion or the budget is spent.
     */
    private Adv loadWithRetries(ErrorPixelsListener errorPixelsListener) throws Exception {
        AdvBlockType advType = blockType;
        if (advType == AdvBlockType.POSTROLL_PAUSE) {
            advType = AdvBlockType.POSTROLL;
        }
        final Adv adv = MadRequestBuilder.buildVastAdv(rpcContext.primaryId, advType.getToken().toLowerCase(), requestUrl,
                blockContext.additionalDataId, rpcContext.contentId, rpcContext.session,
                rpcContext.watchId, rpcContext.uid,
                RpcAdvContext.forceRequest, useMadRequest ? sessionId : 0);
        currentAdv = adv;
        final int maxAttemptsCount = getMaxAttempts();

        final AdvTimeoutChecker checker = new AdvTimeoutChecker(waitThread, timeoutParams.advRequestWaitTime, null);

        boolean continueFlag;
        do {
            if (attemptCount >= maxAttemptsCount) {
                break;
            }
            attemptCount++;
            checker.stop();
            checker.start();

            continueFlag = loadNextAdv(checker, errorPixelsListener);
            L.logLevel4(continueFlag, currentAdv);
        } while (!continueFlag);
        checker.pause();

        // Once attemptCount has reached the limit, E_3002 is tracked on the current ad and an
        // exception is thrown instead of returning.
        if (attemptCount >= maxAttemptsCount) {
            VastError.E_3002.trackAdv(currentAdv);
            throw new Exception("number_of_attempts exceeded");
        }
        return currentAdv;
    }

    /**
     * Returns true when loading should stop: either currentAdv holds the accepted ad or it was set
     * to null to end with no ad. Returns false when the ad was rejected or timed out and another
     * attempt is needed.
     */
    private boolean loadNextAdv(AdvTimeoutChecker checker, ErrorPixelsListener errorPixelsListener) {
        L.logLevel4("ADV", "{New advertisement}", " Type: ", currentAdv.contentType,
                " Order_id: ", currentAdv.orderId, " IsMad: ", isMad);

        // A skippable VAST accepted earlier ends the block with no further ad.
        if (lastVast != null && lastVast.adv != null && lastVast.adv.skippable) {
            currentAdv = null;
            return true;
        }

        // vast and vast_vi ads go through VAST loading and wrapper resolution; other types are
        // checked directly in the else branch.
        if (isVastLike(currentAdv)) {
            final AtomicBoolean errorReported = new AtomicBoolean(false);
            blockVast = loadVast(errorReported, checker);

            if (blockVast != null) {
                currentAdv.replayUrls = blockVast.creativeUrls;
            }

            if (ArrayUtils.isNotEmpty(currentAdv.replayUrls)) {
                errorPixelsListener.onErrorPixels(currentAdv.replayUrls);
            }
            // A timeout is reported here only if the VAST helpers have not already reported an
            // error for this ad.
            if (!errorReported.get() && checkTimeout(checker)) {
                return false;
            }

            final List<Vast> vasts = collectVasts(errorReported, checker);
            if (!errorReported.get() && checkTimeout(checker)) {
                return false;
            }

            final Vast vast = getLastVast(vasts);
            // Takes the adSystem of the deepest VAST, or else of the block VAST; error reports use
            // it as the URL.
            final String url = selectVastUrl(blockVast, vast);

            boolean isSkip = false;
            if (isVastViType(currentAdv)) {
                L.logLevel4("ADV", "Non wrapper vast is empty: ", Vast.isEmpty(vast));
                // A vast_vi ad whose first VAST is empty is excluded; once lastVast is set, this
                // rejection no longer applies.
                if (isEmptyFirstVast(vast)) {
                    rejectEmptyVast(errorReported, vast, url);
                    return false;
                } else {
                    if (processVastChain(vasts)) {
                        isSkip = true;
                        // When the chain holds a skippable VAST, the ads after the current one are
                        // dropped; e.g. advIndex 2 keeps ads[0..2].
                        advList.ads = truncateAdvs(advIndex + 1, advList.ads);
                    }
                }
            }

            Adv adv = Vast.merge(vast, currentAdv, rpcContext.versionInfo);
            if (adv != null && ArrayUtils.isNotEmpty(adv.replayUrls)) {
                errorPixelsListener.onErrorPixels(adv.replayUrls);
            }

            L.logLevel4("ADV", "Adv from vast: ", adv);

            if (isSelfRedirect(adv)) {
                skipSelfRedirect(adv);
                return false;
            }
            if (isMraidConnected(adv)) {
                skipMraid(adv);
                return false;
            }
            if (shouldSkip(adv)) {
                // On the MAD path with no error reported yet, an unsuitable ad ends loading with
                // no ad instead of excluding its order.
                if (isMad && !errorReported.get()) {
                    currentAdv = null;
                    return true;
                }
                skipAdv(errorReported, url, adv);
                return false;
            }
            // Accepted: the list ad's tracking pixels are appended and currentAdv becomes the
            // merged ad.
            addAdv(adv);
            if (isSkip) {
                // A skippable chain ends loading at once without updating lastVast.
                return true;
            }
            lastVast = blockVast;
        } else {
            if (isSelfRedirect(currentAdv)) {
                skipSelfRedirect(currentAdv);
                return false;
            }
            if (isMraidConnected(currentAdv)) {
                skipMraid(currentAdv);
                return false;
            }
            if (isEmptyVideo(currentAdv)) {
                skipNoFiles();
                return false;
            }
            if (isUnsuitableMraid(currentAdv)) {
                excludeAdv();
                return false;
            }

            // Accepted without VAST loading: its id joins goodIds and the index moves past it.
            goodIds.append(currentAdv.id, true);
            advIndex++;
        }

        return true;
    }

    /**
     * Uses the time left in this attempt's wait window as the timeout, and sends the preroll
     * pixels before the VAST request.
     */
    private Vast loadVast(AtomicBoolean errorReported, AdvTimeoutChecker checker) {
        final int timeout = checker.getRemainingSeconds();
        final String xml_url = getUrl();
        L.logDebug("Block context urlPart:", blockContext.userAbBucket);
        sendPrerollPixels(xml_url);
        return VastHelper.loadVast(xml_url, timeout, currentAdv.orderId, currentAdv.id, errorListener, errorReported, isMad, null);
    }

    private String getUrl() {
        final String xml_url = currentAdv.thirdPartyAdvXmlLink;
        final boolean isVast = isVastType(currentAdv);
        // Plain vast links are used unchanged; other types, such as vast_vi, get the context and
        // block URL modifiers from buildUrl.
        return isVast ? xml_url : buildUrl(xml_url, rpcContext.userAbBucket, blockContext.userAbBucket);
    }

    /**
     * Finds the first non-null skippable VAST and drops every entry after it; e.g. [A, B
     * skippable, C] becomes [A, B] and the method returns true. Returns false for a null or empty
     * list, or one with no skippable entry.
     */
    private static boolean processVastChain(List<Vast> vasts) {
        if (vasts != null && !vasts.isEmpty()) {
            int index = 0;
            for (Vast vast : vasts) {
                if (vast == null) {
                    continue;
                }
                if (vast.adv != null && vast.adv.skippable) {
                    removeFrom(index + 1, vasts);
                    return true;
                }
                index++;
            }
            L.logDebugWithTag("Urlmod", "Processing vast chain return false");
        }
        return false;
    }

    private static void removeFrom(int from, List<?> arrayList) {
        while (from < arrayList.size()) {
            arrayList.remove(from);
        }
    }

    private static Adv[] truncateAdvs(int size, Adv[] copyFrom) {
        if (copyFrom == null) {
            return null;
        }
        final Adv[] result = new Adv[size];
        System.arraycopy(copyFrom, 0, result, 0, size);
        return result;
    }

    private boolean selectNextAdv() {
        if (advIndex < advList.ads.length) {
            currentAdv = advList.ads[advIndex];
            return true;
        }
        return false;
    }

    private void reportError(String xmlUrl, AdvProblemContext.AdvErrorType type, String message) {
        errorListener.onAdvError(type, message, currentAdv.thirdPartyAdvXmlLink, currentAdv.orderId, currentAdv.id, xmlUrl);
    }

    /**
     * Sends the request_preroll pixel links once per loader, only for PREROLL blocks whose URL
     * contains one of the two first-preroll markers; pixels with other titles or empty links are
     * left out.
     */
    private void sendPrerollPixels(String url) {
        if (!ArrayUtils.isEmptyArray(pixelAudits) && !prerollPixelsSent && blockType == AdvBlockType.PREROLL &&
                (url.contains("pre_roll_1") || url.contains("pre_roll_html_1"))) {
            final Collection<String> preroll = new ArrayList<>(pixelAudits.length);
            for (PixelAudit pixel : pixelAudits) {
                if ("request_preroll".equals(pixel.title) && !TextUtils.isEmpty(pixel.link)) {
                    preroll.add(pixel.link);
                }
            }
            final EventBus bus = EventBus.getInstance();
            if (bus != null) {
                bus.sendEvent(6129, new Pair<>("request_preroll", preroll.toArray(new String[preroll.size()])));
            }
            prerollPixelsSent = true;
        }
    }

    /**
     * Appends the non-empty modifiers and, if the result has no '?', turns the first '&' into one:
     * x with &a=1 and &b=2 gives x?a=1&b=2.
     */
    private static String buildUrl(String url, String contextUrl, String blockUrl) {
        final StringBuilder builder = new StringBuilder();
        builder.append(url);
        L.logDebug("Url: ", url, " Context UrlMod: ", contextUrl, " BlockUrlMod: ", blockUrl);
        if (!TextUtils.isEmpty(contextUrl)) {
            builder.append(contextUrl);
        }
        if (!TextUtils.isEmpty(blockUrl)) {
            builder.append(blockUrl);
        }
        String result = builder.toString();
        if (!result.contains("?")) {
            result = result.replaceFirst("&", "?");
        }
        L.printInfoUnknown(result);
        return result;
    }

    /**
     * A block VAST on the app's own host is used alone; otherwise VastHelper resolves the wrapper
     * chain, including when blockVast is null.
     */
    private List<Vast> collectVasts(AtomicBoolean errorReported, AdvTimeoutChecker checker) {
        final List<Vast> vasts = new ArrayList<Vast>();

        if (blockVast != null && Vast.matchesAppHost(rpcContext.versionInfo, blockVast.url)) {
            vasts.add(blockVast);
        } else {
            vasts.addAll(VastHelper.resolveWrappers(blockVast, checker, currentAdv.orderId, currentAdv.id, errorListener, errorReported, isMad));
            L.logLevel4("ADV", "We have collected ", vasts.size(), " vasts");
        }
        return vasts;
    }

    /**
     * Appends src's impression and quartile tracking URLs to dst's, field by field.
     */
    private static void mergeAdvs(Adv dst, Adv src) {
        dst.pxAudits = ArrayUtils.concat(dst.pxAudits, src.pxAudits);
        dst.pxAudit25Urls = ArrayUtils.concat(dst.pxAudit25Urls, src.pxAudit25Urls);
        dst.pxAudit50Urls = ArrayUtils.concat(dst.pxAudit50Urls, src.pxAudit50Urls);
        dst.pxAudit75Urls = ArrayUtils.concat(dst.pxAudit75Urls, src.pxAudit75Urls);
        dst.pxAudit100Urls = ArrayUtils.concat(dst.pxAudit100Urls, src.pxAudit100Urls);
    }

    /**
     * Copies the keys of both sparse sets into plain arrays; rpcContext receives the accepted ids
     * as well.
     */
    private void saveGoodIds() {
        final int size = goodIds.size();

        final int[] skip = new int[size];
        for (int i = 0; i < size; ++i) {
            skip[i] = goodIds.keyAt(i);
        }

        final int size1 = excludeOrders.size();
        final int[] exclude = new int[size1];
        for (int i = 0; i < size1; ++i) {
            exclude[i] = excludeOrders.keyAt(i);
        }
        rpcContext.serialVideoIds = skip;
        blockContext.serialVideoIds = skip;
        blockContext.excludeOrders = exclude;
    }

    private static String selectVastUrl(Vast blockVast, Vast vast) {
        return vast != null && !TextUtils.isEmpty(vast.adSystem) ? vast.adSystem : blockVast != null ? blockVast.adSystem : null;
    }

    /**
     * Order matters: pixels are merged and the list ad's id is recorded before currentAdv is
     * replaced by the merged ad.
     */
    private void addAdv(Adv adv) {
        mergeAdvs(adv, currentAdv);
        goodIds.append(currentAdv.id, true);
        currentAdv = adv;
        advIndex++;
    }

    /**
     * Picks one error report by priority: self redirect, then connected mode, then a null ad with
     * no earlier error. If none applies, nothing is reported, but the order is still excluded.
     */
    private void skipAdv(AtomicBoolean errorReported, String url, Adv adv) {
        if (isSelfRedirect(adv)) {
            VastError.E_200.trackAdv(currentAdv);
            reportError(url, AdvProblemContext.AdvErrorType.SKIP_WHEN_CAST_AND_REDIRECT_LINK_IVI, "adv has self redirect, skipped for cast");

        } else if (connectedMode) {
            VastError.E_200.trackAdv(currentAdv);
            reportError(url, AdvProblemContext.AdvErrorType.CONNECTED_MRAID_SKIP, currentAdv.title);
        } else if (adv == null && !errorReported.get()) {
            VastError.E_900.trackAdv(currentAdv);
            reportError(url, AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR, "current vast is empty or unsuitable, skipped");
        }
        L.logLevel4("ADV", "We will add ", currentAdv.orderId, " to excludeOrders");
        excludeOrders.append(currentAdv.orderId, true);
    }

    private void excludeAdv() {
        reportError(currentAdv.extraUrl, AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR, "current vast is empty or unsuitable, skipped");
        L.logLevel4("ADV", "We will add ", currentAdv.orderId, " to excludeOrders");
        excludeOrders.append(currentAdv.orderId, true);
    }

    /**
     * Also stores the empty VAST as lastVast, so the empty-first check no longer rejects later ads
     * in this loader.
     */
    private void rejectEmptyVast(AtomicBoolean errorReported, Vast vast, String vastUrl) {
        excludeOrders.append(currentAdv.orderId, true);
        L.logLevel4("ADV", "We will add ", currentAdv.orderId, " to excludeOrders");
        lastVast = vast;
        VastError.E_900.trackAdv(currentAdv);
        if (!errorReported.get()) {
            reportError(vastUrl, AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR, "non wrapper vast is empty");
        }
    }

    private void skipNoFiles() {
        VastError.E_900.trackAdv(currentAdv);
        reportError(null, AdvProblemContext.AdvErrorType.VIDEO_NOFILES, "adv video has empty files, skipped");
        L.logLevel4("ADV", "We will add ", currentAdv.orderId, " to excludeOrders");
        excludeOrders.append(currentAdv.orderId, true);
    }

    private void skipSelfRedirect(Adv adv) {
        VastError.E_200.trackAdv(adv);
        reportError(null, AdvProblemContext.AdvErrorType.SKIP_WHEN_CAST_AND_REDIRECT_LINK_IVI, "adv has self redirect, skipped for cast");
        L.logLevel4("ADV", "We will add ", adv.orderId, " to excludeOrders");
        excludeOrders.append(adv.orderId, true);
    }

    private void skipMraid(Adv adv) {
        VastError.E_200.trackAdv(adv);
        reportError(null, AdvProblemContext.AdvErrorType.CONNECTED_MRAID_SKIP, "mraid skipped for cast");
        L.logLevel4("ADV", "We will add ", adv.orderId, " to excludeOrders");
        excludeOrders.append(adv.orderId, true);
    }

    /**
     * Adds the current VAST URLs to E_301 and reports a timeout, including ad details only when
     * currentAdv is set.
     */
    private void onTimeout() {
        VastError.E_301.addErrorUrls(getVastUrls());
        final AdvProblemContext.AdvErrorType errorType = AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR;
        if (currentAdv != null) {
            errorListener.onAdvError(errorType, "timeout", getUrl(), currentAdv.orderId, currentAdv.id, null);
        } else {
            errorListener.onAdvError(errorType, "timeout", null, 0, 0, null);
        }
    }

    private boolean shouldSkip(Adv adv) {
        // The null check comes first, so isEmptyVideo is never called with null.
        return adv == null
                || isSelfRedirect(adv)
                || isEmptyVideo(adv)
                || isUnsuitableMraid(adv);
    }

    /**
     * Only MRAID ads can be unsuitable. Outside cast mode they always are. In cast mode they are
     * only when mediaFileUrl is not a valid URL, which also tracks E_401.
     */
    private boolean isUnsuitableMraid(Adv adv) {
        final boolean isCached = adv != null && adv.getAdvType() == Adv.AdvType.MRAID;
        if (isCached && castMode) {
            if (!NetworkUtils.isValidUrl(adv.mediaFileUrl)) {
                VastError.E_401.trackAdv(adv);
                return true;
            }
            return false;
        } else if (!isCached || castMode) {
            return false;
        }
        return true;
    }

    private String[] getVastUrls() {
        if (blockVast != null) {
            return blockVast.creativeUrls;
        } else if (currentAdv != null) {
            return currentAdv.replayUrls;
        } else {
            return null;
        }
    }

    private boolean isEmptyFirstVast(Vast vast) {
        return lastVast == null && Vast.isEmpty(vast);
    }

    /**
     * Returns the last collected VAST, or null when the list is empty or that VAST is flagged
     * ignored and is not on the app host.
     */
    private Vast getLastVast(List<Vast> list) {
        final Vast vast = list.isEmpty() ? null : list.get(list.size() - 1);

        if (vast == null || !vast.ignored || Vast.matchesAppHost(rpcContext.versionInfo, vast.url)) {
            return vast;
        }
        L.logLevel4("ADV", "Deepest vast is empty");
        return null;
    }

    /**
     * Reports a timeout and returns true whenever the checker is still running.
     */
    private boolean checkTimeout(AdvTimeoutChecker checker) {
        if (checker.isRunning()) {
            onTimeout();
            return true;
        }
        return false;
    }

    private int getMaxAttempts() {
        return maxAttempts + 1;
    }

    /**
     * A VIDEO ad with no media files counts as empty, unless its XML link is on the app's own
     * host.
     */
    private boolean isEmptyVideo(Adv value) {
        return value.getAdvType() == Adv.AdvType.VIDEO
                && ArrayUtils.isEmptyArray(value.mediaFiles)
                && !Vast.matchesAppHost(rpcContext.versionInfo, value.thirdPartyAdvXmlLink);
    }

    private boolean isMraidConnected(Adv adv) {
        return connectedMode && adv != null && adv.getAdvType() == Adv.AdvType.MRAID;
    }

    private boolean isSelfRedirect(Adv adv) {
        return connectedMode && adv != null && UrlSchemeUtils.isAppLink(adv.link);
    }

    private static boolean isVastLike(Adv adv) {
        return isVastType(adv) || isVastViType(adv);
    }

    private static boolean isVastType(Adv adv) {
        return "vast".equalsIgnoreCase(adv.contentType);
    }

    private static boolean isVastViType(Adv adv) {
        return "vast_vi".equalsIgnoreCase(adv.contentType);
    }

    /**
     * Entry point: the MAD path is taken only when isMad is on and the order API is off. A
     * returned ad gets fresh statistics and its own RPC context, built for its id and carrying the
     * block's exclude orders and additional data id.
     */
    public Adv loadAdv(int originalWatchId, ErrorPixelsListener errorPixelsListener) throws Exception {
        final Adv adv;
        if (isMad && !BaseIviJsonRpc.useOrderApi) {
            adv = loadWithRetries(errorPixelsListener);
        } else {
            adv = loadAdvWithChecks(originalWatchId, errorPixelsListener);
        }

        if (adv != null) {
            adv.rpcContext = contextFactory.create(rpcContext, adv.id);
            adv.rpcContext.excludeOrders = blockContext.excludeOrders;
            adv.rpcContext.additionalDataId = blockContext.additionalDataId;
            adv.statistics = new AdvStatistics(timeoutParams.playerNextAdvRequestDelay);
            L.logLevel4("ADV", "Adv loaded", isMad);
        }

        return adv;
    }

    /**
     * Receives the replay URLs gathered while VAST ads are loaded.
     */
    public interface ErrorPixelsListener {
        void onErrorPixels(String[] trackUrls);
    }
}
