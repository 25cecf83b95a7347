/*
 * Builds a ListAdapter from a list of ListItem values by calling
 * UserModule.provideVeihicleInfoListAdapter. get passes the stored module and list provider to
 * provideInstance, which resolves the list once and forwards it to the proxy method, where a null
 * adapter is rejected.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class UserModule_ProvideVeihicleInfoListAdapterFactory implements Factory<ListAdapter> {
  private final UserModule module;

  private final Provider<List<ListItem>> listItemsProvider;

  public UserModule_ProvideVeihicleInfoListAdapterFactory(UserModule module,
      Provider<List<ListItem>> listItemsProvider) {
    this.module = module;
    this.listItemsProvider = listItemsProvider;
  }

  @Override
  public ListAdapter get() {
    return provideInstance(module, listItemsProvider);
  }

  public static ListAdapter provideInstance(UserModule module,
      Provider<List<ListItem>> listItemsProvider) {
    // The list is obtained when get runs, not when the factory is built, so the adapter receives
    // whatever the list provider returns at that moment.
    return proxyProvideVeihicleInfoListAdapter(module, listItemsProvider.get());
  }

  public static UserModule_ProvideVeihicleInfoListAdapterFactory create(UserModule module,
      Provider<List<ListItem>> listItemsProvider) {
    return new UserModule_ProvideVeihicleInfoListAdapterFactory(module, listItemsProvider);
  }

  public static ListAdapter proxyProvideVeihicleInfoListAdapter(UserModule instance,
      List<ListItem> listItems) {
    return Preconditions.checkNotNull(
        instance.provideVeihicleInfoListAdapter(listItems),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
