/*
 * Wraps MainModule.provideDriveSegmentListAdapter as a Provider; each get() calls the module,
 * which returns an adapter over a new empty list, and rejects a null result.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.ui.adapter.DriveSegmentListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainModule_ProvideDriveSegmentListAdapterFactory
    implements Factory<DriveSegmentListAdapter> {
  private final MainModule module;

  public MainModule_ProvideDriveSegmentListAdapterFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public DriveSegmentListAdapter get() {
    return provideInstance(module);
  }

  public static DriveSegmentListAdapter provideInstance(MainModule module) {
    // The module method takes no dependencies, so only the module instance is needed here.
    return proxyProvideDriveSegmentListAdapter(module);
  }

  public static MainModule_ProvideDriveSegmentListAdapterFactory create(MainModule module) {
    return new MainModule_ProvideDriveSegmentListAdapterFactory(module);
  }

  public static DriveSegmentListAdapter proxyProvideDriveSegmentListAdapter(MainModule instance) {
    // A null adapter from the module throws NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(
        instance.provideDriveSegmentListAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
