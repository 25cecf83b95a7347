/*
 * Holds an ordered list of typed field modules for one list row and combines their values and
 * errors. Callers build it by chaining addModule calls, each pairing a Type with a Module. They
 * then read or write a module's value or data by its position in that order. getError gathers
 * every module's error into one comma-joined string, and validation passes only when that string
 * is empty.
 */
package com.gallarix.platform.mvp.model.entity.mtlist;

import android.text.InputType;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;

public class ListCompose extends ListItem.Item {

    /**
     * Insertion order defines the indexes used by getValue, setValue, getData and setData. get on
     * a LinkedList walks the list, so each indexed access takes time linear in the index.
     */
    private List<KeyValue<Type, Module>> modules = new LinkedList<>();
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Mutable pair linking a module to its Type; getError in the outer class reads its value field
     * directly rather than through getValue.
     */
    public static class KeyValue<K, V> {
        K key;
        V value;

        public KeyValue(K key, V value) {
            this.key = key;
            this.value = value;
        }

        public K getKey() {
            return key;
        }

        public V getValue() {
            return value;
        }

        public void setKey(K key) {
            this.key = key;
        }

        public void setValue(V value) {
            this.value = value;
        }
    }

    /**
     * One field of the row: title, hint and value, an arbitrary data object, and input settings
     * that start at a maximum length of 18 and plain text input.
     */
    public static class Module {

        private Object data;
        private boolean editEnable = true;
        private int maxLength = 18;
        private int inputType = InputType.TYPE_CLASS_TEXT;
        private String title, hint, value, tag;

        public Module(String title, String hint, String value) {
            this.title = title;
            this.hint = hint;
            this.value = value;
        }

        public Module(String title, String hint, String value, boolean editEnable) {
            this.title = title;
            this.hint = hint;
            this.value = value;
            this.editEnable = editEnable;
        }

        public Object getData() {
            return data;
        }

        /**
         * Returns null for every Module, so a ListCompose holding only plain Modules reports an
         * empty error string and validates.
         */
        public String getError() {
            return null;
        }

        public String getHint() {
            return hint;
        }

        public int getInputType() {
            return inputType;
        }

        public int getMaxLength() {
            return maxLength;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public boolean isEditEnable() {
            return editEnable;
        }

        public Module setData(Object data) {
            this.data = data;
            return this;
        }

        public void setEditEnable(boolean editEnable) {
            this.editEnable = editEnable;
        }

        public Module setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Module setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Module setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Module setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Module setTitle(String title) {
            this.title = title;
            return this;
        }

        public Module setValue(String value) {
            this.value = value;
            return this;
        }
    }

    public enum Type {
        INPUT, ROUTE, TXT
    }

    /**
     * A null type or module is dropped silently, and the same object is returned so calls can
     * chain.
     */
    public ListCompose addModule(Type type, Module module) {
        if (type != null && module != null) {
            modules.add(new KeyValue<>(type, module));
        }
        return this;
    }

    /**
     * An index that is negative or at least the size yields null instead of throwing. setData and
     * setValue follow the same range rule and do nothing out of range.
     */
    public Object getData(int index) {
        if (index < 0 || index >= modules.size()) return null;

        return modules.get(index).getValue().getData();
    }

    @Override
    public String getError() {
        StringBuilder sb = new StringBuilder();
        // Null or empty errors are skipped, and commas go only between kept errors; e.g. errors
        // "a", null, "b" give "a,b".
        for (KeyValue<Type, Module> kv : modules) {
            String error = kv.value.getError();
            if (!TextUtils.isEmpty(error)) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(error);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the live list, so adding or removing through it shifts the indexes used by the
     * accessors.
     */
    public List<KeyValue<Type, Module>> getModules() {
        return modules;
    }

    public String getValue(int index) {
        if (index < 0 || index >= modules.size()) return null;

        return modules.get(index).getValue().getValue();
    }

    public void setData(int index, Object data) {
        if (index < 0 || index >= modules.size()) return;

        modules.get(index).getValue().setData(data);
    }

    /**
     * Replaces the list reference; later addModule calls add to the list passed in.
     */
    public void setModules(List<KeyValue<Type, Module>> modules) {
        this.modules = modules;
    }

    public void setValue(int index, String value) {
        if (index < 0 || index >= modules.size()) return;

        modules.get(index).getValue().setValue(value);
    }

    @Override
    public boolean validation() {
        return TextUtils.isEmpty(getError());
    }
}
