/*
 * Binds two NoticeItem rows through MenuItemAdapter and checks each row's texts, icon visibility
 * and click callback. The adapter is driven by hand: onCreateViewHolder with a bare FrameLayout
 * parent, then onBindViewHolder per position, so no RecyclerView is involved. AppTheme is set on
 * the application, which is the context the adapter inflates item_home_tool from.
 */
package app.menu.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanminclean.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.main.core.feature.menu.NoticeItem;
import com.zhy.adapter.recyclerview.base.ViewHolder;

@RunWith(RobolectricTestRunner.class)
public class MenuItemAdapterTest {

    /** Each row shows its item's title and description (with its tip), and a click reports the row's position. */
    @Test
    public void bindsItemsAndReportsClicks() {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(R.style.AppTheme);
        List<Integer> clicked = new ArrayList<>();
        // Both items take an id, icon, title, description and next-text; the second also has the
        // tip "42" and an onClick that appends the reported position to clicked.
        List<NoticeItem> items = Arrays.asList(
                NoticeItem.create(7, R.drawable.qcdb_xadjc, R.string.home_fun_residual, R.string.home_fun_residual_desc, R.string.home_fun_residual_next),
                NoticeItem.create(8, R.drawable.qcdb_xadiy, R.string.home_fun_privacy_protection, R.string.home_fun_privacy_protection_desc, "42", R.string.home_fun_privacy_protection_next)
                        .setOnClick(clicked::add));
        MenuItemAdapter adapter = new MenuItemAdapter(app, R.layout.item_home_tool, items);
        assertEquals(2, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(app);
        ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        ViewHolder second = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);

        assertEquals(app.getString(R.string.home_fun_residual), ((TextView) first.getView(R.id.tv_core_menu)).getText().toString());
        assertEquals(app.getString(R.string.home_fun_residual_desc), ((TextView) first.getView(R.id.tv_core_desc)).getText().toString());
        assertEquals(View.VISIBLE, first.getView(R.id.iv_icon).getVisibility());
        // The second row's description must end with its tip, so "42" is appended after the
        // description text.
        assertTrue(((TextView) second.getView(R.id.tv_core_desc)).getText().toString().endsWith("42"));

        second.getView(R.id.ll_container).performClick();
        // The click reports the adapter position 1, not the item's id 8.
        assertEquals(Arrays.asList(1), clicked);
    }
}
