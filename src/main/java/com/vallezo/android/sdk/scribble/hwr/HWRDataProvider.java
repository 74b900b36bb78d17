/*
 * Declares an empty class with no state and no methods.
 */
package com.vallezo.android.sdk.scribble.hwr;

public class HWRDataProvider {

}
