/*
 * Shows groups of leftover data as they are found, lets the user choose which to clear, and
 * deletes the checked groups' files at the end of a two-pass animation. Groups arrive through
 * onGroupAdded, which appends them to groups and adds them to totalSize and selectedCount.
 * startClean then switches the list to its cleaning display and animates the size counter.
 * Check-box clicks and onItemChecked keep the two totals equal to the sum and count of checked
 * groups, and refreshSummary turns them into the header and button state. The flags animationIdle,
 * showCleanResult, cleanFinished and destroyed coordinate the Lottie listener, the looping image
 * and the runnables posted to the main thread.
 */
package app.clean.ui;

import android.animation.Animator;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.quanminclean.clean.R;

import app.StringDecoder;
import app.clean.base.BaseFragment;
import app.clean.remnant.RemnantInfo;
import app.feature.residual.ResidualAdapter;
import app.feature.residual.ResidualPresenter;
import app.feature.residual.ResidualView;
import app.stats.StatReporter;
import app.stats.StatsHelper;
import app.util2.FileScanner;
import app.util2.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both the presenter's view and the adapter's listener, so scan results and per-row check
 * changes both update the same totals here.
 */
public class ResidualCleanFragment extends BaseFragment<ResidualPresenter, ResidualView> implements ResidualView, ResidualAdapter.ResidualAdapterListener {

    public static final String TAG = ResidualCleanFragment.class.getSimpleName();

    public static final int FIVE_MEGABYTES = 5 * 1024 * 1024;

    @BindView(R.id.fast_clean)
    public View mFastClean;

    @BindView(R.id.residual_header)
    public BatteryHeaderView mHeaderView;

    @BindView(R.id.residual_app_list)
    public ListView mListView;

    @BindView(R.id.clean_totals_size)
    public TextView mTotalSizeView;

    @BindView(R.id.clean_totals_check)
    public CheckBox mTotalCheckView;

    @BindView(R.id.residual_bg)
    public View mCleanBG;

    @BindView(R.id.animation_view)
    public View mAnimationView;
    @BindView(R.id.lottie_animation_view)
    public LottieAnimationView mLottieAnimationView;
    @BindView(R.id.lottie_animation_stars)
    public LottieAnimationView mLottieAnimationStars;

    @BindView(R.id.clean_over_text)
    public TextView mCleanOverText;

    @BindView(R.id.clean_anim_image)
    public ImageView mAnimImage;

    /**
     * Set by startClean when groups exist. The looping image checks it at each repeat and stops
     * itself, so it can run up to one more cycle after the scan ends.
     */
    public boolean cleanFinished = false;

    @BindView(R.id.wait_clean_text)
    public TextView mWaitCleanText;

    @BindView(R.id.wait_clean_size)
    public Animations mWaitCleanSize;

    @BindView(R.id.wait_clean_unit)
    public TextView mWaitCleanUnit;

    @BindView(R.id.clean_total_progress)
    public JunkProgressView cleanTotalProgress;

    /**
     * groups is indexed directly by the position passed to onItemChecked. totalSize is the byte
     * sum of checked groups and selectedCount is their number. onGroupAdded counts every new group
     * as selected.
     */
    public List<RemnantInfo> groups = new ArrayList<>();
    public long totalSize;
    public ResidualAdapter adapter;

    public long selectedCount;

    /**
     * Set after the view is torn down. Posted runnables and the loop-animation listener test it
     * before touching views.
     */
    public boolean destroyed = false;
    /**
     * Set only when startClean finds no groups. It picks the no-data message instead of the freed
     * message at the end of the second animation pass.
     */
    public boolean noJunkFound = false;

    @Override
    public int getLayoutId() {
        return R.layout.qcl_lacvi;
    }

    @Override
    public ResidualPresenter createPresenter() {
        return new ResidualPresenter(this);
    }

    /**
     * False from the start of a Lottie pass, or from a fast-clean click, until that pass ends.
     * checkCanExit refuses to leave while it is false.
     */
    public boolean animationIdle = true;
    public boolean cleanPending = false;
    /**
     * Tells the Lottie end callback which pass it is in. True means the first pass, which shows
     * the freed size and replays. False means the second pass, which deletes files and shows the
     * result.
     */
    public boolean showCleanResult = true;
    public boolean isCleanPending() {
        return cleanPending;
    }

    /**
     * Swaps between the size label plus check box and the progress bar. It is called with false at
     * creation, so progress shows while scanning.
     */
    private void setTotalsVisible(boolean showText) {
        mTotalSizeView.setVisibility(showText ? View.VISIBLE : View.GONE);
        mTotalCheckView.setVisibility(showText ? View.VISIBLE : View.GONE);
        cleanTotalProgress.setVisibility(showText ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view) {
        mHeaderView.bindHeader(R.string.uninstall_data_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow or the title closes the host activity, but only when no clean
                // animation is running.
                if (v.getId() == R.id.header_left || v.getId() == R.id.header_title) {
                    if (checkCanExit())
                        getActivity().finish();
                }
            }
        });
        // Tells the host that the content is ready. This is skipped if the host is another
        // activity type or is already finishing.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof CleanHostActivity) {
            ((CleanHostActivity) getActivity()).onContentReady();
        }
        mLottieAnimationView.setAnimation(StringDecoder.decode(""));
        mLottieAnimationView.setImageAssetsFolder(StringDecoder.decode(""));
        mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationIdle = false;
                if (ResidualCleanFragment.this.showCleanResult) {
                    if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof CleanHostActivity) {
                        ((CleanHostActivity) getActivity()).onCleanStart();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Returns early when the activity is gone or finishing, because both branches
                // below use the activity or its resources.
                animationIdle = true;
                if (getActivity() != null) {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                } else {
                    return;
                }
                // First pass. It writes the freed-size text, reveals it after 1500 ms (kept hidden
                // when totalSize is 0), then loads a second animation and plays it. Because
                // showCleanResult is now false, that animation's end takes the else branch.
                if (ResidualCleanFragment.this.showCleanResult) {
                    ResidualCleanFragment.this.showCleanResult = false;
                    ResidualCleanFragment.this.mCleanOverText.setText(getString(R.string.clean_over_text, SizeFormatter.toDisplayString(totalSize).toString()));
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mCleanOverText != null) {
                                mCleanOverText.setVisibility(ResidualCleanFragment.this.totalSize == 0 ? View.GONE : View.VISIBLE);
                            }
                        }
                    }, 1500);
                    mLottieAnimationView.setAnimation(StringDecoder.decode(""));
                    mLottieAnimationView.setImageAssetsFolder(StringDecoder.decode(""));
                    mLottieAnimationView.playAnimation();
                } else {
                    // Second pass. Files are deleted only now, after both animations, whatever the
                    // host type. The report (which carries whether the fragment was paused), the
                    // stars and the message need a CleanHostActivity host.
                    deleteSelectedFiles();
                    if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof CleanHostActivity) {
                        StatReporter.report(getActivity(), 120002, StatsHelper.buildParams(ResidualCleanFragment.this.getActivity(), paused));
                        mLottieAnimationStars.setVisibility(View.VISIBLE);
                        mLottieAnimationStars.setAnimation(StringDecoder.decode(""));
                        mLottieAnimationStars.setImageAssetsFolder(StringDecoder.decode(""));
                        mLottieAnimationStars.playAnimation();
                        String text = ResidualCleanFragment.this.noJunkFound ? getString(R.string.shortvideo_nodata) : getString(R.string.freed);
                        ((CleanHostActivity) getActivity()).showResultMessage(text);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        setTotalsVisible(false);

        // The image loop keeps spinning until startClean sets cleanFinished.
        playLoopAnimation(mAnimImage, R.anim.clean_anim);
        adapter = new ResidualAdapter(getContext(), this);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * Repeats the animation forever at a linear pace. Only the listener stops it: at a repeat
     * after cleanFinished is set, it cancels the animation and hides the view. Once destroyed is
     * set, the listener leaves it alone.
     */
    public void playLoopAnimation(final View view, int anim) {
        view.setVisibility(View.VISIBLE);
        final Animation animation = AnimationUtils.loadAnimation(getContext(), anim);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (ResidualCleanFragment.this.destroyed) {
                    return;
                }
                if (ResidualCleanFragment.this.cleanFinished) {
                    animation.cancel();
                    view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each reported group counts as selected: groups of 3 MB and 2 MB give a totalSize of 5 MB and
     * a selectedCount of 2. The list refresh is posted to the main looper, so it runs on the UI
     * thread whichever thread calls this, and it is dropped if the view has been destroyed.
     */
    @Override
    public void onGroupAdded(RemnantInfo group) {
        groups.add(group);
        totalSize += group.getSize();
        selectedCount++;
        if (adapter != null) {
            adapter.setItems(groups);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (destroyed) {
                            return;
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Also sets the select-all check box, overriding the value refreshSummary set from
     * selectedCount. The box therefore ends up following whether totalSize is above zero.
     */
    private void updateFastCleanButton(boolean hasClean) {
        if (hasClean) {
            mTotalCheckView.setChecked(true);
            mFastClean.setBackgroundResource(R.drawable.default_button_press);
        } else {
            mTotalCheckView.setChecked(false);
            mFastClean.setBackgroundResource(R.drawable.default_button_normal);
        }
    }

    /**
     * Highlight takes precedence over light. (true, any) gives the highlight color, (false, true)
     * the light color, and (false, false) the color_666666 resource.
     */
    private void applyTextColor(TextView view, boolean highlighted, boolean light) {
        view.setTextColor(ContextCompat.getColor(getContext(),
                highlighted ? R.color.common_highlight_text_color : light ? R.color.text_light : R.color.color_666666));
    }

    @OnClick({R.id.clean_totals_check, R.id.fast_clean, 2131298121, R.id.clean_totals_size})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clean_totals_check:
            case R.id.clean_totals_size: {
                // Tapping the size label toggles the box by hand, whereas a tap on the check box
                // has already toggled it by itself.
                if (view.getId() == R.id.clean_totals_size) {
                    mTotalCheckView.setChecked(!mTotalCheckView.isChecked());
                }
                // Totals are rebuilt from scratch rather than adjusted. With groups of 4, 0 and 1
                // MB, checking gives totalSize 5 MB and selectedCount 3; unchecking gives 0 and 0.
                totalSize = 0;
                for (int i = 0; i < groups.size(); i++) {
                    groups.get(i).setChecked(mTotalCheckView.isChecked());
                    if (mTotalCheckView.isChecked()) {
                        totalSize += groups.get(i).getSize();
                    }
                }
                if (mTotalCheckView.isChecked()) {
                    selectedCount = groups.size();
                } else {
                    selectedCount = 0;
                }
                mTotalSizeView.setText(getString(R.string.residual_item_num, selectedCount));
                refreshSummary();
                adapter.notifyDataSetChanged();
            }
            break;
            case R.id.fast_clean: {
                // Acts only when the check box is checked, which after refreshSummary means
                // totalSize was above zero. Setting showCleanResult to true sends the animation's
                // end into the first pass.
                if (mTotalCheckView.isChecked()) {
                    StatReporter.report(getContext(), 120001);
                    mAnimationView.setVisibility(View.VISIBLE);
                    showCleanResult = true;
                    mLottieAnimationView.playAnimation();
                    // Set at once so that a back press before onAnimationStart fires is also
                    // refused.
                    animationIdle = false;
                }
            }
            break;
        }
    }

    /**
     * Returns false and shows a hint toast while an animation pass runs. Callers finish the
     * activity only when it returns true.
     */
    public boolean checkCanExit() {
        if (!animationIdle) {
            Toast.makeText(getContext(), R.string.clean_anim_back_tip, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        // Detaches the counter's end callback before the base teardown. Setting destroyed
        // afterwards makes pending posted work and loop repeats skip the views.
        if (mWaitCleanSize != null) {
            mWaitCleanSize.setOnEnd(null);
        }
        super.onDestroyView();
        destroyed = true;
    }

    /**
     * Tracks onPause and onResume, and is sent with the completion report.
     */
    public boolean paused = false;

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == ResidualPresenter.REQUEST_CODE_STORAGE) {
            // continue only when every permission was granted (an interrupted request gives no results)
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                presenter.onPermissionsGranted();
                return;
            }
            // On refusal the activity closes. Here checkCanExit only shows its toast, because its
            // result is ignored.
            checkCanExit();
            getActivity().finish();
        }
    }

    /**
     * Adjusts the totals by one row. Unchecking a 2 MB row when totalSize is 5 MB and
     * selectedCount is 3 leaves 3 MB and 2. pos indexes groups directly.
     */
    @Override
    public void onItemChecked(int pos, boolean checked) {
        if (checked) {
            totalSize += groups.get(pos).getSize();
            selectedCount++;
        } else {
            totalSize -= groups.get(pos).getSize();
            selectedCount--;
        }
        refreshSummary();
    }

    /**
     * Hides the progress bar and shows the count label and check box. The box is first set from
     * selectedCount, then updateFastCleanButton resets it from totalSize, so three selected groups
     * of zero bytes leave it unchecked and the button on its normal background.
     */
    private void refreshSummary() {
        cleanTotalProgress.setVisibility(View.GONE);
        mTotalSizeView.setText(getString(R.string.residual_item_num, selectedCount));
        mTotalCheckView.setChecked(selectedCount > 0 ? true : false);
        mTotalSizeView.setVisibility(View.VISIBLE);
        mTotalCheckView.setVisibility(View.VISIBLE);
        updateFastCleanButton(totalSize > 0);
    }

    @Override
    public void startClean() {
        StatReporter.report(getActivity(), 120005);
        // With no groups it goes straight to the animation with noJunkFound set, so the second
        // pass deletes nothing and shows the no-data message. This return also leaves
        // cleanFinished false.
        if (groups.size() == 0) {
            noJunkFound = true;
            mAnimationView.setVisibility(View.VISIBLE);
            showCleanResult = true;
            mLottieAnimationView.playAnimation();
            return;
        }
        if (adapter != null) {
            adapter.setItems(groups);
            adapter.markCleaning();
            // The posted block animates the counter from 0 to the numeric part of the formatted
            // size over 2 seconds, with the unit shown beside it. If size.text does not parse as a
            // float, the exception is caught and the rest of the block is skipped.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (destroyed) {
                            return;
                        }
                        adapter.notifyDataSetChanged();
                        SizeFormatter.FormattedSize size = SizeFormatter.format(totalSize);
                        mWaitCleanSize.setDuration(2000L);
                        mWaitCleanSize.setStartValue(0f);
                        mWaitCleanSize.setEndValue(Float.valueOf(size.text));
                        mWaitCleanSize.setText(size.text);
                        mWaitCleanUnit.setText(size.unit.label);
                        mWaitCleanSize.start();
                        mWaitCleanText.setText(R.string.wait_clean);
                        mWaitCleanSize.setVisibility(View.VISIBLE);
                        mWaitCleanUnit.setVisibility(View.VISIBLE);
                        refreshSummary();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        // Set outside the posted block, so the looping image stops at its next repeat even if that
        // block fails.
        cleanFinished = true;
    }

    @Override
    public void onNothingToClean() {

    }

    /**
     * Deletes every path of each checked group and zeroes that group's size. totalSize keeps its
     * earlier value, which the freed-size text has already used.
     */
    public void deleteSelectedFiles() {
        for (RemnantInfo group : groups) {
            if (group.isChecked()) {
                for (String file : group.getFiles()) {
                    FileScanner.deleteDirectory(file);
                }
                group.setSize(0);
            }
        }
    }

    public long getTotalSize() {
        return totalSize;
    }
}
