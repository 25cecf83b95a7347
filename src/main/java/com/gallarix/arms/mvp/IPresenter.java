package com.gallarix.arms.mvp;

/**
 * 所有 Presenter 的基类
 */
public interface IPresenter {

    /**
     * 在 View 创建完成后调用
     */
    void onStart();

    /**
     * 在 View 销毁时调用, 释放资源
     */
    void onDestroy();
}
