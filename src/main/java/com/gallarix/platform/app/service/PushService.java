/*
 * Registers the JPush alias and tags for the logged-in user on a background looper thread,
 * retrying every ten seconds by default until both are confirmed. Each tick asks the presenter for
 * tag data while none is held. Once onLoadData delivers a JGat, it is compared with the copy saved
 * in preferences, and JPush is called only for the parts that differ. When onSetAliaSuccess and
 * onSetTagsSuccess have both accepted their matching sequence, destory saves the app key and the
 * JGat, quits the thread and clears Constant.pushService.
 */
package com.gallarix.platform.app.service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.mvp.contract.PushContract;
import com.gallarix.platform.mvp.model.PushModel;
import com.gallarix.platform.mvp.model.entity.net.JGat;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.presenter.PushPresenter;
import com.gallarix.platform.utils.CommonUtils;
import com.gallarix.platform.utils.SharedPreferencesUtils;

import java.util.Set;

/**
 * 后台服务执行服务
 */

public class PushService extends HandlerThread implements PushContract.View {
    private boolean isFinish = false;
    //执行间隔时间
    private long millis = 10000;
    private Handler mHandler;
    private boolean isDestory;
    private boolean mAliasStatus, mTagsStatus;
    private PushPresenter presenter;

    private int ALIAS_SEQUENCE;//注册到极光推送的序列
    private int TAGS_SEQUENCE;//注册到极光推送的序列

    public boolean isDestory() {
        return isDestory;
    }

    private Context context;

    public PushService(Context context) {
        super(PushService.class.getSimpleName());
        this.context = context;
        init();
    }

    private void init() {
        mAliasStatus = false;
        mTagsStatus = false;
        if (presenter == null) {
            AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(context);
            presenter = new PushPresenter(appComponent.rxErrorHandler(), new PushModel(appComponent.repositoryManager()), this);
        }

        start();//处理耗时任务
        // getLooper() blocks until the thread started on the previous line has prepared its
        // looper.
        mHandler = new Handler(getLooper());
    }

    public void execute() {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    //如果不为空且没有完成则发送在执行
                    if (mHandler != null && !isFinish) {
                        // The runnable reposts itself before doing the work. Polling stops once
                        // isFinish is set or destory has nulled mHandler. The first run only
                        // happens after one full delay.
                        mHandler.postDelayed(this, millis);
                        doInBackground();//需要在后台的任务
                    }

                }
            }, millis);
        }
    }

    public int getAliasSequence() {
        return ALIAS_SEQUENCE;
    }

    public int getTagsSequence() {
        return TAGS_SEQUENCE;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    private void destory() {
        //保存appkey
        SharedPreferencesUtils.setPushAppKey(CommonUtils.getPushAppKey());
        if (presenter != null) {
            presenter.abnormalMsg();
        }
        // Saving the current JGat lets a later run of setAliasAndTags compare against it and skip
        // an unchanged alias or tags.
        SharedPreferencesUtils.setJGat(mJGat);
        isFinish = true;
        quit();
        presenter = null;
        context = null;
        mHandler = null;
        isDestory = true;
        Constant.pushService = null;
    }

    private void doInBackground() {
        // Nothing is requested until a login token is stored; until then the ticks just repeat.
        if (presenter != null && !isFinish && !TextUtils.isEmpty(SharedPreferencesUtils.getToken())) {
            if (mJGat == null) {
                presenter.getTags();
            } else {//已经获取到有效的tag,则设置别名
                // Later ticks repeat this call, but setAlias and setTags return early for a part
                // whose status flag is already set.
                setAliasAndTags();
            }

        }
    }

    @Override
    public void onLoadData(Result data) {
        if (!isFinish) {
            if (data.isSuccess()) {
                if (data instanceof JGat) {
                    mJGat = (JGat) data;
                    setAliasAndTags();
                }
            }
        }
    }

    private void setAliasAndTags() {
        if (!isFinish) {
            JGat oJGat = SharedPreferencesUtils.getJGat();
            if (mJGat != null) {
                //判断别名是否相同
                if (!mJGat.aliasIsequales(oJGat)) {
                    setAlias();
                } else {

                    // An unchanged alias counts as confirmed at once, passing the current sequence
                    // so the equality check in onSetAliaSuccess passes.
                    onSetAliaSuccess(ALIAS_SEQUENCE);
                }
                if (!mJGat.tagsIsequales(oJGat)) {
                    setTags();
                } else {
                    onSetTagsSuccess(TAGS_SEQUENCE);
                }
            }
        }
    }

    public void onSetTagsSuccess(int sequence) {
        // A callback with any other sequence is ignored. Whichever of the two flags is set second
        // triggers destory.
        if (sequence == TAGS_SEQUENCE) {
            mTagsStatus = true;
            if (mAliasStatus) {
                destory();
            }
        }
    }

    public void onSetAliaSuccess(int sequence) {
        if (sequence == ALIAS_SEQUENCE) {
            mAliasStatus = true;
            if (mTagsStatus) {
                destory();
            }
        }
    }

    private JGat mJGat;

    @Override
    public Activity getActivity() {
        return null;
    }

    private void setTags() {
        if (!isFinish && !mTagsStatus && mJGat != null) {
            // The sequence is the time in 100-second units, e.g. 250,000 ms gives 2. A new value
            // is taken for every attempt.
            TAGS_SEQUENCE = (int) (System.currentTimeMillis() / 100000);
            //调用JPush API设置Tag
            Set<String> tagSet = JPushInterface.filterValidTags(mJGat.getTags());
            // An empty filtered tag set counts as success, so completion does not wait for a JPush
            // call that is never made.
            if (tagSet != null && tagSet.size() > 0) {
                JPushInterface.setTags(context, TAGS_SEQUENCE, tagSet);
            } else {
                onSetTagsSuccess(TAGS_SEQUENCE);
            }
        }

    }

    private void setAlias() {
        if (!isFinish && !mAliasStatus && mJGat != null) {
            ALIAS_SEQUENCE = (int) (System.currentTimeMillis() / 100000);
            String alias = mJGat.getAlias();
            if (!TextUtils.isEmpty(alias)) {
                JPushInterface.setAlias(context, ALIAS_SEQUENCE, alias);
            } else {
                // An empty alias is treated as confirmed, for the same reason as empty tags.
                onSetAliaSuccess(ALIAS_SEQUENCE);
            }
        }
    }
}
