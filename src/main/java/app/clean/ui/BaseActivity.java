/*
 * Base screen that sets the layout, binds views with ButterKnife, then creates and attaches an
 * optional presenter before running its setup hooks in a fixed order. On destroy the presenter is
 * detached and the views are unbound, in that order, before the superclass finishes. Subclasses
 * supply the layout id and override only the hooks they need.
 */
package app.clean.ui;

import android.os.Bundle;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.mvp.BasePresenter;

/**
 * Screen base: sets the layout, binds the views, creates the presenter and attaches this
 * screen (its view) to it, then runs the screen's hooks in order.
 */
public abstract class BaseActivity<P extends BasePresenter, V> extends BaseAppActivity {

    public P presenter;
    public Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or there would be no views to bind.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        if (presenter != null) {
            // The presenter is attached before the hooks run, so every hook can already use it.
            presenter.attach(this, lifecycleProvider);
        }
        // The hooks run in this order: setupHeader, initView, initViews, initData, loadData, then
        // onRefresh.
        setupHeader();
        initView();
        initViews();
        initData();
        loadData();
        onRefresh();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public abstract int getLayoutId();

    /**
     * The default is null, so screens without a presenter skip attach and detach entirely.
     */
    public P createPresenter() {
        return null;
    }

    public BasePresenter getPresenter() {
        return presenter;
    }

    public void setupHeader() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void onRefresh() {
    }

    public void setStatusBarColor(@ColorRes int color) {
        // The color resource id is turned into an actual color value before it is applied to the
        // status bar.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
    }

    public void setThemeColor(@ColorRes int color) {
        setStatusBarColor(color);
    }
}
