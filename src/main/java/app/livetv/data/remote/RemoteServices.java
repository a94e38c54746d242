/*
 * Lazily builds and caches the two Retrofit service interfaces, both on the live URL from the
 * inherited URL holder; the vitrina one gets its own new HTTP client rather than the shared
 * Retrofit.
 */
package app.livetv.data.remote;

import com.galbero.tv.base.data.network.NetworkServiceManager;
import com.galbero.tv.base.util.network.http.RetrofitUtils;
import com.galbero.tv.livetv.data.network.retrofit.LiveServiceApi;
import com.galbero.tv.livetv.data.network.retrofit.VitrinaServiceApi;

public class RemoteServices extends NetworkServiceManager {

    private LiveServiceApi liveApi;
    private VitrinaServiceApi vitrinaApi;

    public synchronized LiveServiceApi getLiveApi() {
        if(liveApi == null) {
            liveApi = getRetrofit(getUrlHolder().getLiveUrl()).create(LiveServiceApi.class);
        }
        return liveApi;
    }

    public synchronized VitrinaServiceApi getVitrinaApi() {
        if(vitrinaApi == null) {
            vitrinaApi = RetrofitUtils.createRetrofitWithNewClient(getUrlHolder().getLiveUrl(), getLogger())
                    .create(VitrinaServiceApi.class);
        }
        return vitrinaApi;
    }

    @Override
    public void clean() {
        // Dropping both caches after the base cleanup makes the next getter call rebuild against
        // whatever URL and client the base class then supplies.
        super.clean();
        liveApi = null;
        vitrinaApi = null;
    }
}
