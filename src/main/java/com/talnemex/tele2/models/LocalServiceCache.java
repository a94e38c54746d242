/*
 * Keeps one process-wide instance that holds services keyed by their service id and a flag for
 * whether the user's age has been confirmed. addServiceContent fills the map, and
 * getServiceContentMap hands out that same map.
 */
package com.talnemex.tele2.models;

import com.talnemex.tele2.models.app.ServiceContent;
import com.talnemex.tele2.util.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Класс имеет доступ к данным через singleton.
 */
public class LocalServiceCache {

    /**
     * volatile, so a thread reading it outside the lock sees a fully constructed instance.
     */
    private static volatile LocalServiceCache sInstance;

    /**
     * Кеш услуг по идентификатору услуги
     */
    private Map<Integer, ServiceContent> mServiceContentMap = new HashMap<>();


    /**
     * Подтверждён ли возраст пользователя
     */
    private boolean mAgeConfirmed = false;

    private LocalServiceCache() {
    }

    /**
     * Singleton
     */
    public static LocalServiceCache getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer one from each creating an instance.
        if (sInstance == null) {
            synchronized (LocalServiceCache.class) {

                if (sInstance == null) {
                    sInstance = new LocalServiceCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Возвращает кеш услуг
     * @return кеш услуг
     */
    public Map<Integer, ServiceContent> getServiceContentMap() {
        // Returns the cache's own map, so changes made by callers change the cache.
        return mServiceContentMap;
    }

    /**
     * Заполнение кеша услуг
     * @param serviceContent - список услуг
     */
    public void addServiceContent(List<ServiceContent> serviceContent) {
        // A null or empty list leaves the map unchanged.
        if (!CollectionUtils.isEmpty(serviceContent)) {

            for (ServiceContent sc : serviceContent) {
                // A later entry with the same service id replaces an earlier one; for ids 5 and 5,
                // the second is kept.
                mServiceContentMap.put(sc.getServiceId(), sc);
            }
        }
    }

    public boolean isAgeConfirmed() {
        return mAgeConfirmed;
    }

    public void setAgeConfirmed(boolean ageConfirmed) {
        mAgeConfirmed = ageConfirmed;
    }

}
