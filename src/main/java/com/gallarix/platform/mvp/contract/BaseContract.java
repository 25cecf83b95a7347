/*
 * Defines the base view and model contracts that the other contracts extend. The view's default
 * loadData is the common handler for a network Result. It sends the user to login when NetUtils
 * says so, shows failure messages as a toast or snackbar per the Result's flags, and passes
 * successful results to onLoadData.
 */
package com.gallarix.platform.mvp.contract;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.gallarix.arms.integration.AppManager;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.ui.activity.user.LoginActivity;
import com.gallarix.platform.utils.CommonUtils;
import com.gallarix.platform.utils.NetUtils;
import com.gallarix.platform.utils.SharedPreferencesUtils;

public class BaseContract {
    interface IView extends com.gallarix.arms.mvp.IView {
        /**
         * 加载数据完成
         */
        void onLoadData(Result result);


        default void startLoadMore() {

        }

        default void endLoadMore() {

        }

        default void loadData(Result result) {
            // The login check runs first; on LoginActivity itself it is skipped so the result is
            // handled normally instead of reopening login.
            if (NetUtils.shouldLogin(result) && !isLoginActivity()) {
                toLogin();
                return;
            }
            if (!result.isSuccess()) {
                // A failure with an empty message is silent; the toast flag wins over the tip
                // flag, and with neither set nothing is shown.
                if (TextUtils.isEmpty(result.getMsg())) {
                    return;
                }
                if (result.isToastEnable()) {
                    ArmsUtils.makeText(result.getMsg());
                } else if (result.isTipEnable()) {
                    CommonUtils.showErrorSnackbar(result.getMsg());
                }

            } else if (this instanceof Activity && !((Activity) this).isFinishing()) {
                onLoadData(result);
            } else if (this instanceof Fragment && ((Fragment) this).getActivity() != null
                    && !((Fragment) this).getActivity().isFinishing()) {
                onLoadData(result);
            } else {
                onLoadData(result);
            }
        }

        default void toLogin() {
            // The token is cleared even when LoginActivity is already showing and no new screen
            // starts.
            SharedPreferencesUtils.setToken(null);
            Activity currentActivity = AppManager.getAppManager().getCurrentActivity();
            // Skipped on LoginActivity so a second login screen is not stacked on the first.
            if (currentActivity != null && !(currentActivity instanceof LoginActivity)) {
                currentActivity.startActivity(new Intent(currentActivity, LoginActivity.class));
            }

        }

        default boolean isLoginActivity() {
            Activity currentActivity = AppManager.getAppManager().getCurrentActivity();
            return currentActivity != null && currentActivity instanceof LoginActivity;
        }


    }

    interface IModel extends com.gallarix.arms.mvp.IModel {

    }
}
