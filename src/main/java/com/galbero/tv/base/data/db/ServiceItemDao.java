/*
 * Declares blocking access to service items: read all, bulk insert, lookups by id list, key or
 * single id, deletion by id, and clear.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.ServiceItem;

import java.util.List;

public interface ServiceItemDao {

    List<ServiceItem> getAll();

    void insert(List<ServiceItem> items);

    List<ServiceItem> findByIds(List<String> ids);

    List<ServiceItem> findByKey(String key);

    void clear();

    void deleteById(int serviceId);

    ServiceItem findById(int serviceId);

}
