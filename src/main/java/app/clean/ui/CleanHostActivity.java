package app.clean.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.quanminclean.clean.R;

import app.clean.result.CleanResultFragment;

/**
 * Hosts a clean page (the fragment named in its extras), then the result screen in its place.
 * While the page cleans the back key is locked.
 */
public class CleanHostActivity extends CleanBaseActivity {

    public static final String EXTRA_CONTENT = "clean_host_content";
    public static final String EXTRA_TITLE = "clean_host_title";
    public static final String EXTRA_RESULT_TYPE = "clean_host_result_type";
    public static final String EXTRA_MESSAGE = "clean_host_message";

    public boolean backLocked;
    public boolean contentReady;

    /** Opens {@code content} in a host; its result screen gets {@code titleRes} and {@code resultType}. */
    public static void start(Context context, Class<? extends Fragment> content, @StringRes int titleRes, int resultType) {
        context.startActivity(intent(context, CleanHostActivity.class, titleRes, resultType).putExtra(EXTRA_CONTENT, content.getName()));
    }

    public static Intent intent(Context context, Class<? extends CleanHostActivity> host, @StringRes int titleRes, int resultType) {
        Intent intent = new Intent(context, host).putExtra(EXTRA_TITLE, titleRes).putExtra(EXTRA_RESULT_TYPE, resultType);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.clean_host_container);
        setContentView(container);
        if (savedInstanceState == null) {
            String message = getIntent().getStringExtra(EXTRA_MESSAGE);
            if (message != null) {
                showResultMessage(message);
                return;
            }
            Fragment content = createContent();
            if (content != null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.clean_host_container, content).commitNow();
            }
        }
    }

    /** The clean page: the fragment class named in the extras. */
    public Fragment createContent() {
        String name = getIntent().getStringExtra(EXTRA_CONTENT);
        if (name == null) {
            return null;
        }
        Fragment content = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        content.setArguments(getIntent().getExtras());
        return content;
    }

    /** The clean page is laid out. */
    public void onContentReady() {
        contentReady = true;
    }

    /** The clean runs: back is locked until the result shows. */
    public void onCleanStart() {
        backLocked = true;
    }

    /** Shows the result screen with {@code message} as the released text. */
    public void showResultMessage(String message) {
        backLocked = false;
        setResultState(STATE_READY);
        CleanResultFragment result = CleanResultFragment.newInstance(getIntent().getIntExtra(EXTRA_TITLE, R.string.app_name),
                R.drawable.qcdb_xacmy, false, true, false, true, true)
                .setResultType(getIntent().getIntExtra(EXTRA_RESULT_TYPE, -1));
        result.setReleasedText(message);
        getSupportFragmentManager().beginTransaction().replace(R.id.clean_host_container, result).commitNowAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (backLocked) {
            Toast.makeText(this, R.string.clean_anim_back_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressed();
    }
}
