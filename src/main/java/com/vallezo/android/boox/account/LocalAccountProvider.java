/*
 * Persists account models in a Couchbase Lite database opened through CouchHolder and tracks the
 * active account's document id in MMKV. logIn stamps the login time, saves the document and
 * records its id. logOut deletes the document with the recorded id and clears that id, while
 * updateAccount saves without touching it. Lookups convert query results to OnyxAccountModel, and
 * release closes the holder.
 */
package com.vallezo.android.boox.account;

import com.couchbase.lite.Document;
import com.couchbase.lite.MutableDocument;
import com.vallezo.android.boox.account.dao.CBQueryHelper;
import com.vallezo.android.boox.account.model.OnyxAccountModel;
import com.vallezo.android.boox.common.data.model.BaseModel;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.note.couch.CouchHolder;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LocalAccountProvider {
    private CouchHolder couchHolder;

    public LocalAccountProvider() {
        // The database name is fixed, so every instance opens the same store under the couch
        // directory.
        couchHolder = new CouchHolder(CouchUtils.getCouchDirPath(), "boox_couch_data_base");
    }

    /**
     * Linear scan over every account document; returns the first whose name equals userName, or
     * null. userName must be non-null because equals is called on it.
     */
    private OnyxAccountModel findAccountByName(String userName) {
        List<OnyxAccountModel> accountModelList = queryAllAccounts();
        for (OnyxAccountModel accountModel : accountModelList) {
            if (userName.equals(accountModel.getName())) {
                return accountModel;
            }
        }

        return null;
    }

    private List<OnyxAccountModel> queryAllAccounts() {
        HashMap<String, Object> keyValues = new HashMap<>();
        // Filters for documents whose data-type field is the string "1"; the list keeps query
        // order.
        keyValues.put(OnyxAccountModel.DATA_TYPE_KEY, "1");
        List<OnyxAccountModel> accountModelList = new ArrayList<>();
        for (MutableDocument mutableDocument : CBQueryHelper.query(couchHolder.ensureDB(), keyValues)) {
            OnyxAccountModel accountModel = BaseModel.toBean(mutableDocument, OnyxAccountModel.class);
            accountModelList.add(accountModel);
        }

        return accountModelList;
    }

    public OnyxAccountModel getLoggedInAccount(String userName) {
        // Looks up one document by userName; a miss returns an empty model rather than null, so
        // callers always get an object.
        MutableDocument mutableDocument = CBQueryHelper.query(couchHolder.ensureDB(), userName);
        if (mutableDocument != null) {
            return BaseModel.toBean(mutableDocument, OnyxAccountModel.class);
        }

        return new OnyxAccountModel();
    }

    public void logIn(OnyxAccountModel accountModel) {
        // The login timestamp is set before saving so it is stored with the document.
        accountModel.setLoginAt(new Date());
        couchHolder.save(accountModel.toMutableDocument());
        // This recorded id is what logOut later uses to find the document to delete.
        MMKVHelper.saveActiveAccountDocId(accountModel.getUniqueId());
    }

    public void logOut() {
        String docId = MMKVHelper.getActiveAccountDocId();
        // With no active id recorded there is nothing to delete.
        if (StringUtils.isNullOrEmpty(docId)) {
            return;
        }

        Document document = CBQueryHelper.queryDocument(couchHolder.ensureDB(), docId);
        // Deletes the stored account document itself, not just the active marker.
        couchHolder.delete(document);
        MMKVHelper.removeActiveAccountDocId();
    }

    public void release() {
        couchHolder.close();
    }

    public void updateAccount(OnyxAccountModel accountModel) {
        // Saves without setting the login time or changing the active id.
        couchHolder.save(accountModel.toMutableDocument());
    }
}
