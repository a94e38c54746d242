/*
 * Declares the offline catalog contract: a keyed store of offline files with reads, adds,
 * removals, a user setter and product option updates. It also declares checker interfaces that
 * answer through listener objects, plus a listener fired when the catalog changes.
 */
package ru.valvonex.download.offlinecatalog;

import java.util.List;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.billing.ProductOptions;
import ru.valvonex.models.user.User;

public interface IOfflineCatalogManager {
    List<OfflineFile> getFiles();

    int getCount();

    List<String> getFileIds();

    /**
     * notifyListeners chooses whether change listeners fire for this add.
     */
    void addFile(String id, OfflineFile file, boolean notifyListeners);

    OfflineFile get(String id);

    void setUser(User user);

    void updateOptions(String id, ProductOptions productOptions);

    void remove(String id);

    interface HistoryChecker {
        void check(int id, Listener l);

        interface Listener {
        }
    }

    interface ContentRatingDataChecker {
        /**
         * The id and isVideo are chosen by the caller; the result goes to the given listener.
         */
        void check(int id, boolean isVideo, Listener listener);

        interface Listener {

        }
    }

    interface ContentInfoChecker {

        interface Listener {

        }
    }

    interface PurchaseChecker {

        interface Listener {

        }
    }

    interface ChangesListener {
        void onChanged();
    }

}
