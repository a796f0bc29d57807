/*
 * Binds RemnantInfo items to rows showing the app name, the formatted size and a check box. Each
 * box shows the item's own checked flag and is enabled only after markCleaning. On a click it
 * writes the new state back to the item and reports it to the listener with the row position.
 */
package app.feature.residual;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanminclean.clean.R;

import java.util.ArrayList;
import java.util.List;

import app.clean.remnant.RemnantInfo;
import app.util2.SizeFormatter;

/**
 * Rows of leftover groups: app name, size and a check box; the box can be used once the scan is over.
 */
public class ResidualAdapter extends BaseAdapter {

    public interface ResidualAdapterListener {
        void onItemChecked(int pos, boolean checked);
    }

    private final Context context;
    private final ResidualAdapterListener listener;
    private List<RemnantInfo> items = new ArrayList<>();
    private boolean scanDone;

    public ResidualAdapter(Context context, ResidualAdapterListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the list without notifying; the caller calls notifyDataSetChanged to redraw.
     */
    public void setItems(List<RemnantInfo> items) {
        this.items = items;
    }

    /**
     * Enables the check boxes on rows bound after this call; rows already on screen change once
     * the list is redrawn.
     */
    public void markCleaning() {
        scanDone = true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RemnantInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are reused, so every field below is set again on each bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.apps_residual_item, parent, false);
        }
        final RemnantInfo info = items.get(position);
        ((TextView) convertView.findViewById(R.id.residual_item_name)).setText(info.getAppName());
        ((TextView) convertView.findViewById(R.id.residual_item_size)).setText(SizeFormatter.toDisplayString(info.getSize()));
        final CheckBox check = convertView.findViewById(R.id.residual_item_check);
        // Set from the item each time, so a reused row does not keep the previous item's state.
        check.setChecked(info.isChecked());
        check.setEnabled(scanDone);
        // A click listener rather than a checked-change one, so the setChecked above reports
        // nothing during binding; it is replaced on each bind, so it always refers to this row's
        // item and position.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setChecked(check.isChecked());
                // The listener is optional; without it the item still records the new state.
                if (listener != null) {
                    listener.onItemChecked(position, check.isChecked());
                }
            }
        });
        return convertView;
    }
}
