/*
 * Fills three fields of a HomeActivity from providers. The constructor or create stores one
 * provider for each dependency. injectMembers then asks each provider for a value and assigns it
 * through the matching static setter, in core, map, then map-UI order.
 */
package com.calvitia.app_template.presentation;

import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.ui.MapUiApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<MapApi> mapApiProvider;

  private final Provider<MapUiApi> mapUiApiProvider;

  public HomeActivity_MembersInjector(Provider<CoreApi> coreApiProvider,
      Provider<MapApi> mapApiProvider, Provider<MapUiApi> mapUiApiProvider) {
    this.coreApiProvider = coreApiProvider;
    this.mapApiProvider = mapApiProvider;
    this.mapUiApiProvider = mapUiApiProvider;
  }

  public static MembersInjector<HomeActivity> create(Provider<CoreApi> coreApiProvider,
      Provider<MapApi> mapApiProvider, Provider<MapUiApi> mapUiApiProvider) {
    return new HomeActivity_MembersInjector(coreApiProvider, mapApiProvider, mapUiApiProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // get() is called once per injection, so a provider that returns fresh instances gives each
    // activity its own objects.
    injectCoreApi(instance, coreApiProvider.get());
    injectMapApi(instance, mapApiProvider.get());
    injectMapUiApi(instance, mapUiApiProvider.get());
  }

  /**
   * Assigns the field directly, so the field must not be private. Each static setter can also be
   * called alone to set just one dependency.
   */
  public static void injectCoreApi(HomeActivity instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  public static void injectMapApi(HomeActivity instance, MapApi mapApi) {
    instance.mapApi = mapApi;
  }

  public static void injectMapUiApi(HomeActivity instance, MapUiApi mapUiApi) {
    instance.mapUiApi = mapUiApi;
  }
}
