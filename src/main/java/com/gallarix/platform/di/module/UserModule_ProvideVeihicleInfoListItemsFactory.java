/*
 * Turns a VehicleInfo into a List of ListItem values via UserModule.provideVeihicleInfoListItems
 * and supplies that list to Dagger. get hands the stored module and VehicleInfo provider to
 * provideInstance, which fetches the VehicleInfo and calls the proxy. The proxy throws a
 * NullPointerException if the module returns a null list.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.net.VehicleInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class UserModule_ProvideVeihicleInfoListItemsFactory implements Factory<List<ListItem>> {
  private final UserModule module;

  private final Provider<VehicleInfo> vehicleInfoProvider;

  public UserModule_ProvideVeihicleInfoListItemsFactory(UserModule module,
      Provider<VehicleInfo> vehicleInfoProvider) {
    this.module = module;
    this.vehicleInfoProvider = vehicleInfoProvider;
  }

  @Override
  public List<ListItem> get() {
    return provideInstance(module, vehicleInfoProvider);
  }

  public static List<ListItem> provideInstance(UserModule module,
      Provider<VehicleInfo> vehicleInfoProvider) {
    return proxyProvideVeihicleInfoListItems(module, vehicleInfoProvider.get());
  }

  public static UserModule_ProvideVeihicleInfoListItemsFactory create(UserModule module,
      Provider<VehicleInfo> vehicleInfoProvider) {
    return new UserModule_ProvideVeihicleInfoListItemsFactory(module, vehicleInfoProvider);
  }

  public static List<ListItem> proxyProvideVeihicleInfoListItems(UserModule instance,
      VehicleInfo vehicleInfo) {
    // Only a null list is refused; an empty list passes the check and is returned as is.
    return Preconditions.checkNotNull(
        instance.provideVeihicleInfoListItems(vehicleInfo),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
