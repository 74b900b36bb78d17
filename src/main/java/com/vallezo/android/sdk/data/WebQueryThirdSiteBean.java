package com.vallezo.android.sdk.data;

import java.io.Serializable;

/**
 * A third-party site a word can be looked up on, as the cloud lists them.
 */
public class WebQueryThirdSiteBean implements Serializable {
}
