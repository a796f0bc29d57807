/*
 * A floating ball that lives in its own system window and shows one cleaning hint at a time as an
 * icon or a memory-usage ring, with a label beside it. setState picks the icon and label, then
 * places the window against the left or right screen edge, using a stored x position compared with
 * half the screen width. onTouchEvent drags the window by writing into the shared
 * FloatWindowManager.iconParams, snaps it to the nearer edge on release, and then either treats
 * the gesture as a tap or saves the new position. Window size and position are pushed to the
 * WindowManager through updateWidth and updateLayout, which do nothing until FloatWindowManager
 * has a stateView.
 */
package floatwindow;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanminclean.clean.R;

import app.StringDecoder;
import app.clean.scan.SystemInfo;
import app.clean.ui.BatteryScanView;
import app.clean.ui.WaveView;
import app.progress.ProgressCallback;
import app.progress.ProgressEvent;
import app.stats.StatReporter;
import app.util2.DensityUtils;
import app.util2.PrefUtils;
import app.util2.SystemInfoUtils;
import app.util3.IntentFactory;

import java.util.HashMap;

public class FloatView extends LinearLayout {

    /**
     * 日志标志
     */
    public final String TAG = FloatView.class.getName();

    /**
     * 触摸事件点
     */
    public float lastX;
    /**
     * The previous raw screen point; each move event shifts the window only by the change since
     * this point.
     */
    public float lastY;
    /**
     * The press point, kept so the total travel can be measured at release.
     */
    public float downX;
    public float downY;

    /**
     * 滑动距离
     */
    public final int touchSlop;
    public Context context;
    /**
     * Press timestamp; a release less than 100 ms later counts as a tap however far the finger
     * moved.
     */
    public long touchDownTime;
    /**
     * Reset to true on every press and cleared by updateLayout.
     */
    public boolean clickEnabled;
    public FloatView(Context context) {
        super(context);
        clickEnabled = true;
        this.context = context;
        // 5 dp in pixels, for example 10 px at density 2.0; a release whose straight-line travel
        // from the press point is at most this counts as a tap.
        this.touchSlop = DensityUtils.dp2px(getContext(), 5.0F);
        initViews();
    }

    /**
     * 屏幕窗口管理对象
     */
    public WindowManager windowManager;

    /**
     * 内容视图
     */
    public View contentView;

    /**
     * Its layout-params width and height are the fixed ball size; the width of the visible label
     * is added on top to get the window width.
     */
    public RelativeLayout memoryLayout;

    /**
     * Chooses whose layout width is added to the ball width; while false, rightText's width is
     * used.
     */
    public boolean useLeftText = false;

    /**
     * 悬浮球视图
     */
    public View leftSpace;
    public TextView leftText;
    public TextView rightText;
    public ImageView iconView;
    public BatteryScanView progressView;
    public WaveView waveView;

    /**
     * 内存图标高度
     */
    public static int memoryHeight;
    /**
     * 内存图标宽度
     */
    public static int memoryWidth;

    /**
     * 初始化视图
     */
    private void initViews() {
        // The service name comes from a decoded string, and the cast requires it to resolve to the
        // window service.
        windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
        // Inflating with this as root attaches the layout's children to FloatView, so contentView
        // is this view itself.
        contentView = LayoutInflater.from(context).inflate(com.quanminclean.clean.R.layout.qcl_lafdw, this);
        memoryLayout = contentView.findViewById(R.id.rl_memory_layout);
        // Stored in the static fields, so each new instance overwrites the sizes read by any
        // earlier one.
        memoryHeight = memoryLayout.getLayoutParams().height;
        memoryWidth = memoryLayout.getLayoutParams().width;
        leftSpace = contentView.findViewById(R.id.left_space);
        leftText = contentView.findViewById(R.id.left_text);
        rightText = contentView.findViewById(R.id.right_text);
        iconView = contentView.findViewById(R.id.rbp_icon);
        progressView = contentView.findViewById(R.id.rbp_bsv);
        waveView = contentView.findViewById(R.id.rbp_wv);
        // Applies the initial state during construction; if iconParams is still null, only the
        // views change and no window position is written.
        setState(StringDecoder.decode(""));
    }

    /**
     * The state string is stored as the icon's tag so openDetail can report it and pass it on.
     * Each branch sets the same string on both labels, so the text matches whichever side is
     * shown. A state matching no branch keeps the previous icon and text.
     */
    public void setState(String state){
        iconView.setTag(state);
        // Every call first resets to icon mode with the wave at 80 percent; the progress branch
        // below overrides this.
        iconView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        waveView.setPercent(80);
        waveView.startWave();

        if (state.equals(StringDecoder.decode(""))) {
            iconView.setImageResource(R.drawable.qcdb_xacqw);
            leftText.setText(R.string.float_view_wx);
            rightText.setText(R.string.float_view_wx);
        } else if (state.equals(StringDecoder.decode(""))) {
            iconView.setImageResource(R.drawable.qcdb_xacqn);
            leftText.setText(R.string.float_view_qq);
            rightText.setText(R.string.float_view_qq);
        } else if (state.equals(StringDecoder.decode(""))) {
            iconView.setImageResource(R.drawable.qcdb_xacqf);
            leftText.setText(R.string.float_view_battery);
            rightText.setText(R.string.float_view_battery);
        } else if (state.equals(StringDecoder.decode(""))) {
            // Progress mode shows the ring at the current memory usage and hides the icon, the
            // spacer and both labels, so the label width used below becomes 0.
            setProgress(SystemInfo.getInstance().getMemoryUsagePercent());
            iconView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);
            leftSpace.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
        } else if (state.equals(StringDecoder.decode(""))) {
            iconView.setImageResource(R.drawable.qcdb_xacqj);
            leftText.setText(R.string.float_view_cpu);
            rightText.setText(R.string.float_view_cpu);
        } else if (state.equals(StringDecoder.decode(""))) {
            iconView.setImageResource(R.drawable.qcdb_xacqm);
            leftText.setText(R.string.float_view_limit);
            rightText.setText(R.string.float_view_limit);
        } else if (state.equals(StringDecoder.decode(""))) {
            iconView.setImageResource(R.drawable.qcdb_xacqt);
            leftText.setText(R.string.float_view_video);
            rightText.setText(R.string.float_view_video);
        } else if (state.equals(StringDecoder.decode(""))) {
            iconView.setImageResource(R.drawable.qcdb_xacqs);
            leftText.setText(R.string.float_view_memory);
            rightText.setText(R.string.float_view_memory);
        } else if (state.equals(StringDecoder.decode(""))) {
            iconView.setImageResource(R.drawable.qcdb_xacqg);
            leftText.setText(R.string.float_view_bug);
            rightText.setText(R.string.float_view_bug);
        }
        // Compares the stored x with half the screen width: with a 1080 px screen, a stored 700 is
        // greater than 540, so the ball goes to the right edge.
        if (PrefUtils.getInt(context, StringDecoder.decode(""), 0) > SystemInfoUtils.getScreenWidth(context) / 2){
            // For the one state left out here, label visibility stays as the branches above set
            // it.
            if (!state.equals(StringDecoder.decode("")))
                setTextPosition(true);

            //左对齐
            int textWidth = leftText.getVisibility() == View.GONE && rightText.getVisibility() == View.GONE ? 0 : (useLeftText ? leftText : rightText).getLayoutParams().width;
            // Example: a 150 px ball with a 200 px label gives memoryWidth 350, and x = 1080 − 350
            // = 730 puts the window's right side on the screen edge.
            memoryWidth = memoryLayout.getLayoutParams().width + textWidth;
            float x = SystemInfoUtils.getScreenWidth(context) - memoryWidth;

            if(FloatWindowManager.iconParams != null) {
                FloatWindowManager.iconParams.x = (int) x;
            }

        }else {
            if (!state.equals(StringDecoder.decode("")))
                setTextPosition(false);

            //右对齐
            int textWidth = leftText.getVisibility() == View.GONE && rightText.getVisibility() == View.GONE ? 0 : (useLeftText ? leftText : rightText).getLayoutParams().width;
            memoryWidth = memoryLayout.getLayoutParams().width + textWidth;

            // On the left side the window starts at x 0, so only the width needs updating.
            if(FloatWindowManager.iconParams != null) {
                FloatWindowManager.iconParams.x = 0;
            }

        }
        // Pushes the new height and width to the window.
        updateWidth();
    }

    /**
     * 更新窗口的位置和大小
     */
    private void updateWidth() {
        try {
            // Runs only while the manager holds both a state view and its layout params; before
            // that, the size is only kept in memoryWidth.
            if (null != FloatWindowManager.stateView && null != FloatWindowManager.iconParams) {
                int textWidth = leftText.getVisibility() == View.GONE && rightText.getVisibility() == View.GONE ? 0 : (useLeftText ? leftText.getLayoutParams() : rightText.getLayoutParams()).width;
                memoryWidth = memoryLayout.getLayoutParams().width + textWidth;
                FloatWindowManager.iconParams.height = memoryLayout.getLayoutParams().height;
                // The window's height is the ball height, and its width is the ball width plus the
                // visible label width.
                FloatWindowManager.iconParams.width = memoryLayout.getLayoutParams().width + textWidth;
                // Any exception from updating the layout, such as the view not being attached to
                // the window manager, is printed and ignored.
                windowManager.updateViewLayout(this, FloatWindowManager.iconParams);
            }
        } catch (Exception e) { // 发现问题直接捕获，不处理。
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change, such as a rotation, removes all floating windows through the
        // manager instead of moving this one.
        FloatWindowManager.removeAllViews(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as usual, logs the measure specs, then recomputes the total width and resizes
        // the window, so its size follows the label visibility after each measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 用于检测控件的规格
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        // 去除测量规格厚的尺寸
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);

        Log.v(TAG, StringDecoder.decode("") + modeW);
        Log.v(TAG, StringDecoder.decode("") + modeH);
        Log.v(TAG, StringDecoder.decode("") + sizeW);
        Log.v(TAG, StringDecoder.decode("") + sizeH);

        int textWidth = leftText.getVisibility() == View.GONE && rightText.getVisibility() == View.GONE ? 0 : (useLeftText ? leftText : rightText).getLayoutParams().width;
        memoryWidth = memoryLayout.getLayoutParams().width + textWidth;
        int resW = sizeW + textWidth;
        Log.v(TAG, StringDecoder.decode("") + textWidth + StringDecoder.decode("") + resW);
        if (modeH != MeasureSpec.EXACTLY) {
            int resH = getPaddingTop() + getPaddingBottom();
            Log.v(TAG, StringDecoder.decode("") + resH);
        }

        updateWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event, so this view receives the whole gesture.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                clickEnabled = true;
                touchDownTime = System.currentTimeMillis();

                // Raw coordinates are screen-based, so they are not shifted when the window itself
                // moves.
                lastX = event.getRawX();
                lastY = event.getRawY();
                downX = lastX;
                downY = lastY;
                break;

            case MotionEvent.ACTION_MOVE:
                float currX = event.getRawX();
                float currY = event.getRawY();

                float disX = (lastX - currX) * (lastX - currX);
                float disY = (lastY - currY) * (lastY - currY);

                //有移动就不算点击控件
                if(clickEnabled && (currX != lastX || currY != lastY)){
                    float m = (float) Math.sqrt(disX + disY);
                }

                // Requires FloatWindowManager.iconParams to be non-null, since it is written
                // without a check.
                FloatWindowManager.iconParams.x += (currX - lastX);
                FloatWindowManager.iconParams.y += (currY - lastY);
                updateLayout();
                lastX = currX;
                lastY = currY;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currX = event.getRawX();
                currY = event.getRawY();

                disX = (downX - currX) * (downX - currX);
                disY = (downY - currY) * (downY - currY);

                //贴边处理
                float resX = 0;
                // Releasing past the screen centre snaps to the right edge with the label on the
                // inner side; otherwise the ball snaps to x 0. When both labels are hidden, as in
                // progress mode, label visibility is left alone.
                if (currX > SystemInfoUtils.getScreenWidth(context) / 2.0F){
                    resX = SystemInfoUtils.getScreenWidth(context) - memoryWidth;
                    if (leftText.getVisibility() == View.GONE && rightText.getVisibility() == View.GONE){
                        //不作处理
                    }else{
                        setTextPosition(true);
                    }
                }else{
                    resX = 0;
                    if (leftText.getVisibility() == View.GONE && rightText.getVisibility() == View.GONE){
                        //不作处理
                    }else{
                        setTextPosition(false);
                    }
                }
                // Only x snaps; y stays where the drag left it.
                FloatWindowManager.iconParams.x = (int) resX;
                double m = Math.sqrt(disX + disY);
                // Counts as a tap if any of these holds; for example, 3 px of travel over 300 ms
                // is a tap, and 50 px within 80 ms is also a tap.
                if ((resX == downX && currY == downY) || m <= touchSlop || System.currentTimeMillis() - touchDownTime < 100){
                    // A visible ring means progress mode, which starts monitoring; any other state
                    // opens the detail screen.
                    if (progressView.getVisibility() == View.VISIBLE) {
                        startMonitor();
                    } else {
                        openDetail();
                    }
                }else {
                    // After a real drag, the snapped x and the dragged y are saved under decoded
                    // keys, and the window is moved there.
                    PrefUtils.putInt(getContext(),StringDecoder.decode(""),FloatWindowManager.iconParams.x);
                    PrefUtils.putInt(getContext(),StringDecoder.decode(""),FloatWindowManager.iconParams.y);
                    updateLayout();
                }
                break;

        }

        return true;
    }

    /**
     * 进入详情界面
     */
    private void openDetail() {
        // Reports stat event 109008 with the state tag, records the current time, asks the manager
        // to clear, then starts the main screen with the tag as an extra. Any exception is printed
        // and ignored.
        try {
            String iconTag = (String) iconView.getTag();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(""), iconTag);
            StatReporter.report(context, 109008, hashMap);
            PrefUtils.putLong(context, StringDecoder.decode(""), System.currentTimeMillis());
            FloatWindowManager.getInstance(context).requestClear();
            // 进入详情页面
            Intent intent = IntentFactory.createMainIntent(context);
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity may be started from a context
            // that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode(""), iconTag);
            intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始监控
     */
    private void startMonitor() {
        // Shows the flash view first, then removes this state view through the manager.
        FloatWindowManager.showFlashView(context);
        FloatWindowManager.removeStateView(context);
    }

    /**
     * 更新窗口的位置和大小
     */
    private void updateLayout() {
        clickEnabled = false;
        // Moves the window only while the manager has a state view; clickEnabled is cleared either
        // way.
        if (null != FloatWindowManager.stateView)
            windowManager.updateViewLayout(this, FloatWindowManager.iconParams);
    }

    /**
     * Sets the wave and the progress ring to the same percent; the ring's callback only logs.
     */
    public void setProgress(final int progress) {
        waveView.setPercent(progress);
        waveView.startWave();
        progressView.setProgress(progress, false, new ProgressCallback() {
            @Override
            public void onProgress(ProgressEvent event) {
                Log.d(TAG, StringDecoder.decode(""));
            }
        });
    }

    /**
     * When right-aligned, the spacer and the left label are shown so the text sits toward the
     * screen centre; when left-aligned, only the right label is shown.
     */
    public void setTextPosition(boolean isRightAlign){

        //进行文字对齐操作
        leftSpace.setVisibility(isRightAlign ? View.VISIBLE : View.GONE);
        leftText.setVisibility(isRightAlign ? View.VISIBLE : View.GONE);
        rightText.setVisibility(isRightAlign ? View.GONE : View.VISIBLE);
    }

}
