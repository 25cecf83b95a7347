/*
 * Declares a push contract whose Model fetches abnormal messages as a generic Result and tags as
 * JGat; the View adds nothing.
 */
package com.gallarix.platform.mvp.contract;

import com.gallarix.platform.mvp.model.entity.net.JGat;
import com.gallarix.platform.mvp.model.entity.net.Result;

import io.reactivex.Observable;

public interface PushContract {

    interface View extends BaseContract.IView {

    }

    interface Model extends BaseContract.IModel {
        Observable<Result> abnormalMsg();

        Observable<JGat> getTags();
    }
}
