package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galbero.logger.LogManager;
import com.galbero.tv.base.data.model.command.OpenAdultCommand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.command.handler.CommandHandler;
import app.config.resolve.FeatureResolver;
import app.di.AppContainer;
import app.di.ComponentManager;
import app.di.feature.Startable;
import app.smarttv.connection.SmartTvManager;
import ivi.sdk.setup.DownloadComponent;

/** The manifest's Application starts whole and every module's registrar fills the container. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartFillsTheContainerFromEveryModule() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MainApplication);
        ComponentManager registry = AppContainer.getRegistry();
        // menu ids of the start, live TV, obverix and ivi modules
        for (String menuId : new String[]{"start", "tv", "obverix", "kids", "cinematv"}) {
            assertTrue(menuId, registry.isSupported(FeatureResolver.class, menuId));
        }
        assertTrue(registry.isSupported(CommandHandler.class, OpenAdultCommand.class.getCanonicalName()));
        // core, start, obverix, ivi, adult live TV and rtk each add one
        assertEquals(6, registry.getAll(Startable.class).size());
        // the ivi AppInitializer ran and left its component on the Application
        assertNotNull(DownloadComponent.getInstance());
        assertNotNull(SmartTvManager.fromContext(app));
        assertNotNull(LogManager.from(app));
    }
}
