/*
 * Pairs display text, kept as a CharSequence so styled text is allowed, with a value of any type T
 * that the item stands for. Both are mutable and unchecked.
 */
package com.gallarix.platform.mvp.model.entity;

/*
 *  @描述：  SelectItem  
 * 
 */
public class SelectItem<T> {
    private CharSequence content;
    private T value;

    public SelectItem(CharSequence content, T value) {
        this.content = content;
        this.value = value;
    }

    public CharSequence getContent() {
        return content;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
