/*
 * Title bar that inflates its own layout and holds a back button and a title. Every setup overload
 * ends in setup(String, listener), which sets the title text and gives the same click listener to
 * both the button and the title.
 */
package app.clean.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.quanminclean.clean.R;

/**
 * Title bar of the screens: a back button ({@code R.id.header_left}) and the title
 * ({@code R.id.header_title}); both clicks go to the listener the screen hands in.
 */
public class BatteryHeaderView extends LinearLayout {

    public ImageView headerLeft;
    public TextView headerTitle;

    public BatteryHeaderView(Context context) {
        this(context, null);
    }

    public BatteryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this layout and can be
        // found right away.
        LayoutInflater.from(context).inflate(R.layout.layout_battery_header, this, true);
        headerLeft = findViewById(R.id.header_left);
        headerTitle = findViewById(R.id.header_title);
    }

    public void setup(@StringRes int title, View.OnClickListener listener) {
        setup(getResources().getString(title), listener);
    }

    public void setup(String title, View.OnClickListener listener) {
        headerTitle.setText(title);
        headerLeft.setOnClickListener(listener);
        // A tap on the title triggers the same action as the back button.
        headerTitle.setOnClickListener(listener);
    }

    /**
     * bindHeader, bindTitle and setTitle all do exactly what setup(int, listener) does.
     */
    public void bindHeader(@StringRes int title, View.OnClickListener listener) {
        setup(title, listener);
    }

    public void bindTitle(@StringRes int title, View.OnClickListener listener) {
        setup(title, listener);
    }

    public void setTitle(@StringRes int title, View.OnClickListener listener) {
        setup(title, listener);
    }

    public void setHeader(String title, View.OnClickListener listener) {
        setup(title, listener);
    }
}
