/*
 * Turns an incoming push intent into a local notification and an in-app broadcast, and passes a
 * new registration id on to native code and storage. The intent override forwards to
 * onReceiveOnlinePush, which gates on the extras and user preference, snapshots every extra as
 * JSON, fills in defaults, then posts the notification. The custom icon, image and sound settings
 * reach the notification code through static fields on SimplifiedAndroidUtils, which are written
 * immediately before generateNotification.
 */
package com.solsatra.android.ANMP.GloftMVHM;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solsatra.pushnotification.Prefs;
import com.solsatra.pushnotification.SimplifiedAndroidUtils;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gcm.a;

import java.util.Iterator;

import org.json.JSONObject;

public class GCMIntentService extends a {
   public GCMIntentService() {
      super("YOUR_GCM_SENDER_ID");
   }

   /**
    * Returns silently when there are no extras, no "id" extra, or pushes are disabled in Prefs.
    */
   public static void onReceiveOnlinePush(Context context, Intent intent) {
      Bundle extras = intent.getExtras();
      if(extras == null) {
         return;
      }

      if(extras.getString("id") == null) {
         return;
      }

      if(!Prefs.isEnabled(context)) {
         return;
      }

      // The JSON snapshot is taken before defaults are applied and before friend_id is added, so
      // the broadcast carries the extras exactly as received.
      Iterator<String> keys = extras.keySet().iterator();
      JSONObject payload = new JSONObject();

      while(keys.hasNext()) {
         String key = keys.next();

         try {
            // A value that put rejects is skipped, and the remaining keys are still copied.
            payload.put(key, extras.get(key));
         } catch (Exception e) {
         }
      }

      if(extras == null || extras.isEmpty()) {
         return;
      }

      String subject = extras.getString("subject");
      String replyTo = extras.getString("reply_to");
      String title = extras.getString("title");
      String type = extras.getString("type");
      String body = extras.getString("body");
      String url = extras.getString("url");
      // The subject falls back to the title and then to the app name. For example, subject "" with
      // title "Sale" gives "Sale", and neither set gives the app name.
      if(subject == null || subject.length() == 0) {
         if(title != null && title.length() > 0) {
            subject = title;
         } else {
            subject = context.getString(R.string.app_name);
         }
      }

      if(type == null || type.length() == 0) {
         type = "info";
      }

      // type is never null after the default above, so in practice only a missing body skips both
      // the notification and the broadcast.
      if(type != null && body != null) {
         if(SimplifiedAndroidUtils.isTypeBlock(type)) {
            return;
         }

         // For "play" pushes, the sender in reply_to is copied into the extras as friend_id, and
         // those extras then go to the launch intent and the notification.
         if(type.equals("play") && replyTo != null) {
            extras.putString("friend_id", replyTo);
         }

         // Each notified push overwrites all three flag and name pairs, so nothing from an earlier
         // push carries into this call.
         if(extras.containsKey("customIcon")) {
            SimplifiedAndroidUtils.hasCustomIcon = true;
            SimplifiedAndroidUtils.customIconName = extras.getString("customIcon");
         } else {
            SimplifiedAndroidUtils.hasCustomIcon = false;
            SimplifiedAndroidUtils.customIconName = null;
         }

         if(extras.containsKey("image")) {
            SimplifiedAndroidUtils.hasImage = true;
            SimplifiedAndroidUtils.imageName = extras.getString("image");
         } else {
            SimplifiedAndroidUtils.hasImage = false;
            SimplifiedAndroidUtils.imageName = null;
         }

         if(extras.containsKey("sound")) {
            SimplifiedAndroidUtils.hasCustomSound = true;
            SimplifiedAndroidUtils.customSoundName = extras.getString("sound");
         } else {
            SimplifiedAndroidUtils.hasCustomSound = false;
            SimplifiedAndroidUtils.customSoundName = null;
         }

         SimplifiedAndroidUtils.generateNotification(context, body, subject, type,
               SimplifiedAndroidUtils.getLaunchIntent(context, body, type, url, extras), extras);

         // A failure to broadcast is ignored, and the notification has already been posted by this
         // point.
         try {
            Intent broadcast = new Intent("com.solsatra.android.ANMP.GloftMVHM_pushbroadcast");
            broadcast.putExtra("get_broadcast_push", payload.toString());
            context.sendBroadcast(broadcast);
         } catch (Exception e) {
         }
      }
   }

   @Override
   protected final void a(Context context) {
      GCMRegistrar.isRegisteredOnServer(context);
   }

   @Override
   protected final void a(Context context, Intent intent) {
      onReceiveOnlinePush(context, intent);
   }

   @Override
   protected final void a(String registrationId) {
      // A null or empty id is ignored. Otherwise the token is marked ready before the id is sent
      // and recorded.
      if(registrationId != null && registrationId.length() > 0) {
         SimplifiedAndroidUtils.setTokenReady();
         SimplifiedAndroidUtils.nativeSendRegistrationData(registrationId);
         SimplifiedAndroidUtils.AddEndpointRecordToDB(registrationId);
      }
   }

   @Override
   protected final boolean a(Context context, String errorId) {
      return super.a(context, errorId);
   }
}
