/*
 * Floating panel that shows a memory-usage percentage and a flashlight button. A tap on the panel
 * outside the button calls FloatWindowManager.removeFlashView. The flashlight button toggles the
 * flash and then posts an update-state message to the window manager's handler. The percentage
 * comes from the static memoryPercent, so a caller sets it before the panel is attached.
 */
package floatwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quanminclean.clean.R;

import app.FlashManager;

/**
 * 全屏操作面板: 内存占用和手电筒按钮, 点击空白处关闭
 */
public class FloatPanel extends FrameLayout {

    /** 面板上显示的内存占用百分比 */
    public static int memoryPercent;

    public TextView memoryText;

    public FloatPanel(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_panel, this);
        memoryText = findViewById(R.id.tv_float_memory);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowManager.removeFlashView(getContext());
            }
        });
        findViewById(R.id.btn_float_flash_light).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FlashManager.getInstance(getContext()).getController().toggleFlash(getContext());
                FloatWindowManager manager = FloatWindowManager.getInstance(getContext());
                manager.postMessage(manager.handler, manager.MSG_UPDATE_STATE);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The text is filled on attach, not in the constructor, so a panel that is attached again
        // later shows the current static memoryPercent.
        memoryText.setText(getContext().getString(R.string.float_panel_memory, memoryPercent));
    }
}
