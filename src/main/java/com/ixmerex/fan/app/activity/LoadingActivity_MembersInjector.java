/*
 * Pulls one EndpointService from its provider on each injectMembers and writes it into the
 * activity; with AppComponentImpl each injection gets a new instance.
 */
package com.ixmerex.fan.app.activity;

import com.ixmerex.fan.service.EndpointService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger injector for LoadingActivity, which is not a BaseActivity.
 */
public final class LoadingActivity_MembersInjector implements MembersInjector<LoadingActivity> {
  private final Provider<EndpointService> endpointServiceProvider;

  public LoadingActivity_MembersInjector(Provider<EndpointService> endpointServiceProvider) {
    this.endpointServiceProvider = endpointServiceProvider;
  }

  public static MembersInjector<LoadingActivity> create(Provider<EndpointService> endpointServiceProvider) {
    return new LoadingActivity_MembersInjector(endpointServiceProvider);
  }

  @Override
  public void injectMembers(LoadingActivity instance) {
    injectEndpointService(instance, endpointServiceProvider.get());
  }

  /**
   * Static, so the field can be set without an injector; the field must be visible from this
   * package.
   */
  public static void injectEndpointService(LoadingActivity instance, EndpointService endpointService) {
    instance.endpointService = endpointService;
  }
}
