/*
 * Builds the launcher screen. After the layout is inflated and its views are bound, a ViewPager is
 * filled with one fragment per bottom tab, and the tabs and pager are wired so that each follows
 * the other. The full-screen ad manager is then initialised with this activity. Leaving the screen
 * with Back opens ReminderActivity, and destroying it releases the view bindings.
 */
package app.clean.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.quanminclean.clean.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.ad.FullScreenAdManager;
import app.home.clean.HomeFragment;
import app.lockscreen.FullScreenAdImageView;
import app.ui.ReminderActivity;
import app.ui.event.TabMenuEvent;

/**
 * The home screen (launcher): a pager with one page per bottom tab, the bottom tabs, and the
 * full-screen ad, splash-ad and loading layers over them. Fields are bound by MainActivity_ViewBinding.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The pager index of the clean page, carried by its tab's TabMenuEvent and used as the
     * starting tab.
     */
    public static final int PAGE_CLEAN = 0;

    public MainViewPager mainViewPager;
    public View vMainLine;
    public BottomNavView bottomNavigationView;
    public FullScreenAdImageView mAdElementFullScreenImg;
    public FrameLayout mSplashLayoutAd;
    public LinearLayout mLoadingLayout;
    public LottieAnimationView mLoadingAnim;

    public MainPagerAdapter pagerAdapter;
    public Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initViews, which uses the bound pager and navigation view.
        unbinder = ButterKnife.bind(this);
        initViews();
        FullScreenAdManager.getInstance().init(this, true);
    }

    public void initViews() {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // Pages are added in tab order, because each tab's event page is used as a pager index.
        pagerAdapter.pages.add(new HomeFragment());
        mainViewPager.setAdapter(pagerAdapter);

        bottomNavigationView.addTab(R.string.main_tab_clean, R.drawable.main_tab_clean_normal,
                R.drawable.main_tab_clean_selected, new TabMenuEvent(PAGE_CLEAN));
        // A tab tap jumps straight to its page with no scroll animation.
        bottomNavigationView.setOnTabSelectedListener(
                (item, event) -> mainViewPager.setCurrentItem(event.page, false));
        // A page change from swiping updates the highlighted tab, so tab and page stay in step
        // both ways.
        mainViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bottomNavigationView.setCurrent(position);
            }
        });
        bottomNavigationView.setCurrent(PAGE_CLEAN);
    }

    /** Leaving the home screen opens the exit screen. */
    @Override
    public void onBackPressed() {
        // The exit screen starts first, and then the default Back handling finishes this activity.
        startActivity(new Intent(this, ReminderActivity.class));
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // unbinder stays null if onCreate did not reach the bind call.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /** The home pager's pages, one fragment per tab. */
    public static class MainPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> pages = new ArrayList<>();

        public MainPagerAdapter(FragmentManager fm) {
            // Only the current page's fragment is moved to the resumed state, while the other
            // pages stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the same instance kept in pages instead of creating a new fragment for each
            // call.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
