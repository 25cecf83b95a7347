/*
 * Supplies the keypad cells of a RecyclerView from a list of integers. Each holder inflates the
 * same item layout and, after layout, resizes its key from the first width it measured: positions
 * 0 to 9 become square keys showing their number, and any later position a blank key twice as
 * wide.
 */
package com.gallarix.platform.widget.cargo;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallarix.arms.base.BaseHolder;
import com.gallarix.arms.base.DefaultAdapter;
import com.gallarix.arms.utils.ArmsUtils;
import com.gallarix.platform.R;
import com.gallarix.platform.widget.LeftArrowTextView;

import java.util.List;

public class KeyBoardAdapter extends DefaultAdapter<Integer>{
	public KeyBoardAdapter(List<Integer>infos){
		super(infos);
	}

	@Override
	public BaseHolder<Integer> getHolder(View v,int viewType){
		return new ViewHolder(v);
	}

	@Override
	public int getLayoutId(int viewType){
		return R.layout.layout_keyboard_item;
	}

	static class ViewHolder extends BaseHolder<Integer>{
		@BindView(R.id.tv_key)
		LeftArrowTextView tvKey;

		private int mKeyWidth;

		public ViewHolder(View itemView){
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		@Override
		public void setData(Integer data,int position){
			// Positions past 9 drop the text, background and rounded corner, keeping only the
			// border colour.
			if(position>9){
				tvKey.setText("");
				tvKey.setBackgroundResource(0);
				tvKey.setRadius(-1);
				tvKey.setBoderColor(getColor(R.color.boder_color));
				tvKey.post(new Runnable(){
					@Override
					public void run(){
						// post defers this until the key has been laid out, so a measured width is
						// available, and the first width is cached per holder. With 100 px
						// measured and 3 dp being 6 px, the wide key becomes 194 by 94 px.
						if(mKeyWidth==0) mKeyWidth = tvKey.getMeasuredWidth();
						tvKey.getLayoutParams().height = mKeyWidth-ArmsUtils.dip2px(getContext(),3);
						tvKey.getLayoutParams().width = mKeyWidth*2-ArmsUtils.dip2px(getContext(),3);
					}
				});
			}else{
				tvKey.setText(""+data);
				tvKey.setBoderColor(getColor(R.color.boder_color));
				tvKey.setRadius(ArmsUtils.dip2px(getContext(),2));
				tvKey.post(new Runnable(){
					@Override
					public void run(){
						if(mKeyWidth==0) mKeyWidth = tvKey.getMeasuredWidth();
						tvKey.getLayoutParams().height = mKeyWidth-ArmsUtils.dip2px(getContext(),3);
						tvKey.getLayoutParams().width = mKeyWidth-ArmsUtils.dip2px(getContext(),3);
					}
				});
			}
		}
	}
}
