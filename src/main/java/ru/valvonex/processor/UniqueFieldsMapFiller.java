/*
 * Registers, for each of seven model classes, a UniqueKey whose keyOf builds a String from chosen
 * fields of an instance and ends with a literal naming that class. initialize does nothing except
 * call registerKey once per class, each time with an anonymous UniqueKey.
 */
package ru.valvonex.processor;

import ru.valvonex.mapping.value.UniqueFieldsMap;
import ru.valvonex.mapping.value.UniqueKey;
import ru.valvonex.models.BaseValue;
import ru.valvonex.models.content.Content;
import ru.valvonex.models.content.OnBoardingContent;
import ru.valvonex.models.content.PurchasedSeason;
import ru.valvonex.models.content.UserlistContent;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.WatchHistoryData;

public final class UniqueFieldsMapFiller extends UniqueFieldsMap {

    @Override
    public void initialize() {
        registerKey(UserlistContent.class, new UniqueKey<UserlistContent>() {
            @Override
            public String keyOf(UserlistContent o) {
                // The key uses episode and season, then the class literal, so two UserlistContent
                // objects with the same episode and season give the same key.
                return o.episode + o.season + "UserlistContent";
            }
        });
        registerKey(Video.class, new UniqueKey<Video>() {
            @Override
            public String keyOf(Video o) {
                return o.episode + o.season + "Video";
            }
        });
        registerKey(BaseValue.class, new UniqueKey<BaseValue>() {
            @Override
            public String keyOf(BaseValue o) {
                // Only revision feeds the BaseValue key, so BaseValue instances with equal
                // revision produce one key.
                return o.revision + "BaseValue";
            }
        });
        registerKey(Content.class, new UniqueKey<Content>() {
            @Override
            public String keyOf(Content o) {
                // Four fields are joined in the order hru, contentId, kind, title with no
                // separator, followed by the class literal.
                return o.hru + o.contentId + o.kind + o.title + "Content";
            }
        });
        registerKey(WatchHistoryData.class, new UniqueKey<WatchHistoryData>() {
            @Override
            public String keyOf(WatchHistoryData o) {
                // contentId alone decides the WatchHistoryData key, so entries for the same
                // content share a key.
                return o.contentId + "WatchHistoryData";
            }
        });
        registerKey(OnBoardingContent.class, new UniqueKey<OnBoardingContent>() {
            @Override
            public String keyOf(OnBoardingContent o) {
                return o.contentId + o.kind + "OnBoardingContent";
            }
        });
        registerKey(PurchasedSeason.class, new UniqueKey<PurchasedSeason>() {
            @Override
            public String keyOf(PurchasedSeason o) {
                // PurchasedSeason is keyed by season alone.
                return o.season + "PurchasedSeason";
            }
        });

    }
}
