/*
 * View contract that CleanPresenter drives: hosting the dialog, showing status text, exposing two
 * ad containers, reporting banner results and ending the screen.
 */
package app.clean.remnant;

import android.view.View;
import android.view.ViewGroup;

import app.mvp.BaseView;

public interface CleanView extends BaseView {

    void addView(View view);

    void removeView(View view);

    void setStatus(String status);

    ViewGroup getTopContainer();

    ViewGroup getBottomContainer();

    void onComplete();

    void showResult(boolean success);
}
