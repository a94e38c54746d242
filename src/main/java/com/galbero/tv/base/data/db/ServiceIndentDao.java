/*
 * Declares clearing and bulk insert of indent provider items, an active-flag setter, an indent
 * update, and transaction begin and end calls.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.ServiceIndentProvider;

import java.util.List;

public interface ServiceIndentDao {

    void clear();

    void insert(List<ServiceIndentProvider> items);

    void beginTransaction();

    void setActive(boolean active);

    void endTransaction();

    void updateIndent(int provId, int servId);

}
