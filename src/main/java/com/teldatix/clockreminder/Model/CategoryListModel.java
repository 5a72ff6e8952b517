/*
 * Holds one display category as a title plus three int values for icon, stroke color and
 * background color, all set by the constructor and changeable later through setters.
 */
package com.teldatix.clockreminder.Model;

import androidx.annotation.Keep;

@Keep
public class CategoryListModel {
    private int bg_color;
    private int icon;
    private int stroke_color;
    private String title;

    /**
     * Arguments come in the order icon, title, stroke color, background color, which differs from
     * the field order; two swapped color ints still compile.
     */
    public CategoryListModel(int icon, String title, int stroke_color, int bg_color) {
        this.icon = icon;
        this.title = title;
        this.stroke_color = stroke_color;
        this.bg_color = bg_color;
    }

    public int getBg_color() {
        return this.bg_color;
    }

    public int getIcon() {
        return this.icon;
    }

    public int getStroke_color() {
        return this.stroke_color;
    }

    public String getTitle() {
        return this.title;
    }

    public void setBg_color(int bg_color) {
        this.bg_color = bg_color;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setStroke_color(int stroke_color) {
        this.stroke_color = stroke_color;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
