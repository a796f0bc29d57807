/*
 * Fills each placed widget with its layout and, when the app has a launch intent, makes the label
 * open the app. onUpdate is called by the system and also directly by updateWidgets, which looks
 * up this provider's widget ids itself.
 */
package app.clean.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.quanminclean.clean.R;

/**
 * Home-screen widget: the app's name; a tap opens the app.
 */
public class WidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Fetched once and shared by all widgets; if the package has no launch activity, this is
        // null and the label gets no tap action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.ads_widget);
            if (launch != null) {
                // Request code 0 with FLAG_UPDATE_CURRENT makes every widget share one
                // PendingIntent; FLAG_IMMUTABLE keeps its intent fixed and is required for
                // PendingIntents from Android 12 on.
                views.setOnClickPendingIntent(R.id.ads_widget_label, PendingIntent.getActivity(context, 0, launch,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /** Whether the user has put the widget on the home screen. */
    public static boolean isAdded(Context context) {
        return getWidgetIds(context).length > 0;
    }

    /** Redraws every widget on the home screen. */
    public static void updateWidgets(Context context) {
        // With no widgets placed, the id array is empty and onUpdate does nothing.
        new WidgetProvider().onUpdate(context, AppWidgetManager.getInstance(context), getWidgetIds(context));
    }

    private static int[] getWidgetIds(Context context) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetProvider.class));
    }
}
