package com.vallezo.android.boox.common.event;

/**
 * 当账号过期
 */
public class AccountTokenInvalidEvent {

}
