/*
 * Parcelable carrier for account login details passed between screens: account, verification code,
 * area code, login type and an IM user name. Most setters return this so values can be chained
 * before the object is put into an Intent. The receiving side rebuilds the object through CREATOR.
 */
package com.vallezo.android.boox.note.data.intent;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountIntentArgs implements Parcelable {

    private String account;
    private String verificationCode;
    private String areaCode;
    private int loginType;
    private String imUserName;

    public AccountIntentArgs() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other misassigns every later field.
     */
    public AccountIntentArgs(Parcel in) {
        account = in.readString();
        verificationCode = in.readString();
        areaCode = in.readString();
        loginType = in.readInt();
        imUserName = in.readString();
    }

    public static final Creator<AccountIntentArgs> CREATOR = new Creator<AccountIntentArgs>() {
        @Override
        public AccountIntentArgs createFromParcel(Parcel in) {
            return new AccountIntentArgs(in);
        }

        @Override
        public AccountIntentArgs[] newArray(int size) {
            return new AccountIntentArgs[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getImUserName() {
        return imUserName;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    /**
     * Login types 0 and 1 both count here, and type 2 is reported by isWechat. Any other value
     * makes both methods return false.
     */
    public boolean isPhoneOrEmail() {
        return loginType == 0 || loginType == 1;
    }

    public boolean isWechat() {
        return loginType == 2;
    }

    public AccountIntentArgs setAccount(String account) {
        this.account = account;
        return this;
    }

    public AccountIntentArgs setAreaCode(String areaCode) {
        this.areaCode = areaCode;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot be chained.
     */
    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public AccountIntentArgs setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public AccountIntentArgs setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(verificationCode);
        dest.writeString(areaCode);
        dest.writeInt(loginType);
        dest.writeString(imUserName);
    }
}
