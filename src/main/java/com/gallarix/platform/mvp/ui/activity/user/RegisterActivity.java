/*
 * Registers a new account from a phone number, a texted code and a password. The send-code button
 * asks CommonPresenter for a code, but only for a valid number. Submit checks all three fields in
 * order before UserPressenter sends the registration. Only a successful UserInfo reply acts: it
 * shows the server's message and closes the screen, and it stores nothing locally.
 */
package com.gallarix.platform.mvp.ui.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.StringUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.mvp.contract.CommonContract;
import com.gallarix.platform.mvp.contract.UserContract;
import com.gallarix.platform.mvp.model.CommonModel;
import com.gallarix.platform.mvp.model.UserModel;
import com.gallarix.platform.mvp.model.entity.User;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.UserInfo;
import com.gallarix.platform.mvp.presenter.CommonPresenter;
import com.gallarix.platform.mvp.presenter.UserPressenter;
import com.gallarix.platform.utils.CommonUtils;
import com.gallarix.platform.utils.ViewUtils;

/**
 * 注册：手机号、短信验证码、密码
 */
public class RegisterActivity extends BaseActivity<UserPressenter> implements UserContract.View, CommonContract.View {
    private EditText etUser;
    private EditText etSms;
    private EditText etPwd;
    private CommonPresenter mCommonPresenter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mPresenter = new UserPressenter(appComponent.rxErrorHandler(), new UserModel(appComponent.repositoryManager()), this);
        mCommonPresenter = new CommonPresenter(appComponent.rxErrorHandler(), new CommonModel(appComponent.repositoryManager()), this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, "注册");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etUser = findViewById(R.id.et_user);
        etSms = findViewById(R.id.et_sms);
        etPwd = findViewById(R.id.et_pwd);
        // Anonymous listeners here do the same jobs as the lambdas in ModifyPhoneActivity, with
        // Constant.REGISTER marking what the code is for.
        findViewById(R.id.tv_send_sms_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No code is requested unless the number passes StringUtils.isPhoneNo. Otherwise
                // an error snackbar is shown.
                if (StringUtils.isPhoneNo(etUser.getText().toString())) {
                    mCommonPresenter.getSmsCode(etUser.getText().toString(), Constant.REGISTER);
                } else {
                    CommonUtils.showErrorSnackbar(getString(R.string.phone_no_error));
                }
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRegister();
            }
        });
    }

    private void onRegister() {
        String phone = etUser.getText().toString();
        String sms = etSms.getText().toString();
        String pwd = etPwd.getText().toString();
        // Checks stop at the first failure, in this order: phone format, a non-empty code, then a
        // password of at least Constant.PASSWORD_MIN_LENGTH characters.
        if (!StringUtils.isPhoneNo(phone)) {
            CommonUtils.showErrorSnackbar(getString(R.string.phone_no_error));
        } else if (TextUtils.isEmpty(sms)) {
            CommonUtils.showErrorSnackbar(getString(R.string.sms_code_is_empty));
        } else if (pwd.length() < Constant.PASSWORD_MIN_LENGTH) {
            CommonUtils.showErrorSnackbar(getString(R.string.password_length_is_short));
        } else {
            // ArmsUtils MD5-encodes the password before it goes into the User, so the request
            // carries the encoded value rather than the typed text.
            mPresenter.register(new User(phone, sms, ArmsUtils.encodeToMD5(pwd)));
        }
    }

    @Override
    public void onLoadData(Result result) {
        if (result.isSuccess() && result instanceof UserInfo) {
            ArmsUtils.makeText(result.getMsg());
            finish();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
