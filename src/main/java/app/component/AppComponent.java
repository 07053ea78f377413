package app.component;

import app.di.provider.ServiceProvider;
import app.discovery.inject.CleanDataCommand;
import common.CommonComponent;
import core.CoreComponent;
import place.help.PlaceHelpDataSource;

/**
 * Gathers the core, service, common, data and activity-injection accessors into one component.
 */
public interface AppComponent extends CoreComponent, ServiceProvider, CommonComponent, DataComponent, ActivityInjector {
   PlaceHelpDataSource.Factory getPreferencesComponent();

    CleanDataCommand getNetworkComponent();
}
