/*
 * Supplies an AppTemplateMainActivity with its three API dependencies by copying provider values
 * straight into the activity's fields. A caller gets the injector through create or the
 * constructor and then calls injectMembers on each activity instance. The static inject methods
 * can also be called one at a time.
 */
package com.calvitia.app_template;

import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;
import com.calvitia.ui.MapUiApi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppTemplateMainActivity_MembersInjector implements MembersInjector<AppTemplateMainActivity> {
  // Providers are stored instead of values, so each injectMembers call asks each of them again for
  // an instance.
  private final Provider<CoreApi> coreApiProvider;

  private final Provider<MapApi> mapApiProvider;

  private final Provider<MapUiApi> mapUiApiProvider;

  public AppTemplateMainActivity_MembersInjector(Provider<CoreApi> coreApiProvider,
      Provider<MapApi> mapApiProvider, Provider<MapUiApi> mapUiApiProvider) {
    this.coreApiProvider = coreApiProvider;
    this.mapApiProvider = mapApiProvider;
    this.mapUiApiProvider = mapUiApiProvider;
  }

  public static MembersInjector<AppTemplateMainActivity> create(Provider<CoreApi> coreApiProvider,
      Provider<MapApi> mapApiProvider, Provider<MapUiApi> mapUiApiProvider) {
    return new AppTemplateMainActivity_MembersInjector(coreApiProvider, mapApiProvider, mapUiApiProvider);
  }

  @Override
  public void injectMembers(AppTemplateMainActivity instance) {
    // The core, map and UI APIs are fetched and assigned in this fixed order, with one get call
    // per provider per injection.
    injectCoreApi(instance, coreApiProvider.get());
    injectMapApi(instance, mapApiProvider.get());
    injectMapUiApi(instance, mapUiApiProvider.get());
  }

  // The field is written directly, so coreApi on the activity must stay visible to this package
  // and cannot be private.
  public static void injectCoreApi(AppTemplateMainActivity instance, CoreApi coreApi) {
    instance.coreApi = coreApi;
  }

  public static void injectMapApi(AppTemplateMainActivity instance, MapApi mapApi) {
    instance.mapApi = mapApi;
  }

  public static void injectMapUiApi(AppTemplateMainActivity instance, MapUiApi mapUiApi) {
    instance.mapUiApi = mapUiApi;
  }
}
