/*
 * Fetches VAST XML over HTTP, parses it into Vast objects and follows Wrapper ads down to the ads
 * they point to. resolveWrappers drives a queue in which each entry's adTagUri goes through
 * loadWrappedVast, then loadVast for the HTTP request, then parseVast for the DOM walk. Each
 * loaded Vast inherits its parent's error URLs, impressions and tracking through mergeWrapper.
 * Load failures are reported through the AdvErrorListener after setting the caller's
 * impressionSent flag, while parse problems come back as a Vast with error set, which loadVast
 * hands to handleVastErrors and replaces with null. Every method is static and keeps no state
 * between calls beyond the objects passed in.
 */
package ru.valvonex.adv;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.IVastError;
import ru.valvonex.models.adv.Vast;
import ru.valvonex.tools.SingleCookieStore;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DateUtils;
import ru.valvonex.utils.FasterByteArrayInputStream;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.StringUtils;

public class VastHelper {
    // carries the wrapper's impressions and tracking over to the loaded ad
    private static void mergeWrapper(Vast wrapper, Vast ad) {
        // The inner ad's own impressions come first and the wrapper's follow; because each wrapper
        // in a chain was itself merged before its child was loaded, the innermost ad ends up with
        // the impressions of every ancestor.
        ad.impressions = ArrayUtils.concat(ad.impressions, wrapper.impressions);
        // A wrapper without its own adv gets an empty one here so the next merge still has a place
        // for tracking; an InLine ad with no adv receives no tracking at all.
        if (ad.isWrapper) {
            if (ad.adv == null) {
                ad.adv = new Vast.VastAdv();
            }
        }
        // Wrapper tracking events are appended after the ad's own, creating the list if the ad had
        // none.
        if (wrapper.adv != null && ad.adv != null) {
            if (ad.adv.trackings == null) {
                ad.adv.trackings = new ArrayList<>();
            }
            if (wrapper.adv.trackings != null) {
                ad.adv.trackings.addAll(wrapper.adv.trackings);
            }
            ad.adv.clickTrackings.addAll(wrapper.adv.clickTrackings);
        }
    }

    public static List<Vast> resolveWrappers(Vast vast, AdvTimeoutChecker advTimeoutChecker, int errorServer, int errorCode, AdvProblemContext.AdvErrorListener listener, AtomicBoolean impressionSent, boolean isFavorite) {
        // The result lists the root first and then each loaded ad in load order, so a root wrapper
        // pointing to another wrapper that points to an InLine ad gives three entries.
        List<Vast> result = new ArrayList<>();
        if (vast != null) {
            Queue<Vast> vastQueue = new LinkedList<>();
            vastQueue.add(vast);

            while (!vastQueue.isEmpty()) {
                // Checked before each dequeue, so once isRunning reports true the walk stops and
                // whatever was gathered so far is returned.
                if (advTimeoutChecker.isRunning()) {
                    break;
                }

                // Each entry yields at most one child, so the queue never holds more than one
                // entry at a time.
                Vast currentVast = vastQueue.remove();
                // at most 4 nested wrappers are followed
                if (currentVast.wrapperDepth < 4) {
                    // The checker's remaining seconds are passed on as the value loadVast uses for
                    // its connect and read timeouts.
                    Vast wrappedVast = loadWrappedVast(currentVast, advTimeoutChecker.getRemainingSeconds(), errorServer, errorCode, listener, impressionSent, isFavorite);
                    // A null result (no adTagUri, a load failure or a VAST that parsed with an
                    // error) ends the chain; the current entry is still added below.
                    if (wrappedVast != null) {
                        vastQueue.add(wrappedVast);
                        // Parent error URLs are placed before the child's, so they accumulate down
                        // the chain in root-to-leaf order.
                        wrappedVast.errorUrls = ArrayUtils.concat(currentVast.errorUrls, wrappedVast.errorUrls);
                        mergeWrapper(currentVast, wrappedVast);
                    }
                } else if (currentVast.adTagUri != null) {
                    impressionSent.set(true);
                    VastError.E_302.addErrorUrls(currentVast.errorUrls);
                    listener.onAdvError(AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR, "Wrapper limit reached",
                            currentVast.adTagUri, errorServer, errorCode, null);
                    // Hitting the limit discards everything gathered, so the caller gets an empty
                    // list rather than a partial chain.
                    result = new ArrayList<>();
                    break;
                }
                result.add(currentVast);
            }
        }
        return result;
    }

    private static int compareNullableInts(Integer a, Integer b) {
        // Null counts as 0, so for bitrates null, 500 and 300 the sorted order is null, 300, 500.
        int valA = a != null ? a : 0;
        int valB = b != null ? b : 0;
        return Integer.compare(valA, valB);
    }

    public static Vast loadWrappedVast(Vast parentVast, int timeout, int errorServer, int errorCode,
                                       AdvProblemContext.AdvErrorListener listener, AtomicBoolean impressionSent, boolean isFavorite) {
        // Only wrappers get an adTagUri from parseVast, so for an InLine parent no request is
        // made.
        if (parentVast.adTagUri == null) {
            return null;
        }

        // The parent is passed as previousVast so that load failures can attach its error URLs.
        Vast vast = loadVast(parentVast.adTagUri, timeout, errorServer, errorCode, listener, impressionSent, isFavorite, parentVast);
        if (vast != null) {
            // Depth is set only on success; a parent at depth 2 gives a child at depth 3.
            vast.wrapperDepth = parentVast.wrapperDepth + 1;
        }
        return vast;
    }

    private static Document parseDocument(final InputStream inputStream)
            throws SAXException, IOException, ParserConfigurationException {
        // A fresh builder with default factory settings is made on each call.
        final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        return builder.parse(inputStream);
    }

    private static String[] getErrorMessages(final Element parent) {
        // getElementsByTagName searches all descendants, so Error elements inside Ad, InLine or
        // Wrapper are collected as well as those directly under VAST.
        final NodeList errorsList = parent.getElementsByTagName("Error");
        final int count = errorsList.getLength();
        // There is one slot per Error element, and the array is empty, not null, when there are
        // none; a slot is null when the element holds only blank text.
        final String[] rc = new String[count];
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                final Element errorParam = (Element) errorsList.item(i);
                rc[i] = getElementText(errorParam);
            }
        }
        return rc;
    }

    private static Element getFirstChildElement(final Element parent, final String searchedTag) {
        // Despite the name, this returns the first matching descendant at any depth in document
        // order, not only a direct child.
        NodeList list = parent.getElementsByTagName(searchedTag);
        if (list != null && list.getLength() > 0) {
            return (Element) list.item(0);
        }
        return null;
    }

    /**
     * Returning the Vast lets parseVast set the error and return in one statement.
     */
    private static Vast setError(final Vast vast, final IVastError error) {
        vast.error = error;
        return vast;
    }

    private static Vast setVastAdv(final Vast vast, final Vast.VastAdv vastAdv) {
        vast.adv = vastAdv;
        return vast;
    }

    private static String getElementText(final Element element) {
        // A null element or one without children gives "", while an element whose children are all
        // blank gives null, so callers can see either.
        if (element == null) return "";
        NodeList list = element.getChildNodes();
        if (list.getLength() == 0) {
            return "";
        }
        String result = null;
        // Child nodes are scanned in order and the first with a non-empty trimmed value wins: for
        // a MediaFile holding a newline, a CDATA section with the URL and another newline, the
        // CDATA text is returned.
        for (int i = 0; i < list.getLength(); i++) {
            final Node node = list.item(i);
            if (node != null) {
                result = node.getNodeValue().trim();
            }
            if (!TextUtils.isEmpty(result)) break;
        }
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return null;
    }

    public static Vast parseVast(final InputStream inputStream) throws SAXException, IOException, ParserConfigurationException {
        final Vast vast = new Vast();

        // parse throws on malformed XML rather than returning null, so those problems reach the
        // exception handlers in loadVast.
        final Document document = parseDocument(inputStream);

        if (null == document) {
            return setError(vast, VastError.E_100);
        }

        // Takes the first VAST element anywhere in the document.
        final Element root = (Element) document.getElementsByTagName("VAST").item(0);
        if (null == root) {
            logNotFound("VAST");
            return setError(vast, VastError.E_101);
        }

        // Error URLs are read before any validation so they come back with every error result
        // below.
        vast.errorUrls = getErrorMessages(root);

        final String version = root.getAttribute("version");
        // A missing or empty version is accepted, as is exactly "2.0"; "3.0" or "2" returns E_102.
        if (!TextUtils.isEmpty(version) && !"2.0".equals(version)) {
            return setError(vast, VastError.E_102);
        }

        // Only the first Ad is used, and any later Ad elements are ignored.
        final Element ad = getFirstChildElement(root, "Ad");
        if (ad == null) return setError(vast, VastError.E_303_EMPTY_VAST);

        Element currentElement;
        boolean isInnerLine = false;
        // InLine is looked for first, so an Ad containing both InLine and Wrapper is treated as
        // InLine.
        currentElement = getFirstChildElement(ad, "InLine");
        if (currentElement == null) {
            currentElement = getFirstChildElement(ad, "Wrapper");
            if (currentElement == null) {
                return setError(vast, VastError.E_303_EMPTY_AD);
            } else {
                L.logLevel4("ADV", "Vast is wrapper");
                vast.isWrapper = true;
                final NodeList list = currentElement.getElementsByTagName("VASTAdTagURI");
                if (list.getLength() <= 0) {
                    logNotFound("VASTAdTagURI");
                    return setError(vast, VastError.E_101);
                }
                final Element url = (Element) list.item(0);
                // The text of the first VASTAdTagURI becomes the next URL for resolveWrappers;
                // blank text gives null, which ends the chain there.
                vast.adTagUri = getElementText(url);
            }
        } else {
            isInnerLine = true;
            L.logLevel4("ADV", "Vast is InLine");
            // AdTitle is required only for InLine, while AdSystem below is required for both
            // kinds.
            if (getFirstChildElement(currentElement, "AdTitle") == null) {
                logNotFound("AdTitle");
                return setError(vast, VastError.E_101);
            }
        }

        if (getFirstChildElement(currentElement, "AdSystem") == null) {
            logNotFound("AdSystem");
            return setError(vast, VastError.E_101);
        }

        // At least one Impression is required for either kind; without one the final else branch
        // returns E_101.
        final NodeList list = currentElement.getElementsByTagName("Impression");
        final int count = list.getLength();
        if (count > 0) {
            vast.impressions = new String[count];

            for (int i = 0; i < count; i++) {
                final Element impression = (Element) list.item(i);
                vast.impressions[i] = getElementText(impression);
            }

            // Built before the extensions are read, so a wrapper missing Creatives, Creative,
            // Linear or MediaFiles still returns its extension values and tracking.
            final Vast.VastAdv vastAdv = new Vast.VastAdv();

            // Extensions
            final Element extensions = getFirstChildElement(currentElement, "Extensions");
            if (extensions != null) {
                NodeList nodeList = extensions.getElementsByTagName("Extension");
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Element node = (Element) nodeList.item(i);
                    String attribute = node.getAttribute("type");
                    // The integer flags controls and Allowblock are true only for the exact value
                    // 1, so 0 or 2 give false.
                    if ("controls".equals(attribute)) {
                        int value = Integer.parseInt(getElementText(node));
                        vastAdv.showControls = value == 1;
                    } else if ("addClick".equals(attribute)) {
                        vastAdv.addClick = getElementText(node);
                    } else if ("skipTime".equals(attribute)) {
                        // skipTime and skipTime2 go through parseTimeSeconds, so "1:30" stores 90
                        // and a value without a colon stores 0.
                        vastAdv.minDuration = parseTimeSeconds(getElementText(node));
                    } else if ("skipTime2".equals(attribute)) {
                        vastAdv.maxDuration = parseTimeSeconds(getElementText(node));
                    } else if ("skipAd".equals(attribute)) {
                        vastAdv.skipAd = getElementText(node);
                    } else if ("Allowblock".equals(attribute)) {
                        int value = Integer.parseInt(getElementText(node));
                        vastAdv.allowBlock = value == 1;
                    } else if ("WOW".equals(attribute)) {
                        int value = Integer.parseInt(getElementText(node));
                        boolean isWow = value == 1;
                        if (isWow) {
                            return setError(vast, VastError.E_200);
                        }
                    } else if ("creativeType".equals(attribute)) {
                        String id = node.getAttribute("id");
                        boolean isWow = "wow".equals(id);
                        boolean isSurvey = "survey".equals(id);
                        if (isWow || isSurvey) {
                            return setError(vast, VastError.E_200);
                        }
                    } else if ("marker".equals(attribute)) {
                        vastAdv.marker = getElementText(node);
                    }
                }
            }

            // creatives
            final Element creatives = getFirstChildElement(currentElement, "Creatives");
            // From here on the same rule repeats: a missing part is an error for InLine, but a
            // wrapper returns early with vastAdv attached.
            if (creatives == null) {
                if (isInnerLine) {
                    logNotFound("Creatives");
                    return setError(vast, VastError.E_101);
                } else {
                    return setVastAdv(vast, vastAdv);
                }
            }
            L.printInfoUnknown("We have <Creatives> tag");

            // creative
            final Element creative = getFirstChildElement(creatives, "Creative");
            if (creative == null) {
                if (isInnerLine) {
                    return setError(vast, VastError.E_303_EMPTY_VAST);
                } else {
                    return setVastAdv(vast, vastAdv);
                }
            }
            // AdID wins, and the id attribute is used only when AdID is absent or empty.
            vast.creativeId = creative.getAttribute("AdID");
            if (TextUtils.isEmpty(vast.creativeId)) {
                vast.creativeId = creative.getAttribute("id");
            }
            L.printInfoUnknown("We have <Creative> tag");

            // linear
            final Element linear = getFirstChildElement(creative, "Linear");
            if (linear == null) {
                if (isInnerLine) {
                    return setError(vast, VastError.E_201);
                } else {
                    return setVastAdv(vast, vastAdv);
                }
            }
            L.printInfoUnknown("We have <Linear> tag");

            // duration
            int duration = 0;
            Element durationParam = getFirstChildElement(linear, "Duration");
            // For a wrapper a missing Duration is tolerated, and an empty string is handed to
            // DateUtils.
            if (durationParam == null) {
                if (isInnerLine) {
                    logNotFound("Duration");
                    return setError(vast, VastError.E_101);
                }
            }

            // The parsed duration is copied onto every media file by parseMediaFiles.
            duration = DateUtils.parseTimeToSeconds(getElementText(durationParam));

            // tracking
            Element trackingEvents = getFirstChildElement(linear, "TrackingEvents");
            if (trackingEvents != null) {
                NodeList trackingTag = trackingEvents.getElementsByTagName("Tracking");
                if (trackingTag != null) {
                    int trackingCount = trackingTag.getLength();
                    if (trackingCount > 0) {
                        // This list holds only this document's events; a wrapper's tracking is
                        // added later by mergeWrapper.
                        vastAdv.trackings = new ArrayList<>(trackingTag.getLength());
                        for (int i = 0; i < trackingCount; i++) {
                            Vast.Tracking tracking = new Vast.Tracking();
                            final Element tr = (Element) trackingTag.item(i);
                            // A single Tracking without an event attribute fails the whole VAST
                            // with E_101, for wrappers as well as InLine ads.
                            if (!tr.hasAttribute("event")) {
                                logNotFound("event");
                                return setError(vast, VastError.E_101);
                            }
                            tracking.event = tr.getAttribute("event");
                            tracking.url = getElementText(tr);
                            vastAdv.trackings.add(tracking);
                        }
                    }
                }
            }

            // videoclicks
            Element videoclicks = getFirstChildElement(linear, "VideoClicks");
            if (videoclicks != null) {
                NodeList clicks = videoclicks.getElementsByTagName("ClickTracking");
                if (clicks != null) {
                    int clicksCount = clicks.getLength();
                    if (clicksCount > 0) {
                        // Without ClickTracking elements, clickTrackings stays as Vast created it.
                        vastAdv.clickTrackings = new ArrayList<>();
                        for (int i = 0; i < clicksCount; i++) {
                            final Element clickTag = (Element) clicks.item(i);
                            vastAdv.clickTrackings.add(getElementText(clickTag));
                        }
                    }
                }
            }

            // link click through
            Element clickThrough = getFirstChildElement(linear, "ClickThrough");
            if (clickThrough != null) {
                vastAdv.clickUrl = getElementText(clickThrough);
            }
            // The ad counts as clickable only when ClickThrough has non-blank text.
            vastAdv.isClickable = !TextUtils.isEmpty(vastAdv.clickUrl);

            // media
            final Element mediaFiles = getFirstChildElement(linear, "MediaFiles");
            if (mediaFiles == null) {
                if (isInnerLine) {
                    logNotFound("MediaFiles");
                    return setError(vast, VastError.E_101);
                } else {
                    return setVastAdv(vast, vastAdv);
                }
            }

            List<Vast.AdvMediaFile> mediaFileList = new ArrayList<>();
            List<Vast.AdvMediaFile> jsFileList = new ArrayList<>();

            NodeList mediaNodes = mediaFiles.getElementsByTagName("MediaFile");
            if (mediaNodes != null && mediaNodes.getLength() > 0) {
                // The two lists are filled in place; on an error they may be partly filled and are
                // then dropped.
                VastError error = parseMediaFiles(mediaNodes, mediaFileList, jsFileList, duration);
                if (error != null) {
                    // For a wrapper a media error is ignored, and the vast keeps its extension and
                    // tracking data.
                    if (isInnerLine) {
                        return setError(vast, error);
                    } else {
                        return setVastAdv(vast, vastAdv);
                    }
                }

                // Collections.sort is stable, so files with equal bitrate keep their document
                // order, and mediaFiles ends up with the lowest bitrate first.
                Collections.sort(mediaFileList, (lhs, rhs) -> compareNullableInts(lhs.bitrate, rhs.bitrate));

                vastAdv.mediaFiles = new Vast.AdvMediaFile[mediaFileList.size()];
                for (int i = 0; i < mediaFileList.size(); i++) {
                    vastAdv.mediaFiles[i] = mediaFileList.get(i);
                }
                if (!jsFileList.isEmpty()) {
                    // Only the first qualifying text/html file is kept as the static file.
                    vastAdv.staticFile = jsFileList.get(0);
                }

                if (vastAdv.mediaFiles.length > 0 || vastAdv.staticFile != null || vast.isWrapper) {
                    vast.adv = vastAdv;
                }

                return vast;
            } else {
                // A MediaFiles element with no MediaFile children is an error only for InLine.
                if (isInnerLine) {
                    logNotFound("MediaFile");
                    return setError(vast, VastError.E_101);
                } else {
                    return setVastAdv(vast, vastAdv);
                }
            }
        } else {
            logNotFound("Impression");
            return setError(vast, VastError.E_101);
        }
    }

    public static Vast loadVast(final String src, final int timeout, final int errorServer, final int errorCode,
                                final AdvProblemContext.AdvErrorListener listener, AtomicBoolean impressionSent,
                                boolean isFavorite, Vast previousVast) {
        // Every failure reported in this method sets impressionSent before calling the listener.
        if (TextUtils.isEmpty(src)) {
            impressionSent.set(true);
            listener.onAdvError(AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR, "vast url is empty or null: " + src,
                    src, errorServer, errorCode, null);
            return null;
        }
        Vast vast = null;
        InputStream inputStream = null;
        try {

            URL vastUrl;
            L.logLevel4("ADV", "Requesting VAST from url: ", src);
            try {
                // The source goes through applyReplacements before parsing, so the URL requested
                // may differ from the src reported to the listener.
                vastUrl = new URL(GeneralConstants.DevelopOptions.applyReplacements(src));
            } catch (MalformedURLException e) {
                L.logException(e);
                impressionSent.set(true);
                listener.onAdvError(AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR, e.getMessage(),
                        src, errorServer, errorCode, null);
                return null;
            }
            HttpURLConnection urlConnection = (HttpURLConnection) vastUrl.openConnection();
            // Redirects are followed, and the same timeout value is used both for connecting and
            // for each read.
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setConnectTimeout(timeout);
            urlConnection.setReadTimeout(timeout);

            urlConnection.connect();
            SingleCookieStore.getInstance().applyCookiesForUrl(vastUrl);
            final int responseCode = urlConnection.getResponseCode();

            // Any status other than 200 becomes an IOException, which the catch below reports as
            // E_300.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                final int contentLength = urlConnection.getContentLength();
                // A known positive length lets the parser read the connection stream directly.
                if (contentLength > 0) {
                    inputStream = urlConnection.getInputStream();
                } else {
                    // A negative length means the server sent none, for example with chunked
                    // transfer, so the body is read fully into memory and wrapped; an empty body
                    // leaves the stream null.
                    if (contentLength < 0) {
                        final byte[] contentBytes = IoUtils.readBytes(urlConnection.getInputStream(), true);
                        if (!ArrayUtils.isEmptyBytes(contentBytes)) {
                            inputStream = new FasterByteArrayInputStream(contentBytes);
                        }
                    }
                }
            } else {
                throw new IOException(String.format("Bad server response code %s, %s", responseCode, vastUrl));
            }

            // A body of length 0, or an unknown-length body that reads empty, returns null without
            // reporting anything; the finally block still runs.
            if (inputStream == null) return null;

            vast = parseVast(inputStream);
            // A Vast with error set never leaves this method: handleVastErrors decides what is
            // reported, and null is returned.
            if (vast.error != null) {
                handleVastErrors(src, errorServer, errorCode, listener, impressionSent, isFavorite, vast, previousVast);
                vast = null;
            }
        } catch (SAXException | ParserConfigurationException e) {
            reportLoadError(src, errorServer, errorCode, listener, impressionSent, previousVast, e, VastError.E_100);
        } catch (SocketTimeoutException e) {
            reportLoadError(src, errorServer, errorCode, listener, impressionSent, previousVast, e, VastError.E_301);
        } catch (IOException e) {
            reportLoadError(src, errorServer, errorCode, listener, impressionSent, previousVast, e, VastError.E_300);
        } finally {
            // The stream is closed on every path, including early returns and exceptions; a
            // failure to close is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    L.logException(e);
                }
            }
        }

        return vast;
    }

    private static void handleVastErrors(String src, int errorServer, int errorCode, AdvProblemContext.AdvErrorListener listener,
                                         AtomicBoolean impressionSent, boolean isFavorite, Vast errorsVast, Vast previousVast) {
        logError(errorsVast.error);
        // What is signalled depends on VastErrorHelper's view of this result, its parent and
        // isFavorite; when isReportable is false nothing happens, and impressionSent is left
        // unchanged.
        VastErrorHelper errorHelper = new VastErrorHelper(errorsVast, previousVast, isFavorite);
        if (errorHelper.isReportable()) {
            impressionSent.set(true);
            // URLs are attached only when isSkippable, and the listener is called only when
            // isRetryable, so a reportable error may add URLs without a callback or the reverse.
            if (errorHelper.isSkippable()) {
                errorsVast.error.addErrorUrls(errorHelper.getErrorUrls());
            }
            if (errorHelper.isRetryable()) {
                listener.onAdvError(AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR, errorsVast.error.getErrorMessage(),
                        src, errorServer, errorCode, null);
            }
        }
    }

    private static void reportLoadError(String src, int errorServer, int errorCode, AdvProblemContext.AdvErrorListener listener,
                                        AtomicBoolean impressionSent, Vast previousVast, Exception e, IVastError vastError) {
        logException(e);
        impressionSent.set(true);
        // For the root load previousVast is null and no URLs are attached; for a wrapped load the
        // parent's accumulated error URLs are added to the error code.
        if (previousVast != null) {
            vastError.addErrorUrls(previousVast.errorUrls);
        }
        // Unlike handleVastErrors, an exception always reaches the listener, with the exception
        // message as its text.
        listener.onAdvError(AdvProblemContext.AdvErrorType.VAST_LOAD_ERROR, e.getMessage(), src, errorServer, errorCode, null);
    }

    private static boolean isMraid(String apiFramework) {
        // Matches only the all-upper or all-lower spelling anywhere in the value, so "js-mraid"
        // matches but "Mraid" does not.
        return apiFramework != null && (apiFramework.contains("MRAID") || apiFramework.contains("mraid"));
    }

    private static boolean isVpaid(String apiFramework) {
        return apiFramework != null && (apiFramework.contains("VPAID") || apiFramework.contains("vpaid"));
    }

    private static void logNotFound(String tag) {
        L.logDebug("ADV", tag, "not found in vast");
    }

    private static void logException(Exception e) {
        L.logException(e);
        L.logLevel4("ADV", "Getting of vast failed with exception ", e.getMessage());
    }

    private static void logError(IVastError vastError) {
        L.logLevel4("ADV", "Getting of vast failed with error code ", vastError.getErrorCode(), " desc: ", vastError.getErrorMessage());
    }

    private static int parseTimeSeconds(String time) {
        // Returns 0 for null or empty input, and when either of the first two fields is missing or
        // not a number.
        int result = 0;
        if (!TextUtils.isEmpty(time)) {
            String[] params = time.split(":");
            try {
                // The first field times 60 plus the second: "2:05" gives 125, and any fields after
                // the second are ignored.
                int hours = Integer.parseInt(params[0]) * 60;
                int minutes = Integer.parseInt(params[1]);
                result = hours + minutes;
            } catch (Exception e) {
                L.logException(e);
            }
        }
        return result;
    }

    private static VastError parseMediaFiles(NodeList mediaNodes,
                                             Collection<Vast.AdvMediaFile> videoFiles,
                                             Collection<Vast.AdvMediaFile> jsFiles,
                                             int duration) {
        // Checks run in the order delivery, width, height, type; the first missing attribute in
        // any file returns E_101 at once, and later files are not examined.
        for (int i = 0; i < mediaNodes.getLength(); i++) {
            String apiFramework;
            final Element media = (Element) mediaNodes.item(i);
            // delivery
            if (!media.hasAttribute("delivery")) {
                logNotFound("delivery");
                return VastError.E_101;
            }
            // width
            if (!media.hasAttribute("width")) {
                logNotFound("width");
                return VastError.E_101;
            }
            // height
            if (!media.hasAttribute("height")) {
                logNotFound("height");
                return VastError.E_101;
            }
            // type
            if (!media.hasAttribute("type")) {
                logNotFound("type");
                return VastError.E_101;
            }
            apiFramework = media.getAttribute("apiFramework");
            // process mediafile
            Vast.AdvMediaFile mediaFile = new Vast.AdvMediaFile();

            if (isVpaid(apiFramework)) {
                mediaFile.isVpaid = true;
            }

            // A missing or empty bitrate leaves the field null, which sorting treats as 0, while a
            // non-numeric one fails the whole list with E_203.
            String bitrate = media.getAttribute("bitrate");
            if (!TextUtils.isEmpty(bitrate)) {
                try {
                    mediaFile.bitrate = Integer.parseInt(bitrate);
                } catch (NumberFormatException e) {
                    return VastError.E_203;
                }
            }
            mediaFile.mimeType = media.getAttribute("type");
            mediaFile.url = getElementText(media);
            mediaFile.duration = duration;

            // Only mp4 video and VPAID or MRAID text/html files are kept; any other type, or a
            // blank URL, is skipped without an error.
            if ("video/mp4".equals(mediaFile.mimeType) && !TextUtils.isEmpty(mediaFile.url)) {
                videoFiles.add(mediaFile);
            } else if ("text/html".equals(mediaFile.mimeType) && !TextUtils.isEmpty(mediaFile.url) &&
                    (isVpaid(apiFramework) || isMraid(apiFramework))) {
                String height = media.getAttribute("height");
                // Width and height were already required to exist, so these asserts can only fire
                // on a blank value.
                Assert.assertFalseWithMessage("extension doesn't contain height param", StringUtils.isBlank(height));
                if (!StringUtils.isBlank(height)) {
                    mediaFile.height = Integer.parseInt(height);
                }
                String width = media.getAttribute("width");
                Assert.assertFalseWithMessage("extension doesn't contain width param", StringUtils.isBlank(width));
                if (!StringUtils.isBlank(width)) {
                    mediaFile.width = Integer.parseInt(width);
                }
                jsFiles.add(mediaFile);
            }
        }

        // E_403 is returned when no file qualified, even though every file passed the attribute
        // checks.
        if (jsFiles.isEmpty() && videoFiles.isEmpty()) {
            return VastError.E_403;
        }

        return null;
    }
}
