/*
 * Serves MainContract.Model. getLinePlan builds a route from fixed coordinates locally, with no
 * service call. The other methods fetch MainService or CommonService from the inherited repository
 * manager and invoke one method at once. They return its Observable through a just plus identity
 * flatMap. The model also reacts to a lifecycle pause and keeps no fields of its own.
 */
package com.gallarix.platform.mvp.model;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.arms.integration.IRepositoryManager;
import com.gallarix.arms.mvp.BaseModel;
import com.gallarix.platform.mvp.contract.MainContract;
import com.gallarix.platform.mvp.model.api.service.CommonService;
import com.gallarix.platform.mvp.model.api.service.MainService;
import com.gallarix.platform.mvp.model.entity.LinePlan;
import com.gallarix.platform.mvp.model.entity.net.ConfigResult;
import com.gallarix.platform.mvp.model.entity.net.ControlResult;
import com.gallarix.platform.mvp.model.entity.net.GainOrReturnCarResult;
import com.gallarix.platform.mvp.model.entity.net.SystemTimeResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

@ActivityScope
public class MainModel extends BaseModel implements MainContract.Model {

    @Inject
    public MainModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs on each ON_PAUSE of a Lifecycle this model is registered with, and only writes a debug
     * log line.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Timber.d("Release Resource");
    }



    @Override
    public Observable<LinePlan> getLinePlan(int uid, boolean showHint) {

        // Holds the intermediate points of the plan and receives the ten points built in the loop
        // below.
        List<Poi> positionList = new ArrayList<>();

        // Station and depot use the same coordinate, which also equals the first loop point, since
        // i = 0 adds no offset.
        LatLng stationLatLng = new LatLng(29.639328, 106.362844);


        Poi stationPoi = new Poi("", stationLatLng, "");


        LatLng depotsLatLng = new LatLng(29.639328, 106.362844);

        Poi depotsPoi = new Poi("", depotsLatLng, "");


        // Each step moves latitude and longitude by 0.002; for i = 9 the point is about 29.657328,
        // 106.380844, within floating point rounding.
        for (int i = 0; i < 10; i++) {

            LatLng latLng = new LatLng(29.639328 + 0.002 * i, 106.362844 + 0.002 * i);

            Poi poi = new Poi("", latLng, "");
            positionList.add(poi);
        }

        // Emits one LinePlan with station, depot and the ten points, then completes; observeOn
        // moves delivery of that item to the io scheduler, so subscribers receive it off the
        // calling thread.
        return Observable.just(new LinePlan(stationPoi, depotsPoi, positionList))
                .observeOn(Schedulers.io());
    }

    @Override
    public Observable<SystemTimeResult> getSystemTime() {

        // Reads from CommonService, not MainService like the methods below; the service method
        // runs during this call, and its Observable passes through the identity flatMap unchanged.
        return Observable.just(mRepositoryManager.obtainRetrofitService(CommonService.class).getSystemTime())
                .flatMap(new Function<Observable<SystemTimeResult>, ObservableSource<SystemTimeResult>>() {
                    @Override
                    public ObservableSource<SystemTimeResult> apply(Observable<SystemTimeResult> observable) throws Exception {
                        return observable;
                    }
                });
    }

    @Override
    public Observable<ControlResult> vehicleControl(Map<String, Object> map) {

        // The map is forwarded unchanged to MainService; an exception from the call itself is
        // thrown here rather than sent to onError.
        return Observable.just(mRepositoryManager.obtainRetrofitService(MainService.class).vehicleControl(map))
                .flatMap(new Function<Observable<ControlResult>, ObservableSource<ControlResult>>() {
                    @Override
                    public ObservableSource<ControlResult> apply(Observable<ControlResult> observable) throws Exception {
                        return observable;
                    }
                });
    }

    @Override
    public Observable<GainOrReturnCarResult> gainOrReturnCar(Map<String, Object> map) {

        // Same path as vehicleControl, with GainOrReturnCarResult as the emitted type.
        return Observable.just(mRepositoryManager.obtainRetrofitService(MainService.class).gainOrReturnCar(map))
                .flatMap(new Function<Observable<GainOrReturnCarResult>, ObservableSource<GainOrReturnCarResult>>() {
                    @Override
                    public ObservableSource<GainOrReturnCarResult> apply(Observable<GainOrReturnCarResult> observable) throws Exception {
                        return observable;
                    }
                });
    }

    @Override
    public Observable<ConfigResult> config() {
        // Takes no input; each invocation makes a new service call, with no caching.
        return Observable.just(mRepositoryManager.obtainRetrofitService(MainService.class).config())
                .flatMap(new Function<Observable<ConfigResult>, ObservableSource<ConfigResult>>() {
                    @Override
                    public ObservableSource<ConfigResult> apply(Observable<ConfigResult> observable) throws Exception {
                        return observable;
                    }
                });
    }
}
