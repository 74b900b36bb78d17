/*
 * Gives each bindable property name a fixed integer id, counting up from 0 in alphabetical order
 * after _all, so bindings can name a property by number instead of by string.
 */
package com.vallezo.android.verifyview;

public class BR {
  /**
   * This is the only id the mapper's InnerBrLookup turns back into a name; the others have no
   * entry there.
   */
  public static final int _all = 0;
  
  public static final int account = 1;
  
  public static final int bindingItem = 2;
  
  public static final int detailedState = 3;
  
  public static final int deviceBindingItem = 4;
  
  public static final int disableReason = 5;
  
  public static final int emailBindingItem = 6;
  
  public static final int imageState = 7;
  
  public static final int metadata = 8;
  
  public static final int model = 9;
  
  public static final int pageInfo = 10;
  
  public static final int password = 11;
  
  public static final int phoneBindingItem = 12;
  
  public static final int scanResult = 13;
  
  public static final int security = 14;
  
  public static final int securityMode = 15;
  
  public static final int securityString = 16;
  
  public static final int signalLevel = 17;
  
  public static final int status = 18;
  
  public static final int wechatBindingItem = 19;
  
  public static final int wifiConfiguration = 20;
  
  public static final int wifiInfo = 21;
}
