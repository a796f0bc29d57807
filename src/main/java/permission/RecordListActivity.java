/*
 * Screen that lists the stored notification records and their count, using two presenters.
 * CleanListPresenter fetches and clears the list; PermissionPresenter subscribes to the record
 * count and checks the needed access. initViews builds the list adapter before either presenter
 * runs, then starts the count subscription, the list fetch and the permission check, in that
 * order. A result returned under REQUEST_ACCESS moves the permission presenter to its next pending
 * step. That presenter is detached before the activity is destroyed.
 */
package permission;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quanminclean.clean.R;

import java.util.ArrayList;
import java.util.List;

import app.bus.event.BusEvent;
import app.clean.ui.BaseMvpActivity;
import h.cleaner.app.data.model.RecordEntity;

/**
 * Notification records: asks for notification access (and the overlay) first, then lists the
 * records the listener stored, with their count; "clear" empties the list.
 */
public class RecordListActivity extends BaseMvpActivity<CleanListPresenter> implements CleanListView, PermissionView {

    public static final int REQUEST_ACCESS = 401;

    public PermissionPresenter permissionPresenter;
    public TextView countView;
    public ArrayAdapter<String> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_list;
    }

    @Override
    public CleanListPresenter createPresenter() {
        return new CleanListPresenter(lifecycleProvider);
    }

    @Override
    public void initViews() {
        countView = findViewById(R.id.record_count);
        // The adapter starts empty and holds only display strings. showItems clears and refills it
        // on each call.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        ((ListView) findViewById(R.id.record_list)).setAdapter(adapter);
        permissionPresenter = new PermissionPresenter(lifecycleProvider);
        permissionPresenter.attach(this, lifecycleProvider);
        permissionPresenter.subscribeRecordCount();
        presenter.fetchItemList();
        permissionPresenter.checkAndRequest(REQUEST_ACCESS);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.record_clear).setOnClickListener(v -> presenter.clearItems());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ACCESS) {
            // The result code is not checked here. Any return under this request code advances to
            // the next pending step.
            permissionPresenter.runNextPending();
        }
    }

    @Override
    public void onDestroy() {
        permissionPresenter.detach();
        super.onDestroy();
    }

    @Override
    public void onEvent(BusEvent event) {
    }

    @Override
    public void showItems(List<RecordEntity> list) {
        adapter.clear();
        for (RecordEntity entity : list) {
            // Each row reads as sender, a middle dot, then platform, so a record titled "Chat"
            // that was posted by package p shows "Chat · p".
            adapter.add(entity.username + " · " + entity.platform);
        }
    }

    @Override
    public void showCleared() {
        adapter.clear();
    }

    @Override
    public void showNextStep() {
    }

    @Override
    public void showRecordCount(int count) {
        countView.setText(getString(R.string.record_list_count, count));
    }

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
