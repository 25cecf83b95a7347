/*
 * Holds one selectable option with a price in cents, a title, a selected flag and a payload of any
 * type, and formats the price for display.
 */
package com.gallarix.platform.mvp.model.entity;

public class SetMeal<T> {
    private int money;//金额(分)
    private String title;//标题
    private boolean selected;//是否选中
    private T data;//数据

    public SetMeal(int money, String title, T data) {
        this.money = money;
        this.title = title;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public String getMoney() {

        // Whole amounts print without decimals and others with two: 500 gives "5" and 1250 gives
        // "12.50". The Object casts let both the int and double branches share one ternary feeding
        // %s or %.2f.
        return String.format(money % 100 == 0 ? "%s" : "%.2f", money % 100 == 0 ? (Object) (money / 100) : (Object) (money / (double) 100));
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
