/*
 * Turns a parsed VAST response into the app's Adv model. merge rejects empty or ignored responses
 * unless the response URL matches a configured ad domain. It then copies identity fields from the
 * passed Adv and fills media files, a static file and tracking URLs through three private helpers,
 * each writing into the same fresh Adv. VastAdv, AdvMediaFile and Tracking are plain holders that
 * are only read here.
 */
package ru.valvonex.models.adv;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

public final class Vast {

    /**
     * True when there is no Vast, no VastAdv, or the VastAdv has neither a static file nor at
     * least one media file; a VastAdv with only trackings still counts as empty.
     */
    public static boolean isEmpty(Vast vast) {
        if (vast == null) {
            return true;
        }
        VastAdv vastAdv = vast.adv;
        if (vastAdv == null) {
            return true;
        }
        if (vastAdv.staticFile != null) {
            return false;
        }
        if (vastAdv.mediaFiles != null && vastAdv.mediaFiles.length != 0) {
            return false;
        }
        return true;
    }

    public String url;

    public VastAdv adv;

    public String adSystem;
    public String[] impressions;
    public String[] creativeUrls;

    public IVastError error;

    public int errorCode = 0;

    public String[] errorUrls;
    public boolean isWrapper;
    public int wrapperDepth;
    public String adTagUri;
    public String creativeId;
    /**
     * When set, merge drops the response unless its URL matches an ad domain.
     */
    public boolean ignored = false;

    /**
     * Creates one MediaFile per VAST media file, copying only the URL and a format name taken from
     * Mp4.all.
     */
    private static void copyMediaFiles(VastAdv vastAdv, Adv adv) {
        if (!ArrayUtils.isEmptyArray(vastAdv.mediaFiles)) {
            adv.mediaFiles = new MediaFile[vastAdv.mediaFiles.length];
            final Collection<Mp4> allMp4s = Mp4.all;
            final Mp4[] mp4s = allMp4s.toArray(new Mp4[allMp4s.size()]);
            // Formats are taken from the last entry of Mp4.all backwards and stay on the first
            // one once it is reached. With formats [A, B, C] and four files, the files get C, B,
            // A, A.
            for (int i = 0, j = mp4s.length - 1; i < vastAdv.mediaFiles.length; i++) {
                adv.mediaFiles[i] = new MediaFile();
                adv.mediaFiles[i].url = vastAdv.mediaFiles[i].url;
                adv.mediaFiles[i].contentFormat = mp4s[j].name;
                if (j > 0) {
                    j--;
                } else {
                    j = 0;
                }
            }
            // Duration comes from the last media file only: files with durations 10 and 15 give
            // 15.
            adv.duration = vastAdv.mediaFiles[vastAdv.mediaFiles.length - 1].duration;
        } else {
            // Leaves an empty array rather than null when the VAST has no media files.
            adv.mediaFiles = new MediaFile[0];
        }
    }

    /**
     * Applies the static file through Adv.setMediaFile only when one is present; otherwise the
     * result keeps what copyMediaFiles set.
     */
    private static void copyAdMediaFile(VastAdv vastAdv, Adv adv) {
        if (vastAdv.staticFile != null) {
            adv.setMediaFile(vastAdv.staticFile);
        }
    }

    /**
     * Groups tracking URLs by event name into per-event lists in their source order, then appends
     * each list to its array on adv with ArrayUtils.concat. Both start and creativeView feed the
     * impression list, and events with any other name are dropped.
     */
    private static void copyTrackingEvents(Vast vast, VastAdv vastAdv, Adv adv) {
        adv.replayUrls = vast.creativeUrls;
        final List<String> start = new ArrayList<>();
        final List<String> q25 = new ArrayList<>();
        final List<String> q50 = new ArrayList<>();
        final List<String> q75 = new ArrayList<>();
        final List<String> complete = new ArrayList<>();
        final List<String> pause = new ArrayList<>();
        final List<String> resume = new ArrayList<>();
        final List<String> mute = new ArrayList<>();
        final List<String> unmute = new ArrayList<>();

        // A null trackings list is iterated as an empty one instead of failing.
        for (Tracking tracking : vastAdv.trackings != null ? vastAdv.trackings : new ArrayList<Tracking>()) {
            if ("start".equals(tracking.event) || "creativeView".equals(tracking.event)) {
                start.add(tracking.url);
            } else if ("firstQuartile".equals(tracking.event)) {
                q25.add(tracking.url);
            } else if ("midpoint".equals(tracking.event)) {
                q50.add(tracking.url);
            } else if ("thirdQuartile".equals(tracking.event)) {
                q75.add(tracking.url);
            } else if ("complete".equals(tracking.event)) {
                complete.add(tracking.url);
            } else if ("pause".equals(tracking.event)) {
                pause.add(tracking.url);
            } else if ("resume".equals(tracking.event)) {
                resume.add(tracking.url);
            } else if ("mute".equals(tracking.event)) {
                mute.add(tracking.url);
            } else if ("unmute".equals(tracking.event)) {
                unmute.add(tracking.url);
            }
        }

        // Impressions are added after the tracking loop, so they follow the start URLs. They are
        // added even when trackings is null.
        if (!ArrayUtils.isEmptyArray(vast.impressions)) {
            for (int i = 0; i < vast.impressions.length; i++) {
                // Null or empty impression strings are skipped.
                if (!TextUtils.isEmpty(vast.impressions[i])) {
                    start.add(vast.impressions[i]);
                }
            }
        }

        // Each concat appends onto whatever the field already holds; in merge the Adv is freshly
        // built just before this runs.
        adv.pxAudit25Urls = ArrayUtils.concat(adv.pxAudit25Urls, q25.toArray(new String[q25.size()]));
        adv.pxAudit50Urls = ArrayUtils.concat(adv.pxAudit50Urls, q50.toArray(new String[q50.size()]));
        adv.pxAudit75Urls = ArrayUtils.concat(adv.pxAudit75Urls, q75.toArray(new String[q75.size()]));
        adv.pxAudit100Urls = ArrayUtils.concat(adv.pxAudit100Urls, complete.toArray(new String[complete.size()]));

        adv.impressionUrls = ArrayUtils.concat(adv.impressionUrls, start.toArray(new String[start.size()]));
        adv.clickUrls = ArrayUtils.concat(adv.clickUrls, pause.toArray(new String[pause.size()]));
        adv.closeUrls = ArrayUtils.concat(adv.closeUrls, resume.toArray(new String[resume.size()]));

        adv.errorUrls = ArrayUtils.concat(adv.errorUrls, mute.toArray(new String[mute.size()]));
        adv.skipUrls = ArrayUtils.concat(adv.skipUrls, unmute.toArray(new String[unmute.size()]));
    }

    /**
     * Returns null when the VAST is missing, empty or ignored, unless the response URL matches an
     * ad domain; even then a null vast.adv gives null. Identity, phone, network logo, title and
     * type come from the passed adv, and content fields come from the VAST.
     */
    public static Adv merge(Vast vast, Adv adv, VersionInfo versionInfo) {
        final boolean isAppHostAdv = vast != null && matchesAppHost(versionInfo, vast.url);
        if ((!isAppHostAdv && isEmpty(vast)) || vast.adv == null) {
            return null;
        }
        if (!isAppHostAdv && vast.ignored) {
            return null;
        }
        final VastAdv vastAdv = vast.adv;
        final Adv result = new Adv();

        result.id = adv.id;
        result.orderId = adv.orderId;
        result.campaignId = adv.campaignId;

        final boolean inline = vastAdv.inline;
        Assert.assertNotNull(adv.isRedirect);
        // Inline VASTs always redirect; otherwise the flag follows adv, with null counted as
        // false.
        result.isRedirect = inline || (adv.isRedirect != null && adv.isRedirect);
        // The adv link wins when non-empty; the VAST click URL is used only for inline responses,
        // else null.
        result.link = !TextUtils.isEmpty(adv.link) ? adv.link : inline ? vastAdv.clickUrl : null;
        result.phone = adv.phone;
        // For a response matching an ad domain, the VAST's own URL becomes the third-party XML
        // link.
        result.thirdPartyAdvXmlLink = isAppHostAdv ? vast.url : adv.thirdPartyAdvXmlLink;
        result.advNetworkLogoUrl = adv.advNetworkLogoUrl;
        result.advNetworkTitle = adv.advNetworkTitle;

        result.isEnabled = vastAdv.enabled;
        // Both durations default to -1, so skipping stays off unless the VAST set a positive
        // value; minDuration 0 with maxDuration 5 still allows it.
        result.canSkip = vastAdv.minDuration > 0 || vastAdv.maxDuration > 0;
        result.watchedCount = vastAdv.minDuration;
        result.position = vastAdv.maxDuration;
        result.adTitle = vastAdv.title;
        result.adUrl = vastAdv.description;
        result.extraInfo = vastAdv.vastVersion;
        result.statisticsUrls = vastAdv.extensions.toArray(new String[vastAdv
                .extensions.size()]);
        result.extraUrl = vast.adSystem;
        result.type = adv.type;

        // The helpers run in this order on the same result: media files, then the static file,
        // then tracking URLs.
        copyMediaFiles(vastAdv, result);

        copyAdMediaFile(vastAdv, result);

        copyTrackingEvents(vast, vastAdv, result);

        result.pxAuditClick = adv.pxAuditClick;
        // The VAST duration wins when positive; with a VAST duration of 0 and adv.duration 30 the
        // result gets 30.
        if (result.duration <= 0 && adv.duration > 0) {
            result.duration = adv.duration;
        }
        return result;
    }

    /**
     * Returns true on the first configured domain found inside link at an index above zero; a null
     * versionInfo, no domains or an empty link give false.
     */
    public static boolean matchesAppHost(VersionInfo versionInfo, final String link) {
        if (versionInfo != null && ArrayUtils.isNotEmpty(versionInfo.parameters.googleadDomains)) {
            for (String appHost : versionInfo.parameters.googleadDomains) {
                if (!TextUtils.isEmpty(link) && link.indexOf(appHost) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Parsed content of one VAST ad; merge reads its durations, inline flag, texts, extensions,
     * media files, static file and trackings.
     */
    public static class VastAdv {
        public int minDuration = -1;
        public int maxDuration = -1;
        public boolean inline = true;
        public String title = null;
        public String description = null;
        public String clickUrl = null;
        public boolean skippable = false;
        public boolean enabled = true;
        public String vastVersion = null;

        /**
         * Starts as an empty list, so merge can convert it to an array without a null check.
         */
        public List<String> extensions = new ArrayList<>();
        public AdvMediaFile[] mediaFiles;
        public List<Tracking> trackings;
        public AdvMediaFile staticFile;

        public List<String> clickTrackings = new ArrayList<>();
        public boolean showControls;
        public String addClick;
        public String skipAd;
        public boolean allowBlock;
        public String marker;
        public boolean isClickable;
    }

    /**
     * One media rendition; copyMediaFiles reads only url and duration.
     */
    public static class AdvMediaFile {
        public int width;
        public int height;
        public int bitrate;
        public boolean scalable;
        public String url;
        public String mimeType;
        public Integer scale;
        public boolean isVpaid;
        public int duration;
    }

    /**
     * One tracking entry; copyTrackingEvents matches event by exact, case-sensitive name.
     */
    public static class Tracking {
        public String event;
        public String url;
    }

}
