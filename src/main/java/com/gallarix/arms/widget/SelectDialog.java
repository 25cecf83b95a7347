/*
 * Shows a selection list in a dialog: the inflated layout holds a RecyclerView with a vertical
 * LinearLayoutManager and a title view that stays hidden until a title is set. The dialog is
 * created once at construction. Callers supply items through setAdapter, and dissmiss and show
 * both act on that stored instance.
 */
package com.gallarix.arms.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.gallarix.arms.R;
import com.gallarix.arms.utils.ArmsUtils;

/**
 * 选择内容时使用的
 */
public class SelectDialog extends AlertDialog.Builder {

    private AlertDialog mDialog;
    RecyclerView selectList;
    private IconFontTextView tvTitle;

    public SelectDialog(Context context) {
        super(context, R.style.BDAlertDialog);
        initView(context);
    }

    private void initView(Context context) {
        final View dialogLayout = LayoutInflater.from(context).inflate(R.layout.layout_select_dialog, null);
        selectList = (RecyclerView) dialogLayout.findViewById(R.id.select_list);
        tvTitle = (IconFontTextView) dialogLayout.findViewById(R.id.tv_title);
        selectList.setLayoutManager(new LinearLayoutManager(context));
        setView(dialogLayout);
        // create runs after setView so the dialog contains the inflated layout, and nothing later
        // in this class calls it again.
        mDialog = create();
    }

    /**
     * 设置适配器
     *
     * @param adapter
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        selectList.setAdapter(adapter);
    }

    /**
     * 设置点击其他地方是否能取消
     *
     * @param cancel
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public AlertDialog.Builder setTitle(int titleId) {
        // The layout's own title view is made visible and filled, and the value is also passed on
        // to the builder.
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(titleId);
        return super.setTitle(titleId);
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        return super.setTitle(title);
    }

    public void dissmiss() {
        if (mDialog != null) {
            if (mDialog.isShowing())
                mDialog.dismiss();
        }
    }

    @Override
    public AlertDialog show() {
        // The same instance is shown each time; after showing, ArmsUtils.autoConvertDensity is
        // called with the builder's context.
        if (mDialog.isShowing())
            mDialog.dismiss();
        mDialog.show();
        ArmsUtils.autoConvertDensity(getContext());
        return mDialog;
    }

}
