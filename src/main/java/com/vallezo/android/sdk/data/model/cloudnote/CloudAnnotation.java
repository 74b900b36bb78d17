/*
 * Annotation record that ties a list of annotation entries to a notebook, with link, author, book
 * name, guid and title. clone builds an independent copy. It shares the immutable strings and
 * copies the notebook's whole parent chain through CloudNoteBook.clone. It copies the entry list
 * through CloudAnnotationFactory, which clones each CloudAnnotationBean in order.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

import com.vallezo.android.sdk.utils.CollectionUtils;

import java.util.List;

public class CloudAnnotation {

    private String link;
    private String author;
    private String bookName;
    public CloudNoteBook noteBook;
    public String guid;
    public String title;
    public List<CloudAnnotationBean> context;

    /**
     * Deep copy. The argument must be non-null, and so must its noteBook, because
     * CloudNoteBook.clone reads that notebook's fields directly.
     */
    public static CloudAnnotation clone(final CloudAnnotation annotation) {
        CloudAnnotation cloudAnnotation = new CloudAnnotation();
        cloudAnnotation.setLink(annotation.link);
        cloudAnnotation.setAuthor(annotation.author);
        cloudAnnotation.setBookName(annotation.bookName);
        cloudAnnotation.setGuid(annotation.guid);
        cloudAnnotation.setTitle(annotation.title);
        cloudAnnotation.setNoteBook(CloudNoteBook.clone(annotation.noteBook));
        // Only a context that passes isNonBlank is copied; otherwise the copy's context keeps its
        // default null.
        if (CollectionUtils.isNonBlank(annotation.context)) {
            cloudAnnotation.setContext(CloudAnnotationFactory.annotationBeanListClone(annotation.context));
        }
        return cloudAnnotation;
    }

    public String getAuthor() {
        return author;
    }

    public String getBookName() {
        return bookName;
    }

    public List<CloudAnnotationBean> getContext() {
        return context;
    }

    public String getGuid() {
        return guid;
    }

    public String getLink() {
        return link;
    }

    public CloudNoteBook getNoteBook() {
        return noteBook;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setContext(List<CloudAnnotationBean> context) {
        this.context = context;
    }

    /**
     * The guid, title and noteBook setters return this for chaining, while the other setters
     * return void.
     */
    public CloudAnnotation setGuid(String guid) {
        this.guid = guid;
        return this;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public CloudAnnotation setNoteBook(CloudNoteBook noteBook) {
        this.noteBook = noteBook;
        return this;
    }

    public CloudAnnotation setTitle(String title) {
        this.title = title;
        return this;
    }
}
