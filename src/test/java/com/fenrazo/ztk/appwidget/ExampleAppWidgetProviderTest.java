/*
 * Robolectric tests that drive the widget provider through broadcasts sent straight to its
 * component and through clicks on the views the shadow widget manager holds, then read the count
 * each widget shows. setUp installs fake packages, fakes the running process list and binds widget
 * ids 1 and 2; each test then calls place to deliver the first update. After every broadcast or
 * click the main looper is idled, so queued receiver work finishes before views or logs are read.
 */
package com.fenrazo.ztk.appwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.fenrazo.ztk.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLog;

/** Drives the widget as the home screen does: broadcasts to the manifest's receiver and taps on its views. */
@RunWith(RobolectricTestRunner.class)
public class ExampleAppWidgetProviderTest {

	private Context context;
	private ActivityManager activityManager;
	/**
	 * Keeps the views last set for each bound id, which count and the click steps read back.
	 */
	private ShadowAppWidgetManager widgets;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		widgets = shadowOf(AppWidgetManager.getInstance(context));
		// Inflate each update afresh, as a host does after it restarts, so a view without click intents shows.
		widgets.setAlwaysRecreateViewsDuringUpdate(true);
		// The boolean decides whether an icon is set; app.noicon is installed without one.
		install("app.one", true);
		install("app.two", true);
		install("system", true);
		install("app.noicon", false);
		// Two apps count: "system" is forbidden, the second name is no package, the last has no icon.
		running("app.one", "app.two", "system", "no.such.package", "app.noicon");
		ComponentName provider = new ComponentName(context, ExampleAppWidgetProvider.class);
		// Both ids point at the same provider, so one update broadcast listing 1 and 2 fills both
		// widgets.
		widgets.bindAppWidgetId(1, provider);
		widgets.bindAppWidgetId(2, provider);
	}

	@Test
	public void placingShowsTheCountOnEachWidget() {
		place();
		assertEquals("2", count(1));
		assertEquals("2", count(2));
	}

	@Test
	public void killKillsTheCountedAppsAndShowsZeroOnThatWidget() {
		place();
		// Only widget 1 is clicked; widget 2 keeps its count of 2, so the action touches just the
		// clicked id.
		widgets.getViewFor(1).findViewById(R.id.android_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", count(1));
		assertEquals("2", count(2));
		// The last app that the count takes in; "system" and the others after it are never killed.
		assertEquals("app.two", shadowOf(activityManager).getBackgroundPackage());
		// The buttons still work after a kill.
		widgets.getViewFor(1).findViewById(R.id.button_refresh).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", count(1));
	}

	@Test
	public void refreshShowsTheNewCountOnThatWidget() {
		place();
		// With app.one counted and system excluded, the refresh on widget 2 should show 1 while
		// widget 1 still shows 2.
		running("app.one", "system");
		widgets.getViewFor(2).findViewById(R.id.button_refresh).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", count(1));
		assertEquals("1", count(2));
		// The buttons still work after a refresh.
		widgets.getViewFor(2).findViewById(R.id.android_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", count(2));
	}

	@Test
	public void removeRunsOnDeletedForAValidIdOnly() {
		// An invalid id must log no onDeleted line; the count stays 0 until a real id arrives.
		send(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID));
		assertEquals(0, onDeletedLines());
		send(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1));
		assertEquals(1, onDeletedLines());
	}

	private void place() {
		send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { 1, 2 }));
	}

	private void send(Intent intent) {
		// Setting the component makes the intent explicit, so it reaches the provider without
		// matching an intent filter.
		context.sendBroadcast(intent.setComponent(new ComponentName(context, ExampleAppWidgetProvider.class)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String count(int appWidgetId) {
		// The count is shown as text, so tests compare strings such as "2".
		return ((TextView) widgets.getViewFor(appWidgetId).findViewById(R.id.run_proc_number)).getText().toString();
	}

	private long onDeletedLines() {
		// Log lines add up over the test, so after the invalid id gives 0 the valid id is expected
		// to make it 1.
		return ShadowLog.getLogsForTag("ExampleAppWidgetProvider").stream()
				.filter(log -> log.msg.equals("onDeleted")).count();
	}

	private void install(String packageName, boolean withIcon) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		// applicationInfo carries the same name so lookups by package name resolve.
		info.applicationInfo.packageName = packageName;
		PackageManager packageManager = context.getPackageManager();
		shadowOf(packageManager).installPackage(info);
		if (withIcon) {
			shadowOf(packageManager).setApplicationIcon(packageName, new ColorDrawable());
		}
	}

	private void running(String... processNames) {
		List<RunningAppProcessInfo> processes = new ArrayList<>();
		for (String name : processNames) {
			// The pid is the list position plus 100, so app.one gets 100 and app.two 101; the null
			// is the package list.
			processes.add(new RunningAppProcessInfo(name, processes.size() + 100, null));
		}
		// The whole list is replaced, which is why a later call changes what the next refresh
		// counts.
		shadowOf(activityManager).setProcesses(processes);
	}
}
