/*
 * Shared base for MVP screens. onCreate runs a fixed setup sequence that subclasses hook into
 * through the abstract and overridable methods. It attaches the presenter from createPresenter to
 * this view and to lifecycleProvider, and it routes bus events to onEvent. onDestroy detaches the
 * presenter and then releases the view binding.
 */
package app.clean.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.StringDecoder;
import app.mvp.BasePresenter;
import app.bus.EventBus;
import app.bus.event.BusEvent;
import app.rx.RxUtils;
import app.ui.statusbar.StatusBar;
import app.ui.statusbar.StatusBarUtil;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 页面的基类
 */
public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseAppActivity {

    public Unbinder unbinder;
    public T presenter;
    /**
     * Read in onCreate right after initBeforeContent, so setImmersive must be called there or
     * earlier to take effect.
     */
    public boolean immersive = true;

    public void initBeforeContent() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A finish() inside checkTaskRoot does not return early; the rest of onCreate still runs.
        checkTaskRoot();
        initBeforeContent();
        setContentView(getLayoutId());
        if (immersive) {
            StatusBar.setImmersiveStatusBar(this, immersive);
        }
        StatusBarUtil.setDarkMode(this, isTransparentStatusBar());
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        unbinder = ButterKnife.bind(this);
        initFromBundle(savedInstanceState);
        subscribeEvents();

        // The presenter is created after views are bound and before initViews, so initViews can
        // use the attached presenter. A null presenter is allowed and is simply not attached.
        presenter = createPresenter();
        //注入view
        if (null != presenter) {
            presenter.attach(this, lifecycleProvider);
        }
        initViews();
        initListeners();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (null != this.presenter) {
            presenter.detach();
        }
        // unbinder is assigned in onCreate, so this line relies on onCreate having reached the
        // bind call.
        this.unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Finishes this activity when it is not the task root and its intent
     * carries the expected category and action.
     */
    private void checkTaskRoot() {
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(StringDecoder.decode("")) && action != null && action.equals(StringDecoder.decode(""))) {
                finish();
            }
        }
    }

    public void subscribeEvents() {
        // Events are delivered on the schedulers chosen by RxUtils. The subscription is bound to
        // lifecycleProvider, so it ends with the activity's lifecycle.
        EventBus.getInstance().toObservable(BusEvent.class)
                .compose(RxUtils.applySchedulers())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe((Consumer<BusEvent>) this::onEvent);
    }

    public boolean isTransparentStatusBar() {
        return false;
    }

    public abstract void initViews();

    public abstract void initListeners();

    public abstract T createPresenter();

    public abstract int getLayoutId();

    public void initFromBundle(Bundle bundle) {

    }

    public abstract void onEvent(BusEvent event);
    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }
}
