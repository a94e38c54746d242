/*
 * Keeps one shared holder for the user's A/B bucket and lists the known test groups. Each group
 * pairs a test key with a group number. getInstance returns the shared manager. getBucket reads
 * the stored bucket from preferences once, caches it, and lets a non-empty forced bucket override
 * it.
 */
package ru.valvonex.mapi;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import ru.valvonex.tools.PreferencesManager;

public class AbTestsManager implements Serializable {
    private static AbTestsManager instance;
    /**
     * Bucket read from preferences; null means it has not been read yet, and volatile makes a
     * value written by one thread visible to others.
     */
    private volatile String cachedBucket;
    /**
     * When non-empty, this wins over the stored bucket in getBucket; null and "" both count as
     * unset there.
     */
    private volatile String forcedBucket;

    public AbTestsManager() {
        final List<AbTestLoadedListener> abTestLoadedListeners = Collections.synchronizedList(new ArrayList<AbTestLoadedListener>());
        final Set<TestGroup> mResults = Collections.synchronizedSet(EnumSet.noneOf(TestGroup.class));

        final CountDownLatch latch = new CountDownLatch(1);

        cachedBucket = null;
        forcedBucket = null;
    }

    /**
     * Returns the static field if it is set, otherwise the holder's instance, which the JVM
     * creates once, on first access to InstanceHolder.
     */
    public static AbTestsManager getInstance() {
        if (instance != null) {
            return instance;
        } else {
            return InstanceHolder.INSTANCE;
        }
    }

    public String getBucket() {
        // The default "" is cached as well, so a missing preference key is read only once and not
        // on every call.
        if (cachedBucket == null) {
            cachedBucket = PreferencesManager.getInstance().getString("user_ab_bucket", "");
        }
        // Example: forced null and stored "3" gives "3"; forced "2" and stored "3" gives "2".
        return TextUtils.isEmpty(forcedBucket) ? cachedBucket : forcedBucket;
    }

    /**
     A/B тест - корзина пользователя
     */
    public enum TestGroup {

        /**
         Пустой тест
         */
        ALL_EMPTY_AB_TESTS("", ""),

        /**
         * Groups of one test share the key and differ only in number: this and the next constant
         * are groups "1" and "2" of "ab_android_picinpic".
         */
        AB_ANDROID_PICINPIC_GROUP_1("ab_android_picinpic", "1"),

        AB_ANDROID_PICINPIC_GROUP_2("ab_android_picinpic", "2"),

        AB_DOWNLOADS_GUIDE_GROUP_1("guide_download", "1"),

        AB_DOWNLOADS_GUIDE_GROUP_2("guide_download", "2"),

        /**
         * Group numbers need not run in sequence; this test lists only groups "2" and "4".
         */
        AUTH_PHONE_MOBILE_GROUP2("auth_phone_mobile", "2"),

        AUTH_PHONE_MOBILE_GROUP4("auth_phone_mobile", "4"),

        /**
         Вариант без сортировки
         */
        SORT_IN_COLLECTION_CONTROL("sort_in_collection", "1"),

        /**
         Вариант с сортировкой
         */
        SORT_IN_COLLECTION_TEST("sort_in_collection", "2"),

        NEW_NAVIGATION_ANDROID_TV_GROUP1("new_navigation_android_tv", "1"),

        NEW_NAVIGATION_ANDROID_TV_GROUP2("new_navigation_android_tv", "2"),

        KIDS_CARD_NONE_TEXT_GROUP1("kids_card_none_text", "1"),

        KIDS_CARD_NONE_TEXT_GROUP2("kids_card_none_text", "2"),

        KIDS_CARD_NONE_TEXT_GROUP3("kids_card_none_text", "3"),

        KIDS_CARD_NONE_TEXT_GROUP4("kids_card_none_text", "4"),

        ONE_TAP_SIGN_IN_GROUP1("one_tap_sign_in", "1"),

        ONE_TAP_SIGN_IN_GROUP2("one_tap_sign_in", "2"),

        ONE_TAP_SIGN_IN_GROUP3("one_tap_sign_in", "3"),

        AB_NO_PAYMENT_BUBBLE_ANDROID_GROUP1("no_payment_bubble_esttvod_android", "1"),

        AB_NO_PAYMENT_BUBBLE_ANDROID_GROUP2("no_payment_bubble_esttvod_android", "2"),

        /**
         * Only group "2" of this test is listed, so no constant stands for its other groups.
         */
        AB_NEW_LANDING_GROUP2("landing_ab_test_new_android", "2"),

        CATEGORIES_CATALOG_PAGE_CONTROL("categories_page_android", "1"),
        CATEGORIES_CATALOG_PAGE_TEST("categories_page_android", "2"),

        AB_MANY_SUBS_GROUP2("landing_ab_test_many_subs_android", "2"),

        AB_MANY_SUBS_GROUP3("landing_ab_test_many_subs_android", "3"),

        AB_NEW_ENTRY_POINT_TO_FILTERS_CONTROL("ab_new_entry_point_to_filters", "1"),
        AB_NEW_ENTRY_POINT_TO_FILTERS_TEST("ab_new_entry_point_to_filters", "2"),
        AB_PROFILE_FOCUS2("ab_test_profile_focus_android", "2"),

        KIDS_TIMER_GROUP1("kids_timer", "1"),

        KIDS_TIMER_GROUP2("kids_timer", "2"),

        /**
         Группа 1
         */
        SEARCH_PLUS_CATALOG_CONTROL("search_plus_catalog_android", "1"),

        /**
         Группа 2
         */
        SEARCH_PLUS_CATALOG_TEST_1("search_plus_catalog_android", "2"),

        /**
         Группа 3
         */
        SEARCH_PLUS_CATALOG_TEST_2("search_plus_catalog_android", "3"),

        KIDS_WATCH_WITHOUT_CARD_GROUP1("kids_watch_without_card", "1"),

        KIDS_WATCH_WITHOUT_CARD_GROUP2("kids_watch_without_card", "2"),
        ;

        TestGroup(String keyAb, String buckAb) {
        }

    }

    /**
     * Nested holder class, so INSTANCE is built on first use and not when AbTestsManager loads.
     */
    private static class InstanceHolder {
        public static final AbTestsManager INSTANCE = new AbTestsManager();
    }

    public interface AbTestLoadedListener {
    }
}
