/*
 * Pairs a menu action with its position and the text shown for it; all fields are public and
 * mutable.
 */
package com.vallezo.android.boox.subscription.data;

public class MenuOptionBean {
    public MenuOptionBean(MenuOption menuOption, MenuOptionPosition position, String optionName) {
        this.menuOption = menuOption;
        this.position = position;
        this.optionName = optionName;
    }

    public MenuOption menuOption;
    public MenuOptionPosition position;
    public String optionName;
}
