/*
 * Shows TaskDetail.DataBean tasks as rows and, in selection mode, lets the user tick tasks through
 * a shared checkbox listener. The adapter holds three settings, selectedPosition (used as the
 * holder's mode), key and checkedListener, and copies them into each TaskHolder. All three are
 * copied at creation, and key and mode are copied again on every bind, so changes from
 * setSelectedPosition or setKey reach recycled holders once the rows are rebound.
 * TaskHolder.setData then fills the row text and, depending on mode and the item's
 * clickEnable(key), shows, enables or disables the checkbox.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.ItemClickListener;
import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.net.TaskDetail;
import com.gallarix.platform.util.CollectionUtils;
import com.gallarix.platform.util.ViewUtils;

import java.util.List;

public class TaskAdapter extends ItemClickListener<TaskDetail.DataBean> {
    /**
     * Passed to holders as their mode: any value above 0 shows the checkboxes, and the default 0
     * hides them.
     */
    private int selectedPosition;
    /**
     * Passed to each item's clickEnable to decide whether that item's checkbox can be ticked.
     */
    private String key;
    private CompoundButton.OnCheckedChangeListener checkedListener;

    /**
     * Only createViewHolder hands this listener to holders, so set it before rows are created;
     * holders made earlier keep the listener they were given.
     */
    public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public TaskAdapter(List items) {
        super(items);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the value; rows show the new mode when they are next bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.layout_task_item;
    }

    @Override
    public BaseHolder<TaskDetail.DataBean> createViewHolder(View view, int viewType) {
        TaskHolder viewHolder = new TaskHolder(view);
        viewHolder.setMode(selectedPosition);
        viewHolder.setKey(key);
        viewHolder.setCheckedListener(checkedListener);
        return viewHolder;
    }

    /**
     * Routes the RecyclerView callback through bindViewHolder so the key and mode refresh runs on
     * every bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseHolder) holder, position);
    }

    @Override
    public void bindViewHolder(BaseHolder holder, int position) {
        // Holder fields are updated before super binds the data, so the new mode and key take
        // effect on this bind.
        if (holder instanceof TaskHolder) {
            ((TaskHolder) holder).setKey(key);
            ((TaskHolder) holder).setMode(selectedPosition);
        }
        super.bindViewHolder(holder, position);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public static class TaskHolder extends BaseHolder<TaskDetail.DataBean> {
        private int mode;
        private String key;
        private CompoundButton.OnCheckedChangeListener checkedListener;
        @BindView(R.id.cb_checked)
        CheckBox cbChecked;
        @BindView(R.id.tv_no)
        CircleBackgroundTextView tvNo;
        @BindView(R.id.img_from)
        ImageView imgFrom;
        @BindView(R.id.tv_from)
        TextView tvFrom;
        @BindView(R.id.tv_status)
        IconFontTextView tvStatus;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.rl_content)
        RelativeLayout rlContent;
        @BindView(R.id.img_to)
        ImageView imgTo;
        @BindView(R.id.tv_to)
        TextView tvTo;
        @BindView(R.id.img_in)
        ImageView imgIn;

        public TaskHolder(View itemView) {
            super(itemView);
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setCheckedListener(CompoundButton.OnCheckedChangeListener checkedListener) {
            this.checkedListener = checkedListener;
        }

        @Override
        public void setData(TaskDetail.DataBean detail, int position) {
            tvNo.setText(String.valueOf(position + 1));
            tvNo.setBackgroundColor(getColor(R.color.blue_boder));

            String depotPlace = detail.getDepotPlace();
            // TextUtils.isEmpty is true for both null and an empty string, and only in those cases
            // is the formatted depot address used instead of the depot place name.
            String from = TextUtils.isEmpty(depotPlace) ? CollectionUtils.formatAddress(detail.getDepotAddress()) : depotPlace;
            tvFrom.setText(from);
            // For example, weight 12.5 kg, volume 3 m3 and count 4 box give 12.50(kg) 3.00(m3)
            // 4(box); %.2f needs floating-point weight and volume values, and the decimal
            // separator follows the default locale.
            tvContent.setText(String.format("%.2f(%s) %.2f(%s) %s(%s)", detail
                            .getCargoWeight(), detail.getCargoWeightUnit(), detail.getCargoVolume
                            (), detail.getCargoVolumeUnit(),
                    detail.getCargoNumber(), detail.getCargoNumberUnit()));
            tvStatus.setText(detail.getTaskStatusRk());

            String place = detail.getPlace();
            // The destination follows the same rule as the origin: the place name, or the
            // formatted address when the place name is null or empty.
            String to = TextUtils.isEmpty(place) ? CollectionUtils.formatAddress(detail.getAddress()) : place;
            tvTo.setText(to);

            // Tasks waiting for pickup show the depot time, and all other tasks show the goal
            // time.
            tvTime.setText(detail.isWaitPick() ? detail.getDepotTime() : detail.getGoalTime());
            // A positive mode shows the checkbox for selecting tasks
            if (mode > 0) {
                ViewUtils.show(cbChecked);
                if (!detail.clickEnable(key)) {
                    cbChecked.setButtonTintList(ColorStateList.valueOf(getColor(R.color
                            .common_light_gray)));
                    itemView.setBackgroundColor(getColor(R.color.white));
                    // The listener is removed before setChecked(false), so clearing a reused
                    // checkbox does not report a change for this disabled task.
                    cbChecked.setOnCheckedChangeListener(null);
                    cbChecked.setChecked(false);
                    cbChecked.setClickable(false);
                    itemView.setBackgroundColor(getColor(R.color.background));
                } else {
                    // The tag carries the bound item so the shared listener can tell from the
                    // button which task was toggled.
                    cbChecked.setTag(detail);
                    cbChecked.setClickable(true);
                    cbChecked.setChecked(detail.isChecked());
                    cbChecked.setOnCheckedChangeListener(checkedListener);
                    cbChecked.setButtonTintList(ColorStateList.valueOf(getColor(R.color.blue_txt)));
                    itemView.setBackgroundColor(getColor(R.color.white));
                }
            } else {
                // Outside selection mode the checkbox is hidden and every row is white.
                ViewUtils.hide(cbChecked);
                itemView.setBackgroundColor(getColor(R.color.white));
            }
        }

        public void setKey(String key) {
            this.key = key;
        }
    }

}
