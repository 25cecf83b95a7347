/*
 * Changes the account's phone number. One button asks the server to text a code to the new number,
 * and submit sends the number with that code. CommonPresenter sends the code request and
 * UserPressenter sends the change. A successful UserInfo reply is saved locally, its message is
 * shown, and the screen closes.
 */
package com.gallarix.platform.mvp.ui.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.gallarix.platform.utils.SharedPreferencesUtils;
import com.gallarix.platform.utils.ViewUtils;

/**
 * 修改手机号：新手机号与发到新手机号的短信验证码
 */
public class ModifyPhoneActivity extends BaseActivity<UserPressenter> implements UserContract.View, CommonContract.View {
    private EditText etUser;
    private EditText etSms;
    private CommonPresenter mCommonPresenter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Both presenters take this activity as their view. onLoadData acts only on a successful
        // UserInfo reply, so any other reply changes nothing there.
        mPresenter = new UserPressenter(appComponent.rxErrorHandler(), new UserModel(appComponent.repositoryManager()), this);
        mCommonPresenter = new CommonPresenter(appComponent.rxErrorHandler(), new CommonModel(appComponent.repositoryManager()), this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, R.string.update_phone_no);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etUser = findViewById(R.id.et_user);
        etSms = findViewById(R.id.et_sms);
        findViewById(R.id.tv_send_sms_code).setOnClickListener(v -> {
            // The number is checked before a code is requested, so malformed input sends no
            // request. Constant.CHANGE_PHONE marks what the code is for.
            if (StringUtils.isPhoneNo(etUser.getText().toString())) {
                mCommonPresenter.getSmsCode(etUser.getText().toString(), Constant.CHANGE_PHONE);
            } else {
                CommonUtils.showErrorSnackbar(getString(R.string.phone_no_error));
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> onSubmit());
    }

    private void onSubmit() {
        String phone = etUser.getText().toString();
        String sms = etSms.getText().toString();
        // Checks run in order and stop at the first failure: first the phone format, then a
        // non-empty code. The request is sent only when both pass.
        if (!StringUtils.isPhoneNo(phone)) {
            CommonUtils.showErrorSnackbar(getString(R.string.phone_no_error));
        } else if (TextUtils.isEmpty(sms)) {
            CommonUtils.showErrorSnackbar(getString(R.string.sms_code_is_empty));
        } else {
            User user = new User();
            // The new number and the code travel as fields of a fresh User object.
            user.setRenewPhone(phone);
            user.setShortMsgCode(sms);
            mPresenter.modifyPhone(user);
        }
    }

    @Override
    public void onLoadData(Result result) {
        if (result.isSuccess() && result instanceof UserInfo) {
            // Storing the returned UserInfo lets UserActivity show the new number, since it reads
            // the stored info on every resume.
            SharedPreferencesUtils.setUserInfo((UserInfo) result);
            ArmsUtils.makeText(result.getMsg());
            finish();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
