/*
 * A dialog builder that inflates a shared frame with a title, cancel, OK and close controls, and
 * lets each subclass put its own content into the frame's container. The constructor binds the
 * views, builds one non-cancelable AlertDialog and then calls addContenView. Subclass content is
 * therefore added during the super constructor, before the subclass's own field initializers run.
 * Clicks go to an optional OnClickInterface, and show and dismiss act on that single prebuilt
 * dialog.
 */
package com.gallarix.platform.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.R;

public abstract class BaseDialog extends AlertDialog.Builder {

    @BindView(R.id.container)
    FrameLayout container;

    private AlertDialog mDialog;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private OnClickInterface onClickInterface;

    public BaseDialog(Context context) {
        super(context, R.style.BDAlertDialog);
        init(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base_layout, null, false);
        // Must come before addContenView, because container is only assigned by this binding.
        ButterKnife.bind(BaseDialog.this, view);
        setView(view);
        setCancelable(false);
        mDialog = create();
        // Transparent window background, so only the inflated layout's own background is visible.
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        addContenView(container);
    }

    protected abstract void addContenView(FrameLayout flContentView);

    @OnClick({R.id.bnt_cancel, R.id.btn_ok, R.id.img_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bnt_cancel:
                mDialog.dismiss();
                if (null != onClickInterface) {
                    onClickInterface.onCancel();
                }
                break;
            // OK does not dismiss; closing after confirm is left to the listener calling
            // dismiss().
            case R.id.btn_ok:

                if (null != onClickInterface) {
                    onClickInterface.onConfirm();
                }
                break;
            // Close dismisses without notifying the listener, unlike cancel, which also calls
            // onCancel.
            case R.id.img_close:
                mDialog.dismiss();
                break;
        }
    }

    public AlertDialog show() {
        // An already showing dialog is dismissed and shown again, so repeated calls leave a single
        // visible instance.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
        ArmsUtils.autoConvertDensity(getContext());
        return mDialog;
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void setOnClickInterface(OnClickInterface onClickInterface) {
        this.onClickInterface = onClickInterface;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitleId(int titleId) {
        tvTitle.setText(titleId);
    }

    public interface OnClickInterface {
        void onCancel();

        void onConfirm();
    }
}
