/*
 * Holds a menu name and an int image value, which the constructor sets and two getters read.
 */
package com.QuateTia.model;

public class DashBoardModel {
    String MenuName;
    int MenuImage;

    public DashBoardModel(String menuName, int menuImage) {
        MenuName = menuName;
        MenuImage = menuImage;
    }

    public String getMenuName() {
        return MenuName;
    }

    public int getMenuImage() {
        return MenuImage;
    }
}
