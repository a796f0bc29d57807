/*
 * RecyclerView adapter over a replaceable list of BigFileItem rows. Each bound row shows the file
 * name, a formatted size and a check box that mirrors the item's selected flag. A change of the
 * check box is written back into the item and is then passed on to the screen's listener when one
 * was given. The selection therefore lives in the items, not in the recycled views.
 */
package lib.cleaner.app.feature.bigfile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanminclean.clean.R;

import java.util.ArrayList;
import java.util.List;

import app.util2.SizeFormatter;

/**
 * Rows of large files: name, size and a check box; checking one tells the screen.
 */
public class BigFileAdapter extends RecyclerView.Adapter<BigFileAdapter.Holder> {

    public final Context context;
    public final CompoundButton.OnCheckedChangeListener listener;
    public List<BigFileItem> items = new ArrayList<>();

    public BigFileAdapter(Context context, CompoundButton.OnCheckedChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public List<BigFileItem> getItems() {
        return items;
    }

    /**
     * Only the list reference is swapped here. No notify call is made, so the rows change on the
     * next notifyDataSetChanged or rebind.
     */
    public void setItems(List<BigFileItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_big_file, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final BigFileItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.size.setText(SizeFormatter.format(item.getFileSize()).getText());
        // The old listener is removed before setChecked because a recycled holder still carries
        // the listener of its previous item. Without this step, setChecked would fire that
        // listener, write this row's state into the other item and notify the screen.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(item.isSelected());
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelected(isChecked);
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView size;
        public final CheckBox check;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_big_file_name);
            size = itemView.findViewById(R.id.tv_big_file_size);
            check = itemView.findViewById(R.id.cb_big_file);
        }
    }
}
