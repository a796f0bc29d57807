/*
 * Wires ImageShowActivity's layout into the activity's fields and routes clicks on the delete and
 * select-all views to the activity's single onViewClicked(View), which receives the clicked view
 * so it can tell the two apart. The constructor must run once the content view exists, because
 * each lookup is required and fails if its id is missing. unbind reverses every assignment,
 * detaches both listeners and may run only once per binding.
 */
package app.clean.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quanminclean.clean.R;

import app.StringDecoder;

public class ImageShowActivity_ViewBinding implements Unbinder {
    public ImageShowActivity target;

    /**
     * The delete view is kept here so unbind can later remove the listener attached to it.
     */
    public View deleteView;

    public View selectAllView;

    @UiThread
    public ImageShowActivity_ViewBinding(ImageShowActivity target) {
        // The window's decor view is the search root, so ids are looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageShowActivity_ViewBinding(final ImageShowActivity target, View source) {
        this.target = target;

        View view;
        target.headerView = Utils.findRequiredViewAsType(source, R.id.pic_show_header, StringDecoder.decode(""), BatteryHeaderView.class);
        view = Utils.findRequiredView(source, R.id.tv_delete, StringDecoder.decode(""));
        target.tvDelete = Utils.castView(view, R.id.tv_delete, StringDecoder.decode(""), TextView.class);
        deleteView = view;
        // The debouncing listener suppresses rapid repeat clicks before they reach the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, StringDecoder.decode(""), GridView.class);
        target.pbJunk = Utils.findRequiredViewAsType(source, R.id.pb_junk, StringDecoder.decode(""), JunkProgressView.class);
        view = Utils.findRequiredView(source, R.id.select_all, StringDecoder.decode(""));
        target.mSelectAll = Utils.castView(view, R.id.select_all, StringDecoder.decode(""), CheckBox.class);
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageShowActivity target = this.target;
        // target is nulled below, so a second unbind call finds null here and throws.
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        this.target = null;

        target.headerView = null;
        target.tvDelete = null;
        target.mGridView = null;
        target.pbJunk = null;
        target.mSelectAll = null;

        // Clearing the listener first drops the anonymous class, which holds the activity, from
        // the view before the field reference is released.
        deleteView.setOnClickListener(null);
        deleteView = null;
        selectAllView.setOnClickListener(null);
        selectAllView = null;
    }
}
