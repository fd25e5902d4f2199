/*
 * Supplies a MapUiApi that the module builds from a Context and a MapApi. Each get call resolves
 * the context, then the map API, from their providers and passes both to the module. Asking for
 * the map API can in turn create the core API it depends on.
 */
package com.calvitia.app_template.di;

import android.content.Context;

import com.calvitia.map.MapApi;
import com.calvitia.ui.MapUiApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalvitiaApiModule_GetMapUiApiFactory implements Factory<MapUiApi> {
  private final CalvitiaApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<MapApi> mapApiProvider;

  public CalvitiaApiModule_GetMapUiApiFactory(CalvitiaApiModule module,
      Provider<Context> contextProvider, Provider<MapApi> mapApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapApiProvider = mapApiProvider;
  }

  @Override
  public MapUiApi get() {
    return getMapUiApi(module, contextProvider.get(), mapApiProvider.get());
  }

  public static CalvitiaApiModule_GetMapUiApiFactory create(CalvitiaApiModule module,
      Provider<Context> contextProvider, Provider<MapApi> mapApiProvider) {
    return new CalvitiaApiModule_GetMapUiApiFactory(module, contextProvider, mapApiProvider);
  }

  public static MapUiApi getMapUiApi(CalvitiaApiModule instance, Context context, MapApi mapApi) {
    // Throws NullPointerException if the module method returns null, so a null MapUiApi is never
    // handed out.
    return Preconditions.checkNotNullFromProvides(instance.getMapUiApi(context, mapApi));
  }
}
