/*
 * Shows the result screen after a clean or boost task. onCreateView inflates the layout, starts
 * two looping hint animations that stop on the first touch, and reads the Bundle written by
 * newInstance to set up the header, the permission button and the ad area. When the show-ad flag
 * is set, bindActionViews either loads an ad into the top slot and stops there, or shows up to
 * three follow-up action cards chosen by resultType. Card clicks go through onActionClicked, which
 * reports stat events, routes to the next feature and finishes the host activity; for storage
 * features it may first ask for permission and resume in onRequestPermissionsResult.
 * setResultType, setSpeedPercent and setCleanSize must be called before the view is created,
 * because card texts and route extras read those fields at that point.
 */
package app.clean.result;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quanminclean.clean.R;

import ads.sdk.listener.NativeAdListener;
import ads.sdk.loader.NativeAdLoader;
import app.StringDecoder;
import app.bus.EventBus;
import app.clean.constant.ParamLists;
import app.clean.model2.ItemInfo;
import app.clean.ui.AppState;
import app.clean.ui.BackHandlerActivity;
import app.clean.ui.BatteryHeaderView;
import app.clean.ui.FunctionActivity;
import app.clean.ui.HomeActivity;
import app.clean.ui.JunkCleanActivity;
import app.clean.ui.SpecialClearActivity;
import app.clean.ui.TouchInterceptLayout;
import app.util3.AppUtils2;
import app.util3.ClickUtils;
import app.lockscreen.AppHolder;
import app.prefs.AppSettings;
import app.stats.StatReporter;
import app.ui.booster.BoosterResultView;
import app.util2.ActivityUtils;
import app.util2.MiscUtils;
import app.util2.PackageUtils;
import app.util2.PermissionUtils;
import app.util2.PrefUtils;
import app.util2.SizeFormatter;
import navigation.router.Router;

/**
 * 清理结果页。
 */
public class CleanResultFragment extends Fragment {

    /**
     * Named values of resultType. The switches below also match unnamed types such as 0, 1, 3 and
     * 10.
     */
    public static final int MODE_DEEP_CLEAN = 13; // 深度清理
    public static final int MODE_WX_CLEAN = 14; // 微信清理
    public static final int MODE_RESIDUAL_CLEAN = 15; // 残余清理

    /**
     * Bundle keys written by newInstance and read back in onCreateView. Each flag defaults to
     * false when its key is missing.
     */
    public static final String ARG_TITLE_RES = StringDecoder.decode("");

    public static final String ARG_ICON_RES = StringDecoder.decode("");

    public static final String ARG_SUBTITLE = StringDecoder.decode("");

    public static final String ARG_FUN_ENABLED = StringDecoder.decode("");

    public static final String ARG_PERMISSION_NEEDED = StringDecoder.decode("");

    public static final String ARG_FROM_SHORTCUT = StringDecoder.decode("");

    public static final String ARG_SHOW_AD = StringDecoder.decode("");

    public static final String ARG_AD_UNLOCKED = StringDecoder.decode("");

    /**
     * Log tag, also put into several route extras.
     */
    public static final String TAG = CleanResultFragment.class.getSimpleName();

    /**
     * Up-and-down bounce on the arrow hint. It is built in startAnimations and cancelled on the
     * first touch or in onDestroy.
     */
    public TranslateAnimation arrowAnimation;

    /**
     * Looping animation of the hand hint, loaded from an animation resource in startAnimations.
     */
    public Animation lookupAnimation;

    public BatteryHeaderView resultBar;

    public TextView tipText;

    /**
     * Drives the result card and its news area. It is created in onCreateView and set to null by
     * releaseAd, so code that dereferences it, such as isAdReady, needs the view to exist and not
     * yet be destroyed.
     */
    public BoosterResultView.Builder adController;

    public View resultContent;

    /**
     * Read from the fun-enabled argument. The fun panel is hidden in onCreateView whatever this
     * holds.
     */
    public boolean funMode;

    /**
     * When true and a permission is missing, the permission button is shown.
     */
    public boolean permissionNeeded;

    public boolean fromShortcut;

    /**
     * Text for the released-amount line. It is kept here so it can be set before the view exists,
     * and it is applied when onCreateView configures adController.
     */
    public String releasedText;

    /**
     * Chooses the ad slot and the action cards. The constructor's -1 matches no case, so no card
     * is bound and no ad is loaded for it.
     */
    public int resultType;

    /**
     * Root layout whose touch interception stops the hint animations.
     */
    public TouchInterceptLayout containerLayout;
    public ImageView arrowUpView;

    public ImageView handView;

    public LinearLayout descLayout;

    /**
     * Overlay that is hidden together with the description layout on the first touch.
     */
    public View shelterView;

    /**
     * Set from the arguments. Action cards or an ad are bound only when this is true.
     */
    public boolean showAd;

    /**
     * When true, the unlock card is bound above the two more-action cards.
     */
    public boolean adUnlocked;

    /**
     * Speed percentage shown in speed card titles and passed as a route extra. It stays 0 unless
     * setSpeedPercent is called before onCreateView.
     */
    public int speedPercent;

    /**
     * Boost percentage picked at random. bindMainAction sets it, and bindMoreAction picks one only
     * while it is still 0, so both cards show the same number.
     */
    public int powerPercent;

    /**
     * Cleanable size, shown through String.valueOf (12.5f shows as 12.5) and passed to the deep
     * clean route.
     */
    public float cleanSize;


    /**
     * The public no-argument constructor lets the system recreate the fragment. Configuration
     * passes through newInstance's arguments, plus the chained setters.
     */
    public CleanResultFragment() {
        funMode = false;
        permissionNeeded = false;
        fromShortcut = false;
        releasedText = "";
        resultType = -1;

    }

    /**
     * Returns this so the setters can be chained after newInstance.
     */
    public CleanResultFragment setSpeedPercent(int percent) {
        speedPercent = percent;

        return this;
    }

    /**
     * True once the controller reports it has finished. This dereferences adController, so it
     * needs a created, not yet destroyed view.
     */
    public boolean isAdReady() {
        if (adController.isFinished()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Stores the text and forwards it immediately only if the controller exists; otherwise
     * onCreateView applies the stored value later.
     */
    public void setReleasedText(String releasedText) {
        this.releasedText = releasedText;
        if (adController != null) {
            adController.setReleasedCountText(this.releasedText);
        }
    }

    public CleanResultFragment setCleanSize(float size) {
        cleanSize = size;
        return this;
    }

    /**
     * Finds the views, starts the animations and configures the screen from the arguments. With no
     * arguments only the animations, the touch listener and the controller are set up; the header,
     * permission button, action cards and the controller's show step are skipped.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.qcl_lacna, container, false);
        Bundle args = getArguments();
        resultBar = contentView.findViewById(R.id.clean_result_bar);
        tipText = contentView.findViewById(R.id.icon_tip);
        resultContent = contentView.findViewById(R.id.result_content);

        containerLayout = contentView.findViewById(R.id.rl_container);
        shelterView = contentView.findViewById(R.id.view_shelter);
        descLayout = contentView.findViewById(R.id.ll_result_desc);
        arrowUpView = contentView.findViewById(R.id.iv_clean_result_arrow_up);
        handView = contentView.findViewById(R.id.iv_clean_result_hand);

        // Must run after handView and arrowUpView are found, because it starts animations on them.
        startAnimations();
        containerLayout.setOnInterceptTouchEventListener(new TouchInterceptLayout.TouchListener() {
            // Every intercepted touch cancels both animations and hides the hint views. Calls
            // after the first only repeat the cancel.
            @Override
            public void onIntercept() {
                arrowAnimation.cancel();
                lookupAnimation.cancel();
                descLayout.setVisibility(View.GONE);
                shelterView.setVisibility(View.GONE);
            }
        });

        // The controller is bound to the news container before the arguments are read, so the
        // header click handler and setReleasedText can reach it.
        adController = new BoosterResultView.Builder(getActivity(), StringDecoder.decode("")).setContentView(contentView.findViewById(R.id.clean_result_news));
        if (args != null) {
            fromShortcut = args.getBoolean(ARG_FROM_SHORTCUT, false);
            permissionNeeded = args.getBoolean(ARG_PERMISSION_NEEDED, false);
            // The button shows only when the caller asked for it and PermissionUtils reports a
            // missing permission. With permissionNeeded false it stays hidden even if nothing is
            // granted.
            boolean noPermission = !PermissionUtils.isAllPermissionsGranted(getContext());
            contentView.findViewById(R.id.result_permission).setVisibility(permissionNeeded && noPermission ? View.VISIBLE : View.GONE);
            ClickUtils.wrap(contentView.findViewById(R.id.result_permission)).click(view -> {
                // Ignores clicks that arrive while the host is gone or closing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The stat id depends on the host activity; other hosts report nothing.
                if (getActivity() instanceof HomeActivity) {
                    StatReporter.report(getContext(), 106028);
                } else if (getActivity() instanceof FunctionActivity) {
                    StatReporter.report(getContext(), 106029);
                }
                // Routes with one string extra and then finishes the host, so the result screen
                // leaves the back stack.
                Router.getInstance().to(StringDecoder.decode("")).put(StringDecoder.decode(""), "").build().go();
                getActivity().finish();
            });

            funMode = args.getBoolean(ARG_FUN_ENABLED, false);
            // The fun panel is hidden whatever funMode holds, yet its two buttons below still get
            // click handlers.
            contentView.findViewById(R.id.result_fun).setVisibility(View.GONE);
            ClickUtils.wrap(contentView.findViewById(R.id.result_fun_memory)).click(view -> {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                StatReporter.report(getContext(), 180005);
                // The speed-done flag and a random percent from MiscUtils.randomInt(65, 75) go
                // into the route together with code 2201. This call uses go without build.
                boolean fakeTask = AppSettings.getInstance(getActivity()).getState().isSpeedDone();
                Router.getInstance().to(StringDecoder.decode("")).put(StringDecoder.decode(""), false)
                        .put(StringDecoder.decode(""), "").put(StringDecoder.decode(""), 2201)
                        .put(StringDecoder.decode(""), fakeTask)
                        .put(StringDecoder.decode(""), MiscUtils.randomInt(65, 75)).go();
                getActivity().finish();
            });
            ClickUtils.wrap(contentView.findViewById(R.id.result_fun_net)).click(view -> {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                StatReporter.report(getContext(), 180006);
                // Same pattern as the permission button: report a stat, route, finish the host.
                Router.getInstance().to(StringDecoder.decode("")).put(StringDecoder.decode(""), "").build().go();
                getActivity().finish();
            });

            // The title resource falls back to app_name when the argument is absent. Clicks on the
            // header views are dispatched by view id below.
            resultBar.setTitle(args.getInt(ARG_TITLE_RES, R.string.app_name), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.header_left:
                        case R.id.header_title:
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                // Once the controller has finished, back goes to the host's own
                                // back handling, and only for a BackHandlerActivity. Before that,
                                // handleBackPress asks the controller to finish the result first.
                                if (adController.isFinished()) {
                                    if (activity instanceof BackHandlerActivity) {
                                        ((BackHandlerActivity) activity).onBackPressed();
                                    }
                                } else {
                                    handleBackPress();
                                }
                            }
                            return;
                        case R.id.lottie_animation_view1:
                            getActivity();
                            return;

                        case R.id.lottie_animation_view3:
                            if (getActivity() != null) {
                                // Reports the stat and then shows a native ad through
                                // NativeAdLoader for the current activity.
                                StatReporter.report(getActivity(), 101022);
                                NativeAdLoader.show(getActivity(), StringDecoder.decode(""));
                            }
                            return;
                    }

                }
            });
            // Action cards and ads are bound only when the show-ad flag was passed.
            showAd = args.getBoolean(ARG_SHOW_AD, false);
            if (showAd) {
                adUnlocked = args.getBoolean(ARG_AD_UNLOCKED, false);
                bindActionViews(contentView, adUnlocked);
            }
            // Applies any text given to setReleasedText before the view was created.
            adController.setReleasedCountText(releasedText);
            // The icon falls back to a default drawable when the argument is absent. show is
            // called last, after the text and image are set.
            adController.setImageResource(args.getInt(ARG_ICON_RES, R.drawable.qcdb_xacmy));
            adController.show();

        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        // Cancels the animations and releases the controller. Afterwards adController is null, so
        // setReleasedText only stores its text.
        super.onDestroy();
        if (lookupAnimation != null)
            lookupAnimation.cancel();

        if (arrowAnimation != null)
            arrowAnimation.cancel();

        releaseAd();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions or results array means the request was interrupted, so nothing
        // happens.
        if (permissions.length == 0 || grantResults.length == 0) return;

        // Storage permission is still missing. If AppUtils2.isValidState holds,
        // handlePermissionGranted navigates per request code and the app-wide request counter goes
        // up; in both cases the method returns without finishing the activity.
        if (!PermissionUtils.hasPermissions(getContext(), ParamLists.STORAGE_PERMISSIONS)) {
            if (AppUtils2.isValidState()) {
                handlePermissionGranted(requestCode);
                ((AppState) AppHolder.getAppState()).permissionRequestCount++;
            }
            return;
        }

        // With permission held, an ItemInfo event with code 1119 is posted first, then the request
        // code picks the page to open.
        EventBus.getDefault().post(new ItemInfo(1119));

        // Each code resumes a flow: 10003 goes to openUninstallDataClean, 10004 to
        // openUninstallClean, 10005 to finishCleanFlow and 10006 to openBoostPage.
        switch (requestCode) {
            case REQUEST_CODE_WX_SCAN:
                openWxScan();
                break;
            case REQUEST_CODE_WX_CLEAN:
                openWxCleanTracked();
                break;
            case REQUEST_CODE_UNINSTALL_CLEAN:
                openUninstallDataClean();
                break;
            case REQUEST_CODE_UNINSTALL_DATA:
                openUninstallClean();
                break;
            case REQUEST_CODE_VIDEO_CLEAN:
                finishCleanFlow();
                break;
            case REQUEST_CODE_BIG_FILE:
                openBoostPage();
                break;
            case REQUEST_CODE_SPECIAL_CLEAN:
                trackAndLaunchSpecialClear();
                break;
        }
        // Runs after every request code, including ones that match no case.
        getActivity().finish();
        ActivityUtils.applyFadeTransitionCompat(getContext());

    }

    // request code

    public final int REQUEST_CODE_WX_SCAN = 10001;
    /**
     * Like REQUEST_CODE_WX_SCAN, these are final fields with constant initializers, so they count
     * as constant expressions and can be used as case labels. Each one tags a storage permission
     * request made from onActionClicked.
     */
    public final int REQUEST_CODE_WX_CLEAN = 10002;
    public final int REQUEST_CODE_UNINSTALL_CLEAN = 10003;
    public final int REQUEST_CODE_UNINSTALL_DATA = 10004;
    public final int REQUEST_CODE_VIDEO_CLEAN = 10005;
    public final int REQUEST_CODE_BIG_FILE = 10006;
    public final int REQUEST_CODE_SPECIAL_CLEAN = 10007;

    /**
     * Lets the controller finish the result screen for the activity. The header uses this until
     * the controller reports it has finished.
     */
    public void handleBackPress() {
        adController.finishResult(getActivity());
    }


    /**
     * These overloads fill the missing flags with false and end in the seven-argument version,
     * which writes the Bundle.
     */
    public static CleanResultFragment newInstance(@StringRes int titleResId, @DrawableRes int iconResId) {
        return newInstance(titleResId, iconResId, false, false);
    }

    public CleanResultFragment setResultType(int resultType) {
        this.resultType = resultType;
        return this;
    }

    public static CleanResultFragment newInstance(@StringRes int titleResId, @DrawableRes int iconResId, boolean funEnabled, boolean permissionNeeded) {
        return newInstance(titleResId, iconResId, funEnabled, permissionNeeded, false);
    }

    public static CleanResultFragment newInstance(@StringRes int titleResId, @DrawableRes int iconResId,
                                                  boolean funEnabled, boolean permissionNeeded, boolean fromShortcut) {
        return newInstance(titleResId, iconResId, funEnabled, permissionNeeded, fromShortcut, false, false);
    }

    public static CleanResultFragment newInstance(@StringRes int titleResId, @DrawableRes int iconResId,
        boolean funEnabled, boolean permissionNeeded, boolean fromShortcut, boolean showAd) {
        return newInstance(titleResId, iconResId, funEnabled, permissionNeeded, fromShortcut, showAd, false);
    }

    /**
     * Releases once: the null check plus clearing the field makes any later call do nothing.
     */
    public void releaseAd() {
        if (adController != null) {
            adController.release();
            this.adController = null;
        }
    }


    /**
     * Every value goes into the arguments Bundle, which the system keeps when it recreates the
     * fragment. resultType, speedPercent and cleanSize come from the chained setters as plain
     * fields and are not kept that way.
     */
    public static CleanResultFragment newInstance(@StringRes int titleResId, @DrawableRes int iconResId,
                                                  boolean funEnabled, boolean permissionNeeded, boolean fromShortcut, boolean showAd , boolean adUnlocked) {
        CleanResultFragment fragment = new CleanResultFragment();
        Bundle args = new Bundle();

        args.putInt(ARG_TITLE_RES, titleResId);
        args.putInt(ARG_ICON_RES, iconResId);
        args.putBoolean(ARG_FUN_ENABLED, funEnabled);
        args.putBoolean(ARG_PERMISSION_NEEDED, permissionNeeded);
        args.putBoolean(ARG_FROM_SHORTCUT, fromShortcut);
        args.putBoolean(ARG_SHOW_AD, showAd);
        args.putBoolean(ARG_AD_UNLOCKED, adUnlocked);
        fragment.setArguments(args);

        return fragment;
    }


    private void startAnimations() {

        // clearAnimation drops any earlier animation, so a repeated call does not stack them.
        handView.clearAnimation();
        lookupAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_clean_result_lookup_more);
        lookupAnimation.setRepeatCount(Animation.INFINITE);
        handView.startAnimation(lookupAnimation);

        arrowUpView.clearAnimation();
        // The distance is 6.5dp converted with the system display metrics and truncated to int. At
        // density 3.0 that is 19.5, which becomes 19px.
        arrowAnimation = new TranslateAnimation(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6.5f, Resources.getSystem().getDisplayMetrics()));
        // CycleInterpolator(1f) runs one sine cycle per 1500 ms pass, moving the arrow down, back,
        // up and back to rest, repeated forever.
        arrowAnimation.setInterpolator(new CycleInterpolator(1f));
        arrowAnimation.setRepeatCount(Animation.INFINITE);
        arrowAnimation.setDuration(1500);
        arrowUpView.startAnimation(arrowAnimation);
    }

    /**
     * 按结果类型加载广告；返回 true 时不再显示操作项
     */
    private boolean addAdContainer(final View parentView) {
        // Types 1, 10 and MODE_WX_CLEAN put the ad in the bottom slot and keep the cards. Types 2,
        // 3, 4, 5, 7 and 12 use the top slot and suppress the cards. Any other type loads nothing
        // and returns false.
        switch (resultType) {
            case 1:
            case 10:
            case MODE_WX_CLEAN:
                loadAdInto(parentView.findViewById(R.id.fl_view_ks_bottom));
                return false;

            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 12:
                loadAdInto(parentView.findViewById(R.id.fl_view_ks));
                return true;

        }
        return false;
    }

    private void openBoostPage() {

        // The junk state and size are read before the stats are reported.
        boolean isJunkCleaned = AppSettings.getInstance(getContext()).getState().isJunkCleaned();
        long totalJunkSize = AppUtils2.getAppSize();
        StatReporter.report(getActivity(), 106034);
        StatReporter.report(getActivity(), 101053);

        // 有未清理的垃圾时先进入垃圾清理页
        if (!isJunkCleaned && totalJunkSize > 0) {
            Intent intent = new Intent(getContext(), JunkCleanActivity.class);
            getActivity().startActivity(intent);
        } else {
            // Otherwise routes with TAG, a true flag and code 2206.
            Router.getInstance().to(StringDecoder.decode("")).put(StringDecoder.decode(""), TAG).put(StringDecoder.decode(""), true).put(StringDecoder.decode(""), 2206).build().go();
        }
    }

    private void launchSpecialClear() {
        // Starts SpecialClearActivity with one boolean extra set to true.
        Intent intent = new Intent(getContext(), SpecialClearActivity.class);
        intent.putExtra(StringDecoder.decode(""), true);
        getActivity().startActivity(intent);
    }

    /**
     * 开微信清理页
     */
    private void openWxClean() {
        // Starts the route with the activity, rather than with go as most routes here do.
        Router.getInstance().to(StringDecoder.decode("")).put(StringDecoder.decode(""), TAG).start(getActivity());
    }

    /**
     * Resumes REQUEST_CODE_WX_SCAN once permission is granted.
     */
    private void openWxScan() {
        StatReporter.report(getContext(), 180009);
        StatReporter.report(getContext(), 101008);

        openWxClean();
    }

    /**
     * Resumes REQUEST_CODE_UNINSTALL_DATA after a grant and also serves the residual type's second
     * card.
     */
    private void openUninstallClean() {
        StatReporter.report(getContext(), 101017);
        openPage();
    }

    /**
     * Resumes REQUEST_CODE_UNINSTALL_CLEAN. It differs from openUninstallClean only by the extra
     * stat 194005.
     */
    private void openUninstallDataClean() {
        StatReporter.report(getContext(), 194005);
        StatReporter.report(getContext(), 101017);

        openPage();
    }

    /**
     * A route with no extras, started with the activity.
     */
    private void openPage() {
        Router.getInstance().to(StringDecoder.decode("")).build().start(getActivity());
    }

    /**
     * Same destination as openWxScan but with different stat ids. Used by MODE_WX_CLEAN and by its
     * permission result.
     */
    private void openWxCleanTracked() {
        StatReporter.report(getContext(), 194004);
        StatReporter.report(getContext(), 101008);

        openWxClean();
    }

    private void openHomePage() {
        Router.getInstance().to(StringDecoder.decode("")).put(StringDecoder.decode(""), TAG).build().go();
    }

    /**
     * Resumes REQUEST_CODE_VIDEO_CLEAN: reports two stats, reads the video-clean state, then
     * routes with TAG.
     */
    private void finishCleanFlow() {
        StatReporter.report(getActivity(), 102009);
        StatReporter.report(getActivity(), 101010);

        AppSettings.getInstance(getActivity()).getState().isVideoCleanDone();
        openHomePage();
    }

    /**
     * Resumes REQUEST_CODE_SPECIAL_CLEAN and serves the residual type's first card.
     */
    private void trackAndLaunchSpecialClear() {
        StatReporter.report(getContext(), 101054);

        launchSpecialClear();
    }


    /**
     * Does nothing when detached. The answer arrives in onRequestPermissionsResult with the same
     * code.
     */
    private void requestPermission(int requestCode) {
        if (getActivity() == null) {
            return;
        }
        requestPermissions(ParamLists.STORAGE_PERMISSIONS, requestCode);
    }

    /**
     * Runs when storage permission is still missing but AppUtils2.isValidState holds. Each known
     * code reports the same stats as its granted path and then calls navigateAndFinish with a
     * title and a numeric code; REQUEST_CODE_BIG_FILE, for example, uses header_big_file and 1113.
     * REQUEST_CODE_SPECIAL_CLEAN matches no case here, so it does nothing.
     */
    private void handlePermissionGranted(int requestCode) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_WX_SCAN:
                StatReporter.report(getContext(), 180009);
                StatReporter.report(getContext(), 101008);

                AppUtils2.navigateAndFinish(getActivity(), R.string.clean_wx, 1104);
                break;
            case REQUEST_CODE_WX_CLEAN:
                StatReporter.report(getContext(), 194004);
                StatReporter.report(getContext(), 101008);

                AppUtils2.navigateAndFinish(getActivity(), R.string.clean_wx, 1104);
                break;
            case REQUEST_CODE_UNINSTALL_CLEAN:
                StatReporter.report(getContext(), 194005);
                StatReporter.report(getContext(), 101017);

                AppUtils2.navigateAndFinish(getActivity(), R.string.uninstall_data_title, 1106);
                break;
            case REQUEST_CODE_UNINSTALL_DATA:
                StatReporter.report(getContext(), 101017);

                AppUtils2.navigateAndFinish(getActivity(), R.string.uninstall_data_title, 1106);
                break;
            case REQUEST_CODE_VIDEO_CLEAN:
                StatReporter.report(getActivity(), 102009);
                StatReporter.report(getActivity(), 101010);

                AppUtils2.navigateAndFinish(getActivity(), R.string.shortvideo, 1105);
                break;
            case REQUEST_CODE_BIG_FILE:
                StatReporter.report(getActivity(), 106034);
                StatReporter.report(getActivity(), 101053);

                AppUtils2.navigateAndFinish(getActivity(), R.string.header_big_file, 1113);
                break;
        }
    }

    private void bindActionViews(View contentView, boolean adUnlocked) {

        // When addAdContainer has taken the top slot, the cards are skipped entirely.
        if (addAdContainer(contentView)) {
            return;
        }

        LinearLayout actionContainer = contentView.findViewById(R.id.ll_result_action);
        actionContainer.setVisibility(View.VISIBLE);
        // The unlock card is bound before the more-action cards, so for type 0 bindMainAction sets
        // powerPercent first.
        if (adUnlocked) {
            LinearLayout llAdUnlockContainer = contentView.findViewById(R.id.ll_ad_unlock);
            llAdUnlockContainer.setVisibility(View.VISIBLE);
            bindMainAction(contentView.findViewById(R.id.img_unlock),
                    contentView.findViewById(R.id.tv_unlock_title),
                    contentView.findViewById(R.id.tv_unlock_content),
                    llAdUnlockContainer,
                    contentView.findViewById(R.id.tv_deep_clean_btn));
        }

        View containerView = contentView.findViewById(R.id.ll_more_action);
        bindMoreAction(containerView, contentView.findViewById(R.id.img_action_icon),
                contentView.findViewById(R.id.tv_action_title), contentView.findViewById(R.id.tv_action_content), contentView.findViewById(R.id.tv_action_btn),
                contentView.findViewById(R.id.tv_action_hint), false);
        // The divider copies the card's visibility, so this must come after bindMoreAction, which
        // may hide the card.
        contentView.findViewById(R.id.view_action_line).setVisibility(containerView.getVisibility());
        // The first card passes false to onActionClicked and the second passes true.
        ClickUtils.wrap(containerView).click(view -> {
            onActionClicked(false);
        });

        View moreContainerView = contentView.findViewById(R.id.ll_more_action_next);
        bindMoreAction(moreContainerView, contentView.findViewById(R.id.img_action_icon_next),
                contentView.findViewById(R.id.tv_action_title_next), contentView.findViewById(R.id.tv_action_content_next), contentView.findViewById(R.id.tv_action_btn_next),
                contentView.findViewById(R.id.tv_action_hint_next), true);
        contentView.findViewById(R.id.view_action_line_next).setVisibility(moreContainerView.getVisibility());
        ClickUtils.wrap(moreContainerView).click(v -> {
            onActionClicked(true);
        });
    }

    /**
     * Binds the unlock card for type 0 and MODE_DEEP_CLEAN only; other types leave the laid-out
     * texts in a visible container. When the task is already done the card is hidden, but its
     * texts and click handler are still set.
     */
    private void bindMainAction(ImageView icon, TextView titleTv, TextView contentTv,
                                View containerView, TextView clickBtn) {
        switch (resultType) {
            case 0:
                if (AppSettings.getInstance(getActivity()).getState().isBoostDone()) {
                    containerView.setVisibility(View.GONE);
                }
                icon.setImageResource(R.drawable.qcdb_xacmi);
                titleTv.setText(getResources().getString(R.string.powerful_acceleration));
                // Picks a fresh value on each bind and overwrites any earlier one. The same field
                // feeds the route extra in the click handler.
                powerPercent = MiscUtils.randomInt(10, 20);
                // The hint is HTML, with StringDecoder output placed before and after the number,
                // and is rendered with Html.fromHtml.
                contentTv.setText(Html.fromHtml(getResources().getString(R.string.powerful_acceleration_hint,
                        StringDecoder.decode("") + powerPercent, StringDecoder.decode(""))));
                clickBtn.setText(getResources().getString(R.string.speed_up_now));
                ClickUtils.wrap(containerView).click(view -> {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    StatReporter.report(getContext(), 102006);

                    Router.getInstance().to(StringDecoder.decode(""))
                            .put(StringDecoder.decode(""), TAG)
                            .put(StringDecoder.decode(""), 2205)
                            .put(StringDecoder.decode(""), true)
                            .put(StringDecoder.decode(""), powerPercent).build().go();
                    getActivity().finish();
                    ActivityUtils.applyFadeTransitionCompat(getContext());
                });

                break;
            case MODE_DEEP_CLEAN:

                if (AppSettings.getInstance(getActivity()).getState().isDeepCleanDone()) {
                    containerView.setVisibility(View.GONE);
                }
                icon.setImageResource(R.drawable.qcdb_xacmh);
                titleTv.setText(getResources().getString(R.string.clean_deep_qq));
                // cleanSize is joined into the HTML as a float string, so 3.0f gives 3.0.
                contentTv.setText(Html.fromHtml(getResources().getString(R.string.deep_clean_hint,
                        StringDecoder.decode("") + cleanSize + StringDecoder.decode(""))));
                clickBtn.setText(getResources().getString(R.string.home_label_clean_now));
                ClickUtils.wrap(containerView).click(view -> {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    StatReporter.report(getContext(), 180007);
                    // Reads the done flag when clicked rather than when bound, so any change made
                    // meanwhile is passed on.
                    boolean isClicked = AppSettings.getInstance(getContext()).getState().isDeepCleanDone();
                    Router.getInstance().to(StringDecoder.decode("")).put(StringDecoder.decode(""), TAG)
                            .put(StringDecoder.decode(""), isClicked).put(StringDecoder.decode(""), 2204)
                            .put(StringDecoder.decode(""), true)
                            .put(StringDecoder.decode(""), cleanSize).build().go();
                    getActivity().finish();
                    ActivityUtils.applyFadeTransitionCompat(getContext());
                });

                break;


        }
    }

    /**
     * Binds one of the two more-action cards: moreAction false is the first card, true the second.
     * For each type the card hides and returns when its feature is already done. For type 1, for
     * example, the first card hides once isSpeedDone holds; otherwise its title shows
     * speedPercent. Types without a case leave the card as laid out.
     */
    private void bindMoreAction(View containerView, ImageView img, TextView title, TextView desc,
                                TextView button, TextView hint, boolean moreAction) {

        switch (resultType) {

            case 0:

                if (moreAction) {
                    if (AppSettings.getInstance(getActivity()).getState().isNetworkDone()) {
                        containerView.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    if (AppSettings.getInstance(getActivity()).getState().isBoostDone()) {
                        containerView.setVisibility(View.GONE);
                        return;
                    }
                    // Keeps a value already set by bindMainAction, so the unlock card and this
                    // card show the same percent.
                    if (powerPercent == 0) {
                        powerPercent = MiscUtils.randomInt(10, 20);
                    }
                }
                img.setImageResource(moreAction ? R.drawable.qcdb_xadkr : R.drawable.qcdb_xadkn);
                title.setText(moreAction ? getResources().getString(R.string.result_action_net_wrok_title) :
                        getResources().getString(R.string.result_action_powerful_speed_title, String.valueOf(powerPercent)));
                desc.setText(moreAction ? getResources().getString(R.string.result_action_net_wrok_desc) :
                        getResources().getString(R.string.result_action_powerful_speed_desc));
                button.setText(moreAction ? getResources().getString(R.string.speed_up_now)
                        : getResources().getString(R.string.home_label_clean_now));
                hint.setText(moreAction ? getResources().getString(R.string.result_action_net_wrok_hint) :
                        getResources().getString(R.string.result_action_powerful_speed_hint));

                break;

            case 1:
                if (moreAction) {
                    if (AppSettings.getInstance(getActivity()).getState().isNetworkDone()) {
                        containerView.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    if (AppSettings.getInstance(getActivity()).getState().isSpeedDone()) {
                        containerView.setVisibility(View.GONE);
                        return;
                    }
                }
                img.setImageResource(moreAction ? R.drawable.qcdb_xadkq : R.drawable.qcdb_xadkn);
                title.setText(moreAction ? getResources().getString(R.string.result_action_net_wrok_title)
                        : getResources().getString(R.string.result_action_speed_title, String.valueOf(speedPercent)));
                desc.setText(moreAction ? getResources().getString(R.string.result_action_net_wrok_desc) :
                        getResources().getString(R.string.result_action_speed_desc));
                button.setText(getResources().getString(R.string.speed_up_now));
                hint.setText(moreAction ? getResources().getString(R.string.result_action_net_wrok_hint) :
                        getResources().getString(R.string.result_action_speed_hint));
                break;

            case 10:
                if (moreAction) {
                    if (AppSettings.getInstance(getActivity()).getState().isBatteryCleanDone()) {
                        containerView.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    // The WeChat card also hides when PackageUtils reports that the primary app is
                    // not installed.
                    if (AppSettings.getInstance(getActivity()).getState().isWxCleanDone() || !PackageUtils.isPrimaryAppInstalled(getContext())) {
                        containerView.setVisibility(View.GONE);
                        return;
                    }
                }
                img.setImageResource(moreAction ? R.drawable.qcdb_xadks : R.drawable.qcdb_xadkn);
                title.setText(moreAction ? getResources().getString(R.string.result_action_battery_clean_title) :
                        getResources().getString(R.string.result_action_wx_title));
                desc.setText(moreAction ? getResources().getString(R.string.result_action_battery_clean_desc) :
                        getResources().getString(R.string.result_action_wx_desc));
                button.setText(getResources().getString(R.string.home_label_clean_now));
                hint.setText(moreAction ? getResources().getString(R.string.result_action_battery_clean_hint) :
                        getResources().getString(R.string.result_action_wx_hint));
                break;

            case MODE_DEEP_CLEAN:
                if (moreAction) {
                    if (AppSettings.getInstance(getActivity()).getState().isSpeedDone()) {
                        containerView.setVisibility(View.GONE);
                        return;
                    }
                } else {
                    if (AppSettings.getInstance(getActivity()).getState().isDeepCleanDone()) {
                        containerView.setVisibility(View.GONE);
                        return;
                    }
                }
                img.setImageResource(moreAction ? R.drawable.qcdb_xadkq : R.drawable.qcdb_xadkn);
                title.setText(moreAction ? getResources().getString(R.string.result_action_speed_title, String.valueOf(speedPercent))
                        : getResources().getString(R.string.result_action_deep_clean_title, String.valueOf(cleanSize)));
                desc.setText(moreAction ? getResources().getString(R.string.result_action_speed_desc) :
                        getResources().getString(R.string.result_action_deep_clean_desc));
                button.setText(moreAction ? getResources().getString(R.string.speed_up_now)
                        : getResources().getString(R.string.home_label_clean_now));
                hint.setText(moreAction ? getResources().getString(R.string.result_action_speed_hint) :
                        getResources().getString(R.string.result_action_deep_clean_hint));
                break;

            case MODE_WX_CLEAN:
                // Only the first card is used for this type; the second card is always hidden.
                if (!moreAction) {
                    if (!AppSettings.getInstance(getActivity()).getState().isWxCleanDone() && PackageUtils.isPrimaryAppInstalled(getContext())) {
                        img.setImageResource(R.drawable.qcdb_xadkn);
                        title.setText(getResources().getString(R.string.result_action_wx_title));
                        desc.setText(getResources().getString(R.string.result_action_wx_desc));
                        button.setText(getResources().getString(R.string.home_label_clean_now));
                        hint.setText(getResources().getString(R.string.result_action_wx_hint));
                        break;
                    }
                    containerView.setVisibility(View.GONE);
                    return;
                }
                containerView.setVisibility(View.GONE);
                break;

            // Only the second card checks the residual state, here through getContext. The first
            // card always shows the similar-picture texts. Both return without setting the hint,
            // and the first leaves the button text as laid out.
            case MODE_RESIDUAL_CLEAN:
                if (moreAction) {
                    if (AppSettings.getInstance(getContext()).getState().isResidualDone()) {
                        containerView.setVisibility(View.GONE);
                        return;
                    }
                    img.setImageResource(R.drawable.qcdb_xadki);
                    title.setText(getResources().getString(R.string.home_fun_residual));
                    desc.setText(getResources().getString(R.string.home_fun_residual_desc));
                    button.setText(getResources().getString(R.string.home_fun_residual_next));
                } else {
                    img.setImageResource(R.drawable.qcdb_xadkh);
                    title.setText(getResources().getString(R.string.similarpicture));
                    desc.setText(getResources().getString(R.string.result_same_image_desc));
                }
                return;
        }

    }
    /**
     * Hides the container when the PrefUtils flag reads true, which is also its value when unset.
     * Only otherwise is a native ad requested.
     */
    private void loadAdInto(final ViewGroup adBannerContainer) {

        if (PrefUtils.getBoolean(getContext(), StringDecoder.decode(""), true)) {
            adBannerContainer.setVisibility(View.GONE);
        } else {
            if (getActivity() == null) return;
            try {
                NativeAdLoader.load(getActivity(), StringDecoder.decode(""), new NativeAdListener() {
                    @Override
                    public void onAdLoaded(View adView) {
                        // The load is asynchronous, so the host may have closed by the time the
                        // callback runs.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (adView != null) {
                            // The ad view is laid out at full width, natural height and no
                            // padding. The container becomes visible only once a non-null view
                            // arrives.
                            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));


                            adView.setPadding(0, 0, 0, 0);
                            adBannerContainer.addView(adView);
                            adBannerContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // Errors are only logged; the container keeps its layout visibility.
                        Log.e(TAG, StringDecoder.decode("") + errorCode + message);
                    }
                });
            } catch (Exception e) {
                // An exception thrown while starting the load hides the slot.
                adBannerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param isNextAction 是否点击的是第二个操作项
     */
    private void onActionClicked(boolean isNextAction) {
        // Each case reports stats and routes. The shared finish and fade at the end run after
        // every case, including unknown types, unless a branch returns early to wait for a
        // permission answer. Example: for type 10, first card, with storage denied and
        // isValidState false, requestPermission(REQUEST_CODE_WX_SCAN) runs and the method returns,
        // leaving the activity open for onRequestPermissionsResult.
        if (getActivity() != null && !getActivity().isFinishing()) {
            switch (resultType) {

                case 0:

                    // The second card opens a page with TAG. The first repeats the unlock card's
                    // boost route with code 2205 and powerPercent.
                    if (isNextAction) {
                        StatReporter.report(getActivity(), 102008);
                        StatReporter.report(getActivity(), 101028);
                        Router.getInstance().to(StringDecoder.decode("")).put(StringDecoder.decode(""), TAG).build().go();
                    } else {
                        StatReporter.report(getContext(), 102006);
                        Router.getInstance().to(StringDecoder.decode("")).put(StringDecoder.decode(""), TAG)
                                .put(StringDecoder.decode(""), 2205)
                                .put(StringDecoder.decode(""), true)
                                .put(StringDecoder.decode(""), powerPercent).build().go();
                    }
                    break;
                case 1:

                    if (isNextAction) {
                        StatReporter.report(getActivity(), 106037);
                        StatReporter.report(getActivity(), 101028);

                        Router.getInstance().to(StringDecoder.decode("")).put(StringDecoder.decode(""), TAG).build().go();
                    } else {
                        StatReporter.report(getActivity(), 106036);
                        StatReporter.report(getContext(), 101007);
                        // Uses go without build, like the memory button in onCreateView, and
                        // passes the current speed-done flag.
                        Router.getInstance().to(StringDecoder.decode("")).put(StringDecoder.decode(""), TAG)
                                .put(StringDecoder.decode(""), 2201)
                                .put(StringDecoder.decode(""), AppSettings.getInstance(getContext()).getState().isSpeedDone())
                                .put(StringDecoder.decode(""), speedPercent).go();
                    }
                    break;
                case 3:
                    StatReporter.report(getActivity(), 106033);
                    // Type 3 ignores which card was clicked.
                    boolean batteryCleanDone = AppSettings.getInstance(getContext()).getState().isBatteryCleanDone();
                    Router.getInstance().to(StringDecoder.decode("")).put(StringDecoder.decode(""), TAG)
                            .put(StringDecoder.decode(""), 2202)
                            .put(StringDecoder.decode(""), batteryCleanDone).build().go();
                    break;
                case 10:
                    if (isNextAction) {
                        StatReporter.report(getActivity(), 190005);
                        StatReporter.report(getActivity(), 101014);
                        Router.getInstance().to(StringDecoder.decode(""))
                                .put(StringDecoder.decode(""), TAG)
                                .put(StringDecoder.decode(""), 2202)
                                .put(StringDecoder.decode(""), AppSettings.getInstance(getContext()).getState().isBatteryCleanDone()).build().go();
                    } else {
                        StatReporter.report(getActivity(), 190006);
                        StatReporter.report(getContext(), 101008);
                        // Without storage permission this calls navigateAndFinish when
                        // isValidState holds, and otherwise asks with REQUEST_CODE_WX_SCAN. Either
                        // way it returns before the common finish.
                        if (!PermissionUtils.hasPermissions(getContext(), ParamLists.STORAGE_PERMISSIONS)) {
                            if (AppUtils2.isValidState()) {
                                AppUtils2.navigateAndFinish(getActivity(), R.string.clean_wx, 1104);
                            } else {
                                requestPermission(REQUEST_CODE_WX_SCAN);
                            }
                            return;
                        }
                        openWxClean();

                    }
                    break;
                case MODE_DEEP_CLEAN:
                    if (isNextAction) {
                        StatReporter.report(getContext(), 180005);
                        StatReporter.report(getContext(), 101007);
                        Router.getInstance().to(StringDecoder.decode("")).put(StringDecoder.decode(""), TAG)
                                .put(StringDecoder.decode(""), 2201)
                                .put(StringDecoder.decode(""), AppSettings.getInstance(getContext()).getState().isSpeedDone())
                                .put(StringDecoder.decode(""), speedPercent).go();
                    } else {
                        StatReporter.report(getContext(), 180007);
                        StatReporter.report(getContext(), 101057);
                        boolean isClicked = AppSettings.getInstance(getContext()).getState().isDeepCleanDone();
                        Router.getInstance().to(StringDecoder.decode("")).put(StringDecoder.decode(""), TAG)
                                .put(StringDecoder.decode(""), isClicked).put(StringDecoder.decode(""), 2204)
                                .put(StringDecoder.decode(""), true)
                                .put(StringDecoder.decode(""), cleanSize).build().go();
                    }
                    break;
                case MODE_WX_CLEAN:
                    // Same permission gate as type 10, but it uses REQUEST_CODE_WX_CLEAN, whose
                    // grant resumes in openWxCleanTracked.
                    if (!PermissionUtils.hasPermissions(getContext(), ParamLists.STORAGE_PERMISSIONS)) {
                        if (AppUtils2.isValidState()) {
                            AppUtils2.navigateAndFinish(getActivity(), R.string.clean_wx, 1104);
                        } else {
                            requestPermission(REQUEST_CODE_WX_CLEAN);
                        }
                        return;
                    }
                    openWxCleanTracked();
                    break;
                case MODE_RESIDUAL_CLEAN: // 残余清理

                    if (isNextAction) {
                        if (!PermissionUtils.hasPermissions(getContext(), ParamLists.STORAGE_PERMISSIONS)) {

                            if (AppUtils2.isValidState()) {
                                AppUtils2.navigateAndFinish(getActivity(), R.string.uninstall_data_title, 1106);
                            } else {
                                requestPermission(REQUEST_CODE_UNINSTALL_DATA);
                            }
                            return;
                        }

                        openUninstallClean();
                    } else {
                        // The first card asks for permission directly, with no isValidState
                        // shortcut. Its grant resumes in trackAndLaunchSpecialClear.
                        if (!PermissionUtils.hasPermissions(getContext(), ParamLists.STORAGE_PERMISSIONS)) {
                            requestPermission(REQUEST_CODE_SPECIAL_CLEAN);
                            return;
                        }
                        trackAndLaunchSpecialClear();
                    }
                    break;
            }

            // Finishing after routing removes the result screen from the back stack.
            getActivity().finish();
            ActivityUtils.applyFadeTransitionCompat(getContext());
        }
    }

    /**
     * Binds a WeChat card. It is hidden when the primary app is absent, or when the cache size is
     * 0 and WeChat clean is done. A size of 0 that is not yet done shows the plain description; a
     * nonzero size is formatted by SizeFormatter into an HTML description.
     */
    private void bindWxAction(View containerView, ImageView img, TextView title, TextView desc,
                              TextView button) {

        if (PackageUtils.isPrimaryAppInstalled(getContext())) {
            long wxSize = AppUtils2.getWechatCacheSize();
            if (wxSize == 0 && AppSettings.getInstance(getContext()).getState().isWxCleanDone()) {
                containerView.setVisibility(View.GONE);
                return;
            }
            img.setImageResource(R.drawable.qcdb_xadkj);
            title.setText(getResources().getString(R.string.home_fun_wx));
            if (wxSize == 0) {
                desc.setText(getResources().getString(R.string.clean_wx_data_desc));
            } else {
                desc.setText(Html.fromHtml(getResources().getString(R.string.clean_wx_data_desc_1,
                        StringDecoder.decode("") + SizeFormatter.format(wxSize).text() + StringDecoder.decode(""))));
            }
            button.setText(getResources().getString(R.string.home_label_clean_now));

        } else {
            containerView.setVisibility(View.GONE);
        }
    }

}
