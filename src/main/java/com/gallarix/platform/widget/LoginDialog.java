/*
 * A login dialog builder that creates one non-cancelable AlertDialog with phone, SMS-code and
 * password fields. It acts as the view for two presenters built from the AppComponent. The user
 * can toggle between SMS-code and password login. On login it checks the phone and the active
 * credential, builds a User tagged with the login type, and passes it to the user presenter. A
 * successful UserInfo arriving in onLoadData is saved to shared preferences and closes the dialog.
 * The SMS button requests a code for the entered phone, and the register link starts
 * RegisterActivity.
 */
package com.gallarix.platform.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.utils.StringUtils;
import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.contract.CommonContract;
import com.gallarix.platform.mvp.contract.UserContract;
import com.gallarix.platform.mvp.model.CommonModel;
import com.gallarix.platform.mvp.model.UserModel;
import com.gallarix.platform.mvp.model.entity.User;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.UserInfo;
import com.gallarix.platform.mvp.presenter.CommonPresenter;
import com.gallarix.platform.mvp.presenter.UserPressenter;
import com.gallarix.platform.mvp.ui.activity.user.RegisterActivity;
import com.gallarix.platform.utils.CommonUtils;
import com.gallarix.platform.utils.SharedPreferencesUtils;

public class LoginDialog extends AlertDialog.Builder implements CommonContract.View, UserContract.View {
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_sms)
    EditText etSms;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.rl_sms_login)
    RelativeLayout rlSmsLogin;
    @BindView(R.id.rl_pwd_login)
    RelativeLayout rlPwdLogin;
    @BindView(R.id.tv_switch)
    IconFontTextView tvSwitch;

    private AlertDialog mDialog;
    private final String LOGIN_TYPE_SMS = "SHORT_CODE";
    private final String LOGIN_TYPE_PASSWORD = "USER_PSWD";
    /**
     * Starts in SMS mode; onSwitchLoginType flips it and the visible input row together.
     */
    private String loginType = LOGIN_TYPE_SMS;
    CommonPresenter mCommonPresenter;
    UserPressenter mUserPressenter;

    public AlertDialog getDialog() {
        return mDialog;
    }

    public LoginDialog(AppComponent appComponent,Context context) {
        super(context, R.style.BDAlertDialog);
        initView(appComponent,context);
    }

    private void initView(AppComponent mAppComponent,Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login, null);
        ButterKnife.bind(LoginDialog.this, view);
        setView(view);
        setCancelable(false);
        mDialog = create();
        // This dialog is passed as each presenter's view, which is why the class implements both
        // contracts.
        mCommonPresenter = new CommonPresenter(mAppComponent.rxErrorHandler(), new CommonModel(mAppComponent.repositoryManager()), this);
        mUserPressenter=new UserPressenter(mAppComponent.rxErrorHandler(), new UserModel(mAppComponent.repositoryManager()),  this);

        mDialog.setCanceledOnTouchOutside(false);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    public void dissmiss() {
        mDialog.dismiss();
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestFinish() {

    }

    /**
     * Only a successful result that is a UserInfo is acted on; any other result leaves the dialog
     * open.
     */
    @Override
    public void onLoadData(Result result) {
        if (result.isSuccess()&&result instanceof UserInfo){
            SharedPreferencesUtils.setUserInfo((UserInfo) result);
            dissmiss();
        }

    }

    /**
     * The casts expect getContext() to be a ContextWrapper whose base is an Activity; any other
     * context makes them throw ClassCastException.
     */
    @Override
    public Activity getActivity() {
        return (Activity) ((ContextWrapper) getContext()).getBaseContext();
    }

    @OnClick({R.id.tv_close, R.id.btn_login, R.id.tv_send_sms_code, R.id.tv_switch, R.id.tv_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                dissmiss();
                break;
            case R.id.btn_login:
                onLogin();
                break;
            case R.id.tv_send_sms_code:
                onSendSms();
                break;
            case R.id.tv_switch:
                onSwitchLoginType();
                break;
            case R.id.tv_register:
                // Opens registration and leaves this dialog showing.
                Intent intent=new Intent(view.getContext(), RegisterActivity.class);
                view.getContext().startActivity(intent);
        }

    }

    private void onSendSms() {

        String phone = etUser.getText().toString();
        // Only a phone that passes isPhoneNo reaches the presenter; otherwise an error snackbar is
        // shown and no request is made.
        if (StringUtils.isPhoneNo(phone)) {
            mCommonPresenter.getSmsCode(phone, "SHORT_CODE_LOGIN");
        } else {
            CommonUtils.showErrorSnackbar(getContext().getResources().getString(R.string.phone_no_error));
        }
    }

    /**
     * Checks the phone first, then only the field for the active login type. A short password is
     * ignored in SMS mode, and an empty code is ignored in password mode.
     */
    private boolean check() {
        String phone = etUser.getText().toString();
        String sms = etSms.getText().toString();
        String pwd = etPwd.getText().toString();
        if (!StringUtils.isPhoneNo(phone)) {
            CommonUtils.showErrorSnackbar(etUser.getContext().getResources().getString(R.string.phone_no_error));
            return false;
        }
        if (loginType.equals(LOGIN_TYPE_SMS)) {
            if (TextUtils.isEmpty(sms)) {
                CommonUtils.showErrorSnackbar(etUser.getContext().getResources().getString(R.string.sms_code_is_empty));
                return false;
            }

        } else {
            // The password needs at least 6 characters: 5 fails and 6 passes. The empty check is
            // covered by the length test too.
            if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                CommonUtils.showErrorSnackbar(etUser.getContext().getResources().getString(R.string.password_length_is_short));
                return false;
            }
        }
        return true;
    }

    private void onLogin() {
        if (check()) {
            String phone = etUser.getText().toString();
            User user=new User(phone,loginType);
            // Only the active credential is set on the User; the password is sent as
            // ArmsUtils.encodeToMD5 of the typed text, not as entered.
            if (loginType.equals(LOGIN_TYPE_SMS)) {
                user.setShortMsgCode(etSms.getText().toString());
            }else {
                user.setPassword(ArmsUtils.encodeToMD5(etPwd.getText().toString()));
            }
            mUserPressenter.login(user);
        }
    }

    private void onSwitchLoginType() {
        // Flips the mode, then shows that mode's input row, hides the other and sets the switch
        // label to match.
        loginType = loginType.equals(LOGIN_TYPE_SMS) ? LOGIN_TYPE_PASSWORD : LOGIN_TYPE_SMS;
        if (loginType.equals(LOGIN_TYPE_SMS)) {
            rlSmsLogin.setVisibility(View.VISIBLE);
            rlPwdLogin.setVisibility(View.GONE);
            tvSwitch.setText(R.string.sms_code_login);
        } else {
            rlSmsLogin.setVisibility(View.GONE);
            rlPwdLogin.setVisibility(View.VISIBLE);
            tvSwitch.setText(R.string.password_login);
        }
    }

    public AlertDialog show() {
        // An already showing dialog is dismissed before being shown again, as in BaseDialog.show.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();

        return mDialog;
    }
}
