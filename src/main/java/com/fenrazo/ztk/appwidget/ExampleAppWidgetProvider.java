/*
 * A home-screen widget that shows how many running processes belong to installed packages with an
 * application icon, and lets the user stop them. Update broadcasts get one count from
 * listProcesses and push it to each widget through updateAppWidget. updateAppWidget also wires the
 * two buttons to broadcasts back to this provider, each carrying the widget id as a string.
 * onReceive routes those broadcasts: the kill action looks up a kill method by reflection, applies
 * it to each eligible process and then shows 0, while the refresh action recounts. Counting and
 * killing skip the same fixed list of process names.
 */
package com.fenrazo.ztk.appwidget;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.RemoteViews;

import com.fenrazo.ztk.R;

import java.lang.reflect.Method;
import java.util.List;

public class ExampleAppWidgetProvider extends AppWidgetProvider {

	private static final String TAG = "ExampleAppWidgetProvider";
	/**
	 * Set by initializeKillMethod on each kill broadcast, and stays null if neither reflective
	 * lookup succeeds.
	 */
	Method killMethod;

	public static String ACTION_WIDGET_KILLER = "KILLEREVENT";
	public static String ACTION_WIDGET_REFRESHER = "REFRESHPROCESSESEVENT";
	/**
	 * Names are matched exactly; both listProcesses and killAllProcesses skip these before any
	 * package lookup.
	 */
	static String[] forbiddenProcesses= {"android.process.media","system","com.android.inputmethod.latin","com.android.phone","android.process.acore"};

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		Log.d(TAG, "onUpdate");
		// For each widget that needs an update, get the text that we should display:
		//   - Create a RemoteViews object for it
		//   - Set the text in the RemoteViews object
		//   - Tell the AppWidgetManager to show that views object for the widget.
		final int N = appWidgetIds.length; 
		// Counted once and shared by every widget id in this update, so three widgets would all
		// show the same figure.
		int procc = listProcesses(context);

		for (int i=0; i< N; i++) {
			int appWidgetId = appWidgetIds[i];
			updateAppWidget(context, appWidgetManager, appWidgetId, procc);
		}
		
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		Log.d(TAG, "onDeleted");
	}

	@Override
	public void onEnabled(Context context) {
		Log.d(TAG, "onEnabled");
	}

	@Override
	public void onDisabled(Context context) {
	}

	static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
			int appWidgetId, int procc) {
		Log.d(TAG, "updateAppWidget appWidgetId="+appWidgetId+" titlePrefix="+procc);
		// The views are built fresh each time, so both click intents must be set again on every
		// update or the buttons would lose their handlers.
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_provider);
		Intent active = new Intent(context, ExampleAppWidgetProvider.class);
		active.setAction(ACTION_WIDGET_KILLER);
		active.putExtra("wid", ""+appWidgetId);
		// request code per widget so each widget keeps its own "wid" extra
		PendingIntent actionPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, active, 0);
		
		Intent refresh = new Intent(context, ExampleAppWidgetProvider.class);
		refresh.setAction(ACTION_WIDGET_REFRESHER);
		refresh.putExtra("wid", ""+appWidgetId);
		// This uses the same request code as the kill intent, but the different action keeps the
		// two PendingIntents distinct.
		PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, refresh, 0);
		
		views.setOnClickPendingIntent(R.id.android_button, actionPendingIntent);
        views.setOnClickPendingIntent(R.id.button_refresh, refreshPendingIntent);
		
		views.setTextViewText(R.id.run_proc_number, ""+procc);
		
        // Tell the widget manager
       appWidgetManager.updateAppWidget(appWidgetId, views);
	}

	/**
	 * Counts a process only when its name resolves as an installed package name and that package
	 * yields an application icon. Names that don't resolve are dropped by the
	 * NameNotFoundException catch.
	 */
	static int listProcesses(Context mContext) {
		int result = 0;
		ActivityManager activityMan = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = activityMan.getRunningAppProcesses();
		PackageManager pk = mContext.getPackageManager();

		for (RunningAppProcessInfo process : processes) {
			try { 
				boolean forbidden = false;
				for (String pName : forbiddenProcesses) {
					if (pName.equals(process.processName)) {
						forbidden = true;
						break;
					}
				}
				if (!forbidden) {
					// Throws NameNotFoundException when the process name is not a package name;
					// the catch below then skips that process silently.
					ApplicationInfo ai = pk.getApplicationInfo(process.processName, 0);
					if (ai != null) {
						Drawable appIcon = pk.getApplicationIcon(process.processName);
						if (appIcon != null) {
							result++;
						}
					}		
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return result;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
			// A missing extra yields INVALID_APPWIDGET_ID, so onDeleted runs only for a real id;
			// super.onReceive is not called on this branch.
			final int appWidgetId = intent.getExtras().getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				this.onDeleted(context, new int[] { appWidgetId });
			}
		} else {
			// check, if our Action was called
			if(intent.getAction().equals(ACTION_WIDGET_KILLER)) {
				// Must run before killAllProcesses, which invokes killMethod for each process
				// without checking it first.
				initializeKillMethod();
				killAllProcesses(context);
				//use manager to update the UI
				int appWidgetId = Integer.parseInt(intent.getExtras().getString("wid"));
				// Shows 0 without recounting after the kill, with the buttons' click intents set again.
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
				updateAppWidget(context, appWidgetManager, appWidgetId, 0);
		        
			} else if (intent.getAction().equals(ACTION_WIDGET_REFRESHER)) {
				int procc = listProcesses(context);
				// The id arrives as the string that updateAppWidget put in the "wid" extra, so it
				// is parsed back to an int.
				int appWidgetId = Integer.parseInt(intent.getExtras().getString("wid"));
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
				updateAppWidget(context, appWidgetManager, appWidgetId, procc);
			} 
			
			// Lets the base class dispatch standard widget broadcasts, such as updates to
			// onUpdate; the custom actions pass through here as well.
			super.onReceive(context, intent);
		}
	}

	private void initializeKillMethod() {
		try {
			// Prefers killBackgroundProcesses and tries restartPackage only when that lookup
			// leaves killMethod null.
			killMethod = ActivityManager.class.getMethod(
					"killBackgroundProcesses", String.class);
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		}
		if (this.killMethod == null) {
			try {
				killMethod = ActivityManager.class.getMethod("restartPackage",
						String.class);
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
	}

	/*
	 * Must make sure 'killMethod' is set before calling this!
	 */
	public void killProcessByPackageName(String packageName,
			ActivityManager actman) {
		try {
			// Any exception from the reflective call is caught and printed, so the caller's loop
			// goes on to the next process.
			killMethod.invoke(actman, packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Applies the same filter as listProcesses, so it targets the processes that a count would
     * include, invoking killMethod once for each match.
     */
    private void killAllProcesses(Context mContext) {
		ActivityManager activityMan = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = activityMan.getRunningAppProcesses();
		
		PackageManager pk = mContext.getPackageManager();

		for (RunningAppProcessInfo process : processes) {
			try { 
				boolean forbidden = false;
				for (String pName : forbiddenProcesses) {
					if (pName.equals(process.processName)) {
						forbidden = true;
						break;
					}
				}
				if (!forbidden) {
					ApplicationInfo ai = pk.getApplicationInfo(process.processName, 0);
					if (ai != null) {
						Drawable appIcon = pk.getApplicationIcon(process.processName);
						if (appIcon != null) {
							killProcessByPackageName(process.processName, activityMan);
						}
					}		
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
	}
}
