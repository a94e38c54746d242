/*
 * Declares channel item storage. It covers blocking lookups by id list, group key or single id,
 * matching RxJava Flowable streams, a count stream, bulk insert and clear.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.ChannelItem;

import java.util.List;

import io.reactivex.Flowable;

public interface ChannelItemDao {

    Flowable<Integer> observeCount();

    Flowable<List<ChannelItem>> observeByIds(List<String> ids);

    List<ChannelItem> findByIds(List<String> ids);

    void insert(List<ChannelItem> items);

    Flowable<List<ChannelItem>> observeByGroup(String key);

    List<ChannelItem> findByGroup(String key);

    void clear();

    ChannelItem findById(String chId);

}
