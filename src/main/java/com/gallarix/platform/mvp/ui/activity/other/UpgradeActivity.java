/*
 * Shows an upgrade prompt filled from the object returned by a_2.d(), with a start button, a
 * cancel button and a percent progress bar. Views are looked up in initData; if a_2.d() returns
 * null, nothing is filled and no listener is set. The start button calls a_2.f() and relabels
 * itself from the returned task. The cancel button calls a_2.g(), sets
 * CommonConfig.upgradeCancelled and finishes, and both buttons report to
 * CommonConfig.onUpgradeHandled. A listener registered through a_2.a keeps the label and progress
 * current, and onDestroy calls a_2.e().
 */
package com.gallarix.platform.mvp.ui.activity.other;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.bugly.beta.a_2;
import com.tencent.bugly.beta.download.b_2;
import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.util.DateUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.common.CommonConfig;
import com.gallarix.platform.util.ViewUtils;
import com.gallarix.platform.mvp.presenter.VoidPresenter;

public class UpgradeActivity extends BaseActivity<VoidPresenter> {

    private TextView tvVersion;
    private TextView tvSize;
    private TextView tvTime;
    private TextView tvContent;
    private Button startButton;
    private ProgressBar progressBar;
    private Button cancelButton;
    private TextView tvTitle;
    private TextView tvTip;

    /**
     * Percent of total, rounded half up: 2 of 3 gives 66.67 + 0.5, cast to 67. Because the
     * division is done in double, a zero total does not throw; the cast turns NaN or infinity into
     * 0 or Integer.MAX_VALUE.
     */
    private void updateProgress(long current, long total) {
        progressBar.setProgress((int) (current * 100.0 / total + 0.5));
    }

    /**
     * Unchecked cast: a wrong view type fails with ClassCastException at the assignment to the
     * typed field, not inside this method.
     */
    public <T extends View> T findView(int resId) {
        T view = (T) findViewById(resId);
        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        tvTip = findView(R.id.tv);
        tvTitle = findView(R.id.title);
        tvVersion = findView(R.id.version);
        tvSize = findView(R.id.size);
        tvTime = findView(R.id.time);
        tvContent = findView(R.id.content);
        cancelButton = findView(R.id.cancel);
        startButton = findView(R.id.start);
        progressBar = findView(R.id.progress_bar);
        if (a_2.d() != null) {
            b_2 task = a_2.h();
            updateButtonText(task);

            // When field f of that object equals 2, the cancel button is removed, leaving only
            // start.
            if (a_2.d().f == 2) {
                ViewUtils.setGone(cancelButton);
            }
            // Declared final so the callbacks below can capture it; it serves as the total for
            // every later progress update.
            final long fileSize = a_2.d().m;
            long downloadSize = a_2.h().b();
            updateProgress(downloadSize, fileSize);

            tvTitle.setText(a_2.d().b);
            tvVersion.setText(String.format("", a_2.d().j));
            // Shown in MiB, with the byte count divided by 1024 twice.
            tvSize.setText(String.format("", (fileSize * 1.0) / 1024 / 1024));
            tvTime.setText(String.format("", DateUtils.formatDate(a_2.d().d)));
            tvContent.setText(String.format("", a_2.d().c));
            progressBar.setMax(100);
            startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    b_2 task = a_2.f();
                    updateButtonText(task);
                    CommonConfig.onUpgradeHandled();
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    a_2.g();
                    CommonConfig.onUpgradeHandled();
                    CommonConfig.upgradeCancelled = true;
                    finish();
                }
            });

            // The two single-argument callbacks refresh the label and progress after a null check.
            // The three-argument one only relabels, relying on updateButtonText ignoring null, and
            // sets the tip text.
            a_2.a(new com.tencent.bugly.beta.download.a_2() {
                @Override
                public void a(b_2 task) {
                    if (task != null) {
                        updateButtonText(task);
                        updateProgress(task.b(), fileSize);
                    }
                }

                @Override
                public void b(b_2 task) {
                    if (task != null) {
                        updateButtonText(task);
                        updateProgress(task.b(), fileSize);
                    }
                }

                @Override
                public void a(b_2 task, int code, String msg) {
                    updateButtonText(task);
                    tvTip.setText(String.format("", ""));
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        a_2.e();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Relabels the start button from task.j(): 0, 4 and 5 share one branch, and 1, 2 and 3 each
     * have their own. A null task or any other value leaves the text unchanged.
     */
    public void updateButtonText(b_2 task) {
        if (task != null) {
            switch (task.j()) {
                case 0:
                case 4:
                case 5:
                    startButton.setText("");
                    break;
                case 1:
                    startButton.setText("");
                    break;
                case 2:
                    startButton.setText("");
                    break;
                case 3:
                    startButton.setText("");
                    break;
            }
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_upgrade;
    }

    @Override
    public void initTitle() {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }
}
