/*
 * Shows SetMeal entries as selectable items, each a single TextView holding the price on the first
 * line and the title below it. ItemClickListener holds the list and calls createViewHolder, then
 * setData for each entry. setData picks the text colors and an item background from the entry's
 * selected flag and applies them with spans over two text ranges.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.ItemClickListener;
import com.gallarix.arms.text.SpanStringBuilder;
import com.gallarix.arms.util.DensityUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.SetMeal;

import java.util.List;

public class SetMealAdapter extends ItemClickListener<SetMeal> {

    public SetMealAdapter(List<SetMeal> items) {
        super(items);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.layout_set_meal_item;
    }

    @Override
    public BaseHolder<SetMeal> createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends BaseHolder<SetMeal> {
        @BindView(R.id.tv_content)
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(SetMeal data, int position) {
            // The trailing newline belongs to priceTxt, so the ranges below split exactly at the
            // line break; for example, money 30 gives priceTxt ¥30\n, which has length 4.
            String priceTxt = String.format("¥%s\n", data.getMoney());
            String txt = priceTxt + data.getTitle();
            int selectedColor;
            int bg;
            int color;
            // When selected, price and title share the selected color on blue_corner_bg; when
            // unselected, the price uses txt_deep and the title color_set_meal_un_selected on
            // white_radius_bg.
            if(data.isSelected()) {
                selectedColor = getColor(R.color.color_set_meal_selected);
                bg = R.drawable.blue_corner_bg;
                color = selectedColor;
            }else{
                selectedColor = getColor(R.color.txt_deep);
                bg = R.drawable.white_radius_bg;
                color = getColor(R.color.color_set_meal_un_selected);
            }
            // The price range is sized at 18 converted to pixels for the current density, while
            // the title range keeps the TextView's own size and only gets a color.
            SpanStringBuilder spanStringBuilder = new SpanStringBuilder(txt)
                    .setRange(0, priceTxt.length())
                    .setSize(DensityUtils.toPx(getContext(), 18.0F))
                    .setColor(selectedColor)
                    .setRange(priceTxt.length(), txt.length())
                    .setColor(color);
            tvContent.setText(spanStringBuilder.build());
            itemView.setBackgroundResource(bg);
        }
    }
}
