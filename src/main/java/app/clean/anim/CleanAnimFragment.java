/*
 * Abstract base for the clean-up animation fragments. It keeps back-press and readiness flags and
 * passes a boolean state to its host activity through toState. startAnim and showResult set the
 * activity's animation and result states, while initView and disableBack notify a
 * CleanHostActivity. Every activity call except the one in showResult first checks that the
 * activity exists, is not finishing and has the expected type.
 */
package app.clean.anim;

import android.widget.Toast;

import com.quanminclean.clean.R;

import app.StringDecoder;
import app.clean.base.BaseFragment;

import app.clean.ui.CleanBaseActivity;
import app.clean.ui.CleanHostActivity;

public abstract class CleanAnimFragment extends BaseFragment {

    /**
     * Set when the view is torn down; nothing here clears it again.
     */
    public boolean destroyed = false;
    /**
     * startAnim reads this to choose the animation state.
     */
    public boolean ready = false;
    public String title;
    /**
     * While false, canGoBack refuses and shows a toast; within this class only disableBack clears
     * it.
     */
    public boolean backAllowed = true;

    public boolean canGoBack() {
        if (!backAllowed) {
            Toast.makeText(getContext(), R.string.clean_anim_back_tip, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    public final void startAnim() {
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof CleanBaseActivity) {
            ((CleanBaseActivity) getActivity()).setAnimState(((CleanBaseActivity) getActivity()).toState(ready));
        }
    }

    public final void disableBack() {
        // The flag is cleared before the host check, so back stays blocked even when no host is
        // attached.
        backAllowed = false;
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof CleanHostActivity) {
            ((CleanHostActivity) getActivity()).onCleanStart();
        }
    }


    public void showResult(boolean ready) {
        getArguments().getString(StringDecoder.decode(""));
        // Unchecked cast: the host must be a CleanBaseActivity here, since there is no instanceof
        // guard as in startAnim.
        CleanBaseActivity activity = (CleanBaseActivity) getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.setResultState(activity.toState(ready));
        // The return value is ignored; this call only shows the blocked-back toast when
        // backAllowed is false.
        canGoBack();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
    }

    @Override
    public void initView() {
        // swallow clicks so they do not reach views below
        rootView.setOnClickListener(v -> {
        });
        // getArguments() must be non-null here, so the fragment needs arguments before initView
        // runs.
        title = getArguments().getString(StringDecoder.decode(""));
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof CleanHostActivity) {
            ((CleanHostActivity) getActivity()).onContentReady();
        }
    }

}
