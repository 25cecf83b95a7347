/*
 * Supplies ReasonActivity's hooks for refusing a waybill: the title and button ids, the reason
 * label, a submit that passes the form map to the presenter's refuseWaybill, and three push names.
 */
package com.gallarix.platform.mvp.ui.activity.waybill;

import com.gallarix.platform.R;

import java.util.Map;

/**
 * 拒绝响应:填写拒绝原因后拒绝运单
 */
public class RefuseActivity extends ReasonActivity {
    @Override
    int getTitleId() {
        return R.string.refuse_response;
    }

    @Override
    String getReasonName() {
        return "拒绝";
    }

    @Override
    int getButtonId() {
        return R.id.btn_waybill_refused;
    }

    @Override
    void submit(Map<String, String> map) {
        mPresenter.refuseWaybill(map);
    }

    @Override
    String[] getPushes() {
        return new String[]{"FRESH_WAYBILL_LIST", "GET_WAIT_RESPONSE", "FINISH_ACTIVITY"};
    }
}
