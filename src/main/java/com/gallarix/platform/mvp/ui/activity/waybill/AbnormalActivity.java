/*
 * Fills ReasonActivity's hooks for reporting a waybill problem: the title, the reason label, the
 * submit button id, the abnormalWaybill request, and the two pushes sent after success.
 */
package com.gallarix.platform.mvp.ui.activity.waybill;

import com.gallarix.platform.R;

import java.util.Map;

/**
 * 运单异常:填写异常原因后上报
 */
public class AbnormalActivity extends ReasonActivity {
    @Override
    int getTitleId() {
        return R.string.way_bill_abnormal;
    }

    @Override
    String getReasonName() {
        return "异常";
    }

    @Override
    int getButtonId() {
        return R.id.btn_waybill_abnormal;
    }

    @Override
    void submit(Map<String, String> map) {
        mPresenter.abnormalWaybill(map);
    }

    @Override
    String[] getPushes() {
        return new String[]{"UPDATE_RUNNING_BILL", "FRESH_WAYBILL_LIST"};
    }
}
