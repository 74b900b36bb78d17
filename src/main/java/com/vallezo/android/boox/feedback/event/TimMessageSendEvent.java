/*
 * Holds the text of a message to send and can be passed wherever a V2TIMSendCallback is expected.
 * The three callback methods have empty bodies, so errors, progress and success are not reported
 * anywhere; only the content travels with the object.
 */
package com.vallezo.android.boox.feedback.event;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

/**
 * Send Tim message callback event.
 */
public class TimMessageSendEvent implements V2TIMSendCallback<V2TIMMessage> {
    private String content;

    public TimMessageSendEvent(String content){
        this.content = content;
    }

    public String getContent(){
        return content;
    }

    public void setContent(String content){
        this.content = content;
    }

    @Override
    public void onError(int code, String desc) {
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onSuccess(V2TIMMessage v2TIMMessage) {
    }
}
