/*
 * Shows a list of withdrawal records, one row per WithDrawRecord, all rows using the same layout.
 * DefaultAdapter asks getLayoutId for the row layout and getHolder for a ViewHolder, then passes
 * each record to setData. setData fills the type, date, amount and fee text and picks a status
 * icon from the audit and withdrawal states.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.utils.DensityUtils;
import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.net.WithDrawRecord;

import java.util.List;

public class WithDrawAdapter extends DefaultAdapter<WithDrawRecord> {
    static class ViewHolder extends BaseHolder {

        @BindView(R.id.tv_type)
        CircleBackgroundTextView tvType;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_handle_fee)
        TextView tvHandleFee;
        @BindView(R.id.img_status)
        ImageView imgStatus;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Picks the icon from two states, falling back to ic_verify_fail. When the audit is
         * "agree", the withdrawal state decides: ("agree","success") gives ic_verify_success and
         * ("agree","wait") gives ic_verify_wait. ("agree",null) or an unknown withdrawal state
         * keeps the fallback. Otherwise the audit state alone decides: "wait" gives the waiting
         * icon, and "reject", null or any other value gives ic_verify_fail.
         */
        private int getStatusIcon(String auditStatus, String withdrawStatus) {
            int res = R.mipmap.ic_verify_fail;
            if ("agree".equals(auditStatus)) {
                if (withdrawStatus != null) {
                    switch (withdrawStatus) {
                        case "wait":
                            res = R.mipmap.ic_verify_wait;
                            break;
                        case "success":
                            res = R.mipmap.ic_verify_success;
                            break;
                        case "failure":
                            res = R.mipmap.ic_verify_failure;
                            break;
                    }
                }
            } else if (auditStatus != null) {
                switch (auditStatus) {
                    case "wait":
                        res = R.mipmap.ic_verify_wait;
                        break;
                    case "agree":
                        res = R.mipmap.ic_verify_wait;
                        break;
                    case "reject":
                        res = R.mipmap.ic_verify_fail;
                        break;
                }
            }
            return res;
        }

        public void bindRecord(WithDrawRecord record, int position) {
            // The border, background and 1dp border width are set again on every bind, so a
            // recycled row never keeps styling from an earlier record.
            tvType.setBorderColor(getColor(R.color.txt_deep));
            tvType.setBackgroundColor(getColor(R.color.transparent));
            int width = DensityUtils.dpToPx(getContext(), 1.0F);
            tvType.setBoderWidth(width);
            tvType.setText(record.getWithdrawTypeName());
            // The amount is formatted with two decimals, so 12.5 shows as 12.50. String.format
            // uses the default locale, which decides the decimal separator.
            tvMoney.setText(String.format("提现金额:%.2f元", record.getApplyAmount()));
            // %s prints the service charge as given; a null charge prints as the text "null".
            tvHandleFee.setText(String.format("提现手续费:%s", record.getServiceCharge()));
            tvDate.setText(record.getTime());
            imgStatus.setImageResource(getStatusIcon(record.getAuditStatus(), record.getWithdrawStatus()));
        }

        @Override
        public void setData(Object data, int position) {
            bindRecord((WithDrawRecord) data, position);
        }
    }

    public WithDrawAdapter(List<WithDrawRecord> items) {
        super(items);
    }

    @Override
    public BaseHolder<WithDrawRecord> getHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    /**
     * viewType is ignored, so every row inflates the same layout that ViewHolder binds to.
     */
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_withdraw_record_item;
    }

}
