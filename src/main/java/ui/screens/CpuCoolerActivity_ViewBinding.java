/*
 * Binds the CPU cooler screen's content container into CpuCoolerActivity and releases it again.
 * The one-argument constructor uses the activity window's decor view as the root, so the lookup
 * searches the whole window, while the two-argument form accepts any root. unbind clears the field
 * and throws if called a second time.
 */
package ui.screens;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanminclean.clean.R;

import app.StringDecoder;

public class CpuCoolerActivity_ViewBinding implements Unbinder {
    public CpuCoolerActivity target;

    @UiThread
    public CpuCoolerActivity_ViewBinding(CpuCoolerActivity cpuCoolerActivity) {
        this(cpuCoolerActivity, cpuCoolerActivity.getWindow().getDecorView());
    }

    @UiThread
    public CpuCoolerActivity_ViewBinding(CpuCoolerActivity cpuCoolerActivity, View view) {
        this.target = cpuCoolerActivity;
        cpuCoolerActivity.contentView = Utils.findRequiredView(view, R.id.fl_cpu_cooler_content, StringDecoder.decode(""));
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        CpuCoolerActivity cpuCoolerActivity = this.target;
        if (cpuCoolerActivity == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        this.target = null;
        cpuCoolerActivity.contentView = null;
    }
}
