/*
 * Shows a splash screen, then after one second opens the main screen if a login token is saved, or
 * otherwise the login screen with the logo as a shared transition element.
 */
package com.gallarix.platform.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.integration.AppManager;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.presenter.VoidPresenter;
import com.gallarix.platform.mvp.ui.activity.main.MainActivity;
import com.gallarix.platform.mvp.ui.activity.user.LoginActivity;
import com.gallarix.platform.utils.SharedPreferencesUtils;

public class WelcomeActivity extends BaseActivity<VoidPresenter> {
    ImageView imgLogo;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The token is read when the one-second delay fires, not when the view is created.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(SharedPreferencesUtils.getToken())) {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                } else {
                    // Relies on imgLogo being bound before the delay ends; the share_pic_str
                    // string names the shared transition.
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class)
                            , ActivityOptionsCompat.makeSceneTransitionAnimation(WelcomeActivity.this, imgLogo, getString(R.string.share_pic_str)).toBundle());
                }
            }
        }, 1000);
    }

    @Override
    protected void onRestart() {
        // Nothing finishes this activity after it launches the next screen, so returning to it
        // restarts it and exits the app.
        super.onRestart();
        AppManager.getAppManager().appExit();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    public void initTitleBar() {

    }
}
