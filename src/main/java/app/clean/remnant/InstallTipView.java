/*
 * View contract for InstallTipPresenter: tip text, two ad containers, child views, banner result
 * and finishing the screen.
 */
package app.clean.remnant;

import android.view.View;
import android.view.ViewGroup;

import app.mvp.BaseView;

public interface InstallTipView extends BaseView {

    ViewGroup getTopContainer();

    ViewGroup getBottomContainer();

    void onComplete();

    void showResult(boolean show);

    void setTipText(String text);

    void removeView(View view);

    void addView(View view);
}
