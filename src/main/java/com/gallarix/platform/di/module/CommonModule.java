/*
 * Supplies, per activity scope, a list of six text rows for vehicle details and a ListAdapter over
 * that list. Dagger resolves the adapter's List<ListItem> parameter from provideMyVehicleItems, so
 * within one component both bindings share a single list instance.
 */
package com.gallarix.platform.di.module;

import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListTxt;
import com.gallarix.platform.mvp.model.entity.net.VehicleInfo;
import com.gallarix.platform.mvp.ui.adapter.ListAdapter;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

@Module
public class CommonModule {

    /**
     * Rows appear in a fixed order: plate number, body colour, vehicle type, load capacity,
     * loadable volume and vehicle location, each as a TXT item.
     */
    @ActivityScope
    @Provides
    public List<ListItem> provideMyVehicleItems(VehicleInfo vehicleInfo){
        List<ListItem> list = new ArrayList<>();
        ListTxt types = new ListTxt();
        types.setTitle("车牌号");
        types.setValue("车牌号");
        list.add(new ListItem(ListItem.ItemType.TXT,types));
        // A new ListTxt is made for every row because the list holds references, and mutating the
        // previous object would also change the row already added.
        types = new ListTxt();
        types.setTitle("车身颜色");
        types.setValue("车牌号");
        list.add(new ListItem(ListItem.ItemType.TXT,types));
        types = new ListTxt();
        types.setTitle("车型");
        types.setValue("车牌号");
        list.add(new ListItem(ListItem.ItemType.TXT,types));
        types = new ListTxt();
        types.setTitle("可承重量");
        types.setValue("车牌号");
        list.add(new ListItem(ListItem.ItemType.TXT,types));
        types = new ListTxt();
        types.setTitle("可装体积");
        types.setValue("车牌号");
        list.add(new ListItem(ListItem.ItemType.TXT,types));
        types = new ListTxt();
        types.setTitle("车辆位置");
        types.setValue("车牌号");
        list.add(new ListItem(ListItem.ItemType.TXT,types));
        return list;
    }

    /**
     * The scope makes the component cache this adapter, so repeated injections within one
     * component get the same adapter over the same list.
     */
    @ActivityScope
    @Provides
    public ListAdapter provideVeihicleInfoListAdapter(List<ListItem> listItems){
        return new ListAdapter(listItems);
    }

}
