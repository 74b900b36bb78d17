/*
 * Closes the open note document as an Rx chain: the bean given to setOpenNoteBean is emitted, a
 * CloseDocumentRequest for its unique id runs on the note manager's scheduler, and the bean then
 * gets the document's current page index as its position before an UpdateNoteDataEvent carrying it
 * is posted. setOpenNoteBean has to be called before create, because Observable.just rejects a
 * null item.
 */
package com.vallezo.android.boox.note.action.doc;

import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.boox.note.NoteManager;
import com.vallezo.android.boox.note.event.note.UpdateNoteDataEvent;
import com.vallezo.android.boox.note.model.SyncNoteModel;
import com.vallezo.android.boox.note.request.note.doc.CloseDocumentRequest;
import com.vallezo.android.sdk.rx.RxBaseAction;

import io.reactivex.Observable;

/**
 * @description 关闭当前打开的笔记
 */
public class CloseDocumentAction extends RxBaseAction<CloseDocumentRequest> {

    private final NoteManager noteManager;
    /**
     * Held between setOpenNoteBean and create; it is read both when the chain starts and again in
     * updateCurrentPosition.
     */
    private SyncNoteModel openNoteBean;

    public CloseDocumentAction(NoteManager noteManager) {
        this.noteManager = noteManager;
    }

    @Override
    public Observable<CloseDocumentRequest> create() {
        return Observable.just(openNoteBean)
                .observeOn(noteManager.getObserveOn())
                .map(this::closeDocument)
                .map(this::updateCurrentPosition);
    }

    /**
     * Runs after closeDocument in the chain, so the position is recorded and the event posted only
     * once the close request has executed without throwing.
     */
    private CloseDocumentRequest updateCurrentPosition(CloseDocumentRequest request) throws Exception {
        postNoteDataUpdate(request, openNoteBean, noteManager);
        return request;
    }

    /**
     * 记录当前页位置并发送笔记数据更新事件
     *
     * @param request 请求
     * @param bean    数据载体
     */
    private CloseDocumentRequest postNoteDataUpdate(CloseDocumentRequest request, SyncNoteModel bean, NoteManager noteManager) {
        // The page index is read from the manager's current note document, not from the close
        // request.
        bean.setPosition(noteManager.getNoteDocument().getCurrentPageIndex());
        GlobalEventBus.getInstance().getEventBusHolder().post(new UpdateNoteDataEvent(bean));
        return request;
    }

    private CloseDocumentRequest closeDocument(SyncNoteModel openNoteBean) throws Exception {
        return new CloseDocumentRequest(noteManager)
                .setDocumentUniqueId(openNoteBean.getUniqueId())
                .execute();
    }

    public CloseDocumentAction setOpenNoteBean(SyncNoteModel openNoteBean) {
        this.openNoteBean = openNoteBean;
        return this;
    }
}
