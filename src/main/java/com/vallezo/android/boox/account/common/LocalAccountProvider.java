/*
 * Keeps the device's logged-in account in a local Couchbase Lite database and keeps the active
 * account's document id in MMKV. logIn writes both stores. logOut reads that id back and deletes
 * the matching document before clearing the id. All methods share one CouchHolder, opened in the
 * constructor, so release must be called only once the provider is no longer used.
 */
package com.vallezo.android.boox.account.common;

import com.couchbase.lite.Document;
import com.couchbase.lite.MutableDocument;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.common.data.model.BaseModel;
import com.vallezo.android.boox.common.utils.CBQueryHelper;
import com.vallezo.android.boox.common.utils.MMKVHelper;
import com.vallezo.android.boox.note.couch.CouchHolder;
import com.vallezo.android.boox.note.utils.CouchUtils;
import com.vallezo.android.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalAccountProvider {

    /**
     * One database handle, opened by the constructor, shared by every query and write here and
     * closed by release.
     */
    private CouchHolder couchHolder;

    public LocalAccountProvider() {
        couchHolder = new CouchHolder(CouchUtils.getCouchDirPath(), "boox_couch_data_base");
    }

    /**
     * Returns the first stored account whose name equals accountName, or null if none matches;
     * accountName must be non-null because equals is called on it.
     */
    private OnyxAccountModel findAccountByName(String accountName) {
        for (OnyxAccountModel accountModel : loadAllAccounts()) {
            if (accountName.equals(accountModel.getName())) {
                return accountModel;
            }
        }
        return null;
    }

    /**
     * Loads every document whose data-type key equals "1" and turns each one into an account
     * model; an empty database gives an empty list.
     */
    private List<OnyxAccountModel> loadAllAccounts() {
        Map<String, Object> params = new HashMap<>();
        params.put(OnyxAccountModel.DATA_TYPE_KEY, "1");
        List<OnyxAccountModel> accountModels = new ArrayList<>();
        List<MutableDocument> accountDocs = CBQueryHelper.query(couchHolder.ensureDB(), params);
        for (MutableDocument doc : accountDocs) {
            accountModels.add(BaseModel.toBean(doc, OnyxAccountModel.class));
        }
        return accountModels;
    }

    /**
     * Looks up the account document by its id; a missing document yields a new, empty account
     * model rather than null.
     */
    public OnyxAccountModel getLoggedInAccount(String docId) {
        MutableDocument document = CBQueryHelper.query(couchHolder.ensureDB(), docId);
        if (document != null) {
            return BaseModel.toBean(document, OnyxAccountModel.class);
        }
        return new OnyxAccountModel();
    }

    /**
     * The login time is stamped before saving, so the stored document carries it, and the document
     * id saved to MMKV later lets logOut find it.
     */
    public void logIn(OnyxAccountModel accountModel) {
        accountModel.setLoginAt(new Date());
        couchHolder.save(accountModel.toMutableDocument());
        MMKVHelper.saveActiveAccountDocId(accountModel.getUniqueId());
    }

    /**
     * With no active id stored there is nothing to delete, so it returns without touching the
     * database.
     */
    public void logOut() {
        String activeAccountId = MMKVHelper.getActiveAccountDocId();
        if (StringUtils.isNullOrEmpty(activeAccountId)) {
            return;
        }
        Document document = CBQueryHelper.queryDocument(couchHolder.ensureDB(), activeAccountId);
        couchHolder.delete(document);
        MMKVHelper.removeActiveAccountDocId();
    }

    public void release() {
        couchHolder.close();
    }

    /**
     * Saves the model's current fields as a document; unlike logIn it neither changes the login
     * time nor the active id.
     */
    public void updateAccount(OnyxAccountModel accountModel) {
        couchHolder.save(accountModel.toMutableDocument());
    }
}
