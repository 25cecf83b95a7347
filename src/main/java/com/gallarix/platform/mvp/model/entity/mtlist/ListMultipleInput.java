/*
 * Holds the state of one form row with several text boxes side by side. addInput appends a label,
 * a hint and an empty value together, and setValue later replaces a value by its index. validation
 * walks the values to decide if the row is complete.
 */
package com.gallarix.platform.mvp.model.entity.mtlist;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Several inputs in one row, one per label (e.g. 长/宽/高). Required: valid when every value is
 * filled in.
 */
public class ListMultipleInput extends ListItem.Item {
    /**
     * labels, hints and values are parallel lists that addInput keeps the same length, so index i
     * in each describes the same input.
     */
    private List<String> labels = new ArrayList<>();
    private List<String> hints = new ArrayList<>();
    private List<CharSequence> values = new ArrayList<>();
    private int maxLength;
    private int inputType = -1; // -1 keeps the layout's input type
    private int icon;

    public void addInput(String label, String hint) {
        labels.add(label);
        hints.add(hint);
        values.add("");
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<String> getHints() {
        return hints;
    }

    public List<CharSequence> getValues() {
        return values;
    }

    /**
     * index must come from an earlier addInput; List.set throws IndexOutOfBoundsException for an
     * index at or past the number of inputs added.
     */
    public void setValue(int index, String value) {
        values.set(index, value);
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getIcon() {
        return icon;
    }

    @Override
    public boolean validation() {
        // With no inputs added, the loop never runs and the row counts as valid.
        for (CharSequence value : values) {
            if (TextUtils.isEmpty(value)) return false;
        }
        return true;
    }
}
