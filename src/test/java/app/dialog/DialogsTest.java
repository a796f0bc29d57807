/*
 * Drives the app's dialogs on a real themed activity under Robolectric. It checks that each dialog
 * fills its texts from string resources and that its buttons dismiss it and reach the listener in
 * click order. A shared ConfirmListener appends "cancel" or "agree" to calls, so the tests assert
 * the whole sequence of callbacks rather than single flags. setUp builds a fresh resumed activity
 * and applies AppTheme to it before any dialog is created. The last test reads ShortcutDialog's
 * static instance to follow the dialog from one activity to the next.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.quanminclean.clean.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogsTest {

    private Activity activity;
    /**
     * JUnit 4 makes a new test instance per test method, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Shared by the confirm and protocol tests; it only records which callback ran, in order.
     */
    private final ConfirmDialog.ConfirmListener listener = new ConfirmDialog.ConfirmListener() {
        @Override
        public void cancel() {
            calls.add("cancel");
        }

        @Override
        public void onAgree() {
            calls.add("agree");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void confirmDialogButtonsDismissAndCallTheirListener() {
        // The second argument picks the text set: false gives the clean-confirm texts, and the
        // delete-mode test passes true.
        ConfirmDialog dialog = new ConfirmDialog(activity, false);
        dialog.setListener(listener);
        dialog.setTipCount(3);
        dialog.show();
        // The count set before show() must appear in the description as the clean_confirm_tip
        // format filled with 3.
        assertEquals(activity.getString(R.string.clean_confirm_tip, 3), dialog.descView.getText().toString());

        // Agree must both dismiss the dialog and call onAgree; the dialog is shown again so cancel
        // is clicked on a visible dialog, leaving calls as agree then cancel.
        dialog.agreeButton.performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.cancelButton.performClick();
        assertEquals(List.of("agree", "cancel"), calls);
    }

    @Test
    public void confirmDialogInDeleteModeUsesTheDeleteTexts() {
        ConfirmDialog dialog = new ConfirmDialog(activity, true);
        dialog.setDeleteDescCount(5);
        dialog.show();
        assertEquals(activity.getString(R.string.delete_confirm), dialog.titleView.getText().toString());
        assertEquals(activity.getString(R.string.delete_desc, 5), dialog.descView.getText().toString());
        assertEquals(activity.getString(R.string.delete), dialog.agreeButton.getText().toString());
    }

    @Test
    public void messageDialogButtonsCallTheirListenersAndBackCanBeBlocked() {
        MessageDialog dialog = new MessageDialog(activity, R.style.CustomDialog)
                .setLayoutRes(R.layout.qcl_lacsk)
                .setMessageText("msg")
                .setAgreeListener(v -> calls.add("agree"))
                .setCancelListener(v -> calls.add("cancel"))
                .setBlockBackKey(true);
        // setup() left the activity resumed, so showIfActive is expected to show the dialog here.
        dialog.showIfActive();
        assertEquals("msg", dialog.getMessageView().getText().toString());
        // With setBlockBackKey(true), onKeyDown must consume the back key by returning true, and
        // the dialog stays open.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(dialog.isShowing());

        dialog.getAgreeButton().performClick();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.getCancelView().performClick();
        assertEquals(List.of("agree", "cancel"), calls);
    }

    @Test
    public void protocolDialogBoldsItsTipAndItsButtonsCallTheListener() {
        ProtocolDialog dialog = new ProtocolDialog(activity);
        dialog.setListener(listener);
        dialog.show();
        // The cast only works if the tip was set as styled text rather than a plain string.
        Spanned tip = (Spanned) dialog.tipText.getText();
        StyleSpan[] bold = tip.getSpans(0, tip.length(), StyleSpan.class);
        // Exactly one StyleSpan is expected, and the text it covers must equal the
        // protocol_tip_new_bold string.
        assertEquals(1, bold.length);
        assertEquals(activity.getString(R.string.protocol_tip_new_bold),
                tip.subSequence(tip.getSpanStart(bold[0]), tip.getSpanEnd(bold[0])).toString());

        // lookButton maps to cancel() and agreeButton to onAgree(), so clicking them in this order
        // yields cancel then agree.
        dialog.lookButton.performClick();
        dialog.agreeButton.performClick();
        assertEquals(List.of("cancel", "agree"), calls);
    }

    @Test
    public void shortcutDialogAddsTheWidgetAndFollowsANewActivity() {
        // showDialog keeps the dialog it shows in the static instance field, which the test reads
        // back.
        ShortcutDialog.showDialog(activity);
        ShortcutDialog first = ShortcutDialog.instance;
        assertTrue(first.isShowing());
        first.findViewById(R.id.tv_shortcut_add).performClick();
        assertFalse(first.isShowing());

        // After the first activity finishes, showDialog on a new activity must leave a showing
        // dialog in instance, and its cancel view must dismiss it.
        activity.finish();
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        next.setTheme(R.style.AppTheme);
        ShortcutDialog.showDialog(next);
        assertTrue(ShortcutDialog.instance.isShowing());
        ShortcutDialog.instance.findViewById(R.id.tv_shortcut_cancel).performClick();
        assertFalse(ShortcutDialog.instance.isShowing());
    }
}
