package com.gallarix.arms.mvp;

import android.app.Activity;

/**
 * 所有 View 的基类: 界面、服务、对话框都可以作为 Presenter 的 View
 */
public interface IView {

    /**
     * View 所在的 Activity; 不在 Activity 中的 View (服务等) 返回 null
     */
    Activity getActivity();

    /**
     * 显示加载
     */
    default void showLoading() {

    }

    /**
     * 隐藏加载
     */
    default void hideLoading() {

    }
}
