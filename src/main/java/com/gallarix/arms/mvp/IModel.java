package com.gallarix.arms.mvp;

/**
 * 所有 Model 的基类
 */
public interface IModel {

    /**
     * 在 Presenter 销毁时调用
     */
    void onDestroy();
}
