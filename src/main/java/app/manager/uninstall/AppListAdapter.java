/*
 * Holds a private copy of the installed-app list and uses each AppInfo's checked flag as its
 * selection. Row taps flip a flag and tell SelectionListener; selectAll and deselectAll set every
 * flag and send their own callbacks. The checked apps, in list order, form the uninstall queue:
 * getPendingPackage gives the first. removeApp or removeApps drops uninstalled packages so the
 * next checked one comes up.
 */
package app.manager.uninstall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanminclean.clean.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.clean.model.AppInfo;
import app.util2.SizeFormatter;

/**
 * Installed apps with icon, name and size; a tap selects or deselects a row. The selected apps
 * are the uninstall queue: {@link #getPendingPackage()} is the next one.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {

    public interface SelectionListener {
        void onSelectAll();

        void onDeselectAll();

        void onSelectionChanged();
    }

    private final Context context;
    private final int layoutId;
    private final List<AppInfo> apps;
    private SelectionListener selectionListener;

    public AppListAdapter(Context context, int layoutId, List<AppInfo> apps) {
        this.context = context;
        this.layoutId = layoutId;
        // Copied so removals here never change the caller's list; the AppInfo objects and their
        // flags are still shared.
        this.apps = new ArrayList<>(apps);
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    public boolean isAllSelected() {
        // No apps gives false rather than a vacuous true.
        if (apps.isEmpty()) {
            return false;
        }
        for (AppInfo app : apps) {
            if (!app.isChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets every flag, then calls onSelectAll; it calls no notify method itself.
     */
    public void selectAll() {
        for (AppInfo app : apps) {
            app.setChecked(true);
        }
        if (selectionListener != null) {
            selectionListener.onSelectAll();
        }
    }

    public void deselectAll() {
        for (AppInfo app : apps) {
            app.setChecked(false);
        }
        if (selectionListener != null) {
            selectionListener.onDeselectAll();
        }
    }

    public Collection<AppInfo> getSelected() {
        List<AppInfo> selected = new ArrayList<>();
        for (AppInfo app : apps) {
            if (app.isChecked()) {
                selected.add(app);
            }
        }
        return selected;
    }

    /**
     * First checked app in list order, or null when none is checked. With A off and B and C on,
     * B's package is returned, and after removeApp of B's package it is C's.
     */
    public String getPendingPackage() {
        for (AppInfo app : apps) {
            if (app.isChecked()) {
                return app.getPackageInfo().packageName;
            }
        }
        return null;
    }

    /**
     * Matches by package name; names not in the list are ignored, and one full redraw follows.
     */
    public void removeApps(HashSet<String> pkgList) {
        Iterator<AppInfo> iterator = apps.iterator();
        while (iterator.hasNext()) {
            if (pkgList.contains(iterator.next().getPackageInfo().packageName)) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    public void removeApp(String pkg) {
        HashSet<String> pkgList = new HashSet<>();
        pkgList.add(pkg);
        removeApps(pkgList);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Final so the click listener acts on this row's app, the one bound at this position.
        final AppInfo app = apps.get(position);
        holder.icon.setImageDrawable(app.getIcon());
        holder.name.setText(app.getName());
        holder.size.setText(SizeFormatter.toDisplayString(app.getSize()));
        holder.select.setSelected(app.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag and the listener change here; the row's selected look is set again
                // on the next bind.
                app.setChecked(!app.isChecked());
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView size;
        public final ImageView select;

        /**
         * The layout passed to the adapter must contain these four ids.
         */
        public Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
            size = itemView.findViewById(R.id.app_size);
            select = itemView.findViewById(R.id.app_select);
        }
    }
}
