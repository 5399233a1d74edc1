package com.solsatra.pushnotification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.solsatra.android.ANMP.GloftMVHM.R;
import com.solsatra.android.GLUtils.SUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Push notifications, local and remote: shows them, keeps the push database and hands the push
 * data to the host. The pushes shown since the last tap or dismiss stack up in one notification.
 */
public class SimplifiedAndroidUtils {

	/** The one notification that the stacked pushes share. */
	static final int NOTIFICATION_ID = 1;
	/**
	 * The launch and delete intents always use request code 0, so FLAG_UPDATE_CURRENT makes the
	 * newest push's extras replace the earlier ones.
	 */
	private static final int PENDING_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

	/** Set by the receiver of a push for the notification it shows: a drawable, a raw image and a raw sound. */
	public static boolean hasCustomIcon;
	public static boolean hasImage;
	public static boolean hasCustomSound;
	/**
	 * These are resource names, looked up by name when the notification is built; an unknown name
	 * falls back to the defaults.
	 */
	public static String customIconName;
	public static String imageName;
	public static String customSoundName;

	public static PushMessageStore messageStore;
	/** A tracking event went to the host; the plugin resets the host's push tracking on the next resume. */
	public static boolean pnTrackingSent;
	/** The extras of the push whose notification launched the game, until the plugin reports them. */
	public static Bundle pushExtras;

	static PushBroadcastReceiver pushReceiver;
	/**
	 * The stack is only touched under the class lock: generateNotification and LaunchPNClearStack
	 * are synchronized. It empties only on a tap or a dismiss.
	 */
	static final List<String> stack = new ArrayList<>();

	public static native void nativeSendRegistrationData(String registrationId);

	public static native void nativeSendPNData(String data);

	public static native void nativeSendPNDataToTracking(int type, String data);

	public static native void nativeResetPNDataTracking();

	/** Opens the push database and lets PushBroadcastReceiver hand the pushes to the host. */
	public static void Init(Activity activity) {
		Context context = activity.getApplicationContext();
		getMessageStore(context);
		// A second Init keeps the first receiver. It is registered on the application context, so
		// it outlives the activity.
		if (pushReceiver != null)
			return;
		pushReceiver = new PushBroadcastReceiver();
		IntentFilter filter = new IntentFilter(context.getPackageName() + "_pushbroadcast");
		// From Android 13 a receiver must say whether it is exported. Being not exported, this one
		// gets only broadcasts from the app itself.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			context.registerReceiver(pushReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			context.registerReceiver(pushReceiver, filter);
	}

	static PushMessageStore getMessageStore(Context context) {
		// The store opens once, with the first caller's context, and stays open.
		if (messageStore == null) {
			messageStore = new PushMessageStore(context);
			messageStore.open();
		}
		return messageStore;
	}

	/** A push type is blocked when the preference "pn_block_" + type of Prefs.NAME is true. */
	public static boolean isTypeBlock(String type) {
		return SUtils.getPreferenceBoolean("pn_block_" + type, false, Prefs.NAME);
	}

	/** The tap of a notification: LaunchPushService with the push's extras, and its url as the data of a VIEW. */
	public static Intent getLaunchIntent(Context context, String body, String type, String url, Bundle extras) {
		Intent intent = new Intent(context, LaunchPushService.class);
		if (extras != null)
			intent.putExtras(extras);
		intent.putExtra("body", body);
		intent.putExtra("type", type);
		// A null or empty url leaves the intent without an action or data.
		if ((url != null) && (url.length() > 0)) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
		}
		return intent;
	}

	/** Shows the push, stacked on those not yet tapped or dismissed, unless it is do-not-disturb time. */
	public static synchronized void generateNotification(Context context, String body, String subject, String type, Intent launchIntent, Bundle extras) {
		if (DontDisturbPolicy.isDontDisturbeTime(context))
			return;
		String pkg = context.getPackageName();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// getIdentifier gives 0 for an unknown name. The icon then falls back to the app icon, and
		// then to the system default.
		int icon = hasCustomIcon ? context.getResources().getIdentifier(customIconName, "drawable", pkg) : 0;
		if (icon == 0)
			icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.sym_def_app_icon;
		int sound = hasCustomSound ? context.getResources().getIdentifier(customSoundName, "raw", pkg) : 0;
		Uri soundUri = sound == 0 ? null : Uri.parse("android.resource://" + pkg + "/" + sound);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// A channel's sound cannot change once the channel exists, so each custom sound gets
			// its own channel, "pn_" + name. Creating an existing channel again keeps its
			// settings.
			String channelId = soundUri == null ? "pn_default" : "pn_" + customSoundName;
			NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			if (soundUri != null)
				channel.setSound(soundUri, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
			manager.createNotificationChannel(channel);
			builder = new Notification.Builder(context, channelId);
		} else {
			builder = new Notification.Builder(context).setSound(soundUri);
		}
		// The push is added before setNumber, so the count includes it: the third push shows 3 and
		// three inbox lines.
		stack.add(body);
		builder.setSmallIcon(icon).setContentTitle(subject).setContentText(body).setAutoCancel(true).setNumber(stack.size())
				.setContentIntent(PendingIntent.getService(context, 0, launchIntent, PENDING_FLAGS))
				.setDeleteIntent(PendingIntent.getService(context, 0, new Intent(context, DeletePushService.class), PENDING_FLAGS));
		// A loaded big picture wins over the inbox. A single push without an image shows as plain
		// text.
		if (hasImage && RemoteImageManager.GetLocalAsset(context)) {
			builder.setStyle(new Notification.BigPictureStyle().bigPicture(RemoteImageManager.GetAsset()).setSummaryText(body));
		} else if (stack.size() > 1) {
			Notification.InboxStyle inbox = new Notification.InboxStyle();
			for (String line : stack)
				inbox.addLine(line);
			builder.setStyle(inbox);
		}
		// The same id replaces the notification already shown instead of adding one.
		manager.notify(NOTIFICATION_ID, builder.build());
	}

	/** The push service handed in a registration id; AddEndpointRecordToDB keeps it, nothing here waits for it. */
	public static void setTokenReady() {
	}

	public static void AddEndpointRecordToDB(String registrationId) {
		getMessageStore(SUtils.getApplicationContext()).addEndpoint("gcm", registrationId);
	}

	/** Tells Android's backup service that the app's data, the push database among it, changed. */
	public static void BackupDatabase() {
		BackupManager.dataChanged(SUtils.getApplicationContext().getPackageName());
	}

	/** The tap: clears the stack and brings the game up with the push, which the plugin reports after resume. */
	public static void LaunchAppFromPN(Context context, Intent intent) {
		LaunchPNClearStack(context, intent);
		// The tap's extras are kept before the game starts. The launch copies the tap intent,
		// including its action and url data.
		pushExtras = intent.getExtras();
		Intent launch = new Intent(intent);
		launch.setClassName(context, "com.solsatra.android.XamarinMainActivity");
		launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(launch);
	}

	/** The dismiss: the stacked pushes are gone, the next push starts a new stack. */
	public static synchronized void LaunchPNClearStack(Context context, Intent intent) {
		stack.clear();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
	}
}
