/*
 * Holds providers for the activity's AppContext and preferences. Each injectMembers pulls one
 * value from each provider and writes it into the BaseActivity fields. The static setters let
 * other injectors fill the same fields.
 */
package com.ixmerex.fan.app.activity;

import android.content.SharedPreferences;

import com.ixmerex.fan.model.AppContext;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for BaseActivity's @Inject fields; the subclasses' injectors call its static
 * setters.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<AppContext> currentAppContextProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public BaseActivity_MembersInjector(
      Provider<AppContext> currentAppContextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.currentAppContextProvider = currentAppContextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<AppContext> currentAppContextProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new BaseActivity_MembersInjector(currentAppContextProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each call asks the providers again, so with AppComponentImpl's providers every injection
    // gets a new AppContext.
    injectCurrentAppContext(instance, currentAppContextProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible here and this class must stay in
   * BaseActivity's package.
   */
  public static void injectCurrentAppContext(BaseActivity instance, AppContext currentAppContext) {
    instance.currentAppContext = currentAppContext;
  }

  public static void injectSharedPreferences(BaseActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
