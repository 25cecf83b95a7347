/*
 * Holds a radio row's options and the one currently chosen. select stays null until setSelect is
 * called, so readers of getSelect must allow for no choice yet.
 */
package com.gallarix.platform.mvp.model.entity.mtlist;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of radio options; the holder writes the chosen option into select.
 */
public class ListRadio extends ListItem.Item {
    private List<SimpleSelect> simpleSelects = new ArrayList<>();
    private SimpleSelect select;
    private int icon;
    private int iconColor;

    public List<SimpleSelect> getSimpleSelects() {
        return simpleSelects;
    }

    public SimpleSelect getSelect() {
        return select;
    }

    public void setSelect(SimpleSelect select) {
        this.select = select;
    }

    public int getIcon() {
        return icon;
    }

    public int getIconColor() {
        return iconColor;
    }

    public static class SimpleSelect {
        private String title;
        /**
         * value starts as an empty string rather than null, so an option whose value is never
         * filled still returns "".
         */
        private String value = "";

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
}
