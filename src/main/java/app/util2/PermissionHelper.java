/*
 * Detects vendor ROM variants by looking for marker substrings in one property read through
 * RootConfig.load(), opens a matching vendor settings screen, and checks app-op permissions by
 * calling an AppOpsManager method through reflection. Each of the five flag checks reloads the
 * properties and returns false when loading throws IOException or the key is absent; isCustomRom
 * is true if any of them matches. launchRomActivity picks the target component from those same
 * checks in a fixed order and starts it only when isIntentResolvable finds a handler.
 */
package app.util2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Binder;
import android.os.Build;
import android.widget.Toast;

import app.StringDecoder;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class PermissionHelper {

	public static final String vendorTag = StringDecoder
			.decode("");
	/**
	 * Property name read by every flag check below.
	 */
	public static final String romKey = StringDecoder
			.decode("");
	public static final String packageTag = StringDecoder.decode("");

	public static boolean isCustomRom() {
		// Short-circuits, so later checks, each of which reloads the properties, run only while
		// the earlier ones fail.
		return checkRomFlagA() || checkRomFlagB() || checkRomFlagC() || checkRomFlagD() || checkRomFlagE();
	}

	public static boolean checkRomFlagA() {
		boolean tag = false;
		try {
			// A missing key yields null and leaves tag false; an IOException is swallowed the same
			// way.
			String value = RootConfig.load().getProperty(romKey, null);
			if (value != null) {
				tag = value.contains(StringDecoder.decode(""));
			}
		} catch (IOException e) {
		}
		return tag;
	}

	public static boolean checkRomFlagB() {
		boolean tag = false;
		try {
			String value = RootConfig.load().getProperty(romKey, null);
			if (value != null) {
				// Matches when any of four markers occurs in the value.
				tag = value.contains(StringDecoder.decode(""))
						|| value.contains(StringDecoder.decode(""))
						|| value.contains(StringDecoder.decode(""))
						|| value.contains(StringDecoder.decode(""));
			}
		} catch (IOException e) {
		}
		return tag;
	}

	public static boolean checkRomFlagC() {
		boolean tag = false;
		try {
			String value = RootConfig.load().getProperty(romKey, null);
			if (value != null) {
				tag = value.contains(StringDecoder.decode(""));
			}
		} catch (IOException e) {
		}
		return tag;
	}

	public static boolean checkRomFlagD() {
		boolean tag = false;
		try {
			String value = RootConfig.load().getProperty(romKey, null);
			if (value != null) {
				tag = value.contains(StringDecoder.decode(""));
			}
		} catch (IOException e) {
		}
		return tag;
	}

	public static boolean checkRomFlagE() {
		boolean tag = false;
		try {
			String value = RootConfig.load().getProperty(romKey, null);
			if (value != null) {
				tag = value.contains(StringDecoder.decode(""));
			}
		} catch (IOException e) {
		}
		return tag;
	}

	public static void launchRomActivity(Activity activity, int requestCode) {
		Intent intent = new Intent(
				StringDecoder.decode(""));

		// Branch order decides the component when several flags match: A wins over C or D, which
		// win over E; if none match, the intent keeps only the action set above.
		if (checkRomFlagA()) {
			PackageInfo packageInfo = null;
			try {
				packageInfo = activity.getPackageManager().getPackageInfo(
						activity.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
			intent.setClassName(
					StringDecoder.decode(""),
					StringDecoder.decode(""));
			// The A branch passes the app's numeric uid, while the C, D and E branches pass the
			// package name.
			intent.putExtra(StringDecoder.decode(""),
					packageInfo.applicationInfo.uid);
		} else if (checkRomFlagC() || checkRomFlagD()) {

			intent.setClassName(
					StringDecoder.decode(""),
					StringDecoder.decode(""));
			intent.putExtra(StringDecoder.decode(""),
					activity.getPackageName());
		} else if (checkRomFlagE()) {
			intent.setClassName(
					StringDecoder.decode(""),
					StringDecoder.decode(""));
			intent.putExtra(StringDecoder.decode(""),
					activity.getPackageName());
		}
		// Returning here avoids starting an intent that no activity can handle.
		if (!isIntentResolvable(activity, intent)) {
			return;
		}
		if (activity instanceof Activity) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivity(intent);
		}

		// The toast appears only after the E component was started and only on versions above
		// KITKAT_WATCH.
		if (checkRomFlagE() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
			Toast.makeText(
					activity,
					StringDecoder
							.decode(""),
					Toast.LENGTH_LONG).show();

		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean hasBackgroundPopPermission(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Delegates to checkAppOp with a fixed operation code; below KITKAT it falls back to
			// testing one bit of the application flags.
			return checkAppOp(context, 26);
		}
		return (context.getApplicationInfo().flags & 1 << 27) == 1 << 27;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean hasOverlayPermission(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return checkAppOp(context, 24);
		}
		return (context.getApplicationInfo().flags & 1 << 27) == 1 << 27;
	}

	/**
	 * 通过反射查询给定的操作码, 结果为0表示允许
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static boolean checkAppOp(Context context, int op) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			try {
				AppOpsManager manager = (AppOpsManager) context
						.getSystemService(StringDecoder.decode(""));
				Class c = AppOpsManager.class;
				// Looks up a method taking (int, int, String) by name and invokes it with the op
				// code, the calling uid and this app's package name.
				Method m = c.getMethod(StringDecoder.decode(""),
						new Class[] { int.class, int.class, String.class });
				int result = ((Integer) m.invoke(manager,
						new Object[] { Integer.valueOf(op),
								Integer.valueOf(Binder.getCallingUid()),
								context.getApplicationContext()
										.getPackageName() }))
						.intValue();
				// Any other result, and any exception from the lookup or the call, ends in false.
				return (result == 0);
			} catch (Exception ex) {
			}
		}
		return false;
	}

	public static boolean isIntentResolvable(Context context, Intent intent) {
		if (intent == null) {
			return false;
		}
		PackageManager pm = context.getPackageManager();
		// An empty result means no activity can handle the intent.
		List<ResolveInfo> list = pm.queryIntentActivities(intent,
				PackageManager.GET_ACTIVITIES);
		return (list.size() > 0);
	}
}
