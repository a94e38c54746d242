/*
 * Looks up the user's "START" indent and its service items in an IndentRepository, passing a new
 * StatusParser as the filter each time. Logged-out users get null from getIndentForContent and a
 * pair of nulls from getIndentAndServiceItems.
 */
package app.start.tv;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.google.common.base.Optional;

import androidx.core.util.Pair;

import java.util.List;

public class StartIndents {
    private static String tag = LogUtil.tagFor(StartIndents.class);

    public static Indent getIndentForContent(IndentRepository repository) {
        if (!AppPreferences.isLoggedIn()) {
            return null;
        }
        // The false flag is passed unchanged to the repository, and the result, which may be null,
        // is logged before it is returned.
        Indent indent = repository.getIndentWithFilter("START", new StatusParser(), false);
        BradburyLogger.logDebug(tag, " getIndentForContent (Subscribe) indent: " +
                (indent == null ? " indent null " : indent.toString()));
        return indent;
    }

    /**
     * Unlike getIndentForContent, this skips the login check and wraps a null result in an absent
     * Optional.
     */
    public static Optional<Indent> findIndent(IndentRepository repository) {
        return Optional.fromNullable(repository.getIndentFor("START", new StatusParser()));
    }

    public static Pair<Indent, List<ServiceItem>> getIndentAndServiceItems(IndentRepository repository,
                                                                                   boolean status) {
        Indent indent = getIndentForContent(repository);
        if (!AppPreferences.isLoggedIn()) {
            return new Pair<>(null, null);
        }
        List<ServiceItem> serviceItems = repository.getServicesFiltered("START", new StatusParser(), status);
        // An empty service list is turned into null, so callers see null rather than an empty
        // list.
        if(! ListUtils.isNullOrEmpty(serviceItems)) {
            return new Pair<>(indent, serviceItems);
        }
        return new Pair<>(indent, null);
    }

}
