/*
 * Keeps one ongoing notification whose content is a RemoteViews layout showing memory usage, the
 * last clean size and action buttons. getInstance lazily creates the shared instance, and
 * createNotification builds the Notification for the running SDK and caches it. updateNotification
 * then picks the layout, fills in memory and text, binds each button to a
 * FlashController.createActionIntent broadcast, and posts the result under NOTIFICATION_ID.
 * refreshNotification drops the cached object to force a rebuild, and a boolean preference makes
 * createNotification, updateNotification and refreshNotification return early. createProgressIcon
 * separately draws a percentage ring as a Bitmap.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.quanminclean.clean.R;

import app.StringDecoder;
import app.FlashManager;
import app.util2.PrefUtils;
import app.util2.SizeFormatter;
import app.prefs.AppSettings;
import app.clean.scan.SystemInfo;
import app.util3.IntentFactory;
import app.lockscreen.AppHolder;

public class NotificationBarManager {

    public final String TAG = NotificationBarManager.class.getSimpleName();

    public static final int NOTIFICATION_ID = 10086;
    /**
     * Read by FlashController.toggleFlash; while false, the torch button only shows a toast.
     */
    public static boolean flashAvailable = false;
    public Context context;
    public NotificationManager notificationManager;
    public Notification notification;
    public RemoteViews remoteViews;
    public FlashController flashController;

    /**
     * Assigned only inside getInstance's double-checked block.
     */
    public static NotificationBarManager instance;
    /**
     * Last memory percentage written to the view; it starts at 58, so the first reading counts as
     * a change unless usage is exactly 58.
     */
    public int memoryPercent = 58;
    /**
     * Layout state used for the current RemoteViews, loaded from preferences at construction;
     * updateRemoteViews builds a new layout only when the stored state differs from this value.
     */
    public int lastState;

    /**
     * 180000 ms, which is three minutes.
     */
    public static final long REFRESH_INTERVAL = 180000L;

    public NotificationBarManager(Context context) {
        this.context = context;
        lastState = PrefUtils.getInt(context,
                StringDecoder.decode(""), 0);
    }

    /**
     * Double-checked locking creates one instance; only the first caller's context is kept, and
     * later context arguments are ignored.
     */
    public static NotificationBarManager getInstance(
            Context context) {

        if (instance == null) {
            synchronized(NotificationBarManager.class){
                if (instance == null){
                    instance = new NotificationBarManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Takes the torch state from FlashManager's controller rather than the flashController field,
     * and requires remoteViews to be non-null.
     */
    private void updateFlashlightIcon() {
        if (FlashManager.getInstance(context).getController().isTorchOn()) {
            remoteViews.setImageViewResource(R.id.iv_flashlight, R.drawable.qcdb_xadfj);
        } else {
            remoteViews.setImageViewResource(R.id.iv_flashlight, R.drawable.qcdb_xadfk);
        }
    }

    /**
     * States 0, 1 and 2 each select a layout. For example, stored 1 with lastState 0 inflates
     * qcl_lafdq and sets lastState to 1, and the next call with 1 reuses that object. Any other
     * value keeps the previous RemoteViews; if there is none, the calls below throw and
     * updateNotification's catch ends the update.
     */
    private void updateRemoteViews() {
        int newState = PrefUtils.getInt(context,
                StringDecoder.decode(""), 0);
        switch (newState) {
            case 0:
                if (remoteViews == null || lastState != newState) {
                    remoteViews = new RemoteViews(context.getPackageName(),
                            R.layout.qcl_lafdm);
                }
                break;
            case 1:
                if (remoteViews == null || lastState != newState) {
                    remoteViews = new RemoteViews(context.getPackageName(),
                            R.layout.qcl_lafdq);
                }
                break;
            case 2:
                if (remoteViews == null || lastState != newState) {
                    remoteViews = new RemoteViews(context.getPackageName(),
                            R.layout.qcl_lafdk);
                }
                break;
        }
        remoteViews.setViewVisibility(R.id.notification_desc, View.VISIBLE);
        updateFlashlightIcon();
        lastState = newState;
    }

    /**
     * Fetches the manager lazily and ignores any failure.
     */
    public void cancelNotification() {
        try {
            if (notificationManager == null)
                notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
            notificationManager.cancel(NOTIFICATION_ID);
        } catch (Exception e) {
        }
    }

    /**
     * 创建Notification通知对象
     *
     */
    @SuppressLint("NewApi")
    public Notification createNotification() {
        // Returns null when the toolbar preference is true. It builds only when nothing is cached
        // and the enable preference (default true) holds; otherwise it returns the cached object,
        // or null. Below JELLY_BEAN no branch builds, so the assignments after the branches throw,
        // the catch prints, and null is returned.
        if (context == null) {
            context = AppHolder.getContext();
        }

        boolean enableNotificationToolbar = PrefUtils.getBoolean(context,
                StringDecoder.decode(""), false);

        if (enableNotificationToolbar) {
            return null;
        }
        if (notification == null) {
            boolean enableNotification = PrefUtils.getBoolean(context,
                    StringDecoder.decode(""), true);
            if (enableNotification) {
                try {
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        String channelId = StringDecoder.decode("");
                        CharSequence channelName = context.getString(R.string.app_name);
                        int importance = NotificationManager.IMPORTANCE_LOW;

                        // Creating a channel whose id already exists does not add a second
                        // channel, so repeating this on every rebuild is harmless.
                        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

                        channel.setDescription(StringDecoder.decode(""));
                        channel.enableLights(true);
                        channel.setLightColor(Color.GREEN);
                        channel.enableVibration(true);
                        channel.setVibrationPattern(new long[]{});

                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(StringDecoder.decode(""));
                        notificationManager.createNotificationChannel(channel);

                            Notification.Builder builder = new Notification.Builder(context, channelId);
                            builder.setSmallIcon(R.drawable.qcdb_xadfn)
                                    .setGroupSummary(false)
                                    .setGroup(StringDecoder.decode(""));
                            builder.setWhen(System.currentTimeMillis());

                        notification = builder.build();

                    }
                    else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    {
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            builder.setGroupSummary(false)
                                    .setGroup(StringDecoder.decode(""));
                        }
                        notification = builder.build();

                    }
                    else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                            && android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                    {
                        notification = new Notification.Builder(context)
                                .build();
                    }

                        notification.icon = R.drawable.qcdb_xadfn;
                        // FLAG_NO_CLEAR with FLAG_ONGOING_EVENT keeps the notification from being
                        // dismissed by a swipe or by clear-all.
                        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    {
                        notification.priority = Notification.PRIORITY_MAX;
                        notification.when = System.currentTimeMillis();
                    }


                    // Records when this notification was built in a long preference.
                    PrefUtils.putLong(context,
                            StringDecoder.decode(""),
                            System.currentTimeMillis());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return notification;
    }

    public RemoteViews getRemoteViews() {
       return remoteViews;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * Shows the HTML text with the formatted size only when the stored size is above zero and the
     * config has not cleaned; a size of 0 gives the default title. The REQ_CLEAR button is rebound
     * here with that size, which replaces the 0 bound by updateNotification.
     */
    public void updateTextViews() {
        try {
            long lastCleanSize = PrefUtils.getLong(context,
                    StringDecoder.decode(""), 0L);

            SizeFormatter.SizeResult sizeResult = SizeFormatter.formatSize(lastCleanSize);
            boolean hasClean = AppSettings.getInstance(context).getConfig().hasCleaned();
            Log.e(StringDecoder.decode(""), lastCleanSize
                    + StringDecoder.decode("")
                    + hasClean);
            if (remoteViews != null) {
                remoteViews.setOnClickPendingIntent(R.id.clear,
                        FlashController.createActionIntent(context, FlashController.REQ_CLEAR,
                                lastCleanSize));
                remoteViews.setViewVisibility(R.id.notification_desc,
                        View.VISIBLE);
                if (lastCleanSize > 0 && !hasClean) {
                    String memoryText = StringDecoder.decode("")
                            + sizeResult.toString()
                            + StringDecoder.decode("");
                    remoteViews.setTextViewText(R.id.notification_text, Html
                            .fromHtml(memoryText));
                } else {
                    remoteViews.setTextViewText(R.id.notification_text,
                            context.getString(R.string.notification_text_title));
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }

    }

    /**
     * Returns true only when the fresh reading differs from memoryPercent; for example, 58 then 63
     * returns true and stores 63. The number is written to the view either way. With no
     * notification or context it returns false without reading, and failures are swallowed.
     */
    public boolean updateMemoryCount() {
        boolean ret = false;
        if (notification != null && context != null) {
            try {
                int memoryUsage = SystemInfo.getInstance().getMemoryUsagePercent();
                if (memoryUsage != memoryPercent) {
                    ret = true;
                    memoryPercent = memoryUsage;
                }
                if (remoteViews != null) {
                    remoteViews.setTextViewText(R.id.memory_num,
                            String.valueOf(memoryPercent));
                }
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /**
     * Clears the cache so createNotification really rebuilds, then runs a full update; this means
     * updateTextViews runs twice, once inside updateNotification and once here.
     */
    public Notification refreshNotification() {
        if (context == null) {
            return null;
        }
        boolean enableNotificationToolbar = PrefUtils.getBoolean(context,
                StringDecoder.decode(""), false);

        if (enableNotificationToolbar) {
            return null;
        }
        notification = null;
        notification = createNotification();
        updateNotification(true, 0);
        updateTextViews();
        return notification;

    }

    /**
     * Synchronized so that a flash toggle and a periodic refresh do not edit the same RemoteViews
     * at once. Turning the enable preference off cancels the posted notification. Every failure,
     * including a null RemoteViews, is caught as a Throwable and printed.
     */
    public synchronized void updateNotification(boolean isNeedToUpdate, int flag){
        try {
            if (context == null) {
                return;
            }

            boolean enableNotificationToolbar = PrefUtils.getBoolean(context,
                    StringDecoder.decode(""), false);

            if (enableNotificationToolbar) {
                return;
            }

            boolean enableNotification = PrefUtils.getBoolean(context,
                    StringDecoder.decode(""), true);
            if (!enableNotification) {
                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(StringDecoder.decode(""));
                notificationManager.cancel(NOTIFICATION_ID);
                return;
            }
            if (notification == null && createNotification() == null) {
                return;
            }
            // The layout must be settled before the memory count and button bindings are applied,
            // because they write into whichever RemoteViews object is current.
            updateRemoteViews();
            updateMemoryCount();
            // Assigned after updateRemoteViews so a newly inflated layout reaches the
            // notification.
            notification.contentView = remoteViews;

            remoteViews.setOnClickPendingIntent(R.id.iv_flashlight,
                    FlashController.createActionIntent(context, FlashController.REQ_FLASH, 0));

            remoteViews.setOnClickPendingIntent(R.id.clear_memory,
                    FlashController.createActionIntent(context, FlashController.REQ_CLEAR_MEMORY, 0));

            remoteViews.setOnClickPendingIntent(R.id.clear_video,
                    FlashController.createActionIntent(context, FlashController.REQ_CLEAR_VIDEO, 0));

            remoteViews.setOnClickPendingIntent(R.id.clear,
                    FlashController.createActionIntent(context, FlashController.REQ_CLEAR, 0));

            if (isNeedToUpdate) {
                updateTextViews();
            }

            if (notificationManager == null) {
                notificationManager = (NotificationManager) context
                        .getSystemService(StringDecoder.decode(""));
            }

            // Request code 99998 keeps this activity PendingIntent apart from the broadcast codes
            // 10001 to 10013 used for the buttons.
            notification.contentIntent = PendingIntent.getActivity(
                    context, 99998, IntentFactory.createMainIntent(context),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            if (notification != null)
            {
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private boolean shouldSkip() {
        return false;
    }

    /**
     * Draws a ring icon 27 dp square, for example 54 px at density 2. The full circle is drawn
     * first, then an arc from 270 degrees (the top) sweeping clockwise by 360 * percentage / 100,
     * so 45 gives 162 degrees. At 80 or more the arc and text switch colors. Returns null if the
     * bitmap cannot be created.
     */
    public static Bitmap createProgressIcon(final Context context,
                                            final int percentage, boolean isFreeModel) {
        Bitmap result = null;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            result = Bitmap.createBitmap((int) (27.0f * dm.density),
                    (int) (27.0f * dm.density), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            paint.setAntiAlias(true);
            // The oval is inset 2 dp on every side and shifted down 2 px.
            RectF rectf = new RectF(dm.density * 2f, 2f + dm.density * 2f,
                    result.getWidth() - dm.density * 2f, result.getHeight()
                    - dm.density * 2f + 2f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1.5f * dm.density);

            if (isFreeModel) {
                paint.setColor(Color.parseColor(StringDecoder.decode("")));
            } else {
                paint.setColor(Color.parseColor(StringDecoder.decode("")));
            }
            canvas.drawArc(rectf, 0, 360, false, paint);

            paint.setStrokeWidth(1.5f * dm.density);

            float degree = 360.0f * percentage / 100.0f;

            if (percentage >= 80) {
                paint.setColor(Color.parseColor(StringDecoder.decode("")));
            } else {
                paint.setColor(Color.parseColor(StringDecoder.decode("")));
            }

            canvas.drawArc(rectf, 270, degree, false, paint);

            Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setStrokeWidth(3.0f * dm.density);
            mTextPaint.setAntiAlias(true);
            mTextPaint.setTextSize(9.0f * dm.density);
            if (percentage >= 80) {
                mTextPaint.setColor(Color.parseColor(StringDecoder.decode("")));
            } else {
                if (isFreeModel) {
                    mTextPaint.setColor(Color.parseColor(StringDecoder.decode("")));
                } else {
                    mTextPaint.setColor(Color.parseColor(StringDecoder.decode("")));
                }
            }
            Rect bounds = new Rect();
            mTextPaint.getTextBounds(percentage + StringDecoder.decode(""), 0, (percentage + StringDecoder.decode(""))
                    .length(), bounds);
            // Integer division centers the label horizontally; the baseline at (text height +
            // bitmap height) / 2 places the text roughly in the vertical middle.
            canvas.drawText(percentage + StringDecoder.decode(""),
                    (result.getWidth() - bounds.width()) / 2,
                    (bounds.height() + result.getHeight()) / 2, mTextPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void onUpdate(int delayTime) {
    }
}
