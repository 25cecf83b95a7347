/*
 * Describes one stop in a displayed path: a title, an address, a border color, a rate and whether
 * a connecting line is shown. Each shorter constructor chains to the five-argument one and fills
 * what it omits: rate 0 and, where not given, color 0 and line shown.
 */
package com.gallarix.platform.mvp.model.entity;

/*
 *  @描述：  路经实体  
 * 
 */
public class PathItem {
    private String title;
    private String address;
    private int boderColor;
    /**
     * Stays 0 unless it is passed to the five-argument constructor or set later.
     */
    private int rate;
    private boolean lineEnable;

    public boolean isLineEnable() {
        return lineEnable;
    }

    public void setLineEnable(boolean lineEnable) {
        this.lineEnable = lineEnable;
    }

    public PathItem(String title, String address, int boderColor, int rate, boolean lineEnable) {
        this.title = title;
        this.address = address;
        this.boderColor = boderColor;
        this.rate = rate;
        this.lineEnable = lineEnable;
    }

    /**
     * Example: new PathItem("A", "B", c, false) gives rate 0, color c and the line hidden.
     */
    public PathItem(String title, String address, int boderColor, boolean lineEnable) {
        this(title,address, boderColor, 0 , lineEnable);
    }

    /**
     * Only the line flag is implied here, and it is always true.
     */
    public PathItem(String title, String address, int boderColor) {
        this(title,address, boderColor, 0 , true);
    }

    /**
     * Leaves both color and rate at 0 and shows the line.
     */
    public PathItem(String title, String address) {
        this(title,address,0, 0 , true);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getBoderColor() {
        return boderColor;
    }

    public void setBoderColor(int boderColor) {
        this.boderColor = boderColor;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
