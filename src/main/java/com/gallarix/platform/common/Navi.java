/*
 * Opens WebActivity, passing an optional ParamsEntity under Constant.PARAMS_DATA.
 */
package com.gallarix.platform.common;

import android.content.Context;
import android.content.Intent;

import com.gallarix.platform.mvp.model.entity.ParamsEntity;
import com.gallarix.platform.mvp.ui.activity.other.WebActivity;

/**
 * activity跳转的统一控制
 */
public class Navi {
    /**
     * web页面
     */
    public static void startWebActivity(Context context, ParamsEntity params) {
        Intent intent = new Intent(context, WebActivity.class);
        // With null params no extra is added, so the started activity finds no PARAMS_DATA entry.
        if (params != null) {
            intent.putExtra(Constant.PARAMS_DATA, params);
        }
        context.startActivity(intent);
    }

}
