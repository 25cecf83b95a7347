package com.gallarix.platform.mvp.ui.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.presenter.VoidPresenter;
import com.gallarix.platform.mvp.ui.activity.main.MainActivity;
import com.gallarix.platform.utils.SharedPreferencesUtils;
import com.gallarix.platform.widget.LoginDialog;

/**
 * 登录页：显示与启动页共享的Logo，登录由LoginDialog完成，登录成功后进入主页
 */
public class LoginActivity extends BaseActivity<VoidPresenter> {
    private AppComponent mAppComponent;
    private LoginDialog mLoginDialog;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mAppComponent = appComponent;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mLoginDialog = new LoginDialog(mAppComponent, this);
        // 对话框关闭时：已保存token即登录成功，进入主页；否则（点了关闭）离开登录页
        mLoginDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!TextUtils.isEmpty(SharedPreferencesUtils.getToken())) {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                finish();
            }
        });
        mLoginDialog.show();
    }

    @Override
    protected void onDestroy() {
        if (mLoginDialog != null && mLoginDialog.getDialog().isShowing()) {
            mLoginDialog.getDialog().setOnDismissListener(null);
            mLoginDialog.dissmiss();
        }
        super.onDestroy();
    }
}
