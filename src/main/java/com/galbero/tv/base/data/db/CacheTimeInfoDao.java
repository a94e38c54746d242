/*
 * Declares storing one or more CacheTimeInfo entries and finding one by key.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.CacheTimeInfo;

public interface CacheTimeInfoDao {

  void insert(CacheTimeInfo... info);

  CacheTimeInfo findByKey(String key);

}
