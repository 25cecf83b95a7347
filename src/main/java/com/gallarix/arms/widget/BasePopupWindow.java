/*
 * Base popup that inflates a layout chosen by the subclass, makes it a full-width, wrap-height,
 * focusable popup that also takes outside touches, and binds ButterKnife views on that content.
 * Each show method overridden here calls ArmsUtils.autoConvertDensity with the content view's
 * context, so density adaptation is applied again whenever the popup appears.
 */
package com.gallarix.arms.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.gallarix.arms.R;
import com.gallarix.arms.utils.ArmsUtils;

public abstract class BasePopupWindow extends PopupWindow{
    protected View contentView;

    public BasePopupWindow(Context context) {
        super(context);
        init(context);
    }

    private void init (Context context){
        setAnimationStyle(R.style.pop_up_window_animation);
        LayoutInflater inflater = LayoutInflater.from(context);
        // getLayoutId runs from the superclass constructor, before subclass field initializers, so
        // implementations must return a constant and not read their own fields.
        contentView = inflater.inflate(getLayoutId(), null);
        setContentView(contentView);
        setFocusable(true); // 设置popuWindow可获取焦点
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//最宽
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);//高度自适应
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        ButterKnife.bind(this, contentView);
    }

    public abstract int getLayoutId();

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Unlike the drop-down variants, density conversion here runs after the window is shown.
        super.showAtLocation(parent, gravity, x, y);
        autoConvertDensity();
    }

    @Override
    public void showAsDropDown(View anchor) {
        autoConvertDensity();
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        autoConvertDensity();
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        autoConvertDensity();
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    private void autoConvertDensity(){
        ArmsUtils.autoConvertDensity(getContentView().getContext());
    }
}
