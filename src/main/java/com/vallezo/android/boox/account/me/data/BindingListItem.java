/*
 * Holds one row of the account bindings list: its kind of binding, a title, whether it is bound,
 * and display values such as a bound device count, a phone or email, and a nickname. Rows are
 * parsed from JSON, and the view model then sets the bind flag from the current account.
 */
package com.vallezo.android.boox.account.me.data;

public class BindingListItem {
    /**
     * These values are matched against bindType, not type, when the view model derives the bind
     * flag; any other bindType keeps the flag as parsed.
     */
    public static final int BIND_TYPE_DEVICE = 0;
    public static final int BIND_TYPE_PHONE = 1;
    public static final int BIND_TYPE_EMAIL = 2;
    public static final int BIND_TYPE_WECHAT = 3;

    public BindingListItem() {
    }

    /**
     * Marks the item bound when the count is positive and keeps the count as text; for example, 3
     * gives bind true and "3", while 0 gives bind false and "0".
     */
    public BindingListItem(int deviceNum) {
        this.bind = deviceNum > 0;
        this.deviceBindNum = String.valueOf(deviceNum);
    }

    public BindingListItem(boolean bind){
        this.bind = bind;
    }

    private int type;
    private String title;
    private boolean bind;
    private String deviceBindNum;
    private String phoneOrEmail;
    private String wcNickname;
    private int bindType;

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public String getDeviceBindNum() {
        return deviceBindNum;
    }

    public BindingListItem setDeviceBindNum(String deviceBindNum) {
        this.deviceBindNum = deviceBindNum;
        return this;
    }

    public String getPhoneOrEmail() {
        return phoneOrEmail;
    }

    public BindingListItem setPhoneOrEmail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isBind() {
        return bind;
    }

    public void setBind(boolean bind) {
        this.bind = bind;
    }

    public String getWcNickname() {
        return wcNickname;
    }

    public BindingListItem setWcNickname(String wcNickname) {
        this.wcNickname = wcNickname;
        return this;
    }
}
