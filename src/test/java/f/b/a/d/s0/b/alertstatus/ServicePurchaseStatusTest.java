package f.b.a.d.s0.b.alertstatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galbero.standin.ApiServer;
import com.galbero.tv.base.data.DataTestApp;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.util.PopupScreenFilter;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Job 7, buy a service: the purchase call the buy screen makes (PopupScreenFilter.loadInputIndent) is
 * refused as unpaid (402, which the screen hands to onServiceError), and the status screen's check
 * (ForceCheckPresenterImpl) keeps its content until the service is paid, then shows the indent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DataTestApp.class)
public class ServicePurchaseStatusTest {

    @Test
    public void unpaidPurchaseIsRefusedAndStatusShowsIndentOncePaid() throws Exception {
        try (ApiServer server = new ApiServer()) {
            Context context = RuntimeEnvironment.getApplication();
            IndentRepository indents = RepositoryProvider.getAccountRepository(context);
            // Room refuses the main thread, which is the test's thread under Robolectric.
            ResponseApp<Indent> reply = Executors.newSingleThreadExecutor()
                    .submit(() -> PopupScreenFilter.loadInputIndent(indents, 11).blockingFirst().second).get();
            assertEquals(null, reply.getResult());
            assertEquals(402, reply.getError().getStatusCode());

            List<String> calls = new ArrayList<>();
            AlertStatusView view = (AlertStatusView) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{AlertStatusView.class}, (p, m, a) -> {
                        calls.add(m.getName() + (a == null ? "" : ":" + ((Indent) a[0]).getStatus()));
                        return null;
                    });
            ForceCheckPresenterImpl presenter = new ForceCheckPresenterImpl(indents, view);
            presenter.resume();
            presenter.forceCheck(11);
            awaitCalls(calls, 2);
            server.paid.add(11);
            presenter.forceCheck(11);
            awaitCalls(calls, 4);

            assertEquals(List.of("showLoading", "showContent", "showLoading", "showIndent:On"), calls);
        }
    }

    private static void awaitCalls(List<String> calls, int count) throws InterruptedException {
        for (int i = 0; i < 500 && calls.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
