/*
 * A bottom-anchored consent dialog that fills BaseDialog's hooks: a layout resource, view lookup,
 * window setup and text content. populateContent relies on the views that bindViews looks up, so
 * the views must be bound before the texts are filled. The tip text gets one bold phrase. The
 * description text gets two tappable, colored phrases, and each one opens WebViewActivity with a
 * page resource and a title. The two buttons report back through the listener, as cancel for the
 * look button and onAgree for the agree button.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanminclean.clean.R;

import app.StringDecoder;
import core.common.base.ui.BaseDialog;

import app.clean.ui.WebViewActivity;

public class ProtocolDialog extends BaseDialog implements View.OnClickListener{

    /**
     * These four views are null until bindViews assigns them from the layout.
     */
    public TextView tipText;
    public TextView descText;
    public Button lookButton;
    public Button agreeButton;
    public ProtocolDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.qcl_lactb;
    }

    @Override
    public void bindViews() {
        lookButton = findViewById(R.id.btn_look);
        agreeButton = findViewById(R.id.btn_agree);
        tipText = findViewById(R.id.tv_protocol_tip);
        descText = findViewById(R.id.tv_protocol_desc);

        // Both buttons share this dialog as their click listener, and onClick tells them apart by
        // view id.
        lookButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
    }

    @Override
    public void configureWindow() {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Clearing the decor padding and using MATCH_PARENT width lets the sheet span the full
        // screen width at the bottom, while its height wraps the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void populateContent() {
        applyBoldTip();
        applyProtocolLinks();
    }

    private void applyBoldTip() {
        String protocolTip = context.getResources().getString(R.string.protocol_tip_new);
        String protocolTipBold = context.getResources().getString(R.string.protocol_tip_new_bold);
        // indexOf finds only the first occurrence. For example, if the bold phrase starts at index
        // 12 and has length 4, the span covers 12 to 16. If the phrase is absent, spanStart is -1
        // and the tip is shown without bold.
        int spanStart = protocolTip.indexOf(protocolTipBold);
        int spanEnd = protocolTip.indexOf(protocolTipBold) + protocolTipBold.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(protocolTip);
        if (spanStart > -1) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tipText.setText(builder);
    }

    private void applyProtocolLinks() {
        String protocolDesc = context.getResources().getString(R.string.protocol_desc_new);
        // A tap opens WebViewActivity with two extras, the page resource and the title string,
        // using the dialog's context to start it.
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), context.getString(R.string.privacy_policy_html));
                intent.putExtra(StringDecoder.decode(""), context.getString(R.string.personal_privacy_policy));
                intent.setClass(context, WebViewActivity.class);
                context.startActivity(intent);
            }
        };
        SpannableStringBuilder builder = new SpannableStringBuilder(protocolDesc);
        String privacyKeyword = StringDecoder.decode("");
        // Only the first match of the keyword becomes a link, with the end computed as its start
        // plus the keyword length.
        int privacyStart = protocolDesc.indexOf(privacyKeyword);
        int privacyEnd = protocolDesc.indexOf(privacyKeyword) + privacyKeyword.length();
        if (privacyStart > -1) {
            builder.setSpan(span, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The same range also gets the blue foreground color, so the link stands out from the
        // surrounding text.
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_3F87FF)), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // This mirrors the privacy span, but passes the terms-of-use page and title instead.
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), context.getString(R.string.term_of_use_html));
                intent.putExtra(StringDecoder.decode(""), context.getString(R.string.personal_term_of_use));
                intent.setClass(context, WebViewActivity.class);
                context.startActivity(intent);
            }
        };
        String termsKeyword = StringDecoder.decode("");
        int termsStart = protocolDesc.indexOf(termsKeyword);
        int termsEnd = protocolDesc.indexOf(termsKeyword) + termsKeyword.length();
        if (termsStart > -1) {
            builder.setSpan(termsSpan, termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_3F87FF)), termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps to the ClickableSpans. Without it, the spans are
        // drawn but ignore touches.
        descText.setMovementMethod(LinkMovementMethod.getInstance());
        descText.setText(builder);
    }

    @Override
    public void onClick(View view) {
        // Both branches do nothing when no listener is set, and neither branch dismisses the
        // dialog itself.
        int id = view.getId();
        if (id == R.id.btn_look) {
            if (getListener() != null) {
                getListener().cancel();
            }
        } else if (id == R.id.btn_agree) {
            if (getListener() != null) {
                getListener().onAgree();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

}
