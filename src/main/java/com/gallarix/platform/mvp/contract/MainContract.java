/*
 * Declares the main screen's contract: the View must supply an RxPermissions instance, and the
 * Model exposes line plans, vehicle control, taking or returning a car, configuration and server
 * time as Observables.
 */
package com.gallarix.platform.mvp.contract;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.gallarix.platform.mvp.model.entity.LinePlan;
import com.gallarix.platform.mvp.model.entity.net.ConfigResult;
import com.gallarix.platform.mvp.model.entity.net.ControlResult;
import com.gallarix.platform.mvp.model.entity.net.GainOrReturnCarResult;
import com.gallarix.platform.mvp.model.entity.net.SystemTimeResult;

import io.reactivex.Observable;

import java.util.Map;

public interface MainContract {
    interface View extends BaseContract.IView {
        RxPermissions getRxPermissions();
    }


    interface Model extends BaseContract.IModel {
        /**
         * Takes a page size and a refresh flag.
         */
        Observable<LinePlan> getLinePlan(int pageSize, boolean refresh);

        Observable<ControlResult> vehicleControl(Map<String, Object> map);

        Observable<GainOrReturnCarResult> gainOrReturnCar(Map<String, Object> map);

        Observable<ConfigResult> config();

        Observable<SystemTimeResult> getSystemTime();
    }
}
