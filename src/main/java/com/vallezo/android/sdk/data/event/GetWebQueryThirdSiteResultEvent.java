/*
 * Carries the list of third-site web-query entries as an event payload; the list is stored and
 * returned by reference, so it may be null and later changes by its owner show through.
 */
package com.vallezo.android.sdk.data.event;

import com.vallezo.android.sdk.data.WebQueryThirdSiteBean;

import java.util.List;

public class GetWebQueryThirdSiteResultEvent {
    private List<WebQueryThirdSiteBean> thirdSiteList;

    public GetWebQueryThirdSiteResultEvent(List<WebQueryThirdSiteBean> infoList) {
        this.thirdSiteList = infoList;
    }

    public List<WebQueryThirdSiteBean> getThirdSiteList() {
        return this.thirdSiteList;
    }

}
