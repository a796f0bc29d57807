package app.mvp;

import android.app.Activity;

/**
 * The view side of a presenter: the screen it draws on.
 */
public interface BaseView {

    Activity getActivity();
}
