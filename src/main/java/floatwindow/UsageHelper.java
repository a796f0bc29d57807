/*
 * Decides whether the floating window should appear by finding the most recently used package
 * through UsageStatsManager and testing it against home-screen launchers, one activity of this app
 * and one fixed package name. Other methods hold separate utilities: a saved package string in
 * default SharedPreferences, status bar height read by reflection, the packages of foreground
 * processes, byte-size formatting, view layer switching and reducing a timestamp through a date
 * pattern. The methods share no state other than the preference key.
 */
package floatwindow;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import app.StringDecoder;
import app.util2.ActivityUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class UsageHelper {

	public static final String lastPackageKey = StringDecoder.decode("");

	/**
	 * An unknown top activity, or one whose class name cannot be read, returns true.
	 */
	public static boolean isCurrentActivityTarget() {
		Activity foregroundActivity = ActivityUtils.getTopActivity();

		// 如果mForegroundActivity为null或无法获取类名, 返回true

		if (foregroundActivity == null
				|| foregroundActivity.getClass() == null
				|| foregroundActivity.getClass().getSimpleName() == null)
			return true;

		// Reached only when the top activity's simple name is known; true when it equals one
		// decoded name.
		return foregroundActivity != null
				&& foregroundActivity.getClass() != null
				&& foregroundActivity.getClass().getSimpleName() != null
				&& foregroundActivity.getClass().getSimpleName()
						.equals(StringDecoder.decode(""));

	}

	public static String getSavedPackage(Context c) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);

		// Returns an empty string when nothing has been saved.
		return sp.getString(lastPackageKey, "");
	}

	public static List<String> getLauncherPackages(Context c) {

		List<String> result = new ArrayList<String>();

		final PackageManager packageManager = c.getPackageManager();
		final Intent intent = new Intent(
				StringDecoder.decode(""));

		intent.addCategory(StringDecoder
				.decode(""));
		// MATCH_DEFAULT_ONLY limits results to activities that accept the default category; the
		// action and category come from decoded strings.
		final List<ResolveInfo> resolveInfos = packageManager
				.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

		for (ResolveInfo resolveInfo : resolveInfos) {

			result.add(resolveInfo.activityInfo.packageName);
		}

		return result;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static String getForegroundPackage(Context cx) {
		long ts = System.currentTimeMillis();
		UsageStatsManager usageStatsManager = (UsageStatsManager) cx
				.getSystemService(StringDecoder.decode(""));

		List<UsageStats> queryUsageStats = usageStatsManager
				.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, ts);

		if (queryUsageStats == null || queryUsageStats.isEmpty()) {
			return null;
		}
		UsageStats recentStats = null;
		for (UsageStats usageStats : queryUsageStats) {

			// The first entry seeds the choice; a later entry replaces it only if its last-used
			// time is not after now and is later than the current pick.
			if (recentStats == null
					|| (usageStats.getLastTimeUsed() <= System
							.currentTimeMillis() && recentStats
							.getLastTimeUsed() < usageStats
							.getLastTimeUsed())) {
				recentStats = usageStats;
			}
		}

		return recentStats != null ? recentStats.getPackageName() : null;

	}

	public static int getStatusBarHeight(Context c) {
		Class<?> clazz = null;
		Object obj = null;
		java.lang.reflect.Field field = null;
		int resourceId = 0, statusBarHeight = 0;
		try {
			// Reads an int resource id from a public field of a class loaded by name, then
			// converts it to pixels; on any of the caught exceptions the height stays 0, and
			// callers use that 0 in their arithmetic.
			clazz = Class.forName(StringDecoder.decode(""));
			obj = clazz.newInstance();
			field = clazz.getField(StringDecoder.decode(""));
			resourceId = (Integer) field.get(obj);
			statusBarHeight = c.getResources().getDimensionPixelSize(resourceId);

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		return statusBarHeight;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static List<UsageStats> getUsageStatsList(Context cx) {

		UsageStatsManager usageStatsManager = (UsageStatsManager) cx
				.getSystemService(StringDecoder.decode(""));
		if (usageStatsManager != null) {
			long ts = System.currentTimeMillis();
			List<UsageStats> usageStatsList = usageStatsManager
					.queryUsageStats(UsageStatsManager.INTERVAL_BEST, 0, ts);
			// Sorts in place, newest last-used time first.
			Collections.sort(usageStatsList, new Comparator<UsageStats>() {
				@Override
				public int compare(UsageStats lhs, UsageStats rhs) {
					return Long.compare(rhs.getLastTimeUsed(),
							lhs.getLastTimeUsed());
				}
			});
			return usageStatsList;
		} else {
			return Collections.emptyList();
		}
	}

	public static boolean isForegroundApp(Context c) {

		boolean target = false;
		String foreground = getForegroundPackage(c);
		if (foreground != null) {

			// The package counts as target if it is a launcher, this app with the matching top
			// activity, or one fixed package; with no usage data the result is false.
			boolean launcherHome = getLauncherPackages(c).contains(foreground);

			boolean builtinActivity = foreground.equals(c.getPackageName())
					&& isCurrentActivityTarget();

			boolean usageSettings = StringDecoder.decode(
					"").equals(foreground);

			Log.d(StringDecoder.decode(""),
					StringDecoder.decode("")
							+ launcherHome
							+ StringDecoder.decode("") + builtinActivity
							+ StringDecoder.decode("") + usageSettings);
			target = launcherHome || builtinActivity || usageSettings;
		}
		return target;
	}

	public static boolean isLandscape(Context c) {
		return c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@SuppressLint("DefaultLocale")
	public static String formatFileSize(long size) {

		String result = null;

		// Thresholds step by 1024: below 1024 the raw byte count is formatted, and each later
		// range divides by 1024, 1024², 1024³ or 1024⁴, e.g. 1536 falls in the second range and is
		// formatted from 1.5.
		if (size < 1024) {
			result = String.format(Locale.ENGLISH, StringDecoder.decode(""),
					size);
		}

		else if (size < 1048576) {
			result = String.format(Locale.ENGLISH, StringDecoder.decode(""),
					(double) size / 1024);
		} else if (size < 1073741824) {
			result = String.format(Locale.ENGLISH, StringDecoder.decode(""),
					(double) size / 1048576);
		} else if (size < 1099511627776L) {
			result = String.format(Locale.ENGLISH, StringDecoder.decode(""),
					(double) size / 1073741824);
		} else {
			result = String.format(Locale.ENGLISH, StringDecoder.decode(""),
					(double) size / 1099511627776L);
		}

		return result;
	}

	public static List<String> getRunningForegroundPackages(Context c) {
		ActivityManager manager = (ActivityManager) c
				.getSystemService(StringDecoder.decode(""));
		// A set drops packages shared by several foreground processes before copying to a list, so
		// order is not preserved.
		Set<String> result = new HashSet<String>();

		for (ActivityManager.RunningAppProcessInfo appInfo : manager
				.getRunningAppProcesses()) {

			if (appInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {

				result.addAll(Arrays.asList(appInfo.pkgList));
			}
		}

		return new ArrayList<String>(result);
	}

	public static void savePackage(Context c, String pkg) {

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);

		// commit writes synchronously and blocks the caller until the write finishes.
		sp.edit().putString(lastPackageKey, pkg).commit();

	}

	@SuppressLint("NewApi")
	public static void setHardwareLayer(View v, boolean on) {
		// Below HONEYCOMB the call does nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (on)
				v.setLayerType(View.LAYER_TYPE_HARDWARE, null);

			else
				v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public static long truncateToDay(long time) {
		long result = time;
		try {
			Date date = new Date(time);
			String pattern = StringDecoder.decode("");
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			sdf.setTimeZone(TimeZone.getDefault());
			// Formatting and then parsing with the pattern drops any fields the pattern omits, in
			// the default time zone; on a parse failure the input time is returned unchanged.
			result = sdf.parse(sdf.format(date)).getTime();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
}
