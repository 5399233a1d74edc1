package com.solsatra.android;

import static com.solsatra.android.PackageUtils.AndroidUtilsPluginTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solsatra.android.PackageUtils.LogoViewPlugin;
import com.solsatra.android.PackageUtils.ScaledImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The logo that the host shows over the game, and the plugins that report the activity. */
@RunWith(RobolectricTestRunner.class)
public class LogoAndTrackerPluginsTest {

	@Test
	public void showsTheLogoOverTheGameAndHidesIt() {
		XamarinMainActivity activity = App.start().get();
		// The layout inside the content view. The logo is appended after its existing children, so
		// it sits at index views.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		int views = root.getChildCount();
		LogoViewPlugin.ShowLogo();
		View logo = root.getChildAt(views);
		assertTrue(logo instanceof ScaledImageView);
		assertNotNull(((ImageView) logo).getDrawable());
		// The logo is at least as wide as the screen.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, logo.getMinimumWidth());

		LogoViewPlugin.HideLogo();
		assertEquals(views, root.getChildCount());
		// Hiding removes the view from the layout and also sets it GONE.
		assertEquals(View.GONE, logo.getVisibility());
		LogoViewPlugin.ShowLogo();
		// Each show after a hide creates a new view.
		assertNotSame(logo, root.getChildAt(views));
		// The second show must not stack another logo.
		LogoViewPlugin.ShowLogo(); // while one is shown: still one, which a hide removes
		assertEquals(views + 1, root.getChildCount());
		LogoViewPlugin.HideLogo();
		assertEquals(views, root.getChildCount());
	}

	@Test
	public void reportsTheActivityToAnalyticsAndHandsItToAppDetection() {
		ActivityController<XamarinMainActivity> app = App.start();
		assertSame(app.get(), AppDetection.activity);
		// pause().resume() logs one stop and one start, which are the last two of the three
		// reports checked.
		app.pause().resume();
		List<String> reports = log("GAv4");
		String start = reports.get(reports.size() - 3);
		// The counter is read from the report rather than fixed, because earlier starts may
		// already have raised it. If that start reads 2, the stop must read 1.
		int started = Integer.parseInt(start.substring(start.lastIndexOf(' ') + 1));
		assertEquals(List.of("activity start XamarinMainActivity, started: " + started,
				"activity stop XamarinMainActivity, started: " + (started - 1),
				"activity start XamarinMainActivity, started: " + started), reports.subList(reports.size() - 3, reports.size()));
	}
}
