/*
 * Maps this module's layout resource ids to their generated binding classes, maps root tags back
 * to ids, and gives names to the binding variable ids. The static block fills LAYOUTS from a fixed
 * list and then inverts it into LAYOUT_IDS_BY_TAG, so the two maps hold the same entries.
 * getDataBinder checks the view's tag against the stored tag before it loads the class by package
 * plus simple name and calls its (DataBindingComponent, View) constructor. collectDependencies
 * returns new mappers of the base adapters and sdk base modules on every call.
 */
package com.vallezo.android.boox;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's data-binding mapper: maps each data-binding layout of this module to its *BindingImpl
 * (the root of an inflated layout carries the tag "layout/NAME_0") and collects the mappers of the
 * modules it depends on. The Impl is created by name, so a layout whose binding classes are not
 * built yet (build/excludes) fails only when it is bound, not the whole mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Ends with a dot, so appending a simple name from LAYOUTS gives the fully qualified name that
   * Class.forName needs.
   */
  private static final String BINDING_PACKAGE = "com.vallezo.android.boox.databinding.";

  /** layout id -> {root tag, Impl class name} */
  private static final SparseArray<String[]> LAYOUTS = new SparseArray<>(85);

  /**
   * The inverse of LAYOUTS, filled at the end of the static block. The capacity of 85 matches the
   * 85 layouts put below. It is only a sizing hint, so adding a layout needs no change here.
   */
  private static final Map<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<>(85);

  static {
    // The first string is "layout/" plus the layout name plus "_0", and the second is a simple
    // class name resolved under BINDING_PACKAGE. For example, activity_login gives the tag
    // layout/activity_login_0 and the class
    // com.vallezo.android.boox.databinding.ActivityLoginBindingImpl.
    LAYOUTS.put(R.layout.activity_login, new String[] {"layout/activity_login_0", "ActivityLoginBindingImpl"});
    LAYOUTS.put(R.layout.activity_main, new String[] {"layout/activity_main_0", "ActivityMainBindingImpl"});
    LAYOUTS.put(R.layout.activity_push_read, new String[] {"layout/activity_push_read_0", "ActivityPushReadBindingImpl"});
    LAYOUTS.put(R.layout.content_container, new String[] {"layout/content_container_0", "ContentContainerBindingImpl"});
    LAYOUTS.put(R.layout.dialog_bottom_button, new String[] {"layout/dialog_bottom_button_0", "DialogBottomButtonBindingImpl"});
    LAYOUTS.put(R.layout.dialog_layout_pen, new String[] {"layout/dialog_layout_pen_0", "DialogLayoutPenBindingImpl"});
    LAYOUTS.put(R.layout.dialog_wechat_login, new String[] {"layout/dialog_wechat_login_0", "DialogWechatLoginBindingImpl"});
    LAYOUTS.put(R.layout.fragment_accessory_page_turner_item, new String[] {"layout/fragment_accessory_page_turner_item_0", "FragmentAccessoryPageTurnerItemBindingImpl"});
    LAYOUTS.put(R.layout.fragment_account_manager, new String[] {"layout/fragment_account_manager_0", "FragmentAccountManagerBindingImpl"});
    LAYOUTS.put(R.layout.fragment_account_remove, new String[] {"layout/fragment_account_remove_0", "FragmentAccountRemoveBindingImpl"});
    LAYOUTS.put(R.layout.fragment_email_login, new String[] {"layout/fragment_email_login_0", "FragmentEmailLoginBindingImpl"});
    LAYOUTS.put(R.layout.fragment_gift_center, new String[] {"layout/fragment_gift_center_0", "FragmentGiftCenterBindingImpl"});
    LAYOUTS.put(R.layout.fragment_info_modify, new String[] {"layout/fragment_info_modify_0", "FragmentInfoModifyBindingImpl"});
    LAYOUTS.put(R.layout.fragment_person, new String[] {"layout/fragment_person_0", "FragmentPersonBindingImpl"});
    LAYOUTS.put(R.layout.fragment_phone_login, new String[] {"layout/fragment_phone_login_0", "FragmentPhoneLoginBindingImpl"});
    LAYOUTS.put(R.layout.fragment_quesion_feedback, new String[] {"layout/fragment_quesion_feedback_0", "FragmentQuesionFeedbackBindingImpl"});
    LAYOUTS.put(R.layout.fragment_reading_statistics, new String[] {"layout/fragment_reading_statistics_0", "FragmentReadingStatisticsBindingImpl"});
    LAYOUTS.put(R.layout.fragment_sync_setting, new String[] {"layout/fragment_sync_setting_0", "FragmentSyncSettingBindingImpl"});
    LAYOUTS.put(R.layout.item_action_select, new String[] {"layout/item_action_select_0", "ItemActionSelectBindingImpl"});
    LAYOUTS.put(R.layout.layout_annotation_share_style_1, new String[] {"layout/layout_annotation_share_style_1_0", "LayoutAnnotationShareStyle1BindingImpl"});
    LAYOUTS.put(R.layout.layout_annotation_share_style_2, new String[] {"layout/layout_annotation_share_style_2_0", "LayoutAnnotationShareStyle2BindingImpl"});
    LAYOUTS.put(R.layout.layout_annotation_share_style_3, new String[] {"layout/layout_annotation_share_style_3_0", "LayoutAnnotationShareStyle3BindingImpl"});
    LAYOUTS.put(R.layout.layout_note_link_view, new String[] {"layout/layout_note_link_view_0", "LayoutNoteLinkViewBindingImpl"});
    LAYOUTS.put(R.layout.select_group_content_empty_layout, new String[] {"layout/select_group_content_empty_layout_0", "SelectGroupContentEmptyLayoutBindingImpl"});
    LAYOUTS.put(R.layout.shape_search_item_view, new String[] {"layout/shape_search_item_view_0", "ShapeSearchItemViewBindingImpl"});
    LAYOUTS.put(R.layout.tag_list_item_view, new String[] {"layout/tag_list_item_view_0", "TagListItemViewBindingImpl"});
    LAYOUTS.put(R.layout.view_annotation_list_item, new String[] {"layout/view_annotation_list_item_0", "ViewAnnotationListItemBindingImpl"});
    LAYOUTS.put(R.layout.view_bind_device_list_item, new String[] {"layout/view_bind_device_list_item_0", "ViewBindDeviceListItemBindingImpl"});
    LAYOUTS.put(R.layout.view_ble_device_item, new String[] {"layout/view_ble_device_item_0", "ViewBleDeviceItemBindingImpl"});
    LAYOUTS.put(R.layout.view_bookmark_list_item, new String[] {"layout/view_bookmark_list_item_0", "ViewBookmarkListItemBindingImpl"});
    LAYOUTS.put(R.layout.view_expand_selection_item, new String[] {"layout/view_expand_selection_item_0", "ViewExpandSelectionItemBindingImpl"});
    LAYOUTS.put(R.layout.view_faq_list_item, new String[] {"layout/view_faq_list_item_0", "ViewFaqListItemBindingImpl"});
    LAYOUTS.put(R.layout.view_feed_grid_item, new String[] {"layout/view_feed_grid_item_0", "ViewFeedGridItemBindingImpl"});
    LAYOUTS.put(R.layout.view_feed_link_item, new String[] {"layout/view_feed_link_item_0", "ViewFeedLinkItemBindingImpl"});
    LAYOUTS.put(R.layout.view_feed_list_item, new String[] {"layout/view_feed_list_item_0", "ViewFeedListItemBindingImpl"});
    LAYOUTS.put(R.layout.view_feed_normal_item, new String[] {"layout/view_feed_normal_item_0", "ViewFeedNormalItemBindingImpl"});
    LAYOUTS.put(R.layout.view_feed_preview_item, new String[] {"layout/view_feed_preview_item_0", "ViewFeedPreviewItemBindingImpl"});
    LAYOUTS.put(R.layout.view_gift_center_list_item, new String[] {"layout/view_gift_center_list_item_0", "ViewGiftCenterListItemBindingImpl"});
    LAYOUTS.put(R.layout.view_group_child_item, new String[] {"layout/view_group_child_item_0", "ViewGroupChildItemBindingImpl"});
    LAYOUTS.put(R.layout.view_group_child_tail_item, new String[] {"layout/view_group_child_tail_item_0", "ViewGroupChildTailItemBindingImpl"});
    LAYOUTS.put(R.layout.view_group_parent_item, new String[] {"layout/view_group_parent_item_0", "ViewGroupParentItemBindingImpl"});
    LAYOUTS.put(R.layout.view_item_chat_header, new String[] {"layout/view_item_chat_header_0", "ViewItemChatHeaderBindingImpl"});
    LAYOUTS.put(R.layout.view_item_chat_receive_file, new String[] {"layout/view_item_chat_receive_file_0", "ViewItemChatSendFileBindingImpl"});
    LAYOUTS.put(R.layout.view_item_chat_receive_image, new String[] {"layout/view_item_chat_receive_image_0", "ViewItemChatSendImageBindingImpl"});
    LAYOUTS.put(R.layout.view_item_chat_receive_link, new String[] {"layout/view_item_chat_receive_link_0", "ViewItemChatReceiveLinkBindingImpl"});
    LAYOUTS.put(R.layout.view_item_chat_receive_log, new String[] {"layout/view_item_chat_receive_log_0", "ViewItemChatReceiveLogBindingImpl"});
    LAYOUTS.put(R.layout.view_item_chat_receive_text, new String[] {"layout/view_item_chat_receive_text_0", "ViewItemChatReceiveTextBindingImpl"});
    LAYOUTS.put(R.layout.view_item_chat_receive_video, new String[] {"layout/view_item_chat_receive_video_0", "ViewItemChatReceiveVideoBindingImpl"});
    LAYOUTS.put(R.layout.view_item_chat_send_file, new String[] {"layout/view_item_chat_send_file_0", "ViewItemChatSendFileBindingImpl"});
    LAYOUTS.put(R.layout.view_item_chat_send_image, new String[] {"layout/view_item_chat_send_image_0", "ViewItemChatSendImageBindingImpl"});
    LAYOUTS.put(R.layout.view_item_chat_send_link, new String[] {"layout/view_item_chat_send_link_0", "ViewItemChatSendLinkBindingImpl"});
    LAYOUTS.put(R.layout.view_item_chat_send_log, new String[] {"layout/view_item_chat_send_log_0", "ViewItemChatSendLogBindingImpl"});
    LAYOUTS.put(R.layout.view_item_chat_send_text, new String[] {"layout/view_item_chat_send_text_0", "ViewItemChatSendTextBindingImpl"});
    LAYOUTS.put(R.layout.view_item_chat_send_video, new String[] {"layout/view_item_chat_send_video_0", "ViewItemChatSendVideoBindingImpl"});
    LAYOUTS.put(R.layout.view_item_chat_status, new String[] {"layout/view_item_chat_status_0", "ViewItemChatStatusBindingImpl"});
    LAYOUTS.put(R.layout.view_lan_serv_theme_list_item, new String[] {"layout/view_lan_serv_theme_list_item_0", "ViewLanServThemeListItemBindingImpl"});
    LAYOUTS.put(R.layout.view_library_grid_item, new String[] {"layout/view_library_grid_item_0", "ViewLibraryGridItemBindingImpl"});
    LAYOUTS.put(R.layout.view_library_list_item, new String[] {"layout/view_library_list_item_0", "ViewLibraryListItemBindingImpl"});
    LAYOUTS.put(R.layout.view_main_grid_item, new String[] {"layout/view_main_grid_item_0", "ViewMainGridItemBindingImpl"});
    LAYOUTS.put(R.layout.view_main_header, new String[] {"layout/view_main_header_0", "ViewMainHeaderBindingImpl"});
    LAYOUTS.put(R.layout.view_main_header_content, new String[] {"layout/view_main_header_content_0", "ViewMainHeaderContentBindingImpl"});
    LAYOUTS.put(R.layout.view_note_grid_item, new String[] {"layout/view_note_grid_item_0", "ViewNoteGridItemBindingImpl"});
    LAYOUTS.put(R.layout.view_note_list_item, new String[] {"layout/view_note_list_item_0", "ViewNoteListItemBindingImpl"});
    LAYOUTS.put(R.layout.view_pen_shape_item, new String[] {"layout/view_pen_shape_item_0", "ViewPenShapeItemBindingImpl"});
    LAYOUTS.put(R.layout.view_pop_menu_center_item, new String[] {"layout/view_pop_menu_center_item_0", "ViewPopMenuCenterItemBindingImpl"});
    LAYOUTS.put(R.layout.view_pop_menu_head_item, new String[] {"layout/view_pop_menu_head_item_0", "ViewPopMenuHeadItemBindingImpl"});
    LAYOUTS.put(R.layout.view_pop_menu_tail_item, new String[] {"layout/view_pop_menu_tail_item_0", "ViewPopMenuTailItemBindingImpl"});
    LAYOUTS.put(R.layout.view_push_grid_item, new String[] {"layout/view_push_grid_item_0", "ViewPushGridItemBindingImpl"});
    LAYOUTS.put(R.layout.view_push_list_item, new String[] {"layout/view_push_list_item_0", "ViewPushListItemBindingImpl"});
    LAYOUTS.put(R.layout.view_screensaver_grid_item, new String[] {"layout/view_screensaver_grid_item_0", "ViewScreensaverGridItemBindingImpl"});
    LAYOUTS.put(R.layout.view_screensaver_list_item, new String[] {"layout/view_screensaver_list_item_0", "ViewScreensaverListItemBindingImpl"});
    LAYOUTS.put(R.layout.view_setting_list_item, new String[] {"layout/view_setting_list_item_0", "ViewSettingListItemBindingImpl"});
    LAYOUTS.put(R.layout.view_statistics_book_grid_item, new String[] {"layout/view_statistics_book_grid_item_0", "ViewStatisticsBookGridItemBindingImpl"});
    LAYOUTS.put(R.layout.view_sub_select_group_body_item, new String[] {"layout/view_sub_select_group_body_item_0", "ViewSubSelectGroupBodyItemBindingImpl"});
    LAYOUTS.put(R.layout.view_sub_select_group_header_item, new String[] {"layout/view_sub_select_group_header_item_0", "ViewSubSelectGroupHeaderItemBindingImpl"});
    LAYOUTS.put(R.layout.view_subscription_category_collapse_item, new String[] {"layout/view_subscription_category_collapse_item_0", "ViewSubscriptionCategoryCollapseItemBindingImpl"});
    LAYOUTS.put(R.layout.view_subscription_category_expand_child_item, new String[] {"layout/view_subscription_category_expand_child_item_0", "ViewSubscriptionCategoryExpandChildItemBindingImpl"});
    LAYOUTS.put(R.layout.view_subscription_category_expand_parent_item, new String[] {"layout/view_subscription_category_expand_parent_item_0", "ViewSubscriptionCategoryExpandParentItemBindingImpl"});
    LAYOUTS.put(R.layout.view_text_align_item, new String[] {"layout/view_text_align_item_0", "ViewTextAlignItemBindingImpl"});
    LAYOUTS.put(R.layout.view_text_color_item, new String[] {"layout/view_text_color_item_0", "ViewTextColorItemBindingImpl"});
    LAYOUTS.put(R.layout.view_text_font_item, new String[] {"layout/view_text_font_item_0", "ViewTextFontItemBindingImpl"});
    LAYOUTS.put(R.layout.view_text_heading_item, new String[] {"layout/view_text_heading_item_0", "ViewTextHeadingItemBindingImpl"});
    LAYOUTS.put(R.layout.view_text_size_item, new String[] {"layout/view_text_size_item_0", "ViewTextSizeItemBindingImpl"});
    LAYOUTS.put(R.layout.view_wifi_transfer_device_model_item, new String[] {"layout/view_wifi_transfer_device_model_item_0", "ViewWifiTransferDeviceModelItemBindingImpl"});
    LAYOUTS.put(R.layout.view_wifi_transfer_list_item, new String[] {"layout/view_wifi_transfer_list_item_0", "ViewWifiTransferListItemBindingImpl"});
    // This loop runs after every put, so the inverse map receives all 85 pairs. The key is the tag
    // in slot 0 and the value is the layout id. If a tag appeared twice, the id seen last in
    // SparseArray index order would win.
    for (int i = 0; i < LAYOUTS.size(); i++) {
      LAYOUT_IDS_BY_TAG.put(LAYOUTS.valueAt(i)[0], LAYOUTS.keyAt(i));
    }
  }

  /**
   * A layout id that is not in LAYOUTS gives null, so a merged mapper can try the next module's
   * mapper. A known id needs the view to be the inflated root, with exactly the stored tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    String[] entry = LAYOUTS.get(layoutId);
    if (entry == null) {
      return null;
    }
    // A missing tag and a wrong tag are reported separately, and with different exception types,
    // so a view inflated without data binding fails here instead of being bound to views it does
    // not have.
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // equals is called on the stored String, so a tag of another type, such as an Integer, never
    // matches and ends in the IllegalArgumentException.
    if (!entry[0].equals(tag)) {
      throw new IllegalArgumentException("The tag for " + entry[0] + " is invalid. Received: " + tag);
    }
    // InvocationTargetException is a subclass of ReflectiveOperationException, so its catch must
    // stay before the broader one or the code does not compile. The class is looked up by
    // reflection on each call, with no cache. getConstructor finds only a public constructor with
    // exactly these two parameter types.
    try {
      return (ViewDataBinding) Class.forName(BINDING_PACKAGE + entry[1])
          .getConstructor(DataBindingComponent.class, View.class).newInstance(component, view);
    } catch (InvocationTargetException e) {
      // InvocationTargetException wraps whatever the binding's constructor threw. When that is a
      // RuntimeException it is rethrown as it is, so callers see the original type. Any other
      // Throwable, an Error included, is wrapped in IllegalStateException.
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException) {
        throw (RuntimeException) cause;
      }
      throw new IllegalStateException(cause);
    } catch (ReflectiveOperationException e) {
      // Reached for ClassNotFoundException, NoSuchMethodException, IllegalAccessException or
      // InstantiationException. For example, a layout listed above whose Impl class is absent from
      // the build fails only when that layout is bound.
      throw new IllegalStateException("binding " + entry[1] + " is not built", e);
    }
  }

  /**
   * Always returns null, whatever the layout id. A caller that binds several root views of a
   * layout through this overload gets no binding from this mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // no <merge> data-binding layouts in this module
    return null;
  }

  /**
   * Returns 0 for a null or unknown tag; 0 is not a valid resource id. For example,
   * "layout/activity_main_0" gives R.layout.activity_main, because the static block inverted that
   * entry of LAYOUTS.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Looks the tag up in the inverse map, so the lookup takes constant time instead of a scan
    // over LAYOUTS. A miss gives null, which the return below turns into 0.
    Integer id = LAYOUT_IDS_BY_TAG.get(tag);
    return id == null ? 0 : id;
  }

  /**
   * Names the binding variable of a local id. Ids 1 to 21 run in alphabetical order of their
   * names, and 0 is _all, the same id that the base adapters BR gives _all. For example, 9 gives
   * "model" and 21 gives "wifiInfo".
   */
  @Override
  public String convertBrIdToString(int localId) {
    switch (localId) {
      case 0:
        return "_all";
      case 1:
        return "account";
      case 2:
        return "bindingItem";
      case 3:
        return "detailedState";
      case 4:
        return "deviceBindingItem";
      case 5:
        return "disableReason";
      case 6:
        return "emailBindingItem";
      case 7:
        return "imageState";
      case 8:
        return "metadata";
      case 9:
        return "model";
      case 10:
        return "pageInfo";
      case 11:
        return "password";
      case 12:
        return "phoneBindingItem";
      case 13:
        return "scanResult";
      case 14:
        return "security";
      case 15:
        return "securityMode";
      case 16:
        return "securityString";
      case 17:
        return "signalLevel";
      case 18:
        return "status";
      case 19:
        return "wechatBindingItem";
      case 20:
        return "wifiConfiguration";
      case 21:
        return "wifiInfo";
      // Any id outside 0 to 21, negative ones included, gives null instead of a made-up name.
      default:
        return null;
    }
  }

  /**
   * Builds new instances on every call and returns them in a fixed order: the base adapters mapper
   * first, then the sdk base mapper. The list is sized for exactly these two.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.vallezo.android.sdk.base.DataBinderMapperImpl());
    return result;
  }
}
