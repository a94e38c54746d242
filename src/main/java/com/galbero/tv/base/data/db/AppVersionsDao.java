/*
 * Declares inserting, finding by base version and bulk-deleting AppVersions records.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.bradbury.AppVersions;

public interface AppVersionsDao {

  void insert(AppVersions appVersion);

  AppVersions findByBaseVersion(int baseVersion);

  int deleteAll();

}
