/*
 * Foreground service that turns incoming feedback chat messages into system notifications while
 * the chat screen is not showing. onCreate puts the service in the foreground, subscribes it to
 * both the feedback bus and the global bus, and creates the NotificationClient; onDestroy
 * unsubscribes it from both. Start and destroy events from the chat activity set a visibility
 * flag, and message events are acted on only while that flag is false.
 */
package com.vallezo.android.boox.feedback;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.TypeReference;
import com.vallezo.android.boox.R;
import com.vallezo.android.boox.common.utils.NotificationUtils;
import com.vallezo.android.boox.feedback.event.ActivityDestroyEvent;
import com.vallezo.android.boox.feedback.event.ActivityStartEvent;
import com.vallezo.android.boox.message.event.IMMessageEvent;
import com.vallezo.android.boox.message.model.FeedbackMessageModel;
import com.vallezo.android.boox.message.model.SyncMessageType;
import com.vallezo.android.boox.note.GlobalEventBus;
import com.vallezo.android.sdk.utils.CollectionUtils;
import com.vallezo.android.sdk.utils.JSONUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * @Description: id私信消息后台通知服务
 */
public class FeedbackService extends Service {


  private static final int NOTIFICATION_ID = 15550;
  private static final String NOTIFICATION_TITLE = "My feedback background service";

  /**
   * Starts false and is changed only by the activity start and destroy events; every handler that
   * reads or writes it runs on the main thread.
   */
  private boolean imActivityVisible = false;
  private NotificationClient notificationClient;

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  public static void startService(Context context) {
    ContextCompat.startForegroundService(context,
        new Intent(context, FeedbackService.class));
  }

  @Override
  public void onCreate() {
    super.onCreate();
    NotificationUtils.startForegroundServiceNotification(this, NOTIFICATION_ID,
       NOTIFICATION_TITLE, builder -> builder.setSmallIcon(R.drawable.my_content_icon_questions));

    FeedbackBundle.getInstance().register(this);
    GlobalEventBus.getInstance().register(this);
    notificationClient = new NotificationClient(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    FeedbackBundle.getInstance().unregister(this);
    GlobalEventBus.getInstance().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onIMMessageEvent(IMMessageEvent event) {
    // Other message types, and any message that arrives while the chat screen is up, are ignored.
    if (!imActivityVisible && SyncMessageType.isFeedbackMessage(event.type)) {
      // The event content is parsed as a JSON array of messages.
      List<FeedbackMessageModel> messageList = JSONUtils.parseObject(event.content,
          new TypeReference<List<FeedbackMessageModel>>() {
          });
      // A null or empty parse result ends handling with no notification.
      if (CollectionUtils.isNullOrEmpty(messageList)) {
        return;
      }

      // Each message gets its own notification, so an array of two yields two: no title, the
      // description as text, and the whole message serialized back to JSON as the tap payload.
      for (FeedbackMessageModel message : messageList) {
        notificationClient.showFeedbackMessageNotification(null, message.getDesc(), JSONUtils.toJson(message));
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onImActivityDestroy(ActivityDestroyEvent event) {
    imActivityVisible = false;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onImActivityStart(ActivityStartEvent event) {
    imActivityVisible = true;
  }
}
