/*
 * Base bean for main-page list rows; beanType marks the row kind (header 1, body 2, footer 3) and
 * starts as body until a subclass or caller changes it.
 */
package com.vallezo.android.boox.main.data;

/**
 * 主页列表的数据Bean
 *
 */
public abstract class BaseListItemBean {

    /**
     * 头部pager
     */
    public static final int BEAN_TYPE_HEADER = 1;

    /**
     * 每一项
     */
    public static final int BEAN_TYPE_BODY = 2;

    /**
     * 脚部
     */
    public static final int BEAN_TYPE_FOOTER = 3;

    private int beanType = BEAN_TYPE_BODY;

    public int getBeanType() {
        return beanType;
    }

    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }
}
