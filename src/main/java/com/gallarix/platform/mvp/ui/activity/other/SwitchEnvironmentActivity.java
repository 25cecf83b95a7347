/*
 * Lets the user edit the API domain. initView shows the current Api.APP_DOMAIN, and onClick stores
 * the edited text under the app_domain preference key, then closes the screen.
 */
package com.gallarix.platform.mvp.ui.activity.other;

import android.os.Bundle;
import android.widget.EditText;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.widget.CircleBackgroundButton;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.api.Api;
import com.gallarix.platform.mvp.presenter.VoidPresenter;
import com.gallarix.platform.utils.SharedPreferencesUtils;
import com.gallarix.platform.utils.ViewUtils;

/**
 * 隐藏接口,切换环境
 */
public class SwitchEnvironmentActivity extends BaseActivity<VoidPresenter> {

    EditText etValue;
    CircleBackgroundButton btnOk;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_switch_environment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etValue.setText(Api.APP_DOMAIN);
        // The button color is set in code from the theme's deep color resource.
        btnOk.setBackgroundColor(getResources().getColor(R.color.theme_deep_color));

    }


    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, "切换环境");
    }

    /**
     * Called from the binding's click listener on btn_ok. The value is saved as typed, and the
     * toast tells the user to restart the app.
     */
    public void onClick() {
        SharedPreferencesUtils.putString(this,"app_domain",etValue.getText().toString());
        ArmsUtils.makeText("保存成功,请重启app");
        finish();
    }
}
