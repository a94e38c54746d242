package app.email;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** E-mail: a bad address is refused; a good one is sent to the account and the stored address updated. */
@RunWith(RobolectricTestRunner.class)
public class EmailUpdateTest {

    @Test
    public void validEmailIsSentAndStored() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Context context = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        // the account repository (its implementation is not in the build yet) answers with the saved user
        UserRepository repository = (UserRepository) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UserRepository.class}, (p, m, a) -> {
                    calls.add(m.getName() + ":" + a[0]);
                    UserInfo user = new UserInfo();
                    user.setEmail((String) a[0]);
                    return new ResponseApp<>(user);
                });
        EmailView view = (EmailView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{EmailView.class}, (p, m, a) -> calls.add(m.getName() + (a == null ? "" : ":" + a[0])));

        EmailPresenter presenter = new EmailPresenter(context, repository, view);
        presenter.resume();
        presenter.submitEmail("not-an-email");
        presenter.submitEmail("viewer@example.org");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("showError:not-an-email", "showLoading", "updateUserInfo:viewer@example.org", "hideLoading", "onEmailUpdated"), calls);
        assertEquals("viewer@example.org", AppPreferences.getUserEmail(context));
        RxJavaPlugins.reset();
    }
}
