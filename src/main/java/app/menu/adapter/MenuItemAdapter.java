package app.menu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quanminclean.clean.R;

import h.c0.a.b.a_2;
import h.c0.a.b.c.c;
import app.StringDecoder;
import app.main.core.feature.menu.NoticeItem;
import app.util2.MiscUtils;
import app.util3.ClickUtils;

import java.util.List;

public class MenuItemAdapter extends a_2<NoticeItem> {

    public Context context;

    public MenuItemAdapter(Context context, int layoutResId, List<NoticeItem> data) {
        super(context, layoutResId, data);
        this.context = context;
    }

    @Override
    public void a(c holder, NoticeItem item, int position) {
        ImageView ivIcon = (ImageView) holder.a(R.id.iv_icon);
        TextView tvCoreMenu = (TextView) holder.a(R.id.tv_core_menu);
        TextView tvCoreDesc = (TextView) holder.a(R.id.tv_core_desc);
        LottieAnimationView animView = (LottieAnimationView) holder.a(R.id.icon_anim);

        // Items without an animation show a static icon instead
        if (TextUtils.isEmpty(item.getAnimFolder())) {
            animView.setVisibility(View.GONE);
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageResource(item.getIconRes());
        } else {
            animView.setVisibility(View.VISIBLE);
            ivIcon.setVisibility(View.GONE);

            animView.setAnimation(item.getAnimFolder() + StringDecoder.decode(""));
            animView.setImageAssetsFolder(item.getAnimFolder() + StringDecoder.decode(""));
            animView.setRepeatCount(-1);
            animView.playAnimation();
        }

        tvCoreMenu.setText(item.getTitle());

        String iconName = item.getDescArg();
        if (!TextUtils.isEmpty(iconName)) {
            tvCoreDesc.setText(MiscUtils.fromHtmlText(context.getString(item.getDescRes()), iconName));
        } else {
            tvCoreDesc.setText(item.getDescRes());
        }

        ClickUtils.wrap(holder.a(R.id.ll_container)).click(v -> {
            if (item.getClickListener() != null) {
                item.getClickListener().onItemClick(position);
            }
        });
    }
}
