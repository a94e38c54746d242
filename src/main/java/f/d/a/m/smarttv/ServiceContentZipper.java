/*
 * Combines the three repository results zipped in ServiceProvider.zipContent into one value. It
 * returns the content response unchanged, so the service and indent lists only make the zip wait
 * for all three fetches.
 */
package f.d.a.m.smarttv;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;
import com.galbero.tv.base.data.model.app.ServiceContent;
import com.galbero.tv.base.data.model.app.ServiceItem;

import io.reactivex.functions.Function3;

import java.util.List;

public final class ServiceContentZipper implements Function3<ResponseArrayApp<ServiceContent>, List<ServiceItem>, List<Indent>, ResponseArrayApp<ServiceContent>> {

    /**
     * Holds no state, so one shared instance serves every zip.
     */
    public static final ServiceContentZipper INSTANCE = new ServiceContentZipper();

    private ServiceContentZipper() {

    }

    @Override
    public ResponseArrayApp<ServiceContent> apply(ResponseArrayApp<ServiceContent> result, List<ServiceItem> services, List<Indent> indents) throws Exception {
        return result;
    }
}
