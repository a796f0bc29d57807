/*
 * Shows an install tip screen. showInstallTip fills the tip text with a label from getAppLabel and
 * loads a middle banner into the top container. A banner click sets clicked, so the next onResume
 * ends the screen; closing the banner hides both containers. Any exception during this setup is
 * printed and swallowed.
 */
package app.clean.remnant;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.quanminclean.clean.R;

import app.ad.BannerAdLoader;
import app.mvp.BasePresenter;
import app.util2.DensityUtils;
import app.util2.SystemInfoUtils;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

public class InstallTipPresenter extends BasePresenter<InstallTipView> {

    public BannerAdLoader bannerAdLoader;

    /**
     * Set only by the banner click and never cleared.
     */
    public boolean clicked;

    public InstallTipPresenter(LifecycleProvider<ActivityEvent> baseContext) {
        super(baseContext);
    }

    @Override
    public void onAttach() {

    }

    public void onPause() {

    }

    /**
     * Ends the screen only after the banner was clicked, that is, when the user comes back from
     * wherever the click led.
     */
    public void onResume() {
        if (clicked) {
            view.onComplete();
        }
    }

    public void showInstallTip(String apkPath) {
        try {
            if (view != null) {
                // getAppLabel yields an empty string when the lookup fails, and that empty text
                // still fills the format argument.
                view.setTipText(view.getActivity().getString(R.string.install_tip,getAppLabel(view.getActivity(), apkPath)));
                bannerAdLoader = new BannerAdLoader();
                int screenWidth = SystemInfoUtils.getScreenWidth(view.getActivity());
                // px2dp is applied to the pixel screen width and 30 is subtracted; for example,
                // 360 becomes 330.
                int adWidth = DensityUtils.px2dp(view.getActivity(), screenWidth) - 30;
                bannerAdLoader.loadBannerMiddle(view.getActivity(), view.getTopContainer(), adWidth, new BannerAdLoader.BannerCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (view != null) {
                            view.showResult(success);
                        }
                    }

                    @Override
                    public void onClick() {
                        clicked = true;
                    }

                    @Override
                    public void onClose() {
                        if (view != null) {
                            view.getTopContainer().setVisibility(View.GONE);
                            view.getBottomContainer().setVisibility(View.GONE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from an empty label, so an unknown name returns "" rather than throwing.
     */
    public static String getAppLabel(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        String label = "";
        try
        {
            label = pm.getApplicationLabel(pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)).toString();
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }

        return label;
    }
}
