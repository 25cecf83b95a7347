/*
 * Wraps CommonModule.provideMyVehicleItems as a Provider. Each get() pulls a VehicleInfo from its
 * provider, passes it to the module method and rejects a null result. Nothing is cached here; any
 * per-activity reuse comes from whatever scoping wrapper the component places around this factory.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.net.VehicleInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonModule_ProvideMyVehicleItemsFactory implements Factory<List<ListItem>> {
  private final CommonModule module;

  // Supplies the VehicleInfo argument afresh on each call rather than holding one value.
  private final Provider<VehicleInfo> vehicleInfoProvider;

  public CommonModule_ProvideMyVehicleItemsFactory(
      CommonModule module,
      Provider<VehicleInfo> vehicleInfoProvider) {
    this.module = module;
    this.vehicleInfoProvider = vehicleInfoProvider;
  }

  @Override
  public List<ListItem> get() {
    return provideInstance(
        module,
        vehicleInfoProvider
        );
  }

  public static List<ListItem> provideInstance(
      CommonModule module, Provider<VehicleInfo> vehicleInfoProvider) {
    // The VehicleInfo provider is invoked per call, so successive get() calls can see different
    // VehicleInfo objects.
    return proxyProvideMyVehicleItems(
        module, vehicleInfoProvider.get()
        );
  }

  public static CommonModule_ProvideMyVehicleItemsFactory create(
      CommonModule module,
      Provider<VehicleInfo> vehicleInfoProvider) {
    return new CommonModule_ProvideMyVehicleItemsFactory(
        module, vehicleInfoProvider
        );
  }

  public static List<ListItem> proxyProvideMyVehicleItems(
      CommonModule instance, VehicleInfo vehicleInfo
      ) {
    // A null list from the module throws NullPointerException with this message instead of
    // reaching an injection site.
    return Preconditions.checkNotNull(
        instance.provideMyVehicleItems(vehicleInfo
            ),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
