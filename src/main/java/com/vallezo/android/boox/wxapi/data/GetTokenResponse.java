/*
 * Holds the WeChat OAuth token reply that GetWxTokenAction and RefreshWxTokenAction build with
 * JSONUtils.toBean. The accessors use snake_case names such as getAccess_token, so the bean
 * property names match the reply's keys while the fields stay camelCase.
 */
package com.vallezo.android.boox.wxapi.data;

public class GetTokenResponse {
    private String accessToken;
    /**
     * Holds the reply's expires_in value, and stays 0 when the reply omits it.
     */
    private int    expiresIn;
    private String openid;
    private String refreshToken;
    private String scope;
    private String unionid;

    public String getAccess_token() {
        return accessToken;
    }

    public int getExpires_in() {
        return expiresIn;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRefresh_token() {
        return refreshToken;
    }

    public String getScope() {
        return scope;
    }

    public String getUnionid() {
        return unionid;
    }


    public void setAccess_token(String accesssToken) {
        this.accessToken = accesssToken;
    }

    public void setExpires_in(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRefresh_token(String refrshToken) {
        this.refreshToken = refrshToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
