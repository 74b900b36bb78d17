/*
 * Helper that deep-copies annotation entry lists for CloudAnnotation.clone.
 */
package com.vallezo.android.sdk.data.model.cloudnote;

import java.util.ArrayList;
import java.util.List;

public class CloudAnnotationFactory {

    /**
     * Returns a new ArrayList with each bean cloned in source order; an empty input gives an empty
     * list, and a null list or null element throws NullPointerException.
     */
    public static List<CloudAnnotationBean> annotationBeanListClone(final List<CloudAnnotationBean> annotationBeans) {
        List<CloudAnnotationBean> clonedBeans = new ArrayList<>();
        for (CloudAnnotationBean bean : annotationBeans) {
            clonedBeans.add(CloudAnnotationBean.clone(bean));
        }
        return clonedBeans;
    }
}
