package ru.valvonex.sdk.download.catalog;

import android.content.Context;

/**
 * Refreshes the purchase options of downloaded files (DownloadFileInfoCatalogManagerImpl).
 */
public interface DownloadFileInfoCatalogManager {

    void init(Context context);

    void execute(String contentId, int versionCode, String userId, OnExecuteListener listener);

    interface OnExecuteListener {

        void onResult(int code, String message);

        void onComplete();
    }
}
