/*
 * Shows an otherwise empty screen whose header title comes from a string resource id passed in an
 * intent extra. start builds that intent, and initViews reads the id back and hands it to the
 * header along with this activity as click listener, so the header's left view can trigger back
 * navigation.
 */
package app.clean.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.StringRes;

import butterknife.BindView;

import com.quanminclean.clean.R;

import app.StringDecoder;
import app.mvp.BasePresenter;

public class SimpleTitleActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_TITLE =
                    StringDecoder.decode("");

    @BindView(R.id.header_view)
    public BatteryHeaderView headerView;

    @Override
    public int getLayoutId() {
        return R.layout.qcl_lacng;
    }

    @Override
    public void initViews() {

        // If no extra was given, the default 0 is passed to the header unchanged.
        int title = getIntent().getIntExtra(EXTRA_TITLE, 0);
        headerView.setup(title, this);
        setThemeColor(R.color.common_white);
    }

    @Override
    public void onRefresh() {

    }

    public static void start(Context context,
                             @StringRes int title) {
        Intent intent = new Intent(context, SimpleTitleActivity.class);

        intent.putExtra(EXTRA_TITLE, title);

        context.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the header's left view leads back; clicks on any other view are ignored.
        if (v.getId() == R.id.header_left) {
            onBackPressed();
        }
    }
}
