/*
 * Provides PushContract.Model by calling PushService through the inherited repository manager.
 * Both methods take no arguments and invoke the service at once. Each returns the service's
 * Observable after a just plus identity flatMap that leaves items, errors and completion
 * unchanged.
 */
package com.gallarix.platform.mvp.model;

import com.gallarix.arms.di.scope.ActivityScope;
import com.gallarix.arms.integration.IRepositoryManager;
import com.gallarix.arms.mvp.BaseModel;
import com.gallarix.platform.mvp.contract.PushContract;
import com.gallarix.platform.mvp.model.api.service.PushService;
import com.gallarix.platform.mvp.model.entity.net.JGat;
import com.gallarix.platform.mvp.model.entity.net.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@ActivityScope
public class PushModel extends BaseModel implements PushContract.Model {

    @Inject
    public PushModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<JGat> getTags() {

        // No caching: each call to getTags makes a new service call, and the flatMap only relays
        // what that call emits.
        return Observable.just(mRepositoryManager.obtainRetrofitService(PushService.class).getTags())
                .flatMap(new Function<Observable<JGat>, ObservableSource<JGat>>() {
                    @Override
                    public ObservableSource<JGat> apply(Observable<JGat> observable) throws Exception {
                        return observable;
                    }
                });
    }


    /**
     * 获取异常消息
     */
    @Override
    public Observable<Result> abnormalMsg() {
        // Emits the same Result type that ExternalModel uses for several of its calls.
        return Observable.just(mRepositoryManager.obtainRetrofitService(PushService.class).abnormalMsg())
                .flatMap(new Function<Observable<Result>, ObservableSource<Result>>() {
                    @Override
                    public ObservableSource<Result> apply(Observable<Result> observable) throws Exception {
                        return observable;
                    }
                });
    }

}
