/*
 * Binds a ListItem whose item is a ListButton into a horizontal row of equal-width
 * CircleBackgroundButtons, one per title, and applies the row's background and underline choice.
 * setData keeps the button objects in buttonList across binds and empties btnContainer. It then
 * reapplies id, text and click listener to each button and adds it back, calling buildButton only
 * when the list has to be created. A tap on a button goes to the inherited mOnViewClickListener
 * with the bound position and that button's id.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.widget.CircleBackgroundButton;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.mtlist.ListButton;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ListButtonHolder extends BaseHolder<ListItem> {

    View lineShort; // 下划线
    View lineLong; // 下划线
    LinearLayout btnContainer;

    /**
     * Holds the buttons between binds; setData compares its size with the title count to decide
     * whether to build new ones.
     */
    private List<CircleBackgroundButton> buttonList;

    public ListButtonHolder(View view) {
        super(view);
    }

    @Override
    public void setData(ListItem data, int position) {
        ListButton listButton = (ListButton) data.getItem();
        itemView.setVisibility(data.getVisible());
        // Emptying the container first lets reused buttons be added again, because addView rejects
        // a view that still has a parent. After the loop below, the container holds exactly
        // buttonList, in order.
        btnContainer.removeAllViews();
        // Buttons are built on the first bind and rebuilt whenever the title count differs from
        // the current button count; otherwise later binds reuse the same buttons.
        int titleCount = CommonUtils.isEmpty(listButton.getTitles()) ? 0 : listButton.getTitles().size();
        // Example: the last bind made 3 buttons and the item now has 2 titles, so the buttons are
        // rebuilt; with 2 and 2 they are reused. Null or empty titles leave an empty list and no
        // buttons.
        if (buttonList == null || buttonList.size() != titleCount) {
            buttonList = new ArrayList<>();
            if (!CommonUtils.isEmpty(listButton.getTitles())) {
                // When the row has buttons, the row itself is made non-clickable.
                itemView.setClickable(false);
                for (int i = 0; i < listButton.getTitles().size(); i++) {
                    // 创建Button
                    String text = listButton.getTitles().get(i);
                    // Ids are read by the same index as titles, so getIds needs at least as many
                    // entries as getTitles.
                    CircleBackgroundButton temp = buildButton(listButton.getIds().get(i), text, true);
                    buttonList.add(temp);
                }
            }
        }
        // 更新数据
        for (int i = 0; i < buttonList.size(); i++) {
            final CircleBackgroundButton btn = buttonList.get(i);
            // Only index 1 is recoloured; every other button keeps the theme colour that
            // buildButton gave it.
            if (i == 1) { // 第二个按钮改变颜色
                btn.setBackgroundColor(getContext().getResources().getColor(R.color.light_blue));
            }
            btn.setId(listButton.getIds().get(i));
            btn.setText(listButton.getTitles().get(i));
            // The listener is replaced on every bind, so the position it reports is the one from
            // the latest setData.
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 每个按钮都需要进行处理
                    if (mOnViewClickListener != null) {
                        mOnViewClickListener.onViewClick(btn, position, btn.getId());
                    }
                }
            });
            // 添加Button
            btnContainer.addView(btn);
        }
        if (listButton.getBackgroud() != 0) {
            itemView.setBackgroundResource(listButton.getBackgroud());
        }
        // This runs after the resource background, so when both are non-zero the colour wins.
        if (listButton.getBackgroudColor() != 0) {
            itemView.setBackgroundColor(listButton.getBackgroudColor());
        }
        // Line type 0 shows the short underline, any positive value shows the long one, and a
        // negative value hides both.
        if (listButton.getLineType() >= 0) {
            if (listButton.getLineType() == 0) {
                lineShort.setVisibility(View.VISIBLE);
                lineLong.setVisibility(View.INVISIBLE);
            } else {
                lineShort.setVisibility(View.INVISIBLE);
                lineLong.setVisibility(View.VISIBLE);
            }
        } else {
            lineShort.setVisibility(View.INVISIBLE);
            lineLong.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 构造与设置Button配置
     */
    private CircleBackgroundButton buildButton(int id, CharSequence text, boolean clickable) {
        CircleBackgroundButton button = new CircleBackgroundButton(getContext());
        // Width 0 with weight 1 splits the container's width equally among the buttons; the height
        // is 40dp converted to pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ArmsUtils.dip2px(getContext(), 40));
        layoutParams.leftMargin = ArmsUtils.getDimens(R.dimen.activity_horizontal_margin);
        layoutParams.rightMargin = layoutParams.leftMargin;
        layoutParams.weight = 1;
        button.setLayoutParams(layoutParams);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(getContext().getResources().getColor(R.color.white));
        button.setBackgroundColor(getContext().getResources().getColor(R.color.theme_deep_color));
        button.setId(id);
        // setData always passes true here.
        button.setClickable(clickable);
        // 点击水波纹前景
        if (Build.VERSION.SDK_INT >= 23) {
            button.setForeground(getContext().getDrawable(R.drawable.ripple_foreground));
        }
        return button;
    }
}
