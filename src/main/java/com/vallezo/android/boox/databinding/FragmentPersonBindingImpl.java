/*
 * Binds the person screen's layout to five variables: the email, phone, device and WeChat binding
 * items, plus an account model. Each setter stores its variable, marks that variable's bit in
 * mDirtyFlags under the object lock and requests a rebind. executeBindings later takes and clears
 * those bits. In a first pass it decides which values each dirty group needs, and in a second pass
 * it writes text, colors and progress into eight views, touching only the groups that changed. The
 * constructor maps the inflated views into a 78-slot array, hands most of them to the superclass
 * and starts with a full invalidation, so the first pass fills every bound view.
 */
package com.vallezo.android.boox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.boox.R;
import com.vallezo.android.boox.account.common.model.OnyxAccountModel;
import com.vallezo.android.boox.account.me.data.BindingListItem;

public class FragmentPersonBindingImpl extends FragmentPersonBinding {

    /**
     * Stays null because this layout maps no included layouts, so mapBindings needs only the id
     * table below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each layout view id to a fixed slot in the array that mapBindings builds. Slots 8 to 77
     * come from this table. Slots 0 to 7 have no entry here; they are the root and the seven views
     * the bindings write to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once when the class loads. Each slot number here must match the index the private
        // constructor casts, for example nestedScrollView at slot 8 is cast to NestedScrollView
        // there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nestedScrollView, 8);
        sViewsWithIds.put(R.id.imgV_bg, 9);
        sViewsWithIds.put(R.id.frgm_person_header, 10);
        sViewsWithIds.put(R.id.login_tips, 11);
        sViewsWithIds.put(R.id.login_user_icon, 12);
        sViewsWithIds.put(R.id.iv_scan_icon, 13);
        sViewsWithIds.put(R.id.iv_setting_icon, 14);
        sViewsWithIds.put(R.id.iv_modify_info, 15);
        sViewsWithIds.put(R.id.frgm_person_body, 16);
        sViewsWithIds.put(R.id.frgm_persion_rl_phone_num, 17);
        sViewsWithIds.put(R.id.phone_num_icon, 18);
        sViewsWithIds.put(R.id.phone_num_title, 19);
        sViewsWithIds.put(R.id.phone_num_jump_icon, 20);
        sViewsWithIds.put(R.id.line1, 21);
        sViewsWithIds.put(R.id.frgm_persion_rl_email, 22);
        sViewsWithIds.put(R.id.email_icon, 23);
        sViewsWithIds.put(R.id.email_title, 24);
        sViewsWithIds.put(R.id.email_jump_icon, 25);
        sViewsWithIds.put(R.id.line2, 26);
        sViewsWithIds.put(R.id.frgm_persion_rl_wechat, 27);
        sViewsWithIds.put(R.id.wechat_icon, 28);
        sViewsWithIds.put(R.id.wechat_title, 29);
        sViewsWithIds.put(R.id.wechat_jump_icon, 30);
        sViewsWithIds.put(R.id.line3, 31);
        sViewsWithIds.put(R.id.frgm_persion_rl_device_mgn, 32);
        sViewsWithIds.put(R.id.device_mgn_icon, 33);
        sViewsWithIds.put(R.id.device_mgn_title, 34);
        sViewsWithIds.put(R.id.device_mgn_jump_icon, 35);
        sViewsWithIds.put(R.id.line4, 36);
        sViewsWithIds.put(R.id.frgm_persion_rl_gift_center, 37);
        sViewsWithIds.put(R.id.gift_center_icon, 38);
        sViewsWithIds.put(R.id.gift_center_title, 39);
        sViewsWithIds.put(R.id.gift_center_jump_icon, 40);
        sViewsWithIds.put(R.id.line5, 41);
        sViewsWithIds.put(R.id.frgm_persion_rl_server_info, 42);
        sViewsWithIds.put(R.id.server_info_icon, 43);
        sViewsWithIds.put(R.id.server_info_title, 44);
        sViewsWithIds.put(R.id.server_info_sub_title, 45);
        sViewsWithIds.put(R.id.server_info_jump_icon, 46);
        sViewsWithIds.put(R.id.line6, 47);
        sViewsWithIds.put(R.id.frgm_persion_rl_language, 48);
        sViewsWithIds.put(R.id.language_icon, 49);
        sViewsWithIds.put(R.id.language_title, 50);
        sViewsWithIds.put(R.id.language_sub_title, 51);
        sViewsWithIds.put(R.id.language_jump_icon, 52);
        sViewsWithIds.put(R.id.line7, 53);
        sViewsWithIds.put(R.id.sync_setting, 54);
        sViewsWithIds.put(R.id.sync_icon, 55);
        sViewsWithIds.put(R.id.line8, 56);
        sViewsWithIds.put(R.id.frgm_persion_rl_theme_mode, 57);
        sViewsWithIds.put(R.id.theme_mode_icon, 58);
        sViewsWithIds.put(R.id.theme_mode_title, 59);
        sViewsWithIds.put(R.id.theme_mode_jump_icon, 60);
        sViewsWithIds.put(R.id.line9, 61);
        sViewsWithIds.put(R.id.frgm_persion_rl_q_feedback, 62);
        sViewsWithIds.put(R.id.q_feedback_icon, 63);
        sViewsWithIds.put(R.id.q_feedback_title, 64);
        sViewsWithIds.put(R.id.q_feedback_notify_red_dot, 65);
        sViewsWithIds.put(R.id.q_feedback_jump_icon, 66);
        sViewsWithIds.put(R.id.line10, 67);
        sViewsWithIds.put(R.id.frgm_persion_rl_repair, 68);
        sViewsWithIds.put(R.id.repair_icon, 69);
        sViewsWithIds.put(R.id.repair_title, 70);
        sViewsWithIds.put(R.id.repair_jump_icon, 71);
        sViewsWithIds.put(R.id.line11, 72);
        sViewsWithIds.put(R.id.frgm_persion_rl_about, 73);
        sViewsWithIds.put(R.id.about_icon, 74);
        sViewsWithIds.put(R.id.about_title, 75);
        sViewsWithIds.put(R.id.about_jump_icon, 76);
        sViewsWithIds.put(R.id.btn_logout, 77);
    }
    /**
     * Slot 0 of the bindings array. It is not passed to the superclass, and the only thing done
     * with it here is clearing its tag.
     */
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Builds the view slot array for root and passes it to the private constructor, which does all
     * the casting.
     */
    public FragmentPersonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 78 is the array size, one slot for each index from 0 to 77; the highest index in
        // sViewsWithIds is 77, for btn_logout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 78, sIncludes, sViewsWithIds));
    }
    private FragmentPersonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Constructor arguments are positional, so each cast slot must line up with the matching
        // parameter of FragmentPersonBinding's constructor. A slot holding a view of a different
        // type fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[74]
            , (android.widget.ImageView) bindings[76]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[77]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[73]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[62]
            , (android.widget.RelativeLayout) bindings[68]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.TextView) bindings[39]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[50]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[67]
            , (android.view.View) bindings[72]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[47]
            , (android.view.View) bindings[53]
            , (android.view.View) bindings[56]
            , (android.view.View) bindings[61]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[8]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.ImageView) bindings[65]
            , (android.widget.TextView) bindings[64]
            , (android.widget.ImageView) bindings[69]
            , (android.widget.ImageView) bindings[71]
            , (android.widget.TextView) bindings[70]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[44]
            , (android.widget.ImageView) bindings[55]
            , (android.widget.RelativeLayout) bindings[54]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[29]
            );
        // The bound views in slots 1 to 7 have their tags cleared once they are mapped. These are
        // exactly the views that executeBindings writes.
        this.deviceMgnSubTitle.setTag(null);
        this.emailSubTitle.setTag(null);
        // The root comes from slot 0 and has its tag cleared in the same way as the other bound
        // views.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneNumSubTitle.setTag(null);
        this.progressBar.setTag(null);
        this.tvStorageUseProgress.setTag(null);
        this.userName.setTag(null);
        this.wechatSubTitle.setTag(null);
        // Links root back to this binding through setRootTag, so a later lookup from the root view
        // can find this binding.
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings pass computes and writes every
        // bound view even before any setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing into them. 0x20 alone is enough,
                // because every group mask tested in executeBindings (0x21, 0x22, 0x24, 0x28 and
                // 0x30) contains it.
                mDirtyFlags = 0x20L;
        }
        // Called outside the lock; the views are written later, when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any dirty bit is set, which is after a setter or
            // invalidateAll and before executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a generic variable id to its typed setter. Each id is the same one that setter passes
     * to notifyPropertyChanged, for example id 6 goes to setEmailBindingItem, which notifies with
     * 6.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            // The cast throws ClassCastException when a value of the wrong type arrives under a
            // known id. Null passes the cast and clears that variable.
            setEmailBindingItem((BindingListItem) variable);
        }
        else if (12 == variableId) {
            setPhoneBindingItem((BindingListItem) variable);
        }
        else if (1 == variableId) {
            setAccount((OnyxAccountModel) variable);
        }
        else if (4 == variableId) {
            setDeviceBindingItem((BindingListItem) variable);
        }
        else if (19 == variableId) {
            setWechatBindingItem((BindingListItem) variable);
        }
        else {
            // An unknown id leaves all state unchanged and returns false, telling the caller the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the value, set its own dirty bit under the lock,
     * notify listeners for its id, then schedule a rebind. The email item owns bit 0x1.
     */
    @Override
    public void setEmailBindingItem(@Nullable BindingListItem EmailBindingItem) {
        this.mEmailBindingItem = EmailBindingItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * The phone item owns bit 0x2 and notifies with id 12.
     */
    @Override
    public void setPhoneBindingItem(@Nullable BindingListItem PhoneBindingItem) {
        this.mPhoneBindingItem = PhoneBindingItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * The account owns bit 0x4. That one bit drives the user name, the storage text and the
     * progress bar together.
     */
    @Override
    public void setAccount(@Nullable OnyxAccountModel Account) {
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * The device item owns bit 0x8 and notifies with id 4.
     */
    @Override
    public void setDeviceBindingItem(@Nullable BindingListItem DeviceBindingItem) {
        this.mDeviceBindingItem = DeviceBindingItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * The WeChat item owns bit 0x10 and notifies with id 19.
     */
    @Override
    public void setWechatBindingItem(@Nullable BindingListItem WechatBindingItem) {
        this.mWechatBindingItem = WechatBindingItem;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Always returns false, so no field change reported to this binding marks anything dirty;
     * updates arrive only through the setters.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs in two passes. First it reads each dirty variable and ORs extra bits into the local
     * copy of the flags to record which branch each group took, such as bound or unbound, or token
     * present or absent. Blocks gated on those branch bits then fetch only the strings that will
     * actually be shown, and the final blocks write to the views. Setters and invalidateAll set
     * only bits 0x1 to 0x20, so every higher bit tested below comes from the first pass of this
     * same call.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing mDirtyFlags under one lock means a setter that runs during this pass
        // sets a fresh bit and triggers another pass, instead of its change being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String emailBindingItemPhoneOrEmail = null;
        boolean emailBindingItemIsBind = false;
        // Each variable is read once into a local, so each group uses a single consistent value
        // for the whole pass.
        com.vallezo.android.boox.account.me.data.BindingListItem emailBindingItem = mEmailBindingItem;
        com.vallezo.android.boox.account.me.data.BindingListItem phoneBindingItem = mPhoneBindingItem;
        com.vallezo.android.boox.account.common.model.OnyxAccountModel account = mAccount;
        com.vallezo.android.boox.account.me.data.BindingListItem deviceBindingItem = mDeviceBindingItem;
        com.vallezo.android.boox.account.me.data.BindingListItem wechatBindingItem = mWechatBindingItem;
        java.lang.String mDeviceBindingItemDeviceBindNum = null;
        int emailSubTitleAndroidColorItemTitleTextColorEmailSubTitleAndroidColorAuthCodeInputError = 0;
        int phoneNumSubTitleAndroidColorItemTitleTextColorPhoneNumSubTitleAndroidColorAuthCodeInputError = 0;
        java.lang.String phoneBindingItemPhoneOrEmail = null;
        java.lang.String commonUtilsHidePhoneMPhoneBindingItemGetPhoneOrEmail = null;
        boolean phoneBindingItemIsBind = false;
        java.lang.String commonUtilsHideEmailMEmailBindingItemGetPhoneOrEmail = null;
        boolean deviceBindingItemIsBind = false;
        java.lang.String deviceMgnSubTitleAndroidStringSettingItemBindingStatusNoDeviceMgnSubTitleGetResourcesGetStringRStringSettingItemBindingStatusNo = null;
        int deviceMgnSubTitleAndroidColorItemTitleTextColorDeviceMgnSubTitleAndroidColorAuthCodeInputError = 0;
        java.lang.String wechatSubTitleAndroidStringSettingItemBindingStatusNoWechatSubTitleGetResourcesGetStringRStringSettingItemBindingStatusNo = null;
        int wechatSubTitleAndroidColorItemTitleTextColorWechatSubTitleAndroidColorAuthCodeInputError = 0;
        java.lang.String phoneNumSubTitleAndroidStringSettingItemBindingStatusNoPhoneNumSubTitleGetResourcesGetStringRStringSettingItemBindingStatusNo = null;
        java.lang.String emailSubTitleAndroidStringSettingItemBindingStatusNoEmailSubTitleGetResourcesGetStringRStringSettingItemBindingStatusNo = null;
        java.lang.String wNickname = null;
        boolean wechatBindingItemIsBind = false;
        int percentByte = 0;
        boolean accountTokenNull = false;
        java.lang.String accountToken = null;
        java.lang.String accountNickname = null;
        boolean accountNicknameNull = false;
        long accountStorage_limit = 0;
        long accountStorage_used = 0;
        java.lang.String stringFileSizeAccountStorage_limit = null;
        java.lang.String stringFileSizeAccountStorageUsed = null;
        java.lang.String storageUseProgressText = null;
        java.lang.String userNameGetResourcesGetStringRStringAppName = null;
        java.lang.String tvStorageUseProgressGetResourcesGetStringRStringPersonLoginTips = null;

        // Email group, which runs when bit 0x1 (email changed) or 0x20 (full rebind) is set. A
        // null item leaves isBind false and is shown as not bound, in the auth_code_input_error
        // color.
        if ((dirtyFlags & 0x21L) != 0) {
                if (emailBindingItem != null) {
                    // read emailBindingItem.isBind()
                    emailBindingItemIsBind = emailBindingItem.isBind();
                }
            if((dirtyFlags & 0x21L) != 0) {
                // When bound, 0x8000 is set, which later fetches the masked address. When unbound,
                // 0x40 is set, which later fetches the not-bound string.
                if(emailBindingItemIsBind) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                }
            }


                // pick emailSubTitle text color by bind state
                emailSubTitleAndroidColorItemTitleTextColorEmailSubTitleAndroidColorAuthCodeInputError = emailBindingItemIsBind ? androidx.databinding.ViewDataBinding.getColorFromResource(emailSubTitle, R.color.item_title_text_color) : androidx.databinding.ViewDataBinding.getColorFromResource(emailSubTitle, R.color.auth_code_input_error);
        }
        // Phone group with mask 0x22. When bound, 0x2000 is set so the masked number is fetched
        // later; when unbound, 0x1000 is set for the not-bound string. The color is
        // item_title_text_color when bound and auth_code_input_error otherwise.
        if ((dirtyFlags & 0x22L) != 0) {
                if (phoneBindingItem != null) {
                    // read phoneBindingItem.isBind()
                    phoneBindingItemIsBind = phoneBindingItem.isBind();
                }
            if((dirtyFlags & 0x22L) != 0) {
                if(phoneBindingItemIsBind) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x1000000L;
                }
            }


                // pick phoneNumSubTitle text color by bind state
                phoneNumSubTitleAndroidColorItemTitleTextColorPhoneNumSubTitleAndroidColorAuthCodeInputError = phoneBindingItemIsBind ? androidx.databinding.ViewDataBinding.getColorFromResource(phoneNumSubTitle, R.color.item_title_text_color) : androidx.databinding.ViewDataBinding.getColorFromResource(phoneNumSubTitle, R.color.auth_code_input_error);
        }
        // Account group with mask 0x24. A null account keeps the nickname and token null and both
        // storage values at 0, and these defaults still flow into the null checks and the
        // percentage call below.
        if ((dirtyFlags & 0x24L) != 0) {
                // All four account values are read together, so the name, the storage line and the
                // progress bar always come from the same account.
                if (account != null) {
                    // read account.getNickname()
                    accountNickname = account.getNickname();
                    // read account.getStorage_limit()
                    accountStorage_limit = account.getStorage_limit();
                    // read account.getToken()
                    accountToken = account.getToken();
                    // read account.getStorage_used()
                    accountStorage_used = account.getStorage_used();
                }


                // read account.getNickname() == null
                accountNicknameNull = (accountNickname) == (null);
                // read account.getToken() == null
                accountTokenNull = (accountToken) == (null);


                // read NumUtils.getPercentage(account.getStorage_used(), account.getStorage_limit())
                percentByte = com.vallezo.android.boox.common.utils.NumUtils.getPercentage(accountStorage_used, accountStorage_limit);
            if((dirtyFlags & 0x24L) != 0) {
                // The later choice between the nickname and the app name tests accountNicknameNull
                // directly, not these bits.
                if(accountNicknameNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x24L) != 0) {
                // A null token sets 0x100000, which fetches the login tips text; a present token
                // sets 0x200000, which formats the storage line. The two texts are never both
                // built in one pass.
                if(accountTokenNull) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        }
        // Device group with mask 0x28. When bound, 0x20000 is set so the device bind number text
        // is read; when unbound, 0x10000 is set for the not-bound string. The color is chosen the
        // same way as for email and phone.
        if ((dirtyFlags & 0x28L) != 0) {
                if (deviceBindingItem != null) {
                    // read deviceBindingItem.isBind()
                    deviceBindingItemIsBind = deviceBindingItem.isBind();
                }
            if((dirtyFlags & 0x28L) != 0) {
                if(deviceBindingItemIsBind) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
            }


                // pick deviceMgnSubTitle text color by bind state
                deviceMgnSubTitleAndroidColorItemTitleTextColorDeviceMgnSubTitleAndroidColorAuthCodeInputError = deviceBindingItemIsBind ? androidx.databinding.ViewDataBinding.getColorFromResource(deviceMgnSubTitle, R.color.item_title_text_color) : androidx.databinding.ViewDataBinding.getColorFromResource(deviceMgnSubTitle, R.color.auth_code_input_error);
        }
        // WeChat group with mask 0x30. When bound, 0x800 is set so the WeChat nickname is read;
        // when unbound, 0x400 is set for the not-bound string.
        if ((dirtyFlags & 0x30L) != 0) {
                if (wechatBindingItem != null) {
                    // read wechatBindingItem.isBind()
                    wechatBindingItemIsBind = wechatBindingItem.isBind();
                }
            if((dirtyFlags & 0x30L) != 0) {
                if(wechatBindingItemIsBind) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x400000L;
                }
            }


                // pick wechatSubTitle text color by bind state
                wechatSubTitleAndroidColorItemTitleTextColorWechatSubTitleAndroidColorAuthCodeInputError = wechatBindingItemIsBind ? androidx.databinding.ViewDataBinding.getColorFromResource(wechatSubTitle, R.color.item_title_text_color) : androidx.databinding.ViewDataBinding.getColorFromResource(wechatSubTitle, R.color.auth_code_input_error);
        }
        // Reached only when this pass found the WeChat item bound, so the nickname is read only
        // when it will be displayed.
        if ((dirtyFlags & 0x800L) != 0) {

                if (wechatBindingItem != null) {
                    // read wechatBindingItem.getWcNickname()
                    wNickname = wechatBindingItem.getWcNickname();
                }
        }
        // Built only when the token is present. For used storage U and limit L, the text is
        // cloud_storage + ":" + readableFileSize(U) + " / " + readableFileSize(L), with no space
        // after the colon.
        if((dirtyFlags & 0x200000L) != 0) {

                // read FileUtils.readableFileSize(account.getStorage_limit())
                stringFileSizeAccountStorage_limit = com.vallezo.android.sdk.utils.FileUtils.readableFileSize(accountStorage_limit);
                // read FileUtils.readableFileSize(account.getStorage_used())
                stringFileSizeAccountStorageUsed = com.vallezo.android.sdk.utils.FileUtils.readableFileSize(accountStorage_used);


                // "<cloud storage>:<used> / <limit>"
                storageUseProgressText = tvStorageUseProgress.getResources().getString(R.string.cloud_storage) + ":" + stringFileSizeAccountStorageUsed + " / " + stringFileSizeAccountStorage_limit;
        }
        if ((dirtyFlags & 0x24L) != 0) {

                // The app name is shown in place of the user name only when the account or its
                // nickname is null.
                if (accountNicknameNull) {
                        // read userName.getResources().getString(R.string.app_name)
                        userNameGetResourcesGetStringRStringAppName = userName.getResources().getString(R.string.app_name);
                }
        }
        // The number is read and passed through hidePhone only when the phone item is bound. A
        // bound item whose getPhoneOrEmail returns null still reaches hidePhone, with null.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (phoneBindingItem != null) {
                    // read phoneBindingItem.getPhoneOrEmail()
                    phoneBindingItemPhoneOrEmail = phoneBindingItem.getPhoneOrEmail();
                }
                // read CommonUtils.hidePhone(phoneBindingItem.getPhoneOrEmail())
                commonUtilsHidePhoneMPhoneBindingItemGetPhoneOrEmail = com.vallezo.android.boox.common.utils.CommonUtils.hidePhone(phoneBindingItemPhoneOrEmail);
        }
        // Email counterpart of the phone block: hideEmail runs only when this pass found the email
        // item bound.
        if ((dirtyFlags & 0x8000L) != 0) {

                if (emailBindingItem != null) {
                    // read emailBindingItem.getPhoneOrEmail()
                    emailBindingItemPhoneOrEmail = emailBindingItem.getPhoneOrEmail();
                }
                // read CommonUtils.hideEmail(emailBindingItem.getPhoneOrEmail())
                commonUtilsHideEmailMEmailBindingItemGetPhoneOrEmail = com.vallezo.android.boox.common.utils.CommonUtils.hideEmail(emailBindingItemPhoneOrEmail);
        }
        // The device bind number string is read only for a bound device item and is later shown
        // exactly as returned.
        if ((dirtyFlags & 0x20000L) != 0) {

                if (deviceBindingItem != null) {
                    // read deviceBindingItem.getDeviceBindNum()
                    mDeviceBindingItemDeviceBindNum = deviceBindingItem.getDeviceBindNum();
                }
        }
        // Each not-bound string below is fetched from its own view's resources, and only for a
        // group that took the unbound branch in this pass.
        if((dirtyFlags & 0x10000L) != 0) {

                // read deviceMgnSubTitle "not bound" text
                deviceMgnSubTitleAndroidStringSettingItemBindingStatusNoDeviceMgnSubTitleGetResourcesGetStringRStringSettingItemBindingStatusNo = deviceMgnSubTitle.getResources().getString(R.string.setting_item_binding_status_no);
        }
        if((dirtyFlags & 0x400L) != 0) {

                // read wechatSubTitle "not bound" text
                wechatSubTitleAndroidStringSettingItemBindingStatusNoWechatSubTitleGetResourcesGetStringRStringSettingItemBindingStatusNo = wechatSubTitle.getResources().getString(R.string.setting_item_binding_status_no);
        }
        if((dirtyFlags & 0x1000L) != 0) {

                // read phoneNumSubTitle "not bound" text
                phoneNumSubTitleAndroidStringSettingItemBindingStatusNoPhoneNumSubTitleGetResourcesGetStringRStringSettingItemBindingStatusNo = phoneNumSubTitle.getResources().getString(R.string.setting_item_binding_status_no);
        }
        if((dirtyFlags & 0x40L) != 0) {

                // read emailSubTitle "not bound" text
                emailSubTitleAndroidStringSettingItemBindingStatusNoEmailSubTitleGetResourcesGetStringRStringSettingItemBindingStatusNo = emailSubTitle.getResources().getString(R.string.setting_item_binding_status_no);
        }
        // The login tips are fetched only when the account token is null, which includes the case
        // where no account is set.
        if((dirtyFlags & 0x100000L) != 0) {

                // read tvStorageUseProgress.getResources().getString(R.string.person_login_tips)
                tvStorageUseProgressGetResourcesGetStringRStringPersonLoginTips = tvStorageUseProgress.getResources().getString(R.string.person_login_tips);
        }
        // batch finished

        if ((dirtyFlags & 0x28L) != 0) {

            // The device subtitle gets either the bind number text or the not-bound string, plus
            // the color chosen earlier. Using the same mask as the first-pass group guarantees
            // both values were computed in this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceMgnSubTitle, deviceBindingItemIsBind ? mDeviceBindingItemDeviceBindNum : deviceMgnSubTitleAndroidStringSettingItemBindingStatusNoDeviceMgnSubTitleGetResourcesGetStringRStringSettingItemBindingStatusNo);
            this.deviceMgnSubTitle.setTextColor(deviceMgnSubTitleAndroidColorItemTitleTextColorDeviceMgnSubTitleAndroidColorAuthCodeInputError);
        }
        // The email subtitle shows the masked address when bound and the not-bound string
        // otherwise, in the color picked by bind state.
        if ((dirtyFlags & 0x21L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailSubTitle, emailBindingItemIsBind ? commonUtilsHideEmailMEmailBindingItemGetPhoneOrEmail : emailSubTitleAndroidStringSettingItemBindingStatusNoEmailSubTitleGetResourcesGetStringRStringSettingItemBindingStatusNo);
            this.emailSubTitle.setTextColor(emailSubTitleAndroidColorItemTitleTextColorEmailSubTitleAndroidColorAuthCodeInputError);
        }
        // The phone subtitle shows the number after hidePhone when bound and the not-bound string
        // otherwise.
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneNumSubTitle, phoneBindingItemIsBind ? commonUtilsHidePhoneMPhoneBindingItemGetPhoneOrEmail : phoneNumSubTitleAndroidStringSettingItemBindingStatusNoPhoneNumSubTitleGetResourcesGetStringRStringSettingItemBindingStatusNo);
            this.phoneNumSubTitle.setTextColor(phoneNumSubTitleAndroidColorItemTitleTextColorPhoneNumSubTitleAndroidColorAuthCodeInputError);
        }
        // All three account views are written together whenever the account or a full rebind is
        // dirty.
        if ((dirtyFlags & 0x24L) != 0) {

            // Takes the result of NumUtils.getPercentage(used, limit) unchanged.
            this.progressBar.setProgress(percentByte);
            // A null token selects the login tips, otherwise the storage line; only the chosen
            // string was built above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStorageUseProgress, accountTokenNull ? tvStorageUseProgressGetResourcesGetStringRStringPersonLoginTips : storageUseProgressText);
            // A null nickname selects the app name fetched above, otherwise the nickname itself is
            // shown.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, accountNicknameNull ? userNameGetResourcesGetStringRStringAppName : accountNickname);
        }
        // The WeChat subtitle shows the WeChat nickname when bound and the not-bound string
        // otherwise, in the color chosen by bind state.
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wechatSubTitle, wechatBindingItemIsBind ? wNickname : wechatSubTitleAndroidStringSettingItemBindingStatusNoWechatSubTitleGetResourcesGetStringRStringSettingItemBindingStatusNo);
            this.wechatSubTitle.setTextColor(wechatSubTitleAndroidColorItemTitleTextColorWechatSubTitleAndroidColorAuthCodeInputError);
        }
    }
    // dirty flag: 0x1-0x10 mark the five variables, 0x20 marks a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
