/*
 * Supplies a MapApi that the module builds from a Context and a CoreApi. Each get call resolves
 * both dependencies from their providers, in that order, and then calls the module. Whether the
 * CoreApi is new or shared depends on the provider passed in.
 */
package com.calvitia.app_template.di;

import android.content.Context;

import com.calvitia.map.MapApi;
import com.calvitia.positioning.CoreApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalvitiaApiModule_GetMapApiFactory implements Factory<MapApi> {
  private final CalvitiaApiModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CoreApi> coreApiProvider;

  public CalvitiaApiModule_GetMapApiFactory(CalvitiaApiModule module,
      Provider<Context> contextProvider, Provider<CoreApi> coreApiProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.coreApiProvider = coreApiProvider;
  }

  @Override
  public MapApi get() {
    return getMapApi(module, contextProvider.get(), coreApiProvider.get());
  }

  public static CalvitiaApiModule_GetMapApiFactory create(CalvitiaApiModule module,
      Provider<Context> contextProvider, Provider<CoreApi> coreApiProvider) {
    return new CalvitiaApiModule_GetMapApiFactory(module, contextProvider, coreApiProvider);
  }

  public static MapApi getMapApi(CalvitiaApiModule instance, Context context, CoreApi coreApi) {
    // Throws NullPointerException if the module method returns null, so callers never receive a
    // null MapApi.
    return Preconditions.checkNotNullFromProvides(instance.getMapApi(context, coreApi));
  }
}
