package com.galbero.tv.ivi.data.db;

/** Table ivi_like_app_version; nothing in the app reads or writes it, so the DAO offers no calls. */
public interface LikeAppVersionDao {
}
