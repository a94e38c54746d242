/*
 * Declares bulk insert, lookup by integer id, listing and clearing of ServiceContent records.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.ServiceContent;

import java.util.List;

public interface ServiceContentDao {
    void insertAll(List<ServiceContent> serviceIds);

    ServiceContent findById(int id);

    List<ServiceContent> getAll();

    void deleteAll();
}
