/*
 * Loads the list of third-party sites for web queries from a service whose API base comes from the
 * parent CloudManager's conf. The result stays on the request and is read afterwards through
 * getThirdSiteList().
 */
package com.vallezo.android.sdk.data.request;

import androidx.annotation.Nullable;

import com.vallezo.android.sdk.data.CloudManager;
import com.vallezo.android.sdk.data.WebQueryThirdSiteBean;
import com.vallezo.android.sdk.data.WebQueryThirdSiteResultBean;
import com.vallezo.android.sdk.data.request.cloud.BaseCloudRequest;
import com.vallezo.android.sdk.data.v1.ServiceFactory;

import java.util.List;

import retrofit2.Call;

public class GetWebQueryThirdSiteRequest extends BaseCloudRequest {
    private List<WebQueryThirdSiteBean> thirdSiteList;

    public GetWebQueryThirdSiteRequest(@Nullable CloudManager parent) {
        super(parent);
    }

    @Override
    public void execute(CloudManager parent) throws Exception {
        // Runs before getCloudConf() is read, so whatever conf it switches to supplies the API
        // base used on the next line.
        parent.useSendToBooxConf();
        Call<WebQueryThirdSiteResultBean> call = ServiceFactory.getWebQueryThirdSiteService(parent.getCloudConf().getApiBase()).getThirdSite();
        WebQueryThirdSiteResultBean resultBean = executeCall(call).body();
        thirdSiteList = resultBean.getData().getResults();
    }

    /**
     * Null until execute() has completed.
     */
    public List<WebQueryThirdSiteBean> getThirdSiteList() {
        return thirdSiteList;
    }
}
