/*
 * Describes a per-channel plug-in for smart-TV items. findServices looks up services for an item
 * and yields a ServiceFindResult, onFound and onNotFound take the outcome, and onSelect reports
 * the service index chosen for some content. Loaders register extensions, and
 * SmartTvExtensionsController hands them out by channel id.
 */
package f.d.a.m.smarttv;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.SmartTvItemInfo;
import com.galbero.tv.base.smarttv.data.SmarttvContent;

import io.reactivex.Single;

import java.util.List;

public interface SmartTvExtension {

    Single<ServiceFindResult> findServices(SmartTvItemInfo smartTvItem);

    void onSelect(SmarttvContent smartTvItem, int selectedServiceIndex);

    void onFound(SmartTvItemInfo itemInfo, int defaultServiceId, Indent defaultIndent, List<ServiceItem> services);

    void onNotFound(SmartTvItemInfo itemInfo);

    /**
     * Result of findServices holding the default service id, its indent and the candidate
     * services, all fixed at construction.
     */
    class ServiceFindResult {
        private final int defaultServiceId;
        private final Indent indent;
        private final List<ServiceItem> services;

        public ServiceFindResult(int defaultServiceId, boolean free, Indent indent, List<ServiceItem> services) {
            this.defaultServiceId = defaultServiceId;
            this.indent = indent;
            this.services = services;
        }

        public List<ServiceItem> getServices() {
            return services;
        }

        public Indent getIndent() {
            return indent;
        }

        public int getDefaultServiceId() {
            return defaultServiceId;
        }

        @Override
        public String toString() {
            return "ServiceFindResult{" +
                    "mDefaultServiceId=" + defaultServiceId +
                    ", mIndent=" + indent +
                    ", mServices=" + services +
                    '}';
        }
    }

}
