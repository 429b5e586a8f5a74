/*
 * Holds a public name String and an int image value; the constructor takes the name first.
 */
package com.QuateTia.model;

public class Item {
    public String ItemName;
    public int ImageItem;

    public Item(String itemName, int imageItem) {
        ImageItem = imageItem;
        ItemName = itemName;
    }
}
