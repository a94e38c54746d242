/*
 * Declares clearing, inserting and reading the stored token records.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.CasToken;

public interface CasTokenDao {

    void clear();

    void insert(CasToken... token);

    CasToken getToken();

}
