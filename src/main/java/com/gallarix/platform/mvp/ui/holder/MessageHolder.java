/*
 * Fills a message list row with a type label, the content and the creation time. The label text
 * comes from MapHelper.handleMessage applied to the subtype. Colours for the badge and content are
 * chosen by read status.
 */
package com.gallarix.platform.mvp.ui.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;
import com.gallarix.platform.common.MapHelper;
import com.gallarix.platform.mvp.model.entity.net.MyMessage;

public class MessageHolder extends BaseHolder<MyMessage.MsgPageBean.RecordsBean> {

    @BindView(R.id.tv_msg_type)
    CircleBackgroundTextView tvMsgType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_item)
    RelativeLayout rlItem;

    public MessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(MyMessage.MsgPageBean.RecordsBean data, int position) {
        tvMsgType.setText(MapHelper.handleMessage(data.getSubtype()));
        tvContent.setText(data.getMessageContent());
        tvTime.setText(data.getRowCreateTime());
        // Only the exact status "UNREAD" gets the unread colours. Any other value, including null,
        // is drawn as read; calling equals on the literal keeps a null status from throwing.
        if ("UNREAD".equals(data.getStatus())) {
            tvMsgType.setBackgroundColor(getColor(R.color.msg_unread));
            tvContent.setTextColor(getColor(R.color.txt_normal));
        } else {
            tvMsgType.setBackgroundColor(getColor(R.color.msg_read));
            // Read rows use the same msg_read colour for the content text as for the badge.
            tvContent.setTextColor(getColor(R.color.msg_read));
        }
    }

    @Override
    public int getColor(int colorRes) {
        return getContext().getResources().getColor(colorRes);
    }
}
