/*
 * Stores and reads feedback messages for one account in a local Couchbase Lite database. Each
 * instance opens a CouchHolder on the external couch directory. getMessages filters documents by
 * data type and by this account id, then maps each one into a MessageInfo bean. saveMessage stamps
 * the account id on a message and writes it as a document keyed by its message id.
 */
package com.vallezo.android.boox.feedback;

import com.alibaba.fastjson.JSONObject;
import com.couchbase.lite.MutableDocument;
import com.vallezo.android.boox.common.data.model.BaseModel;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.common.utils.Logger;
import com.vallezo.android.boox.feedback.data.MessageInfo;
import com.vallezo.android.boox.note.couch.CouchHolder;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalFeedbackMessageProvider {
    private CouchHolder couchHolder;
    private int accountId;

    public LocalFeedbackMessageProvider(int accountId) {
        this.accountId = accountId;
        this.couchHolder = new CouchHolder(CouchUtils.getCouchExternalDirPath(), "boox_couch_data_base");
    }

    public int getAccountId() {
        return accountId;
    }

    public List<MessageInfo> getMessages(){
        HashMap<String, Object> query = new HashMap<>();
        // The data type is matched as the string "3", while the account id is matched as an int.
        query.put(MessageInfo.DATA_TYPE_KEY, "3");
        query.put(MessageInfo.ACCOUNT_ID_KEY, accountId);
        List<MessageInfo> messageInfos = new ArrayList<>();
        // Each matching document becomes one MessageInfo; with no matches the returned list is
        // empty, never null.
        for(MutableDocument mutableDocument : CBQueryHelper.query(couchHolder.ensureDB(), query)){
            MessageInfo messageInfo = BaseModel.toBean(mutableDocument, MessageInfo.class);
            messageInfos.add(messageInfo);
        }

        return messageInfos;
    }

    public void saveMessage(MessageInfo messageInfo){
        Logger.d(LocalFeedbackMessageProvider.class, "saveMessage messageInfo " + messageInfo.getMsgId());
        // The account id is overwritten before serializing, so a saved message always belongs to
        // this provider's account and shows up in its getMessages.
        messageInfo.setAccountId(accountId);
        JSONObject jsonObject = JSONUtils.toJSONObject(messageInfo);
        couchHolder.save(BaseModel.toMutableDocument(messageInfo.getMsgId(), jsonObject));
    }
}
