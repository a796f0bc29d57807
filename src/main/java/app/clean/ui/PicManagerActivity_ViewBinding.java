/*
 * Binds PicManagerActivity's header and result grid to its fields by required lookup, failing at
 * construction if either id is absent. With no click listeners to remove, unbind only nulls the
 * two fields, and calling it again throws.
 */
package app.clean.ui;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanminclean.clean.R;

import app.StringDecoder;

public class PicManagerActivity_ViewBinding implements Unbinder {
    public PicManagerActivity target;

    @UiThread
    public PicManagerActivity_ViewBinding(PicManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicManagerActivity_ViewBinding(PicManagerActivity target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.pic_manager_header, StringDecoder.decode(""), BatteryHeaderView.class);
        target.pictureResultViewGv = Utils.findRequiredViewAsType(source, R.id.picture_result_view_gv, StringDecoder.decode(""), GridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PicManagerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        this.target = null;

        target.headerView = null;
        target.pictureResultViewGv = null;
    }
}
