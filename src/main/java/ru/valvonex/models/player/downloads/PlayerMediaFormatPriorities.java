/*
 * Holds fixed orderings of media format classes: the plain array defaultFormatOrder and the
 * BaseContentFormatPriority fallbackFormatPriority, both filled once when the class initializes.
 * Both are public static finals that other code reads directly, and nothing here picks a format
 * itself. The static block also builds two more priority lists but keeps no reference to them, so
 * only fallbackFormatPriority outlives class initialization.
 */
package ru.valvonex.models.player.downloads;

import ru.valvonex.models.format.Dash;
import ru.valvonex.models.format.DashAdaptive;
import ru.valvonex.models.format.DashHevc;
import ru.valvonex.models.format.DashHevcDd;
import ru.valvonex.models.format.DashPlayready;
import ru.valvonex.models.format.DashPlayreadyAdaptive;
import ru.valvonex.models.format.DashPlayreadySingle;
import ru.valvonex.models.format.DashSingle;
import ru.valvonex.models.format.DashWidevine;
import ru.valvonex.models.format.DashWidevineAdaptive;
import ru.valvonex.models.format.DashWidevineSingle;
import ru.valvonex.models.format.Hls;
import ru.valvonex.models.format.HlsAes;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.format.Mp4;
import ru.valvonex.models.format.Widevine;
import ru.valvonex.models.player.BaseContentFormatPriority;

/**
 * Collection of hard-coded priority lists for default and fallback paths
 */
public class PlayerMediaFormatPriorities {

    /**
     * Java cannot create an array of a generic type, so a raw Class array is assigned to this
     * bounded type through an unchecked conversion. The compiler therefore does not check that
     * each element extends MediaFormat, and any class added here must be checked by hand.
     */
    public static final Class<? extends MediaFormat>[] defaultFormatOrder = new Class[]{
            DashWidevineAdaptive.class,
            DashAdaptive.class,
            Widevine.class,
            DashAdaptive.class,
            DashHevcDd.class, DashHevc.class,
            HlsAes.class, Hls.class,
            DashWidevineAdaptive.class,
            DashPlayreadyAdaptive.class,
            Widevine.class,
            DashPlayready.class, DashPlayreadySingle.class,
            Dash.class,
            DashSingle.class,
    };

    /**
     * Because it is static final, it must be assigned exactly once in the static block below, and
     * the class will not compile without that assignment.
     */
    public static final BaseContentFormatPriority fallbackFormatPriority;

    static {
        // these priority lists are built but not kept
        new BaseContentFormatPriority() {{
            // Each double-brace block creates an anonymous subclass whose instance initializer
            // calls add after the BaseContentFormatPriority constructor has run.
            add(Mp4.class);
            add(DashWidevine.class);
            add(DashWidevineSingle.class);
            add(DashAdaptive.class);
            add(DashHevcDd.class);
            add(DashHevc.class);
            add(HlsAes.class);
            add(Hls.class);
            add(DashWidevineAdaptive.class);
            add(Widevine.class);
            add(DashPlayready.class);
            add(DashSingle.class);
            add(Dash.class);
            add(DashPlayreadySingle.class);
            add(DashPlayreadyAdaptive.class);
        }};

        new BaseContentFormatPriority() {{
            // This list differs from the one above only in putting DashWidevineSingle before
            // DashWidevine.
            add(Mp4.class);
            add(DashWidevineSingle.class);
            add(DashWidevine.class);
            add(DashAdaptive.class);
            add(DashHevcDd.class);
            add(DashHevc.class);
            add(HlsAes.class);
            add(Hls.class);
            add(DashWidevineAdaptive.class);
            add(Widevine.class);
            add(DashPlayready.class);
            add(DashSingle.class);
            add(Dash.class);
            add(DashPlayreadySingle.class);
            add(DashPlayreadyAdaptive.class);
        }};

        // This is the only list that is kept: 15 distinct classes starting with DashAdaptive, then
        // Mp4, added in the written order.
        fallbackFormatPriority = new BaseContentFormatPriority() {{
            add(DashAdaptive.class);
            add(Mp4.class);
            add(DashHevcDd.class);
            add(DashHevc.class);
            add(HlsAes.class);
            add(Hls.class);
            add(DashWidevineAdaptive.class);
            add(DashWidevineSingle.class);
            add(DashPlayreadyAdaptive.class);
            add(DashPlayreadySingle.class);
            add(DashWidevine.class);
            add(Widevine.class);
            add(DashPlayready.class);
            add(DashSingle.class);
            add(Dash.class);
        }};
    }
}
