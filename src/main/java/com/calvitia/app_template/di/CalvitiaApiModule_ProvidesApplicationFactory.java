/*
 * Supplies the module's Application object by calling the module method on each get; it takes no
 * dependencies.
 */
package com.calvitia.app_template.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CalvitiaApiModule_ProvidesApplicationFactory implements Factory<Application> {
  private final CalvitiaApiModule module;

  public CalvitiaApiModule_ProvidesApplicationFactory(CalvitiaApiModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return providesApplication(module);
  }

  public static CalvitiaApiModule_ProvidesApplicationFactory create(CalvitiaApiModule module) {
    return new CalvitiaApiModule_ProvidesApplicationFactory(module);
  }

  public static Application providesApplication(CalvitiaApiModule instance) {
    // A null return from the module throws NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesApplication());
  }
}
