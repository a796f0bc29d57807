/*
 * Binds the notification settings screen: a header, a container, a switch, three indicator images
 * and three clickable option layouts. Each option layout gets its own debounced listener that
 * calls a distinct parameterless method on the activity (transparentOnClick, whiteOnClick,
 * blackOnClick), so the activity never has to inspect which view was tapped. The three ImageViews
 * are only assigned, with no listeners; taps register on their parent layouts. unbind nulls all
 * nine fields, detaches the three listeners and throws if called a second time.
 */
package app.clean.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanminclean.clean.R;

import app.StringDecoder;

public class NotificationSettingsActivity_ViewBinding implements Unbinder {
    public NotificationSettingsActivity target;

    /**
     * Each of these three views keeps a reference to a clicked layout so unbind can detach its
     * listener.
     */
    public View transparentView;

    public View whiteView;

    public View blackView;

    @UiThread
    public NotificationSettingsActivity_ViewBinding(NotificationSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationSettingsActivity_ViewBinding(final NotificationSettingsActivity target, View source) {
        this.target = target;

        View view;
        target.notificationHeader = Utils.findRequiredViewAsType(source, R.id.notification_header, StringDecoder.decode(""), BatteryHeaderView.class);
        target.notificationLayout = Utils.findRequiredViewAsType(source, R.id.notification_layout, StringDecoder.decode(""), RelativeLayout.class);
        target.mSwitchNotification = Utils.findRequiredViewAsType(source, R.id.switch_notification, StringDecoder.decode(""), SwitchCompat.class);
        target.mRadioTransparent = Utils.findRequiredViewAsType(source, R.id.radio_transparent, StringDecoder.decode(""), ImageView.class);
        target.mRadioWhite = Utils.findRequiredViewAsType(source, R.id.radio_white, StringDecoder.decode(""), ImageView.class);
        target.mRadioBlack = Utils.findRequiredViewAsType(source, R.id.radio_black, StringDecoder.decode(""), ImageView.class);
        // Each option view is first found as a plain View so the listener can be attached to it,
        // then cast to LinearLayout for the activity's field; both steps use the same id.
        view = Utils.findRequiredView(source, R.id.notification_transparent, StringDecoder.decode(""));
        target.mTransparentLayout = Utils.castView(view, R.id.notification_transparent, StringDecoder.decode(""), LinearLayout.class);
        transparentView = view;
        // Clicks on the transparent option go to transparentOnClick; the same pattern follows for
        // the white and black options.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.transparentOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.notification_white, StringDecoder.decode(""));
        target.mWhiteLayout = Utils.castView(view, R.id.notification_white, StringDecoder.decode(""), LinearLayout.class);
        whiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.whiteOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.notification_black, StringDecoder.decode(""));
        target.mBlackLayout = Utils.castView(view, R.id.notification_black, StringDecoder.decode(""), LinearLayout.class);
        blackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.blackOnClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationSettingsActivity target = this.target;
        if (target == null) {
            // Guards against a double unbind: the first call nulls target, so any later call fails
            // here instead of writing to a released activity.
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        this.target = null;

        target.notificationHeader = null;
        target.notificationLayout = null;
        target.mSwitchNotification = null;
        target.mRadioTransparent = null;
        target.mRadioWhite = null;
        target.mRadioBlack = null;
        target.mTransparentLayout = null;
        target.mWhiteLayout = null;
        target.mBlackLayout = null;

        // Removing the listeners matters because each anonymous listener captures the activity;
        // leaving them attached would keep it reachable through the views.
        transparentView.setOnClickListener(null);
        transparentView = null;
        whiteView.setOnClickListener(null);
        whiteView = null;
        blackView.setOnClickListener(null);
        blackView = null;
    }
}
