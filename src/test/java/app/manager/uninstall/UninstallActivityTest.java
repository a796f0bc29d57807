package app.manager.uninstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import butterknife.internal.ClickDebounce;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import app.clean.ui.UninstallActivity;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class UninstallActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ClickDebounce.reset();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        install("com.example.notes", "Notes");
        install("com.example.radio", "Radio");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private UninstallActivity openWithAllSelected() {
        ActivityController<UninstallActivity> controller = Robolectric.buildActivity(UninstallActivity.class);
        // the banner's network check asks for a system service by a hidden (empty) name: give it one
        ShadowContextImpl context = Shadow.extract(controller.get().getBaseContext());
        context.setSystemService("", app.getSystemService(ConnectivityManager.class));
        UninstallActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.ivSelectAll.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsInstalledAppsAndAsksTheSystemToUninstallTheSelectedOne() {
        UninstallActivity activity = openWithAllSelected();
        assertEquals(2, activity.appModel.getItemCount());

        activity.tvUninstallAll.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(activity.appModel.getPendingPackage(), uninstall.getData().getSchemeSpecificPart());
    }

    @Test
    public void aRemovedPackageLeavesTheListAndTheNextSelectedOneIsUninstalled() {
        UninstallActivity activity = openWithAllSelected();
        String first = activity.appModel.getPendingPackage();

        activity.receiver.onReceive(activity, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + first)));

        assertEquals(1, activity.appModel.getItemCount());
        String next = activity.appModel.getPendingPackage();
        assertEquals(next, shadowOf(app).getNextStartedActivity().getData().getSchemeSpecificPart());

        activity.receiver.onReceive(activity, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + next)));
        assertEquals(0, activity.appModel.getItemCount());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
