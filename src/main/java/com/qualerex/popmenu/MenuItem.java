/*
 * Holds one menu entry's values in public fields that callers read and write directly, with no
 * checks.
 */
package com.qualerex.popmenu;

/**
 * One entry of a DropPopMenu: its icon, the id the click listener gets, and its text.
 */
public class MenuItem {
    public int iconResId;
    public int itemId;
    public String itemText;

    public MenuItem(int iconResId, int itemId, String itemText) {
        this.iconResId = iconResId;
        this.itemId = itemId;
        this.itemText = itemText;
    }
}
