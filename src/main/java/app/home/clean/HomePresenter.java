/*
 * Presents the home screen of a cleaner app and gathers the scan results behind it. start() reads
 * the dual-tile flag, picks a random memory percent and deep-clean ratio, builds the menu id list
 * and its tips, creates the five rubbish groups, then renders the tile grid and the cards through
 * the view. Each card's click handler first drops rapid repeat clicks, then forwards to a view
 * navigation method or an ARouter route. Scan callbacks fill the groups by index: type 2 goes to
 * the system-cache group, types 21 to 24 to the other four groups. Full-screen ads use the
 * adRequested and adLoaded flags, and a JSON action list in preferences decides what handleAction
 * does next.
 */
package app.home.clean;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quanminclean.clean.R;

import app.ad.lib.api.display.screen.listener.AdDisplayController;
import app.ad.FullScreenAdManager;
import app.ad.lib.api.preload.cache.loader.AdPreloader;
import app.lockscreen.AppHolder;
import app.StringDecoder;
import app.presenter.FileCleaner;
import app.prefs.AppSettings;
import app.clean.scan.CleanManager;
import h.t.a.app.CleanCallbacks;
import app.main.core.ui.list.FileListItem;
import app.bus.EventBus;
import app.clean.file.bean.FileInfo;
import app.clean.model.AppInfo;
import app.clean.model.CacheGroup;
import app.scan.task.MessageWrapper;
import app.scan.task.ScanManager;
import app.stats.StatReporter;
import app.util3.AppUtils2;
import app.util3.ClickUtils;
import app.mvp.BasePresenter;
import app.util2.ActivityUtils;
import app.util2.ChannelChecker;
import app.util2.DebugLog;
import app.util2.MiscUtils;
import app.util2.PackageUtils;
import app.util2.PermissionUtils;
import app.util2.PrefUtils;
import app.util2.SizeFormatter;
import app.main.core.feature.menu.NoticeItem;
import app.clean.core.widget.rubbish.RubbishGroup;
import app.clean.core.widget.rubbish.RubbishItem;
import app.clean.ui.AppState;
import app.clean.ui.CleanBaseActivity;
import app.component.ToolActivity;
import app.clean.ui.WidgetProvider;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class HomePresenter extends BasePresenter<NoticeContract.NoticeView> implements NoticeContract.NoticePresenter {
    /**
     * Log tag, also passed as the source tag to every navigation call the cards make.
     */
    public static final String tag = StringDecoder.decode("");

    /**
     * Context used for settings, preferences and resources; openBundleForResult and preloadAd cast
     * it, so it must be an Activity (a CleanBaseActivity for preloadAd) when those are called.
     */
    public Context context;
    /**
     * Five rubbish groups in a fixed order set by initGroups; applyPackages and applyCaches reach
     * them by index 0 to 4, so that order must not change.
     */
    public List<RubbishGroup> groups = null;
    /**
     * Tip text keyed by menu id, rebuilt from shownIds by fillTips.
     */
    public HashMap<Integer, String> tipsById;
    public CleanManager cleaner;
    public CleanCallbacks.Listener scanManager;
    /**
     * Menu ids picked from the front of menuIds: two when dual is set, one otherwise.
     */
    public List<Integer> shownIds;
    /**
     * When true, buildMenuIds takes two ids into shownIds instead of one; setDual changes it and
     * redraws the grid.
     */
    public boolean dual;
    /**
     * Candidate menu ids in priority order; ids 3 and 12 are always added, so the list always has
     * at least two entries and the get(1) in buildMenuIds cannot go out of range.
     */
    public List<Integer> menuIds;
    /**
     * Random value from MiscUtils.randomFloatRounded(3, 6), set in start(); the deep-clean tile
     * shows it when deep clean is off and passes it to openRatio.
     */
    public float ratio;
    /**
     * Set to true by applyPackages; nothing shown here sets it back to false.
     */
    public boolean cleaning;
    public final int maxCount = 6;

    public HomePresenter(Context context) {
        this.context = context;
    }

    /**
     * Stores a new memory percent and redraws the grid so the speed tile shows it; the tips in
     * tipsById are not rebuilt.
     */
    public void setPercent(int percent) {
        this.percent = percent;
        showGrid(context);
    }

    public int getPercent() {
        return percent;
    }

    /**
     * Memory percent for the speed tile and its tip, picked at random in start() and not measured;
     * setPercent replaces it.
     */
    public int percent;

    public float getRatio() {
        return ratio;
    }


    /**
     * Builds menuIds in priority order from feature flags and live sizes, then copies the first
     * one or two into shownIds. Ids 0, 10, 4 and 5 are added only when their feature flag is off;
     * id 1 needs the primary app and a non-zero cache size, and id 9 needs non-zero junk. For
     * example, with every flag on, no primary app and no junk, menuIds is [3, 12], so dual mode
     * shows 3 and 12.
     */
    private void buildMenuIds() {
        menuIds = new ArrayList<>();


        if (AppSettings.getInstance(context).getConfig().isSpeedEnabled()) {
        } else {
            menuIds.add(0);
        }

        // 1
        if (PackageUtils.isPrimaryAppInstalled(context) && AppUtils2.getWechatCacheSize() > 0) {
            menuIds.add(1);
        }

        // 3
        menuIds.add(3);
        // 10
        if (AppSettings.getInstance(context).getConfig().isNetworkEnabled()) {
        } else {
            menuIds.add(10);
        }

        // 9
        if (getJunkSize() > 0) {
            menuIds.add(9);
        }

        // 12
        menuIds.add(12);
        if (AppSettings.getInstance(context).getConfig().isBatteryEnabled()) {
        } else {
            menuIds.add(4);
        }


        // 5
        if (AppSettings.getInstance(context).getConfig().isCpuEnabled()) {
        } else {
            menuIds.add(5);
        }

        // Dual mode needs a second entry, which the always-added ids 3 and 12 guarantee.
        shownIds = new ArrayList<>();
        if (dual) {
            shownIds.add(menuIds.get(0));
            shownIds.add(menuIds.get(1));
        } else {
            shownIds.add(menuIds.get(0));
        }


    }

    /**
     * Rebuilds tipsById for the ids in shownIds. It clears the map first, so ids that are no
     * longer shown lose their tips. Ids 1 and 9 get a formatted size, and only when that size is
     * non-zero, so a zero size leaves no tip. Id 12 gets a tip only while showBattery is true. Ids
     * not listed in the switch get none.
     */
    private void fillTips() {
        tipsById.clear();
        if (shownIds.size() <= 0) {
            return;
        }
        for (Integer shownId : shownIds) {
            switch (shownId) {
                case 0:
                    // The percent is read at call time, so start() must set it before calling
                    // fillTips.
                    tipsById.put(0, percent + StringDecoder.decode(""));
                    break;
                case 1:
                    long cacheSize = AppUtils2.getWechatCacheSize();
                    Log.e(StringDecoder.decode(""), cacheSize + "");
                    if (cacheSize != 0) {
                        tipsById.put(1, SizeFormatter.format(cacheSize).getText());
                    }
                    break;
                case 3:
                    tipsById.put(3, StringDecoder.decode(""));
                    break;
                case 4:
                    tipsById.put(4, StringDecoder.decode(""));
                    break;
                case 5:
                    tipsById.put(5, StringDecoder.decode(""));
                    break;
                case 9:
                    long junkSize = getJunkSize();
                    Log.e(StringDecoder.decode(""), junkSize + "");
                    if (junkSize != 0) {
                        tipsById.put(9, SizeFormatter.format(junkSize).getText());
                    }
                    break;
                case 10:
                    tipsById.put(10, StringDecoder.decode(""));
                    break;
                case 12:
                    if (showBattery)
                        tipsById.put(12, StringDecoder.decode(""));
                    break;
            }
        }
    }

    /**
     * Runs the home setup in a fixed order. dual must be read before buildMenuIds, tipsById and
     * percent must exist before fillTips, and groups must be created before initGroups appends to
     * it. The random percent is also saved to preferences under a decoded key. showGrid needs
     * percent and ratio already set.
     */
    @Override
    public void start() {
        dual = AppSettings.getInstance(context).getConfig().isDualEnabled();
        groups = new ArrayList<>();
        tipsById = new HashMap<>();
        // MiscUtils.randomInt is called with 65 and 75; how it treats the upper bound is up to
        // that method.
        percent = MiscUtils.randomInt(60 + 5, 70 + 5);
        PrefUtils.putInt(context, StringDecoder.decode(""), percent);
        ratio = MiscUtils.randomFloatRounded(3, 6);
        buildMenuIds();
        cleaner = CleanManager.getInstance();
        initGroups();
        fillTips();
        showGrid(context);
        showCards(context);

        PrefUtils.getBoolean(context, StringDecoder.decode(""));

    }

    @Override
    public void stop() {
    }

    /**
     * Chooses between a battery card in showCards and a virus tile in showGrid; while true the
     * card is shown and the grid's last tile is the virus one. It starts true.
     */
    public boolean showBattery = true;


    /**
     * Builds a shorter card list: the privacy card always, plus the protection card only while
     * some permission is still missing. The result goes to showCleanItems rather than showTipList.
     * Unlike showCards, these handlers do not filter double clicks. Each click reports a stat id
     * before navigating.
     */
    public void showPrivacyCards(Context context) {
        List<NoticeItem> items = new ArrayList<>();

        boolean isAllPermissionGranted = PermissionUtils.isAllPermissionsGranted(context);

        NoticeItem allCard = NoticeItem.create(8, R.drawable.qcdb_xadiy, R.string.home_fun_privacy_protection, R.string.home_fun_privacy_protection_desc, context.getString(R.string.home_fun_privacy_protection_desc_tip), R.string.home_fun_privacy_protection_next, R.drawable.qcdb_xacqx)
                .setOnClick(data -> {
                    StatReporter.report(this.context, 101056);
                    openPrivacy(tag);
                });

        items.add(allCard);


        // The protection card is only useful while a permission is missing, so it is added in the
        // else branch.
        if (isAllPermissionGranted) {
        } else {
            NoticeItem homeCard = NoticeItem.create(8, R.drawable.qcdb_xadiz, R.string.home_fun_protect, R.string.home_fun_protect_desc, R.string.home_fun_protect_next)
                    .setOnClick(data -> {
                        StatReporter.report(this.context, 101024);
                        openLink(tag);
                    });

            items.add(homeCard);
        }

        view.showCleanItems(items);
    }

    /**
     * Builds the card list for showTipList in a fixed order. The battery card comes first while
     * showBattery is true. The CPU card follows when the primary app is installed, then the
     * residual card and the privacy card, which are always added. The QQ card needs the secondary
     * app, and the protection card only shows while a permission is missing. Every handler returns
     * early when ClickUtils reports a double click, so one tap opens one screen.
     */
    public void showCards(Context context) {
        List<NoticeItem> items = new ArrayList<>();
        boolean primaryAppInstalled = PackageUtils.isPrimaryAppInstalled(context);
        boolean isSecondaryAppInstalled = PackageUtils.isSecondaryAppInstalled(context);
        boolean isAllPermissionGranted = PermissionUtils.isAllPermissionsGranted(context);
        boolean channelA = ChannelChecker.isChannelA(context);
        boolean channelC = ChannelChecker.isChannelC(context);
        PrefUtils.getBoolean(this.context, StringDecoder.decode(""), channelA || channelC);

        // showBattery
        if (this.showBattery) {
            items.add(NoticeItem.create(4, R.drawable.qcdb_xadit, R.string.home_fun_battery, R.string.home_fun_battery_desc, R.string.home_fun_battery_next)
                    .setOnClick(data -> {
                        // ClickUtils.isDoubleClick is checked before navigating so a fast second
                        // tap does not open the page twice.
                        if (ClickUtils.isDoubleClick()) {
                            return;
                        }
                        openSwitch(tag, false);
                    }));
        }

        //5
        if (primaryAppInstalled) {
            items.add(NoticeItem.create(5, R.drawable.qcdb_xadiv, R.string.home_fun_cpu, R.string.home_fun_cpu_desc, R.string.home_fun_cpu_next)
                    .setOnClick(data -> {
                        if (ClickUtils.isDoubleClick()) {
                            return;
                        }
                        openScan(tag, false);
                    }));
        }

        // 7
        items.add(NoticeItem.create(7, R.drawable.qcdb_xadjc, R.string.home_fun_residual, R.string.home_fun_residual_desc, R.string.home_fun_residual_next)
                .setOnClick(data -> {
                    if (ClickUtils.isDoubleClick()) {
                        return;
                    }
                    cleanResidual();
                }));

        // 8
        NoticeItem allCard = NoticeItem.create(8, R.drawable.qcdb_xadiy, R.string.home_fun_privacy_protection, R.string.home_fun_privacy_protection_desc, context.getString(R.string.home_fun_privacy_protection_desc_tip), R.string.home_fun_privacy_protection_next, R.drawable.qcdb_xacqx)
                .setOnClick(data -> {
                    if (ClickUtils.isDoubleClick()) {
                        return;
                    }
                    StatReporter.report(this.context, 101056);
                    openPrivacy(tag);
                });

        items.add(allCard);


        // 2
        if (isSecondaryAppInstalled) {
            // Card 2 shows only when the secondary app is installed, since it leads to openQq.
            items.add(NoticeItem.create(2, R.drawable.qcdb_xadja, R.string.home_fun_qq, R.string.home_fun_qq_desc, R.string.home_fun_qq_next)
                    .setOnClick(data -> {
                        if (ClickUtils.isDoubleClick()) {
                            return;
                        }
                        openQq(tag);
                    }));
        }


        if (isAllPermissionGranted) {

        } else {
            NoticeItem homeCard = NoticeItem.create(8, R.drawable.qcdb_xadiz, R.string.home_fun_protect, R.string.home_fun_protect_desc, R.string.home_fun_protect_next)
                    .setOnClick(data -> {
                        if (ClickUtils.isDoubleClick()) {
                            return;
                        }
                        StatReporter.report(this.context, 101024);
                        openLink(tag);
                    });
            items.add(homeCard);
        }

        // view is used without a null check, so showCards must run while a view is attached.
        view.showTipList(items);
    }

    private void openPrivacy(String tag) {
        view.openPrivacy(tag);
    }

    private void openWeChat(String tag) {
        view.openWeChat(tag);
    }

    private void openNetwork(String tag) {
        view.openNetwork(tag);
    }

    private void openQq(String tag) {
        view.openQq(tag);
    }

    private void openVirus(String tag) {
        view.openVirus(tag);
    }

    private void openVideo(String tag) {
        view.openVideo(tag);
    }

    /**
     * The second argument is passed straight to the view; every caller here passes false.
     */
    private void openSwitch(String tag, boolean showBattery) {
        view.openSwitch(tag, showBattery);
    }

    private void openScan(String tag, boolean showBattery) {
        view.openScan(tag, showBattery);
    }

    private void openFeature(String tag, boolean showBattery) {
        view.openFeature(tag, showBattery);
    }

    private void openRatio(String tag, float ratio) {
        view.openRatio(tag, ratio);
    }


    /**
     * Goes to a decoded ARouter path and then applies a fade transition on the context.
     */
    private void openCleanPage() {
        ARouter.getInstance().build(StringDecoder.decode("")).navigation();
        ActivityUtils.applyFadeTransitionCompat(context);
    }

    private void cleanResidual() {
        view.cleanResidual();
    }

    /**
     * Stores the dual flag and redraws the grid. shownIds is not rebuilt, so the change reaches
     * the menu only on the next buildMenuIds.
     */
    public HomePresenter setDual(boolean dual, int id) {
        this.dual = dual;
        showGrid(context);
        return this;
    }

    /**
     * Builds the six grid tiles in a fixed order: speed, deep clean, WeChat or CPU, video,
     * network, then battery or virus. The speed and deep tiles show a filled value only when their
     * feature flag is off, using percent and ratio. The WeChat tile replaces CPU when the primary
     * app is installed, and battery replaces virus when showBattery is false. The list is posted
     * only if a view is attached, so early setPercent or setDual calls are safe.
     */
    public void showGrid(Context context) {
        List<NoticeItem> items = new ArrayList<>();

        boolean speedEnabled = AppSettings.getInstance(this.context).getConfig().isSpeedEnabled();
        boolean deepEnabled = AppSettings.getInstance(this.context).getConfig().isDeepEnabled();

        // With speed off this shows the percent plus a decoded suffix under the footprint label;
        // with speed on the value text is empty and the description switches to the speed action
        // text.
        items.add(NoticeItem.create(0, R.drawable.qcdb_xadih, R.string.home_fun_speed, speedEnabled ? R.string.home_action_speed_desc : R.string.result_memory_footprint, speedEnabled ? "" : percent + StringDecoder.decode(""), R.string.home_fun_speed_next)
                .setOnClick(model -> {
                    if (ClickUtils.isDoubleClick()) {
                        return;
                    }
                    openFeature(tag, false);
                }));

        items.add(NoticeItem.create(13, R.drawable.qcdb_xadid, R.string.home_fun_deep, deepEnabled ? R.string.home_action_deep_clean_desc : R.string.home_action_deep_clean_desc_1, deepEnabled ? "" : ratio + StringDecoder.decode(""), R.string.home_fun_deep_next)
                .setOnClick(model -> {
                    if (ClickUtils.isDoubleClick()) {
                        return;
                    }
                    openRatio(tag, ratio);
                }));

        //1
        if (PackageUtils.isPrimaryAppInstalled(context)) {
            // A zero cache size keeps the default description with empty value text; a non-zero
            // size shows the system-cache label and the size from SizeFormatter.
            long cacheSize = AppUtils2.getWechatCacheSize();
            String weChatTips = "";
            items.add(NoticeItem.create(1, R.drawable.qcdb_xadik, R.string.home_fun_wx, cacheSize == 0 ? R.string.home_fun_wx_desc : R.string.rubbish_group_system_cache, cacheSize != 0 ? SizeFormatter.format(cacheSize).getText() : weChatTips, R.string.home_fun_wx_next)
                    .setOnClick(model -> {
                        if (ClickUtils.isDoubleClick()) {
                            return;
                        }
                        openWeChat(tag);
                    }));
        } else {
            // Without the primary app this slot shows the CPU tile instead, so the grid still has
            // six entries.
            items.add(NoticeItem.create(5, R.drawable.qcdb_xadic, R.string.home_fun_cpu, R.string.home_base_fun_cpu_desc, R.string.home_fun_cpu_next)
                    .setOnClick(data -> {
                        if (ClickUtils.isDoubleClick()) {
                            return;
                        }
                        openScan(tag, false);
                    }));
        }


        // 3
        items.add(NoticeItem.create(3, R.drawable.qcdb_xadii, R.string.home_fun_video, R.string.home_fun_video_desc, R.string.home_fun_video_next)
                .setOnClick(model -> {
                    if (ClickUtils.isDoubleClick()) {
                        return;
                    }
                    openVideo(tag);
                }));

        // 10
        items.add(NoticeItem.create(10, R.drawable.qcdb_xadif, R.string.home_fun_network_optimization, R.string.home_base_fun_network_optimization_desc, context.getString(R.string.home_base_fun_network_optimization_desc_tip), R.string.home_fun_network_optimization_next)
                .setOnClick(model -> {
                    if (ClickUtils.isDoubleClick()) {
                        return;
                    }
                    openNetwork(tag);
                }));

        // 12
        if (!showBattery) {
            items.add(NoticeItem.create(4, R.drawable.qcdb_xadib, R.string.home_fun_battery, R.string.home_base_fun_battery_desc, R.string.home_fun_battery_next)
                    .setOnClick(model -> {

                        if (ClickUtils.isDoubleClick()) {
                            return;
                        }
                        openSwitch(tag, false);
                    }));
        } else {
            items.add(NoticeItem.create(12, R.drawable.qcdb_xadij, R.string.home_fun_virus, R.string.home_fun_virus_desc, R.string.home_fun_virus_next)
                    .setOnClick(model -> {
                        if (ClickUtils.isDoubleClick()) {
                            return;
                        }
                        openVirus(tag);
                    }));
        }


        if (view != null) {
            view.showCleanList(items);
        }


    }

    /**
     * When the tool feature flag is on, this routes through ARouter with the tag as a string
     * extra, using greenChannel so ARouter interceptors are skipped, and applies a fade. Otherwise
     * it asks the view to open its tool page, and does nothing if no view is attached.
     */
    public void openTool(String tag) {
        if (AppSettings.getInstance(context).getFeatures().isToolOpen()) {
            ARouter.getInstance()
                    .build(StringDecoder.decode(""))
                    .withString(StringDecoder.decode(""), tag)
                    .greenChannel()
                    .navigation();
            ActivityUtils.applyFadeTransitionCompat(context);
        } else {
            if (view == null) {
                return;
            }
            view.openToolPage(tag);
        }
    }

    /**
     * Adds the totals that the app component's scan model reports for two sets of scan type codes;
     * buildMenuIds and fillTips use this to decide on id 9 and to format its tip.
     */
    private long getJunkSize() {
        return ((AppState) AppHolder.getInstance()).getAppComponent().getScanModel().getTotalSize(25, 27, 26, 12) + ((AppState) AppHolder.getInstance()).getAppComponent().getScanModel().getTotalSize(7, 6, 11, 8);
    }

    /**
     * Routes to a decoded path with the tag as a string extra, skipping interceptors, and applies
     * no transition.
     */
    public void openLink(String tag) {
        ARouter.getInstance()
                .build(StringDecoder.decode(""))
                .withString(StringDecoder.decode(""), tag)
                .greenChannel()
                .navigation();
    }

    /**
     * File items gathered from scan types 21 to 24 by startScan's callback; items are appended and
     * never cleared here, so a second scan adds to the first.
     */
    public List<FileListItem> items = new ArrayList<>();

    /**
     * Loads installed apps on the io scheduler and delivers them on the main thread, where onNext
     * stores the list in the app-wide AppState.
     */
    public void loadHealth() {
        CleanManager.getInstance()
                .observeInstalledApps()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<ArrayList<AppInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ArrayList<AppInfo> appInfos) {
                        ((AppState) AppHolder.getInstance()).appInfos = appInfos;
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Installed packages read in startScan and used to group type-2 files by package.
     */
    public List<PackageInfo> packages = new ArrayList<>();
    /**
     * Markers added by applyPackages and applyCaches; notifyTotalSize shows the total only when
     * the set holds two entries, and resetScan clears it for the next scan.
     */
    public Set<String> scannedPaths = new HashSet<>();
    public boolean scanDone = false;
    public boolean adShowing = false;
    /**
     * Count of type 21 to 24 results; when it reaches typeIds.length - 1, which is 4, applyCaches
     * runs once with all items.
     */
    public int resultCount = 0;


    /**
     * Resets the scan counters and appends the five groups. The order fixes the indices: 0 system
     * cache, 1 install packages, 2 temp files, 3 log files, 4 ad files.
     */
    private void initGroups() {
        resultCount = 0;
        scanDone = false;
        RubbishGroup systemCache = RubbishGroup.create(context, context.getString(R.string.rubbish_group_system_cache));
        RubbishGroup apkFile = RubbishGroup.create(context, context.getString(R.string.rubbish_group_install_pkg));
        RubbishGroup tempFile = RubbishGroup.create(context, context.getString(R.string.rubbish_group_temp_file));
        RubbishGroup logFile = RubbishGroup.create(context, context.getString(R.string.rubbish_group_log_file));
        RubbishGroup adFile = RubbishGroup.create(context, context.getString(R.string.rubbish_group_ad_file));
        // group add
        groups.add(systemCache);
        groups.add(apkFile);
        groups.add(tempFile);
        groups.add(logFile);
        groups.add(adFile);
    }

    /**
     * Clears the scan markers so notifyTotalSize waits for both result sets again, and tells an
     * attached view to finish checking and show a size of 0.
     */
    public void resetScan() {
        scannedPaths.clear();

        if (null != view) {
            view.finishCheck();
            view.showJunkSize(0, true);
        }
    }

    /**
     * Sums the totals of every group and posts the result to the main looper, since scan callbacks
     * may arrive on other threads. The view gets the size only when scannedPaths holds two
     * markers, so a first partial result updates nothing. For example, groups of 10, 0, 5, 0 and 2
     * bytes post 17 once both applyPackages and applyCaches have run.
     */
    private void notifyTotalSize() {
        long totalSize = 0L;
        for (RubbishGroup group : groups) {
            totalSize = totalSize + group.getTotalSize();
        }

        final long finalTotalSize = totalSize;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (null != view) {
                    if (scannedPaths.size() == 2) {
                        view.showJunkSize(finalTotalSize, scannedPaths.size() == 2);
                    }
                }
            }
        });


    }

    /**
     * Refills group 0 from per-app cache records. It unchecks and collapses the group, clears its
     * old items, and adds a marker to scannedPaths. An empty or null list hides the group with
     * size 0; otherwise each record becomes an item and the sizes are summed. Both paths then call
     * notifyTotalSize. Any exception is printed and the total is not posted.
     */
    private void applyPackages(List<AppInfo> records) {
        if (groups == null) return;
        try {
            cleaning = true;
            RubbishGroup group = groups.get(0);
            group.setChecked(false);
            group.setExpanded(false);
            ArrayList<RubbishItem> items = group.getItems();
            // Old items are removed first so a rescan does not count sizes twice.
            items.clear(); // clear scanned

            long totalSize = 0;
            scannedPaths.add(StringDecoder.decode(""));
            if (records == null || records.isEmpty()) {
                group.setTotalSize(0);
                group.setVisible(false);
                notifyTotalSize();
                return;
            }

            group.setVisible(true);
            for (AppInfo r : records) {
                items.add(RubbishItem.of(r));
                totalSize += r.getSize();
            }
            group.setTotalSize(totalSize);

            notifyTotalSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts file items into groups 1 to 4 by type: 0 install packages, 1 temp, 2 log, 3 ad. Items
     * of any other type are dropped. Each group is unchecked, collapsed and cleared first, and
     * becomes visible only when it gets an item. For example, two type-1 files of 100 and 50 bytes
     * give the temp group a total of 150 and leave the other three hidden with 0.
     */
    private void applyCaches(List<FileListItem> items) {
        if (groups == null) return;

        scannedPaths.add(StringDecoder.decode(""));
        RubbishGroup apkGroup = groups.get(1);
        apkGroup.setChecked(false);
        apkGroup.setExpanded(false);

        RubbishGroup tempGroup = groups.get(2);
        tempGroup.setChecked(false);
        tempGroup.setExpanded(false);

        RubbishGroup logGroup = groups.get(3);
        logGroup.setChecked(false);
        logGroup.setExpanded(false);

        RubbishGroup adGroup = groups.get(4);
        adGroup.setChecked(false);
        adGroup.setExpanded(false);


        ArrayList<RubbishItem> apkItems = apkGroup.getItems();
        ArrayList<RubbishItem> tmpItems = tempGroup.getItems();
        ArrayList<RubbishItem> logItems = logGroup.getItems();
        ArrayList<RubbishItem> adItems = adGroup.getItems();

        apkItems.clear();
        tmpItems.clear();
        logItems.clear();
        adItems.clear();

        long apkSize = 0;
        long tempSize = 0;
        long logSize = 0;
        long adSize = 0;
        // With nothing found, all four groups are hidden and zeroed before the total is posted.
        if (items == null || items.isEmpty()) {
            apkGroup.getItems().clear();
            apkGroup.setTotalSize(0);
            apkGroup.setVisible(false);

            tempGroup.getItems().clear();
            tempGroup.setTotalSize(0);
            tempGroup.setVisible(false);

            logGroup.getItems().clear();
            logGroup.setTotalSize(0);
            logGroup.setVisible(false);

            adGroup.getItems().clear();
            adGroup.setTotalSize(0);
            adGroup.setVisible(false);
            DebugLog.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
            notifyTotalSize();
            return;
        }


        for (FileListItem item : items) {
            int type = item.getType();
            if (type == 0) {
                apkItems.add(RubbishItem.of(context, item));
                apkSize += item.getFileSize();
                apkGroup.setVisible(true);
            } else if (type == 1) {
                tmpItems.add(RubbishItem.of(context, item));
                tempSize += item.getFileSize();
                tempGroup.setVisible(true);
            } else if (type == 2) {
                logItems.add(RubbishItem.of(context, item));
                logSize += item.getFileSize();
                logGroup.setVisible(true);
            } else if (type == 3) {
                adItems.add(RubbishItem.of(context, item));
                adSize += item.getFileSize();
                adGroup.setVisible(true);
            }
        }
        // Sizes are set after the loop, so a group with no matching items ends at 0.
        apkGroup.setTotalSize(apkSize);
        tempGroup.setTotalSize(tempSize);
        logGroup.setTotalSize(logSize);
        adGroup.setTotalSize(adSize);
        DebugLog.logVerbose(StringDecoder.decode(""), StringDecoder.decode("") + tempSize + StringDecoder.decode("") + logSize + StringDecoder.decode("") + adSize);

        notifyTotalSize();
    }

    /**
     * Reads a stored delay in seconds and converts it to milliseconds; a missing or zero value
     * gives 5000. For example, a stored 3 returns 3000.
     */
    public long getDelay() {
        long delayTime = PrefUtils.getLong(context, StringDecoder.decode(""), 0);
        return delayTime == 0l ? 5000L : delayTime * 1000;
    }

    /**
     * Requests a full-screen ad through FullScreenAdManager unless one is already loaded or
     * requested. Dismissal and errors clear both flags and post an event on EventBus, so the next
     * call can request again. A finishing or null activity is skipped.
     */
    public void showAd(Activity activity, boolean showReward) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // adRequested is set before the request so repeat calls during loading do not start a
        // second one.
        if (!adLoaded && !adRequested) {
            adRequested = true;
            FullScreenAdManager.show(activity, StringDecoder.decode(""), new AdDisplayController() {
                @Override
                public void onAdLoaded() {
                    // When asked to show a reward, the ad is shown right after it loads through
                    // showRewardAd.
                    adLoaded = true;
                    if (showReward) {
                        showRewardAd(activity);
                    }
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdDismiss() {
                    adRequested = false;
                    adLoaded = false;
                    EventBus.getInstance().post(StringDecoder.decode(""));
                }

                @Override
                public void onAdSkip() {

                }

                @Override
                public void onError(int errorCode, String message) {
                    adRequested = false;
                    adLoaded = false;
                    EventBus.getInstance().post(StringDecoder.decode(""));
                }
            });
        }
    }

    /**
     * Shows the ready ad only if this presenter saw it load and the manager reports it ready.
     * Otherwise it posts an event right away, so whatever waits on the ad can go on without it.
     */
    public void showRewardAd(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (adLoaded && FullScreenAdManager.isReady(activity, StringDecoder.decode(""))) {
            FullScreenAdManager.showReady(activity, StringDecoder.decode(""));
        } else {
            EventBus.getInstance().post(StringDecoder.decode(""));
        }
    }

    /**
     * The result of FullScreenAdManager.isLoaded is not kept; the call runs only when the activity
     * is alive.
     */
    public void checkAd(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FullScreenAdManager.isLoaded(activity, StringDecoder.decode(""));
    }

    /**
     * Casts context to CleanBaseActivity, so this presenter must have been built with one.
     */
    public void preloadAd() {
        AdPreloader.preload((CleanBaseActivity) context, StringDecoder.decode(""));
    }

    public void bindActivity(Activity activity) {
    }

    /**
     * True between onAdLoaded and dismissal or error of the ad requested by showAd.
     */
    public boolean adLoaded = false;

    /**
     * True from the showAd request until the ad is dismissed or fails; it blocks duplicate
     * requests.
     */
    public boolean adRequested = false;

    /**
     * Running sum of currentTotal from every startScan result, across all types; it is never reset
     * here.
     */
    public long totalSize = 0;
    public boolean paused = false;

    /**
     * Refreshes the home-screen widgets when any are added; a null context is ignored and
     * exceptions are only logged.
     */
    public void stopService(Context context) {
        if (null == context) {
            return;
        }
        try {
            if (WidgetProvider.isAdded(context)) {
                WidgetProvider.updateWidgets(context);
            }
        } catch (Exception e) {
            Log.e(tag, StringDecoder.decode("") + e.getMessage());
        }
    }

    public boolean isSpeedReady() {
        return AppUtils2.isValidState();
    }

    /**
     * Maps menu action ids to setDual, which re-reads a config flag and redraws the grid. Every
     * case uses the dual flag except 1112, which passes the deep-clean flag. Unknown ids do
     * nothing.
     */
    public void onMenuClick(int id) {
        switch (id) {
            case 1101:
                setDual(AppSettings.getInstance(context).getConfig().isDualEnabled(), 9);
                break;
            case 1102:
                setDual(AppSettings.getInstance(context).getConfig().isDualEnabled(), 0);
                // speed clean
                break;
            case 1103:
                setDual(AppSettings.getInstance(context).getConfig().isDualEnabled(), -1);
                break;
            case 1104:
                setDual(AppSettings.getInstance(context).getConfig().isDualEnabled(), 1);

                // wc
                break;
            case 1105:
                setDual(AppSettings.getInstance(context).getConfig().isDualEnabled(), 3);
                // video
                break;
            case 1108:
                setDual(AppSettings.getInstance(context).getConfig().isDualEnabled(), 5);
                // cpu
                break;
            case 1109:
                setDual(AppSettings.getInstance(context).getConfig().isDualEnabled(), 4);
                // battery
                break;
            case 1110:
                setDual(AppSettings.getInstance(context).getConfig().isDualEnabled(), 10);
                // network
                break;
            case 1111:
                setDual(AppSettings.getInstance(context).getConfig().isDualEnabled(), 12);
                // virus
                break;
            case 1112:
                setDual(AppSettings.getInstance(context).getConfig().isDeepEnabled(), 13);
                break;
        }
    }

    public String getTag() {
        return StringDecoder.decode("");
    }

    /**
     * Hands navigation to AppUtils2.navigateWithAd with the request code and both type values
     * unchanged.
     */
    public void openGuide(Activity activity, int requestCode, int type, int scanType) {
        AppUtils2.navigateWithAd(activity, requestCode, type, scanType);
    }

    /**
     * Acts only when the activity is a live ToolActivity, running the next action from
     * popNextAction. Action 1 requests an ad and shows it as a reward once loaded. Action 3 shows
     * a preloaded full-screen ad if one is ready, and otherwise posts an event. Actions 5 and 10
     * open the CPU and network pages. Anything else, including the -1 that popNextAction returns
     * on failure, posts an event.
     */
    public void handleAction(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof ToolActivity) {
            int action = popNextAction(activity);
            DebugLog.logInfo(tag, StringDecoder.decode("") + action);
            switch (action) {
                case 1:
                    showAd(activity, true);
                    break;
                case 3:
                    // When no ad is ready, the event is posted at once so the flow is not left
                    // waiting for a close callback.
                    if (FullScreenAdManager.getInstance().isReady()) {
                        FullScreenAdManager.getInstance().show(new FullScreenAdManager.ShowCallback() {
                            @Override
                            public void close() {
                                EventBus.getInstance().post(StringDecoder.decode(""));
                            }

                            @Override
                            public void fail(int errorCode, String message) {
                                EventBus.getInstance().post(StringDecoder.decode(""));
                            }

                            @Override
                            public void show() {

                            }
                        }, tag);
                    } else {
                        EventBus.getInstance().post(StringDecoder.decode(""));
                    }
                    break;
                case 5:
                    ((ToolActivity) activity).openCpuPage();
                    break;
                case 10:
                    ((ToolActivity) activity).openNetworkPage();
                    break;
                default:
                    EventBus.getInstance().post(StringDecoder.decode(""));
            }
        }
    }


    // Reads the next action from the stored JSON list and advances the stored index, wrapping to 0.
    private int popNextAction(Activity activity) {
        // Index and JSON list both come from preferences under decoded keys; a missing index
        // starts at 0.
        int actionIndex = PrefUtils.getInt(activity, StringDecoder.decode(""), 0);
        String actionsJson = PrefUtils.getString(activity, StringDecoder.decode(""), StringDecoder.decode(""));
        try {
            JSONArray array = new JSONArray(actionsJson);
            // Example: list [1, 3, 5] and stored index 2 returns 5 and stores 0; index 1 returns 3
            // and stores 2.
            if (array.length() > actionIndex) {
                int action = (int) array.get(actionIndex);
                actionIndex++;
                if (actionIndex >= array.length()) {
                    actionIndex = 0;
                }
                PrefUtils.putInt(activity, StringDecoder.decode(""), actionIndex);
                return action;
            }
        } catch (Exception e) {
            // A parse failure or a non-integer element, which makes the cast throw, resets the
            // index to 0 and returns -1.
            e.printStackTrace();
            PrefUtils.putInt(activity, StringDecoder.decode(""), 0);
            return -1;
        }
        // An index past the end of the list, including any index on an empty list, also resets to
        // 0 and returns -1.
        PrefUtils.putInt(activity, StringDecoder.decode(""), 0);
        return -1;
    }

    /**
     * Routes to a decoded path with the bundle's extras, skipping interceptors, then applies a
     * fade.
     */
    public void openBundle(Bundle bundle) {
        ARouter.getInstance()
                .build(StringDecoder.decode(""))
                .with(bundle)
                .greenChannel()
                .navigation();
        ActivityUtils.applyFadeTransitionCompat(context);
    }

    /**
     * Casts context to Activity for the result navigation, so this presenter must be built with an
     * Activity.
     */
    public void openBundleForResult(Bundle bundle, int requestCode) {
        ARouter.getInstance()
                .build(StringDecoder.decode(""))
                .with(bundle)
                .greenChannel()
                .navigation((Activity) context, requestCode);
        ActivityUtils.applyFadeTransitionCompat(context);
    }

    public void openPage(String tag) {
        view.openPage(tag);
    }

    /**
     * Scan types registered by startScan: 2 feeds the system-cache group, 21 to 24 feed
     * applyCaches.
     */
    public int[] typeIds = new int[]{2, 21, 22, 23, 24};

    public long scanSize = 0;
    public int finishedCount = 0;
    /**
     * Scan types registered by scanCaches.
     */
    public int[] scanTypes = new int[]{6, 7, 11};

    /**
     * Resets the counters and registers a listener for each scan type. Each result is grouped by
     * date through FileCleaner, and its total is added to scanSize.
     */
    private void scanCaches() {
        finishedCount = 0;
        scanSize = 0;
        for (int i = 0; i < scanTypes.length; i++) {
            ScanManager.getInstance().register(scanTypes[i], new CleanCallbacks.EventListener() {
                @Override
                public void onFinish() {

                }

                @Override
                public void onProgress(int type, long total) {

                }

                @Override
                public void onScanned(int type, List<FileInfo> files, long total) {
                    MessageWrapper messageWrapper = new MessageWrapper(type, files, null);
                    finishedCount++;
                    CacheGroup group = FileCleaner.groupByDate(messageWrapper.files);
                    scanSize += group.getTotalSize();
                    if (finishedCount == typeIds.length - 1) {
                    }
                }

                @Override
                public void onFileFound(int type, FileInfo fileInfo) {

                }
            });
        }
    }

    /**
     * Same conversion as getDelay on another stored value: seconds to milliseconds, with 5000 when
     * the value is zero or unset.
     */
    public long getDelayMillis() {
        long springPeriod = PrefUtils.getLong(context, StringDecoder.decode(""), 0);
        return springPeriod == 0l ? 5000L : springPeriod * 1000;

    }

    /**
     * Reads installed packages, then registers one listener per type in typeIds with ScanManager.
     * Results are routed by type: 21 to 24 are collected until four have arrived, and type 2 is
     * grouped into per-app records for applyPackages. Progress callbacks only log.
     */
    private void startScan() {
        // Packages must be read before any type-2 result arrives, since groupFilesByPackage
        // matches files against them.
        packages = PackageUtils.getInstalledPackages(context);
        DebugLog.logVerbose(StringDecoder.decode(""), StringDecoder.decode(""));
        for (int i = 0; i < typeIds.length; i++) {
            ScanManager.getInstance().register(typeIds[i], new CleanCallbacks.EventListener() {
                @Override
                public void onProgress(int type, long currentTotal) {
                    DebugLog.logVerbose(StringDecoder.decode(""), totalSize + StringDecoder.decode("") + currentTotal);
                }

                @Override
                public void onScanned(int type, List<FileInfo> files, long currentTotal) {
                    if (context == null) {
                        return;
                    }
                    // A null context drops the result before it is counted.
                    totalSize += currentTotal;
                    MessageWrapper messageWrapper = new MessageWrapper(type, files, null);
                    DebugLog.logError(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode("") + totalSize + StringDecoder.decode("") + currentTotal);
                    switch (messageWrapper.type) {
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                            ++resultCount;
                            if (messageWrapper.files != null) {
                                items.addAll(PackageUtils.buildFileItems(context, messageWrapper));
                            }
                            // applyCaches runs once, when the fourth of the types 21 to 24 has
                            // reported; a type reporting twice would trigger it early.
                            if (resultCount == typeIds.length - 1) {
                                applyCaches(items);
                            }
                            break;
                        case 2:
                            List<AppInfo> cacheGroup = new ArrayList<>();
                            if (messageWrapper.files != null) {
                                // Files are grouped per package, then each entry is copied into a
                                // new AppInfo with only name, icon, size and label.
                                HashMap<String, AppInfo> map = PackageUtils.groupFilesByPackage(context, messageWrapper, packages);
                                for (String key : map.keySet()) {
                                    AppInfo appInfo = map.get(key);
                                    AppInfo cleanRecord = new AppInfo();
                                    cleanRecord.setName(appInfo.getName());
                                    cleanRecord.setIcon(appInfo.getIcon());
                                    cleanRecord.setSize(appInfo.getSize());
                                    cleanRecord.setLabel(appInfo.getLabel());
                                    cacheGroup.add(cleanRecord);
                                }
                            }
                            // Type-2 results go straight to applyPackages, which fills group 0 and
                            // adds its scan marker.
                            adShowing = true;
                            applyPackages(cacheGroup);
                            break;
                    }
                }

                @Override
                public void onFileFound(int type, FileInfo fileInfo) {

                }

                @Override
                public void onFinish() {

                }
            });
        }
    }
}
