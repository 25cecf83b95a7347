/*
 * Shows the about screen with the installed version name, optional map approval numbers and the
 * result of an update check. initView fills in the fixed text and asks the presenter for version
 * info. The presenter answers through onLoadData, which passes a successful Version to
 * loadVersion. When an upgrade exists, tapping the update text opens a confirm dialog whose
 * positive button downloads and auto-installs the new package.
 */
package com.gallarix.platform.mvp.ui.activity.other;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.utils.DeviceUtils;
import com.gallarix.arms.utils.DownloadAppUtils;
import com.gallarix.arms.widget.Dialog;
import com.gallarix.platform.R;
import com.gallarix.platform.common.Constant;
import com.gallarix.platform.mvp.contract.CommonContract;
import com.gallarix.platform.mvp.model.CommonModel;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.model.entity.net.Version;
import com.gallarix.platform.mvp.presenter.CommonPresenter;
import com.gallarix.platform.utils.ViewUtils;

/**
 * @class describe  关于我们
 */
public class AboutActivity extends BaseActivity<CommonPresenter> implements CommonContract.View {

    /**
     * AboutActivity_ViewBinding sets these package-private fields from the layout, so they are
     * null before binding and after unbind.
     */
    TextView tvVersion;
    TextView tvUpdate;
    TextView tvSth;
    TextView tvWxSth;

    private Dialog mDialog;


    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The presenter is built by hand rather than injected, and passing this makes the activity
        // the view that receives onLoadData.
        mPresenter = new CommonPresenter(appComponent.rxErrorHandler(),
                new CommonModel(appComponent.repositoryManager()), this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Prefixes the installed version name with V, so 1.4.0 shows as V1.4.0.
        String msg = String.format("V%s", DeviceUtils.getVersionName(this));
        tvVersion.setText(msg);


        // Each approval-number line is set only when its constant is non-empty; otherwise the
        // TextView keeps the text it has from the layout.
        if (!TextUtils.isEmpty(Constant.MAP_CONTENTAPPROVAL_NUMBER))
            tvSth.setText("审图号:" + Constant.MAP_CONTENTAPPROVAL_NUMBER);
        if (!TextUtils.isEmpty(Constant.SATEL_LITEIMAGEAPPROVAL_NUMBER))
            tvWxSth.setText("卫星图片审图号:" + Constant.SATEL_LITEIMAGEAPPROVAL_NUMBER);
        // Starts the version request, whose answer arrives later in onLoadData.
        mPresenter.getVersion(false);
    }

    @Override
    public void initTitleBar() {
        ViewUtils.setTitle(this, R.string.about);
    }


    @Override
    public void onLoadData(Result result) {

        // Failed results and results of any other type are ignored, which leaves the update text
        // unchanged.
        if (result.isSuccess() && result instanceof Version) {
            final Version version = (Version) result;
            loadVersion(version);
        }
    }


    private void loadVersion(final Version version) {
        // Any upgradeType above zero counts as an available upgrade: type 1 with latest version
        // 2.0 shows the new-version label ending in V2.0 and makes the text clickable. Zero or
        // below shows the no-new-version label and sets no click listener.
        if (version.getUpgradeType() > 0) {
            String msg = "发现新版本:V" + version.getConfig().getLatest_version();
            tvUpdate.setText(msg);
            tvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    update(version);
                }
            });
        } else {
            tvUpdate.setText("无新版本");
        }
    }

    private void update(final Version version) {

        // The message and button actions are set only when the dialog is first created, and later
        // calls just show it again. The isShowing check keeps a repeated tap from showing it
        // twice.
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.setTitle(R.string.upgrade_tip);
            String ms = String.format(getString(R.string.upgrade_content_template),
                    version.getConfig().getLatest_version(),
                    version.getConfig().getUpdate_instructions());
            mDialog.setMessage(ms);

            mDialog.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The file name includes the latest version, so 2.0 becomes
                    // yzt_platform_2.0.apk.
                    String filename = String.format("yzt_platform_%s.apk", version.getConfig().getLatest_version());
                    DownloadAppUtils.downloadForAutoInstall(AboutActivity.this,
                            version.getConfig().getDownload_url(), filename, "", null);
                }
            });
            mDialog.setNegativeButton(R.string.cancel, null);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
