/*
 * Binds NoticeItem rows into a RecyclerView through the CommonAdapter base, whose convert call
 * fills each row. A row shows either a static icon or a looping Lottie animation, plus a title, a
 * description and a throttled click handler. Clicks are passed to the item's own listener with the
 * row position, so the adapter keeps no selection state.
 */
package app.menu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quanminclean.clean.R;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import app.StringDecoder;
import app.main.core.feature.menu.NoticeItem;
import app.util2.MiscUtils;
import app.util3.ClickUtils;

import java.util.List;

public class MenuItemAdapter extends CommonAdapter<NoticeItem> {

    public Context context;

    public MenuItemAdapter(Context context, int layoutResId, List<NoticeItem> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, NoticeItem item, int position) {
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        TextView tvCoreMenu = holder.getView(R.id.tv_core_menu);
        TextView tvCoreDesc = holder.getView(R.id.tv_core_desc);
        LottieAnimationView animView = holder.getView(R.id.icon_anim);

        // Items without an animation show a static icon instead
        if (TextUtils.isEmpty(item.getAnimFolder())) {
            animView.setVisibility(View.GONE);
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(item.getIconRes());
        } else {
            animView.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);

            // The animation file and its image assets both resolve against the item's animation
            // folder. The two views swap visibility so that only one of them shows.
            animView.setAnimation(item.getAnimFolder() + StringDecoder.decode(""));
            animView.setImageAssetsFolder(item.getAnimFolder() + StringDecoder.decode(""));
            // A repeat count of -1 makes Lottie loop the animation indefinitely.
            animView.setRepeatCount(-1);
            animView.playAnimation();
        }

        tvCoreMenu.setText(item.getTitle());

        String iconName = item.getDescArg();
        // With a description argument, the description resource string is combined with it through
        // MiscUtils.fromHtmlText; without one, the raw resource text is shown.
        if (!TextUtils.isEmpty(iconName)) {
            tvCoreDesc.setText(MiscUtils.fromHtmlText(context.getString(item.getDescRes()), iconName));
        } else {
            tvCoreDesc.setText(item.getDescRes());
        }

        // ClickUtils drops a second tap that comes within its default 1000 ms interval. The
        // position passed on is the one captured when the row was bound.
        ClickUtils.wrap(holder.getView(R.id.ll_container)).click(v -> {
            if (item.getClickListener() != null) {
                item.getClickListener().onItemClick(position);
            }
        });
    }
}
