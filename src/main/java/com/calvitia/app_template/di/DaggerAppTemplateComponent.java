/*
 * Builds the object graph that supplies the core, map and map UI APIs to two activities. The
 * builder must be given a CalvitiaApiModule before build. The component then wires four providers
 * in dependency order, context first, then core, map and map UI, and wraps each so its value is
 * created once and reused. The inject methods pull the three APIs from those providers and write
 * them into the given activity. Both activities therefore share the same instances for the life of
 * one component.
 */
package com.calvitia.app_template.di;

import android.content.Context;

import com.calvitia.app_template.AppTemplateMainActivity;
import com.calvitia.app_template.AppTemplateMainActivity_MembersInjector;
import com.calvitia.app_template.presentation.HomeActivity;
import com.calvitia.app_template.presentation.HomeActivity_MembersInjector;
import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.ui.MapUiApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppTemplateComponent {
  private DaggerAppTemplateComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * calvitiaApiModule is the only requirement and must be set before build().
   */
  public static final class Builder {
    private CalvitiaApiModule calvitiaApiModule;

    private Builder() {
    }

    public Builder calvitiaApiModule(CalvitiaApiModule calvitiaApiModule) {
      // Rejects a null module at once with NullPointerException, so build only has to detect a
      // module that was never set.
      this.calvitiaApiModule = Preconditions.checkNotNull(calvitiaApiModule);
      return this;
    }

    /**
     * Throws IllegalStateException if calvitiaApiModule was never set.
     */
    public AppTemplateComponent build() {
      Preconditions.checkBuilderRequirement(calvitiaApiModule, CalvitiaApiModule.class);
      return new AppTemplateComponentImpl(calvitiaApiModule);
    }
  }

  private static final class AppTemplateComponentImpl implements AppTemplateComponent {
    private final AppTemplateComponentImpl appTemplateComponentImpl = this;

    private Provider<Context> providesApplicationContextProvider;

    private Provider<CoreApi> getCoreApiProvider;

    private Provider<MapApi> getMapApiProvider;

    private Provider<MapUiApi> getMapUiApiProvider;

    private AppTemplateComponentImpl(CalvitiaApiModule calvitiaApiModule) {

      // Every provider is set up here, before any inject call can run.
      initialize(calvitiaApiModule);

    }

    private void initialize(final CalvitiaApiModule calvitiaApiModule) {
      // DoubleCheck caches the first value under a lock. For example, getCoreApiProvider.get()
      // calls the module's getCoreApi once and returns that same object on every later call.
      this.providesApplicationContextProvider = DoubleCheck.provider(CalvitiaApiModule_ProvidesApplicationContextFactory.create(calvitiaApiModule));
      // Order matters here: each create call captures provider fields assigned on earlier lines.
      // Moving a line up would hand that factory null, and it would fail on its first get.
      this.getCoreApiProvider = DoubleCheck.provider(CalvitiaApiModule_GetCoreApiFactory.create(calvitiaApiModule, providesApplicationContextProvider));
      this.getMapApiProvider = DoubleCheck.provider(CalvitiaApiModule_GetMapApiFactory.create(calvitiaApiModule, providesApplicationContextProvider, getCoreApiProvider));
      this.getMapUiApiProvider = DoubleCheck.provider(CalvitiaApiModule_GetMapUiApiFactory.create(calvitiaApiModule, providesApplicationContextProvider, getMapApiProvider));
    }

    @Override
    public void inject(AppTemplateMainActivity activity) {
      injectAppTemplateMainActivity(activity);
    }

    @Override
    public void inject(HomeActivity activity) {
      injectHomeActivity(activity);
    }

    private AppTemplateMainActivity injectAppTemplateMainActivity(
        AppTemplateMainActivity instance) {
      // The first get on each provider creates its object and whatever it depends on. The first
      // injection therefore builds the core API before the map API, and the map API before the map
      // UI API.
      AppTemplateMainActivity_MembersInjector.injectCoreApi(instance, getCoreApiProvider.get());
      AppTemplateMainActivity_MembersInjector.injectMapApi(instance, getMapApiProvider.get());
      AppTemplateMainActivity_MembersInjector.injectMapUiApi(instance, getMapUiApiProvider.get());
      return instance;
    }

    private HomeActivity injectHomeActivity(HomeActivity instance) {
      // When one component injects both activities, HomeActivity receives the same cached objects
      // as AppTemplateMainActivity.
      HomeActivity_MembersInjector.injectCoreApi(instance, getCoreApiProvider.get());
      HomeActivity_MembersInjector.injectMapApi(instance, getMapApiProvider.get());
      HomeActivity_MembersInjector.injectMapUiApi(instance, getMapUiApiProvider.get());
      return instance;
    }
  }
}
