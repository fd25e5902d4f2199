/*
 * Supplies the module's application Context, with no other dependencies, so it is the root that
 * the core, map and map UI factories all read from.
 */
package com.calvitia.app_template.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CalvitiaApiModule_ProvidesApplicationContextFactory implements Factory<Context> {
  private final CalvitiaApiModule module;

  public CalvitiaApiModule_ProvidesApplicationContextFactory(CalvitiaApiModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesApplicationContext(module);
  }

  public static CalvitiaApiModule_ProvidesApplicationContextFactory create(CalvitiaApiModule module) {
    return new CalvitiaApiModule_ProvidesApplicationContextFactory(module);
  }

  public static Context providesApplicationContext(CalvitiaApiModule instance) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesApplicationContext());
  }
}
