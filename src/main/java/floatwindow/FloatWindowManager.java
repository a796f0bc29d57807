/*
 * Manages two overlay windows: a small state icon (FloatView) showing rotating text and memory
 * usage, and a full-screen panel (FloatPanel) with a flashlight button. The views, their layout
 * params and the WindowManager live in static fields shared by every instance, and isShowing() is
 * true while either view field is set. Work posted to the instance Handler (create icon, clear
 * views, update torch state, forward a memory percent) runs on that Handler's thread. syncPrefs
 * and handleUsageChange decide from permission, preference flags and the foreground app whether to
 * show, refresh or clear, and the show and remove methods lock the class so they do not
 * interleave.
 */
package floatwindow;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageButton;

import app.FlashManager;
import app.StringDecoder;
import app.clean.scan.SystemInfo;
import app.util2.DeviceUtils;
import app.util2.PermissionUtils;
import app.util2.PrefUtils;
import app.util2.SystemInfoUtils;

import com.quanminclean.clean.R;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowManager {

	/** 浮动内存小窗口上显示的信息 */
	public static String lastState;

	/** 单例模式 */
	public static FloatWindowManager instance;

	/** 负责各种信息更新 */
	public Handler handler;

	/**
	 * MSG_CLEAR_VIEWS is static and the other codes are instance fields; all are matched against
	 * msg.what in the Handler below.
	 */
	public static final int MSG_CLEAR_VIEWS = 10001;

	public final int MSG_CREATE_ICON = 10002;

	public final int MSG_UPDATE_STATE = 10003;

	public final int MSG_FORWARD_MESSAGE = 10004;

	public static final String EMPTY_STATE = "";

	/** 当前应用上下文 */
	public Context context;

	public static FloatView stateView;

	/**
	 * 用于控制在屏幕外边上的悬浮窗口
	 */
	public static LayoutParams iconParams;

	/**
	 * 用于在多操作面板
	 */
	public static FloatPanel flashView;

	// 操作面板需要的全屏
	public static WindowManager.LayoutParams flashParams;

	public static WindowManager.LayoutParams extraParams;

	public static WindowManager windowManager;

	/**
	 * 构造函数
	 */
	public FloatWindowManager(Context context) {
		this.context = context;
		// Created without a Looper argument, the Handler binds to the constructing thread's
		// Looper, so the instance must be built on a thread that has one, and every message runs
		// there.
		this.handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_CREATE_ICON: {
					showStateView(FloatWindowManager.this.context);
					break;
				}
				case MSG_CLEAR_VIEWS: {
					clearViews();
					break;
				}
				case MSG_UPDATE_STATE: {
					updateUsageState();
					break;
				}
				// This message carries a memory percent in arg1.
				case MSG_FORWARD_MESSAGE: {
					handleForwardMessage(msg);
					break;
				}
				default:
					break;
				}
			}
		};
	}

	public static FloatWindowManager getInstance(Context context) {
		// Not synchronized; the first caller's context is kept for the life of the instance, and
		// contexts passed later are ignored.
		if (instance == null) {
			instance = new FloatWindowManager(context);
		}
		return instance;
	}

	private void updateUsageState() {
		if (context == null) {
			return;
		}
		try {
			// Mirrors the torch state onto the panel button; setFlashlightIcon returns early when
			// the panel is not shown.
			setFlashlightIcon(FlashManager.getInstance(context).getController().isTorchOn());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理用户停留在与否
	 */
	private void handleUsageChange() {

		// Three cases: target app in front and nothing shown requests the icon; not in front,
		// shown and the preference flag set clears everything; in front and shown refreshes the
		// text. Not in front with the flag unset leaves the views as they are.
		boolean target = UsageHelper.isForegroundApp(context);

		if (target && !isShowing()) {
			showStateViewIfNeeded();
		} else if (!target
				&& isShowing()
				&& PrefUtils.getBoolean(context,
						StringDecoder.decode(""))) {
			postMessage(handler, MSG_CLEAR_VIEWS);
		} else if (target && isShowing()) {
			refreshState();
		}
	}

	/**
	 * 移除所有视图
	 */
	private void clearViews() {

		removeStateView(context);

		removeFlashView(context);
	}

	/**
	 * 同步状态
	 */
	private void refreshState() {
		syncState();
	}

	/**
	 * 同步图标和状态
	 */
	private void syncState() {
		// 同步状态
		try {
			String state = nextStateText(context);
			// The view is touched only when the text changes; a null from nextStateText, inside
			// its one-hour window, keeps the current text.
			if (state != null && !state.equals(lastState)) {
				stateView.setState(state);
				lastState = state;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取WindowManager实例
	 */
	public static WindowManager getWindowManager(Context c) {
		// Cached statically after the first call, so contexts passed later have no effect.
		if (windowManager == null) {
			windowManager = (WindowManager) c
					.getSystemService(StringDecoder.decode(""));
		}
		return windowManager;
	}

	public static boolean isScreenOn(Context c) {
		try {
			PowerManager powerManager = (PowerManager) c
					.getSystemService(StringDecoder.decode(""));
			return powerManager.isScreenOn();
		} catch (Exception e) {
		}
		// Any failure, including a missing service, reports the screen as off.
		return false;
	}

	/**
	 * 显示浮动图标
	 */
	private void showStateViewIfNeeded() {

		// Creates the icon only when neither overlay exists, so it never appears over an open
		// panel, and defers the work to the Handler.
		if (stateView == null && flashView == null && isScreenOn(context)) {
			postMessage(handler, MSG_CREATE_ICON);
		}
	}

	/**
	 * 信息状态窗口
	 * 
	 */
	public static synchronized void showStateView(Context c) {

		WindowManager windowManager = getWindowManager(c.getApplicationContext());
		if (stateView != null) {
			return;
		}

		stateView = new FloatView(c);
		String state = nextStateText(c);
		// nextStateText returns null inside its one-hour quiet window; the new view is then
		// dropped without being added.
		if (state == null) {
			stateView = null;
			return;
		}
		stateView.setState(state);
		lastState = state;

		// Params are built once and reused; only x, y, width and height are recomputed on each
		// show.
		if (iconParams == null) {
			iconParams = new LayoutParams();

			iconParams.gravity = Gravity.LEFT | Gravity.TOP;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				iconParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
			} else {
				iconParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
			}

			iconParams.format = PixelFormat.RGBA_8888;
			iconParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
					| LayoutParams.FLAG_NOT_FOCUSABLE;
		}
		// [x]
		int x = (PrefUtils
				.getInt(c, StringDecoder.decode(""), 0) > (SystemInfoUtils
				.getScreenWidth(c) / 2)) ? SystemInfoUtils.getScreenWidth(c)
				- FloatView.memoryWidth : 0;
		// The icon snaps to an edge: a saved x greater than half the screen width puts it flush
		// right at screen width minus icon width, otherwise at 0; for example, a saved 700 on a
		// 1080 px screen gives 1080 - memoryWidth.
		iconParams.x = x;
		// [y]
		int y = PrefUtils.getInt(c, StringDecoder.decode(""),
				(SystemInfoUtils.getScreenHeight(c) - UsageHelper
						.getStatusBarHeight(c)) / 2);
		// y defaults to half of (screen height minus status bar height); a saved y up to that
		// limit is kept and a larger one is replaced by the default, e.g. height 1920 and bar 60
		// give limit 1860 and default 930.
		boolean outOfRange = (y > SystemInfoUtils.getScreenHeight(c)
				- UsageHelper.getStatusBarHeight(c));
		iconParams.y = outOfRange ? (SystemInfoUtils.getScreenHeight(c) - UsageHelper
				.getStatusBarHeight(c)) / 2 : y;

		iconParams.width = FloatView.memoryWidth;
		iconParams.height = FloatView.memoryHeight;

		boolean added = false;
		try {
			windowManager.addView(stateView, iconParams);
			added = true;

			// Applies the current memory percent right after adding, so the icon shows progress
			// immediately.
			onStateChanged(c, SystemInfo.getInstance().getMemoryUsagePercent());

		} catch (Exception e) {
			e.printStackTrace();
			// Only when addView itself failed is the view detached and the field cleared, so a
			// failed add does not leave a stateView that blocks the next show.
			if (!added) {
				removeStateView(c);
			}
		}

	}

	/**
	 * 在状态列表中轮换, 每两小时切换一次
	 */
	public static String nextStateText(Context c) {
		// One entry depends on a camera flash and two more appear only while the float permission
		// is missing, so the list length can change between calls.
		List<String> list = new ArrayList<>();
		list.add(StringDecoder.decode(""));
		list.add(StringDecoder.decode(""));
		list.add(StringDecoder.decode(""));
		list.add(StringDecoder.decode(""));
		list.add(StringDecoder.decode(""));
		if (DeviceUtils.hasCameraFlash(c)) {
			list.add(StringDecoder.decode(""));
		}
		list.add(StringDecoder.decode(""));
		list.add(StringDecoder.decode(""));
		if (!PermissionUtils.isFloatWindowAllowed(c)) {
			list.add(StringDecoder.decode(""));
			list.add(StringDecoder.decode(""));
		}
		String[] states = new String[list.size()];
		list.toArray(states);
		int index = PrefUtils.getInt(c, StringDecoder.decode(""), 0);
		// A stored index past the end, possible after the list shrank, restarts at 0.
		if (index >= states.length) {
			index = 0;
		}
		long lastTime = PrefUtils.getLong(c, StringDecoder.decode(""), 0L);
		long switchTime = PrefUtils.getLong(c, StringDecoder.decode(""), 0L);
		// Returns null until one hour has passed since the stored last time; with no stored time
		// (0) this never blocks.
		if (System.currentTimeMillis() - lastTime < 3600000L) {
			return null;
		}
		// The first call stores the index and the switch time; after that, the index advances by
		// one, modulo the list length, once more than two hours have passed since the last switch,
		// e.g. index 9 of a 10-entry list becomes 0.
		if (switchTime == 0L) {
			PrefUtils.putInt(c, StringDecoder.decode(""), index);
			PrefUtils.putLong(c, StringDecoder.decode(""), System.currentTimeMillis());
		} else if (System.currentTimeMillis() - switchTime > 7200000L) {
			index++;
			index %= states.length;
			PrefUtils.putInt(c, StringDecoder.decode(""), index);
			PrefUtils.putLong(c, StringDecoder.decode(""), System.currentTimeMillis());
		}
		return states[index];
	}

	/**
	 * 程序运行时是否已有浮动窗口
	 */
	public static boolean isShowing() {
		return (stateView != null || flashView != null);
	}

	/**
	 * 窗口是否在左侧
	 */
	public static boolean isOnLeftSide(Context c) {
		// With no params yet the icon counts as on the left; otherwise an x at or past half the
		// width counts as the right side.
		return !(iconParams != null && iconParams.x >= SystemInfoUtils
				.getScreenWidth(c) / 2);
	}

	/**
	 * 路由消息
	 */
	private void sendMessageWithArg(Handler h, int what, int arg1) {
		if (h == null) {
			return;
		}
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = arg1;
		this.handler.sendMessage(msg);
	}

	/**
	 * 发送消息
	 */
	public void postMessage(Handler h, int what) {
		if (h == null) {
			return;
		}
		// h is only tested for null; the message always goes to this instance's handler.
		handler.sendEmptyMessage(what);
	}

	/**
	 * 主消息处理
	 */
	private void handleForwardMessage(Message msg) {

		if (msg == null) {
			return;
		}
		// arg1 is taken as a memory percent and pushed to both views.
		refreshViews(context, msg.arg1);
	}

	/** 更新浮动窗口显示 */
	private void refreshVisibility() {

		// Shows the icon when nothing is shown, otherwise refreshes the rotating text.
		if (!isShowing()) {
			showStateViewIfNeeded();

		} else if (isShowing()) {
			refreshState();
		}
	}

	/**
	 * 检查权限是否已授予
	 */
	public static boolean hasPermission(Context c) {

		boolean hasPermit = false;
		try {
			String packageName = c.getPackageName();
			PackageManager pm = c.getPackageManager();
			// Checks whether a manifest permission is granted to this package; any exception
			// leaves the result false.
			int ret = pm.checkPermission(
					StringDecoder.decode(""),
					packageName);
			hasPermit = ret == PackageManager.PERMISSION_GRANTED;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hasPermit;
	}

	/**
	 * 设置悬浮窗图标状态
	 */
	public static void setFlashlightIcon(boolean torchOn) {

		if (flashView == null)
			return;

		ImageButton button = flashView
				.findViewById(R.id.btn_float_flash_light);

		// The button background follows the torch state.
		if (torchOn) {

			button.setBackgroundResource(R.drawable.shape_ibtn_float_view_flashlight);
		} else {

			button.setBackgroundResource(R.drawable.shape_ibtn_float_view);
		}
	}

	public static synchronized void showFlashView(Context c) {
		boolean added = false;
		try {
			WindowManager wm = getWindowManager(c.getApplicationContext());
			// The panel is created only when absent, so a second call does nothing.
			if (flashView == null) {

				flashView = new FloatPanel(c);
				if (flashParams == null) {
					flashParams = new WindowManager.LayoutParams();
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
						flashParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
					} else {
						flashParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
					}
					flashParams.format = PixelFormat.RGBA_8888;

					// Unlike the icon, the panel omits FLAG_NOT_FOCUSABLE and is sized to the full
					// screen each time it is shown.
					flashParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL;
				}
				flashParams.width = SystemInfoUtils.getScreenWidth(c);
				flashParams.height = SystemInfoUtils.getScreenHeight(c);
				wm.addView(flashView, flashParams);
				added = true;

				int memoryPercent = SystemInfo.getInstance().getMemoryUsagePercent();
				setPanelMemoryPercent(c, memoryPercent);

			}
		} catch (Exception e) {
			e.printStackTrace();
			if (!added) {
				removeFlashView(c);
			}
		}
	}

	/**
	 * 移除操作面板
	 */
	public static void removeFlashView(Context c) {
		// The outer test skips locking when nothing is shown, and the inner one covers a
		// concurrent removal; the field is cleared in finally even if removeView throws.
		if (flashView != null) {
			synchronized (FloatWindowManager.class) {
				if (flashView != null) {
					try {
						WindowManager containerWM = getWindowManager(c
								.getApplicationContext());
						containerWM.removeView(flashView);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						flashView = null;
					}
				}
			}
		}
	}

	/**
	 * 移除浮动小图标
	 */
	public static void removeStateView(Context c) {
		if (stateView != null) {
			synchronized (FloatWindowManager.class) {
				if (stateView != null) {
					try {
						WindowManager containerWM = getWindowManager(c
								.getApplicationContext());
						containerWM.removeView(stateView);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						stateView = null;
					}
				}
			}
		}
	}

	/**
	 * 移除所有视图
	 */
	public static void removeAllViews(Context c) {
		removeStateView(c);
		removeFlashView(c);
	}

	public void requestClear() {
		if (handler == null) {
			return;
		}
		// Removal goes through MSG_CLEAR_VIEWS on the handler thread, while removeAllViews removes
		// directly on the calling thread.
		this.handler.sendEmptyMessage(MSG_CLEAR_VIEWS);
	}

	public static void refreshViews(Context c, int memoryPercent) {

		onStateChanged(c, memoryPercent);

		setPanelMemoryPercent(c, memoryPercent);
	}

	public static void onStateChanged(Context c, int memoryPercent) {
		if (stateView != null) {
			stateView.setProgress(memoryPercent);
		}
	}

	public static void setPanelMemoryPercent(Context c, int memoryPercent) {

		if (flashView != null) {
			// The percent is stored in a static field of FloatPanel, and only while the panel
			// exists.
			FloatPanel.memoryPercent = memoryPercent;

		}

	}

	public void syncPrefs() {

		Context c = context;
		// Without float window permission both views are removed and the preference checks are
		// skipped.
		boolean allowed = PermissionUtils.isFloatWindowAllowed(c);
		if (!allowed) {
			clearViews();
			return;
		}
		boolean savedFlag = PrefUtils.getBoolean(c,
				StringDecoder.decode(""), false);

		long savedTime = PrefUtils.getLong(c, StringDecoder.decode(""),
				0L);
		if (!savedFlag) {
			long elapsed = System.currentTimeMillis() - savedTime;
			int flag1 = elapsed < 60000L ? -1 : elapsed == 60000L ? 0 : 1;
		}
		// A second preference flag decides between refreshing visibility and clearing all views.
		if (PrefUtils.getBoolean(c, StringDecoder.decode(""), false)) {
			refreshVisibility();
		} else {
			clearViews();
		}
	}
}
