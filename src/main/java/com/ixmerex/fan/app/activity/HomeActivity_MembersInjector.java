/*
 * Supplies HomeActivity's injected fields from Dagger providers. injectMembers takes a
 * SharedPreferences for the field that BaseActivity_MembersInjector sets and an EndpointService
 * for HomeActivity's own field. Each call reads the providers again, so whether instances are
 * shared depends on how the providers are scoped.
 */
package com.ixmerex.fan.app.activity;

import android.content.SharedPreferences;

import com.ixmerex.fan.service.EndpointService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<EndpointService> endpointServiceProvider;

  public HomeActivity_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<EndpointService> endpointServiceProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.endpointServiceProvider = endpointServiceProvider;
  }

  /**
   * Factory that only wraps the two providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<EndpointService> endpointServiceProvider) {
    return new HomeActivity_MembersInjector(sharedPreferencesProvider, endpointServiceProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    // The base class field is set first, then HomeActivity's own endpointService.
    BaseActivity_MembersInjector.injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectEndpointService(instance, endpointServiceProvider.get());
  }

  public static void injectEndpointService(HomeActivity instance, EndpointService endpointService) {
    instance.endpointService = endpointService;
  }
}
