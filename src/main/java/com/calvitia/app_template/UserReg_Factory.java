/*
 * Creates UserReg objects, which need no arguments, for the Dagger injection graph. create always
 * returns one shared factory, which the InstanceHolder class builds the first time it is used. get
 * and newInstance return a new UserReg on every call.
 */
package com.calvitia.app_template;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class UserReg_Factory implements Factory<UserReg> {
  @Override
  public UserReg get() {
    return newInstance();
  }

  public static UserReg_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserReg newInstance() {
    return new UserReg();
  }

  private static final class InstanceHolder {
    private static final UserReg_Factory INSTANCE = new UserReg_Factory();
  }
}
