/*
 * Handles two kinds of broadcast after calling LocalPushManager.Init. After a device boot it
 * either fires the single alarm named in the extras or reloads saved alarms. Any other action
 * turns the alarm content bundle into a notification. Alarm fields are read into locals and copied
 * into a JSON object, and the customIcon, image and sound keys are written into static fields of
 * SimplifiedAndroidUtils, such as imageName, which RemoteImageManager.GetLocalAsset reads. After
 * the notification is built, a local alarm is cancelled, its stored messages are deleted, and the
 * JSON is rebroadcast to the app.
 */
package com.solsatra.pushnotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftMVHM.R;

import java.util.Iterator;

import org.json.JSONObject;

public class LocalPushReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Any exception anywhere is swallowed, so a bad broadcast ends quietly instead of crashing the
    // receiver.
    try
    {
      LocalPushManager.Init();
      if (("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) || ("android.intent.action.ACTION_BOOT_COMPLETED".equals(intent.getAction())))
      {
        // The flag is set before TriggerAlarm runs, so if TriggerAlarm throws, the catch still
        // returns and saved alarms are not reloaded. If reading the extras throws earlier, the
        // flag is still false and LoadAlarmInfo runs.
        Boolean alarmTriggered = Boolean.valueOf(false);
        try
        {
          Bundle extras = intent.getExtras();
          // The alarm is fired only when pn_ddms_flag holds the string "1". A missing key, or any
          // other value, falls through to reloading all alarms.
          if ((extras != null) && (extras.containsKey("pn_ddms_flag")) && (extras.getString("pn_ddms_flag").equals("1")))
          {
            alarmTriggered = Boolean.valueOf(true);
            LocalPushManager.TriggerAlarm(context, extras.getString("pn_alarm_id"));
            return;
          }
        }
        catch (Exception e)
        {
          if (alarmTriggered.booleanValue())
            return;
        }
        LocalPushManager.LoadAlarmInfo(context);
      }
      else
      {
        Bundle extras = intent.getExtras();
        JSONObject pushJson = new JSONObject();
        if (extras != null)
        {
          // The content bundle is stored under a key built from this app's package name, as
          // "<package>.alarm_content".
          Bundle alarmContent = extras.getBundle(context.getPackageName() + ".alarm_content");
          if (alarmContent != null)
          {
            String type = null;
            String body = null;
            String subject = null;
            String localId = null;
            String url = null;

            // Every key is copied into pushJson, including the five named fields. Bundle.getString
            // returns null for non-string values, so those entries are left out of the JSON.
            Iterator iterator = alarmContent.keySet().iterator();
            while (iterator.hasNext())
            {
              String key = (String)iterator.next();
              if (key.equals("body"))
                body = alarmContent.getString("body");
              else if (key.equals("subject"))
                subject = alarmContent.getString("subject");
              else if (key.equals("type"))
                type = alarmContent.getString("type");
              else if (key.equals("url"))
                url = alarmContent.getString("url");
              else if (key.equals("lID"))
                localId = alarmContent.getString("lID");
              try
              {
                if (alarmContent.getString(key) != null)
                {
                  try
                  {
                    pushJson.put(key, alarmContent.getString(key));
                  }
                  catch (Exception e)
                  {
                  }
                }
              }
              catch (Exception e)
              {
              }
            }
            // Without both type and body, nothing is shown and no alarm cleanup or broadcast
            // happens.
            if ((type == null) || (body == null))
              return;
            // Types that SimplifiedAndroidUtils.isTypeBlock reports are dropped the same way.
            if (SimplifiedAndroidUtils.isTypeBlock(type))
              return;
            // A missing or empty subject falls back to the app_name string resource.
            if ((subject == null) || (subject.length() == 0))
            {
              subject = context.getString(R.string.app_name);
            }
            // optional custom icon, image and sound for the notification
            if (alarmContent.containsKey("customIcon"))
            {
              SimplifiedAndroidUtils.hasCustomIcon = true;
              SimplifiedAndroidUtils.customIconName = alarmContent.getString("customIcon");
            }
            else
            {
              // These fields are static and outlive one broadcast, so they are cleared here.
              // Otherwise a previous alarm's icon, image or sound would carry over to this one.
              SimplifiedAndroidUtils.hasCustomIcon = false;
              SimplifiedAndroidUtils.customIconName = null;
            }
            if (alarmContent.containsKey("image"))
            {
              SimplifiedAndroidUtils.hasImage = true;
              SimplifiedAndroidUtils.imageName = alarmContent.getString("image");
            }
            else
            {
              SimplifiedAndroidUtils.hasImage = false;
              SimplifiedAndroidUtils.imageName = null;
            }
            if (alarmContent.containsKey("sound"))
            {
              SimplifiedAndroidUtils.hasCustomSound = true;
              SimplifiedAndroidUtils.customSoundName = alarmContent.getString("sound");
            }
            else
            {
              SimplifiedAndroidUtils.hasCustomSound = false;
              SimplifiedAndroidUtils.customSoundName = null;
            }
            // The launch intent is built first because generateNotification takes it as an
            // argument.
            Intent launchIntent = SimplifiedAndroidUtils.getLaunchIntent(context, body, type, url, alarmContent);
            SimplifiedAndroidUtils.generateNotification(context, body, subject, type, launchIntent, alarmContent);
            try
            {
              // Only alarms with a non-empty lID are cancelled and have their stored rows removed.
              // The shared message store is opened lazily the first time it is needed.
              if ((localId != null) && (localId.length() > 0))
              {
                LocalPushManager.CancelAlarm(context, localId);
                if (SimplifiedAndroidUtils.messageStore == null)
                {
                  SimplifiedAndroidUtils.messageStore = new PushMessageStore(context);
                  SimplifiedAndroidUtils.messageStore.open();
                }
                // Deletes every stored message whose pn_alarm_id column equals this alarm's lID.
                SimplifiedAndroidUtils.messageStore.deleteMessagesWhere("pn_alarm_id", localId);
                SimplifiedAndroidUtils.BackupDatabase();
              }
              // The broadcast goes out after every shown notification, with or without an lID. It
              // shares this try block, so an exception during cleanup skips it.
              Intent broadcastIntent = new Intent("com.solsatra.android.ANMP.GloftMVHM_pushbroadcast");
              broadcastIntent.putExtra("get_broadcast_push", pushJson.toString());
              context.sendBroadcast(broadcastIntent);
            }
            catch (Exception e)
            {
            }
          }
        }
      }
    }
    catch (Exception e)
    {
    }
  }
}
