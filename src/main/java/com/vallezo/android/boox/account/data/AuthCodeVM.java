/*
 * View-model state for an auth-code step: the entered code, the phone or email with its area code,
 * the action type, a token and an error message. actionType defaults to ACTION_TYPE_LOGIN. The
 * error message can be set either as text or from a string resource of the application.
 */
package com.vallezo.android.boox.account.data;

import com.vallezo.android.boox.BooxApplication;
import com.vallezo.android.boox.common.data.model.BaseVM;

public class AuthCodeVM extends BaseVM {

    /**
     * RESEND_INTITIAL and RESEND_CODE_INTERVAL are two distinct state values; RESEND_CD_TIME is a
     * separate count of 60, not a state.
     */
    public static final int RESEND_INTITIAL = 0;
    public static final int RESEND_CODE_INTERVAL = 1;
    public static final int RESEND_CD_TIME = 60;

    /**
     * Possible actionType values: bind 0, unbind 1, login 2.
     */
    public static final int ACTION_TYPE_BIND = 0;
    public static final int ACTION_TYPE_UNBIND = 1;
    public static final int ACTION_TYPE_LOGIN = 2;

    public static final String ARG_ACTION_TYPE = "arg_action_type";

    private String code;

    private String phoneOrEmail;

    private String areaCode;

    private int actionType = ACTION_TYPE_LOGIN;

    private String token;

    private String errorMsg;


    public int getActionType() {
        return actionType;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getPhoneOrEmail() {
        return phoneOrEmail;
    }

    public String getToken() {
        return token;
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

    /**
     * Resolves the resource id through the application's Resources at call time, so the stored
     * text is fixed at this call and not looked up again later; an unknown id makes getString
     * throw Resources.NotFoundException.
     */
    public void setErrorMsg(int strResId) {
        this.errorMsg = BooxApplication.getApplication().getResources().getString(strResId);
    }

    public void setPhoneOrEmail(String phoneOrEmail) {
        this.phoneOrEmail = phoneOrEmail;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
