/*
 * Inflates the layout from getLayoutId and binds views with ButterKnife. onViewCreated then
 * creates and attaches the optional presenter, and runs initView, initViews, onViewCreated(View)
 * and initData in that order. onDestroyView detaches the presenter and unbinds the views.
 */
package app.clean.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.mvp.BasePresenter;

/**
 * Page base for fragments: inflates the layout, binds the views, creates the presenter and
 * attaches this page (its view) to it, then runs the page's hooks in order.
 */
public abstract class BaseFragment<P extends BasePresenter, V> extends RxFragment {

    public View rootView;
    public P presenter;
    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter exists before any hook runs, so hooks may use it; a subclass that keeps
        // the default null gets no attach or detach.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this, this);
        }
        initView();
        initViews();
        onViewCreated(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detach();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Detach and unbind happen before the superclass tears the view down.
        super.onDestroyView();
    }

    public abstract int getLayoutId();

    public P createPresenter() {
        return null;
    }

    public void initView() {
    }

    public void initViews() {
    }

    /**
     * A one-argument hook, distinct from the framework's two-argument callback.
     */
    public void onViewCreated(View view) {
    }

    public void initData() {
    }
}
