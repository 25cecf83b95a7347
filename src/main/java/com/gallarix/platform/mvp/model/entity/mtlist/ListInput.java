package com.gallarix.platform.mvp.model.entity.mtlist;

import android.text.TextUtils;

import com.gallarix.platform.common.InputWatcher;

/**
 * Text input row. A required input is valid when its value is not empty.
 */
public class ListInput<T> extends ListItem.Item {
    private String value;
    private String hint;
    /**
     * This has a getter only, so it stays 0 unless set elsewhere.
     */
    private int hintId;
    private int maxLength;
    private int inputType;
    private int icon;

    /**
     * Told of each edit before the new text is stored in value.
     */
    public InputWatcher<ListInput> inputWatcher;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getHintId() {
        return hintId;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * 0 keeps the layout's input type.
     */
    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getIcon() {
        return icon;
    }

    /**
     * This assigns the same public field that callers may also set directly.
     */
    public void setInputWatcher(InputWatcher<ListInput> inputWatcher) {
        this.inputWatcher = inputWatcher;
    }

    @Override
    public boolean validation() {
        // Null or "" fails. Whitespace-only text passes, since only emptiness is tested.
        return !TextUtils.isEmpty(value);
    }
}
