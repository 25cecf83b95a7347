/*
 * Wraps CommonModule.provideVeihicleInfoListAdapter as a Provider. Each get() asks the list
 * provider for the item list, hands it to the module method and rejects a null adapter. No caching
 * happens here, so adapter sharing depends on the component's scoping of this factory.
 */
package com.gallarix.platform.di.module;

import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommonModule_ProvideVeihicleInfoListAdapterFactory
    implements Factory<ListAdapter> {
  private final CommonModule module;
  // Resolves the list the adapter is built over; with a scoped list binding it returns the same
  // instance each time.
  private final Provider<List<ListItem>> listItemsProvider;

  public CommonModule_ProvideVeihicleInfoListAdapterFactory(
      CommonModule module, Provider<List<ListItem>> listItemsProvider) {
    this.module = module;
    this.listItemsProvider = listItemsProvider;
  }

  @Override
  public ListAdapter get() {
    return provideInstance(module, listItemsProvider);
  }

  public static ListAdapter provideInstance(
      CommonModule module, Provider<List<ListItem>> listItemsProvider) {
    // Resolving the list before the module call means a failure in the list binding surfaces here,
    // before any adapter is built.
    return proxyProvideVeihicleInfoListAdapter(module, listItemsProvider.get());
  }

  public static CommonModule_ProvideVeihicleInfoListAdapterFactory create(
      CommonModule module, Provider<List<ListItem>> listItemsProvider) {
    return new CommonModule_ProvideVeihicleInfoListAdapterFactory(module, listItemsProvider);
  }

  public static ListAdapter proxyProvideVeihicleInfoListAdapter(
      CommonModule instance, List<ListItem> listItems) {
    // A null adapter from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.provideVeihicleInfoListAdapter(listItems),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
