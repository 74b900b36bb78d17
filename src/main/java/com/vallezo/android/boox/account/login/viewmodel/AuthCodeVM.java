/*
 * Holds the form state of the verification-code screen: contact, area code, entered code, token,
 * action type, error message and server list. It also defines argument keys, action types and
 * resend-timer constants. Its status comes from BaseVM and is set by PhoneLoginViewModel.
 */
package com.vallezo.android.boox.account.login.viewmodel;

import com.vallezo.android.boox.BooxApplication;
import com.vallezo.android.boox.account.setting.data.ConfigListItem;
import com.vallezo.android.boox.common.data.model.BaseVM;
import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthCodeVM extends BaseVM {
    /**
     * Key for passing one of the ACTION_TYPE values to the screen.
     */
    public static final String ARG_ACTION_TYPE = "arg_action_type";
    public static final int ACTION_TYPE_BIND = 0;
    public static final int ACTION_TYPE_UNBIND = 1;
    public static final int ACTION_TYPE_LOGIN = 2;

    //每次点击允许重发的时间间隔
    public static final int RESEND_INTITIAL = 0;
    /**
     * The timer constants are defined here but not used in this class.
     */
    public static final int RESEND_CODE_INTERVAL = 1;
    public static final int RESEND_CD_TIME = 60;

    private String token;
    private String code;
    private String areaCode;
    private String phoneOrEmail;
    private String errorMsg;
    /**
     * Defaults to login when no action type is passed.
     */
    private int actionType = ACTION_TYPE_LOGIN;
    /**
     * Starts as an empty, non-null list.
     */
    private List<ConfigListItem> serverItemList = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public int getActionType() {
        return actionType;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getToken() {
        return token;
    }

    public String getPhoneOrEmail() {
        return phoneOrEmail;
    }

    public List<ConfigListItem> getServerItemList() {
        return serverItemList;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setPhoneOrEmail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * A null or empty list is ignored and the previous list is kept, so the getter never returns
     * null.
     */
    public void setServerItemList(List<ConfigListItem> serverItemList) {
        if (CollectionUtils.isNullOrEmpty(serverItemList)) {
            return;
        }
        this.serverItemList = serverItemList;
    }

    /**
     * Resolves a string resource through the application context, so this works without an
     * Activity. An unknown id makes Resources throw.
     */
    public void setErrorMsg(int errorMsgId) {
        this.errorMsg = BooxApplication.getApplication().getResources().getString(errorMsgId);
    }
}
