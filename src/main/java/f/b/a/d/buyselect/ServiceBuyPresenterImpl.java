/*
 * Buys a chosen service and handles cancellation, which may first offer a popup. purchaseService
 * tells the view to retry when offline; otherwise it shows loading, records pendingServiceId and
 * runs the indent request through ServiceBuyResponseSubscriber, which clears the pending id on any
 * result. resume re-runs a purchase that is still pending. cancel(true) for a "tv"-group service,
 * while the shared StartupFlags is not paused, loads the popup screens with the services. A
 * "popup" match pauses the flags and goes to the view; any other outcome navigates back.
 */
package f.b.a.d.buyselect;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.Error;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.store.StartupFlags;
import com.galbero.tv.base.util.PopupScreenFilter;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Preconditions;

import app.di.AppContainer;

import androidx.core.util.Pair;

import f.b.a.d.buy.BuyPresenter;

import io.reactivex.Observable;

import java.util.List;

public class ServiceBuyPresenterImpl extends BuyPresenter implements ServiceBuyPresenter {

    private final BuySelectView      selectView;
    private final AppDataStore       sessionStore;
    private final IndentRepository   appData;

    private final List<ServiceItem>  services;
    /**
     * Null when no purchase is in flight; set by purchaseService and cleared by the response
     * subscriber or by resume.
     */
    private Integer                  pendingServiceId;

    public ServiceBuyPresenterImpl( IndentRepository appData,
                                    BuySelectView view,
                                    List<ServiceItem> services) {
        super(view);
        // Taken from the app registry; checkNotNull makes construction fail when no
        // RepositoryProvider is registered.
        this.sessionStore = Preconditions.checkNotNull(AppContainer.getRegistry()
                .get(RepositoryProvider.class))
                .getRepository();
        this.appData = appData;
        this.selectView  = view;
        this.services = services;
    }

    private Observable<Pair<PopupScreen, List<ServiceItem>>> buildPopupObservable() {
        // zip pairs the single emission of each source, then keeps the first screen that matches
        // the services; that screen may be null.
        return Observable.zip( loadPopupScreens(), loadServiceItems(), Pair::new)
                .map( pair -> {
                    List<PopupScreen> screens = pair.first;
                    List<ServiceItem> serviceItems = pair.second;
                    PopupScreen popupScreen = PopupScreenFilter.findFirstMatchingScreen(screens, serviceItems);
                    return new Pair<>( popupScreen, serviceItems );
                });
    }

    private Observable<List<PopupScreen>> loadPopupScreens() {
        // The screens are read inside map, so they are fetched when the observable is subscribed,
        // not when it is built.
        return Observable.just(sessionStore)
                .map(AppDataStore::getPopupScreens);
    }

    private Observable<List<ServiceItem>> loadServiceItems() {
        return Observable.just(appData)
                .map(IndentRepository::getServices);
    }

    private void requestPopup( ServiceItem item) {
        executeObservable( buildPopupObservable(), new PopupSubscriber(item));
    }

    public void purchaseService(int serviceId) {
        if( !DeviceUtils.isNetworkAvailable() ) {
            selectView.retryPendingPurchase();
            return;
        }
        selectView.showLoading();
        // Recorded before the request so that resume can re-issue the purchase if no response has
        // cleared it yet.
        pendingServiceId = serviceId;
        executeObservable(PopupScreenFilter.loadInputIndent( appData, serviceId), new ServiceBuyResponseSubscriber());
    }

    @Override
    public void resume() {
        super.resume();
        // purchaseService sets the id again, so it is cleared afterwards; if the device is
        // offline, the retry callback fires and the pending id is dropped.
        if( pendingServiceId != null ) {
            purchaseService( pendingServiceId );
            pendingServiceId = null;
        }
    }

    @Override
    protected void onServiceError(int status, Error error ) {
        selectView.onPurchaseError( status, error);
    }

    // For a "tv" service a popup may be offered once before the purchase is cancelled
    @Override
    public void cancel(boolean allowPopup) {
        // Without the flag, cancellation skips any popup and navigates straight back.
        if( !allowPopup ) {
            super.cancel( false );
        }
        else {
            ServiceItem selectedItem = PopupScreenFilter.selectService( services );
            // A popup is tried only when the process-wide flags are not paused, a service was
            // selected and its group is "tv" in any case; otherwise the flow navigates back.
            if( !StartupFlags.getInstance().isPaused() && selectedItem != null && "tv".equalsIgnoreCase( selectedItem.getGroup()) ) {
                selectView.showLoading();
                requestPopup( selectedItem );
            }
            else {
                super.cancel( true );
            }
        }
    }

    /**
     * Clears the pending id after the base handling, on success and on error alike, so resume does
     * not repeat a finished request.
     */
    private final class ServiceBuyResponseSubscriber extends BuyResponseSubscriber {

        @Override
        public void onNext(Pair<Integer, ResponseApp<Indent>> pair) {
            super.onNext( pair );
            pendingServiceId = null;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            pendingServiceId = null;
        }
    }

    private final class PopupSubscriber extends LoggingObserver<Pair<PopupScreen, List<ServiceItem>>> {

        private ServiceItem item;

        PopupSubscriber(ServiceItem item) {
            this.item = item;
        }

        @Override
        public void onNext(Pair<PopupScreen, List<ServiceItem>> pair) {
            // Hides the loader that cancel showed before the popup request.
            selectView.showContent();

            PopupScreen popupScreen = pair.first;
            List<ServiceItem> services = pair.second;

            // Calls the base cancel directly so that the popup branch of this class's cancel is
            // not re-entered.
            if (popupScreen == null || !"popup".equals(popupScreen.getType()))  {
                ServiceBuyPresenterImpl.super.cancel( false );
                return;
            }

            // The flag is set before the view gets the popup, so any later cancel(true) navigates
            // back without another popup.
            StartupFlags.getInstance().setPaused( true );

            selectView.onPopupConfirmed( item, popupScreen, services );
        }

        @Override
        public void onError(Throwable e) {
            // A failed popup load hides the loader, logs, and then navigates back.
            selectView.showContent();
            super.onError(e);
            ServiceBuyPresenterImpl.super.cancel( false );
        }
    }
}
