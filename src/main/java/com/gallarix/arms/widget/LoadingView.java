/*
 * Builds a non-cancelable loading dialog from a layout on a transparent window background. The
 * dialog is created once in the constructor, and that single instance is reused for every show and
 * dismiss.
 */
package com.gallarix.arms.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.gallarix.arms.R;

/**
 * 加载框
 */
public class LoadingView extends AlertDialog.Builder {

    private AlertDialog mDialog;

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    public LoadingView(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }


    private void initView() {
        setCancelable(false);
        final View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_loadding, null);
        // ButterKnife binds to this builder, with the inflated layout as the view source.
        ButterKnife.bind(this, dialogLayout);
        setView(dialogLayout);
        setCancelable(false);
        mDialog = create();
        mDialog.setCanceledOnTouchOutside(false);
        // The transparent background leaves only the inflated layout visible, without the default
        // dialog frame.
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void dissmiss() {
        if (mDialog != null) {
            if (mDialog.isShowing())
                mDialog.dismiss();
        }
    }


    @Override
    public AlertDialog show() {
        // Returns the instance built in initView, not a new dialog created from the builder.
        if (mDialog.isShowing())
            mDialog.dismiss();
        mDialog.show();
        return mDialog;
    }
}
