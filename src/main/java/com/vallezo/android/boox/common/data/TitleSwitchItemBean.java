/*
 * Holds a Function, a title and an on/off flag for a titled switch item. The factory resolves the
 * title from a string resource id, and each setter returns this so calls can be chained.
 */
package com.vallezo.android.boox.common.data;

import com.vallezo.android.boox.main.data.Function;
import com.vallezo.android.sdk.utils.ResManager;

public class TitleSwitchItemBean {
    private Function function;
    private String title;
    private boolean active;

    public static TitleSwitchItemBean createSwitchItemBean(Function function,
                                                           int resId,
                                                           boolean active) {
        // The title string is resolved once here, so it stays as it was at creation even if the
        // resource would later resolve differently.
        return new TitleSwitchItemBean().setFunction(function)
                .setTitle(ResManager.getStringSafely(resId))
                .setActive(active);
    }

    public Function getFunction() {
        return function;
    }

    public String getTitle() {
        return title;
    }

    public boolean isActive() {
        return active;
    }

    public TitleSwitchItemBean setActive(boolean active) {
        this.active = active;
        return this;
    }

    public TitleSwitchItemBean setFunction(Function function) {
        this.function = function;
        return this;
    }

    public TitleSwitchItemBean setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public String toString() {
        // Produces text such as TitleSwitchItemBean{active=true, function=X, title='Y'}, with the
        // title in single quotes.
        return new StringBuilder("TitleSwitchItemBean{active=")
                .append(active)
                .append(", function=")
                .append(function)
                .append(", title='")
                .append(title)
                .append('\'')
                .append('}')
                .toString();
    }
}
