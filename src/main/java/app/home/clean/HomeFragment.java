/*
 * Runs the clean tab of the home screen as HomePresenter's NoticeView. initViews builds a
 * three-column grid and a vertical tool list over two field lists. initData then starts the
 * presenter, whose show callbacks refill those lists in place and redraw; showJunkSize writes the
 * formatted junk total. The open callbacks route each card to a screen, though some open nothing.
 * The presenter's service is stopped on every onStop, and the presenter itself in onDestroyView.
 */
package app.home.clean;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanminclean.clean.R;

import java.util.ArrayList;
import java.util.List;

import app.clean.base.BaseFragment;
import app.clean.model.WebLink;
import app.clean.ui.CleanHostActivity;
import app.clean.ui.HomeActivity;
import app.clean.ui.JunkCleanActivity;
import app.clean.ui.ResidualCleanFragment;
import app.clean.ui.VideoCleanActivity;
import app.clean.ui.WechatCleanActivity;
import app.main.core.feature.menu.NoticeItem;
import app.menu.adapter.MenuItemAdapter;
import app.util2.SizeFormatter;
import ui.screens.BatteryActivity;
import ui.screens.CpuCoolerActivity;

/**
 * The home screen's clean tab: the feature grid and the tool list that {@link HomePresenter} sends,
 * and the junk size. Card clicks open the feature screens.
 */
public class HomeFragment extends BaseFragment<HomePresenter, NoticeContract.NoticeView>
        implements NoticeContract.NoticeView {

    public static final String TAG = "HomeFragment";
    /**
     * Column count of the feature grid, so three cards per row.
     */
    public static final int GRID_COLUMNS = 3;
    /** The result type of the residual-files clean: the residual card's id. */
    public static final int RESULT_TYPE_RESIDUAL = 7;

    public RecyclerView gridView;
    public RecyclerView toolView;
    public TextView junkSizeView;

    /**
     * Created once and never replaced; the show methods clear and refill these same lists, which
     * the adapters were built on.
     */
    public final List<NoticeItem> gridItems = new ArrayList<>();
    public final List<NoticeItem> toolItems = new ArrayList<>();
    public MenuItemAdapter gridAdapter;
    public MenuItemAdapter toolAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(requireActivity());
    }

    @Override
    public void initViews() {
        junkSizeView = rootView.findViewById(R.id.tv_junk_size);
        gridView = rootView.findViewById(R.id.rv_home_grid);
        toolView = rootView.findViewById(R.id.rv_home_tool);

        gridAdapter = new MenuItemAdapter(getContext(), R.layout.item_home_grid, gridItems);
        gridView.setLayoutManager(new GridLayoutManager(getContext(), GRID_COLUMNS));
        gridView.setAdapter(gridAdapter);

        toolAdapter = new MenuItemAdapter(getContext(), R.layout.item_home_tool, toolItems);
        toolView.setLayoutManager(new LinearLayoutManager(getContext()));
        toolView.setAdapter(toolAdapter);
    }

    @Override
    public void initData() {
        try {
            presenter.start();
        } catch (RuntimeException e) {
            // start() reads the scan database and one preference key, whose SQL and key names are
            // hidden strings (""): the tables are never created and the keys collide.
            Log.e(TAG, "home data unavailable", e);
        }
        // Runs whether or not start threw, because that exception is logged and swallowed above.
        presenter.loadHealth();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            // Called on each stop, not only when the view is destroyed; the null check covers a
            // stop with no presenter.
            presenter.stopService(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            // Stop runs before super.onDestroyView, while the views are still bound.
            presenter.stop();
        }
        super.onDestroyView();
    }

    /** The feature grid. */
    @Override
    public void showCleanList(List<NoticeItem> items) {
        // Clearing and then adding keeps the same list object; an empty items list leaves an empty
        // grid.
        gridItems.clear();
        gridItems.addAll(items);
        gridAdapter.notifyDataSetChanged();
    }

    /** The tool list. */
    @Override
    public void showTipList(List<NoticeItem> items) {
        toolItems.clear();
        toolItems.addAll(items);
        toolAdapter.notifyDataSetChanged();
    }

    /** The privacy cards take the tool list's place. */
    @Override
    public void showCleanItems(List<NoticeItem> items) {
        // Goes through showTipList, so the same clear-and-refill and redraw apply.
        showTipList(items);
    }

    @Override
    public void showJunkSize(long size, boolean done) {
        // The view is null until initViews has run, so an early call is dropped; the done flag is
        // not used.
        if (junkSizeView != null) {
            junkSizeView.setText(SizeFormatter.format(size).getText());
        }
    }

    @Override
    public void finishCheck() {
    }

    @Override
    public void openFeature(String tag, boolean showBattery) {
        // the phone-boost page is a hidden route; no screen in the app stands for it
    }

    @Override
    public void openRatio(String tag, float ratio) {
        // Both tag and ratio are ignored; every call opens the junk clean screen.
        JunkCleanActivity.start(requireContext());
    }

    @Override
    public void openWeChat(String tag) {
        openScreen(WechatCleanActivity.class);
    }

    @Override
    public void openQq(String tag) {
        // Opens the same screen as openWeChat.
        openScreen(WechatCleanActivity.class);
    }

    @Override
    public void openVideo(String tag) {
        openScreen(VideoCleanActivity.class);
    }

    @Override
    public void openSwitch(String tag, boolean showBattery) {
        // Both tag and showBattery are ignored here, as in openScan.
        BatteryActivity.start(requireContext());
    }

    @Override
    public void openScan(String tag, boolean showBattery) {
        CpuCoolerActivity.start(requireContext());
    }

    @Override
    public void cleanResidual() {
        // Opens the host screen with the residual title and result type 7, passing
        // ResidualCleanFragment's class name as a string extra.
        startActivity(CleanHostActivity.intent(requireContext(), HomeActivity.class, R.string.home_fun_residual, RESULT_TYPE_RESIDUAL)
                .putExtra(CleanHostActivity.EXTRA_CONTENT, ResidualCleanFragment.class.getName()));
    }

    @Override
    public void openNetwork(String tag) {
        // no network optimisation screen in the app
    }

    @Override
    public void openVirus(String tag) {
        // no virus scan screen in the app
    }

    @Override
    public void openPrivacy(String tag) {
        // no privacy protection screen in the app
    }

    /** The tool list is on this page: bring it into view. */
    @Override
    public void openToolPage(String tag) {
        ((NestedScrollView) rootView).smoothScrollTo(0, toolView.getTop());
    }

    @Override
    public void openPage(String url) {
        // A null or empty url does nothing; any other string is handed to the system as a view
        // intent.
        if (!TextUtils.isEmpty(url)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Uses requireContext, so a call while the fragment is detached throws IllegalStateException.
     */
    public void openScreen(Class<?> screen) {
        startActivity(new Intent(requireContext(), screen));
    }

    /**
     * The remaining NoticeView callbacks have no effect on this tab.
     */
    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void showIcon(String icon) {
    }

    @Override
    public void showDescription(String des) {
    }

    @Override
    public void showTitle(String title) {
    }

    @Override
    public void showTip(String tip) {
    }

    @Override
    public void showSize(long size) {
    }

    @Override
    public void removeItem(String title) {
    }

    @Override
    public void setProgress(String url, float percent) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setItemSelected(String title, boolean check) {
    }

    @Override
    public void showItems(List<WebLink> webLinks) {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void setItemChecked(String title, boolean check) {
    }

    @Override
    public void setNoticeTime(long noticeTime, boolean isCache) {
    }

    @Override
    public void setSwitchState(String title, boolean on) {
    }

    @Override
    public void setSwitchStateDelayed(String title, boolean isOn, long delta) {
    }
}
