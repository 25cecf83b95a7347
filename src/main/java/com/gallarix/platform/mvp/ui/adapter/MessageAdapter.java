/*
 * Lists message records, binding each through a MessageHolder to the one message item layout.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.view.View;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.net.MyMessage;
import com.gallarix.platform.mvp.ui.holder.MessageHolder;

import java.util.List;

public class MessageAdapter extends DefaultAdapter<MyMessage.MsgPageBean.RecordsBean> {
    public MessageAdapter(List<MyMessage.MsgPageBean.RecordsBean> infos) {
        super(infos);
    }

    @Override
    public BaseHolder<MyMessage.MsgPageBean.RecordsBean> getHolder(View v, int viewType) {
        // viewType is ignored, so every row gets the same holder and layout.
        return new MessageHolder(v);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_message_list_item;
    }
}
