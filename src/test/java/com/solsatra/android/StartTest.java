package com.solsatra.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.solsatra.android.PackageUtils.PluginSystem.PluginCallbacks;
import com.solsatra.android.PackageUtils.PluginSystem.PluginListExternal;
import com.solsatra.android.PackageUtils.PluginSystem.PluginListInternal;
import com.solsatra.android.PackageUtils.ShadowJNIBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: `mvn -q test -Dtest=StartTest` prints the plugins started and the view tree. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsEveryListedPluginInOrderAndPassesTheLifecycleToTheHost() {
		ShadowJNIBridge.calls.clear();
		ActivityController<XamarinMainActivity> app = App.start();
		XamarinMainActivity activity = app.get();

		List<String> started = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ACP_LOGGER"))
			if (item.msg.startsWith("Plugin started: "))
				started.add(item.msg.substring("Plugin started: ".length()));
		System.out.println("Plugins started:\n  " + String.join("\n  ", started));
		System.out.println("View tree:\n" + App.viewTree(activity.getWindow().getDecorView()));

		assertEquals(inBuild(), started);
		assertTrue(started.contains("com.solsatra.android.PackageUtils.ClipboardPlugin"));
		assertSame(activity, MainActivity.instance);
		assertTrue(activity.findViewById(android.R.id.content) instanceof android.view.ViewGroup);
		assertTrue(((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof RelativeLayout);

		app.pause().resume();
		assertEquals(Arrays.asList("NativeOnResume", "NativeUserMusicIsPlaying[false]", "NativeOnPause", "NativeOnResume",
				"NativeUserMusicIsPlaying[false]"), ShadowJNIBridge.calls);
	}

	/** The listed plugins that this build holds, internal list first, each once. */
	private static List<String> inBuild() {
		List<String> names = new ArrayList<>();
		List<String> listed = new ArrayList<>(Arrays.asList(PluginListInternal.internalPlugins));
		listed.addAll(Arrays.asList(PluginListExternal.externalPlugins));
		for (String name : listed) {
			try {
				if (PluginCallbacks.class.isAssignableFrom(Class.forName(name)) && !names.contains(name))
					names.add(name);
			} catch (ClassNotFoundException e) {
				// not in the build yet
			}
		}
		return names;
	}
}
