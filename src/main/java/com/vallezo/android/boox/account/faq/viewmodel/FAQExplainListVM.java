/*
 * Holds the state of the FAQ screen: the loaded category index, the entries loaded for each
 * expanded row (keyed by that row's list position), a tree root that category nodes are attached
 * to, and the code of the last finished action. It does no work itself. FAQExplainListViewModel
 * fills it from its load callbacks and republishes the same instance through LiveData. Observers
 * read action to tell which load just completed.
 */
package com.vallezo.android.boox.account.faq.viewmodel;

import androidx.annotation.Nullable;

import com.vallezo.android.boox.account.common.data.TreeItem;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.faq.data.FAQIndexResult;
import com.vallezo.android.boox.account.faq.data.FAQResult;
import com.vallezo.android.boox.common.data.model.BaseVM;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FAQExplainListVM extends BaseVM {

    /**
     * Stored in action so an observer can tell an index load (1) from a per-category entry load
     * (2).
     */
    public static final int ACTION_GET_FAQ_INDEX = 1;
    public static final int ACTION_GET_FAQ_SUB_DATA = 2;

    /**
     * Page number sent with every entry request. It starts at 1, and nothing in this class
     * advances it.
     */
    private int pageIndex = 1;
    private OnyxAccountModel account;
    private int action;
    private List<FAQIndexResult> faqIndexResultList;
    /**
     * Entries per expanded row, keyed by the row position. Storing again under the same position
     * replaces the earlier list.
     */
    private final Map<Integer, List<FAQResult>> faqResultMap = new LinkedHashMap<>();
    /**
     * Created once per holder, so category nodes added to it stay for the holder's whole lifetime.
     */
    private final TreeItem treeRootItem = TreeItem.createRoot();

    private int currentIndex = 0;
    private int currentParentPosition = 0;

    public OnyxAccountModel getAccount() {
        return account;
    }

    public int getAction() {
        return action;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCurrentParentPosition() {
        return currentParentPosition;
    }

    public List<FAQIndexResult> getFaqIndexResultList() {
        return faqIndexResultList;
    }

    /**
     * Returns null for any position whose entries have not been stored yet, including after a
     * failed load.
     */
    @Nullable
    public List<FAQResult> getFaqResultList(int position) {
        return faqResultMap.get(position);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public TreeItem getTreeRootItem() {
        return treeRootItem;
    }

    public void setAccount(OnyxAccountModel account) {
        this.account = account;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setCurrentParentPosition(int currentParentPosition) {
        this.currentParentPosition = currentParentPosition;
    }

    public void setFaqIndexResultList(List<FAQIndexResult> faqIndexResultList) {
        this.faqIndexResultList = faqIndexResultList;
    }

    public void setFaqResultList(int position, List<FAQResult> faqResultList) {
        faqResultMap.put(position, faqResultList);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
