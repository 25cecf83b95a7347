/*
 * Fills the four view fields of a ModifyLineAdapter.ViewHolder from its item view by id. Each view
 * is required and checked to be of the given type. unbind clears the fields again, and a second
 * unbind throws IllegalStateException because the target is already null.
 */
package com.gallarix.platform.mvp.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarix.arms.widget.CircleBackgroundTextView;
import com.gallarix.platform.R;

public class ModifyLineAdapter$ViewHolder_ViewBinding implements Unbinder {
	private ModifyLineAdapter.ViewHolder target;

	public ModifyLineAdapter$ViewHolder_ViewBinding(ModifyLineAdapter.ViewHolder target, View source) {
		this.target = target;

		target.tvItemValueLeft = Utils.findRequiredViewAsType(source, R.id.tv_item_value_left, "field 'tvItemValueLeft'", TextView.class);
		target.tvItemValueCenter = Utils.findRequiredViewAsType(source, R.id.tv_item_value_center, "field 'tvItemValueCenter'", TextView.class);
		target.tvItemValueRight = Utils.findRequiredViewAsType(source, R.id.tv_item_value_right, "field 'tvItemValueRight'", TextView.class);
		target.tvSequence = Utils.findRequiredViewAsType(source, R.id.tv_sequence, "field 'tvSequence'", CircleBackgroundTextView.class);
	}

	@Override
	public void unbind() {
		ModifyLineAdapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target before the fields is what makes a repeated unbind fail at the check
		// above.
		this.target = null;

		target.tvItemValueLeft = null;
		target.tvItemValueCenter = null;
		target.tvItemValueRight = null;
		target.tvSequence = null;
	}
}
