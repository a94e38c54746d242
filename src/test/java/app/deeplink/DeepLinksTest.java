package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.OpenAppMenuItemCommand;
import com.galbero.tv.base.data.model.command.OpenServiceDetailsCommand;
import com.galbero.tv.base.ui.activity.authbase.DeepLinksContract;
import com.galbero.tv.base.ui.activity.authbase.DeepLinksHandlerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.deeplink.handler.AppMenuDeepLinkHandler;
import app.deeplink.handler.DeepLinkHandler;
import app.deeplink.handler.ProfileDeepLinkHandler;
import app.di.AppContainer;
import app.di.ComponentManager;

/** Job 4: a launch intent's deep link reaches the handler that matches it and opens its command. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinksTest {

    @Test
    public void launchLinksReachTheirHandlers() {
        AppContainer.init(RuntimeEnvironment.getApplication());
        ComponentManager registry = AppContainer.getRegistry();
        // as ServiceRegistry.registerAll registers them
        registry.register(DeepLinkHandler.class, ProfileDeepLinkHandler.class.getCanonicalName(), ProfileDeepLinkHandler.class, null, 1, false);
        registry.register(DeepLinkHandler.class, AppMenuDeepLinkHandler.class.getCanonicalName(), AppMenuDeepLinkHandler.class, null, 1, false);

        List<Command> opened = new ArrayList<>();
        int[] feedback = {0};
        DeepLinksHandlerImpl links = new DeepLinksHandlerImpl(new DeepLinksContract.View() {
            @Override
            public void openCommand(Command command) {
                opened.add(command);
            }

            @Override
            public void showFeedback() {
                feedback[0]++;
            }
        });

        assertTrue(links.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("app://menu/42?serivce_group=kids"))));
        assertTrue(links.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("app://profile/service/7"))));
        assertTrue(links.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("app://feedback"))));

        assertEquals(2, opened.size());
        OpenAppMenuItemCommand menu = (OpenAppMenuItemCommand) opened.get(0);
        assertEquals("42", menu.getItemId());
        assertEquals("kids", menu.getServiceGroup());
        assertEquals(7, ((OpenServiceDetailsCommand) opened.get(1)).getServiceId());
        assertEquals(1, feedback[0]);
    }
}
