/*
 * Supplies the UiActionPolicy built by AuthModule: get() delegates to the static
 * provideActionPolicy, which calls the module.
 */
package app.di2;

import app.registry.UiActionPolicy;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class ActionPolicyFactory implements Factory<UiActionPolicy> {
  private final AuthModule module;

  public ActionPolicyFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public UiActionPolicy get() {
    return provideActionPolicy(module);
  }

  public static ActionPolicyFactory create(AuthModule module) {
    return new ActionPolicyFactory(module);
  }

  public static UiActionPolicy provideActionPolicy(AuthModule instance) {
    // Throws a NullPointerException if the module returns null, so consumers never receive a null
    // policy.
    return Preconditions.checkNotNullFromProvides(instance.provideActionPolicy());
  }
}
