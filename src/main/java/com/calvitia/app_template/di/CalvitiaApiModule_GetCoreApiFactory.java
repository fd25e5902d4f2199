/*
 * Supplies a CoreApi that the module builds from a Context. Each get call resolves the context
 * from its provider and passes it to the module method. create builds the factory, and getCoreApi
 * calls the module directly.
 */
package com.calvitia.app_template.di;

import android.content.Context;

import com.calvitia.positioning.CoreApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalvitiaApiModule_GetCoreApiFactory implements Factory<CoreApi> {
  private final CalvitiaApiModule module;

  private final Provider<Context> contextProvider;

  public CalvitiaApiModule_GetCoreApiFactory(CalvitiaApiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CoreApi get() {
    return getCoreApi(module, contextProvider.get());
  }

  public static CalvitiaApiModule_GetCoreApiFactory create(CalvitiaApiModule module,
      Provider<Context> contextProvider) {
    return new CalvitiaApiModule_GetCoreApiFactory(module, contextProvider);
  }

  public static CoreApi getCoreApi(CalvitiaApiModule instance, Context context) {
    // A null result from the module method throws NullPointerException here, so it is never
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.getCoreApi(context));
  }
}
