/*
 * Lets the user edit their name. The field is prefilled from the locally stored UserInfo, and
 * saving sends the trimmed name through UserPressenter. A successful UserInfo reply replaces the
 * stored info and closes the screen. Any other reply that carries a message shows that message as
 * an error.
 */
package com.gallarix.platform.mvp.ui.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.contract.UserContract;
import com.gallarix.platform.mvp.model.UserModel;
import com.gallarix.platform.mvp.model.entity.ModifyUser;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.UserInfo;
import com.gallarix.platform.mvp.presenter.UserPressenter;
import com.gallarix.platform.utils.CommonUtils;
import com.gallarix.platform.utils.SharedPreferencesUtils;
import com.gallarix.platform.utils.ViewUtils;

/**
 * 个人资料：修改姓名
 */
public class PersonalDataActivity extends BaseActivity<UserPressenter> implements UserContract.View {
    private EditText etName;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mPresenter = new UserPressenter(appComponent.rxErrorHandler(), new UserModel(appComponent.repositoryManager()), this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_personal_data;
    }

    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, R.string.personal_data);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etName = findViewById(R.id.et_name);
        UserInfo userInfo = SharedPreferencesUtils.getUserInfo();
        // The stored info or its member entity may be missing. In that case the field starts
        // empty.
        if (userInfo != null && userInfo.getMemberEntity() != null) {
            etName.setText(userInfo.getMemberEntity().getUserName());
        }
        findViewById(R.id.btn_submit).setOnClickListener(v -> onSave());
    }

    private void onSave() {
        // Trimming means a name made only of spaces counts as empty and is rejected before any
        // request is sent.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CommonUtils.showErrorSnackbar(getString(R.string.name) + getString(R.string.can_not_empty));
            return;
        }
        ModifyUser modifyUser = new ModifyUser();
        modifyUser.setUserName(name);
        mPresenter.modifyUserName(modifyUser);
    }

    @Override
    public void onLoadData(Result result) {
        // modifyUserName 直接回调这里，失败的结果也会到达
        if (result instanceof UserInfo && result.isSuccess()) {
            // Saving the reply lets UserActivity show the new name, because it reloads the stored
            // info in onResume.
            SharedPreferencesUtils.setUserInfo((UserInfo) result);
            finish();
        } else if (!TextUtils.isEmpty(result.getMsg())) {
            CommonUtils.showErrorSnackbar(result.getMsg());
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
