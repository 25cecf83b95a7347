/*
 * Text row payload: a CharSequence value plus two int icon references and an icon color;
 * validation is inherited and always passes.
 */
package com.gallarix.platform.mvp.model.entity.mtlist;

public class ListTxt extends ListItem.Item {
    private int icon;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    private int iconIn;

    public int getIconIn() {
        return iconIn;
    }

    public void setIconIn(int iconIn) {
        this.iconIn = iconIn;
    }

    private int iconColor;

    public int getIconColor() {
        return iconColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    /**
     * A CharSequence, so styled text can be stored as well as a plain String; it stays null until
     * set.
     */
    private CharSequence value;

    public CharSequence getValue() {
        return value;
    }

    public void setValue(CharSequence value) {
        this.value = value;
    }

}
