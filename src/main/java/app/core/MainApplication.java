package app.core;

import app.adult.registry.AdultModuleRegistrar;
import app.bindings.ProviderBindings;
import app.di.AppContainer;
import app.di.ComponentManager;
import app.live.bindings.LiveTvBindings;
import app.registry.ServiceRegistry;
import app.rtk.registry.RtkModuleRegistrar;
import app.start.registry.StartRegistrar;
import ivi.sdk.setup.BindingsRegistrar;

/**
 * The application (the manifest's android:name). Its component registry is filled by the
 * registrars of the core and of each content module before anything looks components up.
 */
public class MainApplication extends BaseApplication {

    @Override
    protected void initInjector() {
        ComponentManager registry = AppContainer.getRegistry();
        new ServiceRegistry().registerAll(registry);
        new StartRegistrar().register(registry);
        new LiveTvBindings().registerBindings(registry);
        new ProviderBindings().registerProviders(registry);
        new BindingsRegistrar().registerBindings(registry);
        new AdultModuleRegistrar().registerProviders(registry);
        new RtkModuleRegistrar().registerServices(registry);
    }
}
