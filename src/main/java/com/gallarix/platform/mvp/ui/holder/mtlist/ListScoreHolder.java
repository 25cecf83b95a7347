/*
 * Binds a ListScore row with the usual background, red dot, icon, title and divider settings. It
 * then rebuilds scoreContainer with exactly maxScore star images that render the numeric score.
 * Whole points become ic_y_start images, a fractional remainder adds one ic_y_g_star, and
 * ic_g_start fills the remaining slots. buildStar makes each image with a 5dp margin on both
 * sides.
 */
package com.gallarix.platform.mvp.ui.holder.mtlist;

import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.arms.widget.IconFontTextView;
import com.gallarix.platform.R;
import com.gallarix.platform.mvp.model.entity.mtlist.ListItem;
import com.gallarix.platform.mvp.model.entity.mtlist.ListScore;

public class ListScoreHolder extends BaseHolder<ListItem> {
    IconFontTextView tvRedDot;
    IconFontTextView txtLeft;
    ImageView imgLeft;
    AppCompatTextView tvTitle;
    LinearLayout scoreContainer;
    View lineShort;
    View lineLong;
    FrameLayout flLeft;
    /**
     * The number of star slots drawn. Scores above it are capped at this many ic_y_start images.
     */
    int maxScore = 5;
    public ListScoreHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(ListItem itemItem, int position) {
        final ListScore item = (ListScore) itemItem.getItem();
        itemView.setVisibility(itemItem.getVisible());
        flLeft.setVisibility(View.GONE);
        if (item.getBackgroud() != 0) {
            itemView.setBackgroundResource(item.getBackgroud());
        }
        if (item.getBackgroudColor() != 0) {
            itemView.setBackgroundColor(item.getBackgroudColor());
        }
        if (item.isDotEnable()) {
            tvRedDot.setVisibility(View.VISIBLE);
        } else {
            tvRedDot.setVisibility(View.INVISIBLE);
        }
        // An image resource wins over an icon-font glyph. With neither, the frame stays hidden as
        // set above.
        if (item.getIcon() != 0) {
            flLeft.setVisibility(View.VISIBLE);
            txtLeft.setVisibility(View.INVISIBLE);
            imgLeft.setVisibility(View.VISIBLE);
            imgLeft.setImageResource(item.getIcon());
        } else if (!TextUtils.isEmpty(item.getIconFont())) {
            flLeft.setVisibility(View.VISIBLE);
            txtLeft.setVisibility(View.VISIBLE);
            imgLeft.setVisibility(View.INVISIBLE);
            txtLeft.setText(item.getIconFont());
        }
        if (item.getIconColor() != 0) {
            txtLeft.setTextColor(item.getIconColor());
        }

        if (item.getTitleId() != 0) {
            tvTitle.setText(item.getTitleId());
        } else if (!TextUtils.isEmpty(item.getTitle())) {
            tvTitle.setText(item.getTitle());
        }

        if (item.getLineType() >= 0) {
            if (item.getLineType() == 0) {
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


        // Stars from the previous bind are removed so the count never grows when the holder is
        // recycled.
        scoreContainer.removeAllViews();
        // fscore rounds up and iscore rounds down; the tiny addition keeps a value like 2.9999999
        // from truncating to 2. A score of 3.5 gives fscore 4 and iscore 3, so the row shows three
        // ic_y_start, one ic_y_g_star and one ic_g_start.
        int fscore = (int) Math.ceil(item.getScore());
        int iscore = (int) (item.getScore() + 0.000001);
        int i = 0;
        // Both loops stop at maxScore, so a score of 7 yields five ic_y_start images and nothing
        // else.
        while (i < iscore && i < maxScore) {
            scoreContainer.addView(buildStar(R.mipmap.ic_y_start));
            i++;
        }
        // Only a fractional part adds this middle image. For 3.0, fscore equals iscore and the row
        // is three ic_y_start plus two ic_g_start.
        if(fscore > iscore && i < maxScore) {
            scoreContainer.addView(buildStar(R.mipmap.ic_y_g_star));
            i++;
        }
        while (i < maxScore) {
            scoreContainer.addView(buildStar(R.mipmap.ic_g_start));
            i++;
        }
    }

    /**
     * Each star is a new ImageView sized to its drawable, with equal 5dp left and right margins
     * converted to pixels.
     */
    ImageView buildStar(int resId) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ArmsUtils.dip2px(getContext(), 5);
        layoutParams.rightMargin = ArmsUtils.dip2px(getContext(), 5);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }
}
