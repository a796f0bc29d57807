/*
 * Builds a message dialog through chained setters called before show. In onCreate it either
 * inflates a layout resource and binds whichever title, message, agree, cancel and close views it
 * contains, or installs a supplied custom view when no layout was set. Texts set before creation
 * are kept in fields and applied during binding, and setters called later also write to the bound
 * views. Clicks dismiss the dialog and then go by view id to the matching listener, and the back
 * key can be swallowed.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quanminclean.clean.R;

/**
 * 消息提示框
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClose(View view);
    }

    public interface OnCancelListener {
        void onCancel(View view);
    }

    public interface OnAgreeListener {
        void onAgree(View view);
    }

    /**
     * Called from onCreate after the layout views are bound, so the getters already return them;
     * it is not called on the custom view path.
     */
    public interface OnShowListener {
        void onShow(MessageDialog dialog);
    }

    /**
     * Cast to Activity by showIfActive.
     */
    public Context context;

    // 标题文本
    public String titleText;
    // 提示文本
    public String messageText;
    // 左边按钮文本
    public String cancelText;
    // 右边按钮文本
    public String agreeText;
    // 布局文件
    public int layoutRes;
    // 控件
    public TextView titleView;
    public TextView messageView;
    /**
     * Held as a plain View because a layout may use any view for cancel; its text is set only when
     * it is a Button.
     */
    public View cancelView;
    public Button agreeButton;
    public ImageView closeView;
    // 监听事件
    public OnCancelListener cancelListener;
    public OnAgreeListener agreeListener;
    public OnCloseListener closeListener;
    // 点击空白处是否可以取消
    public boolean cancelable;
    // 监听返回键
    public boolean blockBackKey;

    //自定义view弹窗
    public View customView;
    //自定义宽高
    public ViewGroup.LayoutParams customLayoutParams;

    public OnShowListener onShowListener;

    /**
     * Uses the default dialog theme; the second constructor takes an explicit theme resource.
     */
    public MessageDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public MessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        // Each lookup is null-checked since a layout may omit any of these views; a blank stored
        // text keeps the layout's own text.
        titleView = findViewById(R.id.dialog_title);
        if (titleView != null && !isBlank(titleText)) {
            titleView.setText(titleText);
        }
        messageView = findViewById(R.id.tv_protocol_desc);
        if (messageView != null && !isBlank(messageText)) {
            messageView.setText(messageText);
        }
        agreeButton = findViewById(R.id.btn_agree);
        if (agreeButton != null) {
            agreeButton.setOnClickListener(this);
            if (!isBlank(agreeText)) {
                agreeButton.setText(agreeText);
            }
        }
        cancelView = findViewById(R.id.btn_cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(this);
            if (!isBlank(cancelText) && cancelView instanceof Button) {
                ((Button) cancelView).setText(cancelText);
            }
        }
        closeView = findViewById(R.id.exit_clean_close);
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
    }

    /**
     * 设置同意监听事件
     */
    public MessageDialog setAgreeListener(OnAgreeListener listener) {
        this.agreeListener = listener;
        return this;
    }

    /**
     * 设置点击空白处是否可以取消显示
     */
    public MessageDialog setTouchOutsideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * 设置消息文本
     */
    public MessageDialog setMessageText(String messageText) {
        // Blank input is ignored, as in the other text setters, so null or an empty string cannot
        // clear a text already set.
        if (!isBlank(messageText)) {
            this.messageText = messageText;
            if (messageView != null) {
                messageView.setText(messageText);
            }
        }
        return this;
    }

    /**
     * 设置标题文本
     */
    public MessageDialog setTitleText(String titleText) {
        if (!isBlank(titleText)) {
            this.titleText = titleText;
            if (titleView != null) {
                titleView.setText(titleText);
            }
        }
        return this;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * 判断字符串是否为空
     */
    public boolean isBlank(String text) {
        // Only null or zero length counts as blank, so a string of spaces is kept.
        return text == null || text.isEmpty();
    }

    /**
     * 显示
     */
    public void showIfActive() {
        // Adds the finishing check that show lacks: a null context or a finishing activity returns
        // without showing.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        show();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Dismisses before notifying, so each listener runs after the dialog is closed; a missing
        // listener means the click only closes it.
        dismiss();
        switch (view.getId()) {
            case R.id.btn_agree:
                if (agreeListener != null) {
                    agreeListener.onAgree(view);
                }
                break;
            case R.id.btn_cancel:
                if (cancelListener != null) {
                    cancelListener.onCancel(view);
                }
                break;
            case R.id.exit_clean_close:
                if (closeListener != null) {
                    closeListener.onClose(view);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 创建对话框
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The field is read once here, so setTouchOutsideCancelable must be called before the
        // dialog is created; it defaults to false.
        setCanceledOnTouchOutside(cancelable);
        // A zero layoutRes selects the custom view path, where bindViews does not run: the getters
        // return null and the text setters only store their values.
        if(layoutRes != 0){
            setContentView(layoutRes);
            bindViews();
            if(onShowListener != null){
                onShowListener.onShow(this);
            }
        }else{
            if(customLayoutParams != null){
                setContentView(customView,customLayoutParams);
            }else{
                setContentView(customView);
            }
        }
    }

    /**
     * 回退键监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Consumes only the back key when blocking is on; every other key goes to the default
        // handling.
        if (blockBackKey && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 展示
     */
    @Override
    public void show() {
        // A window whose token is gone throws BadTokenException here; it is swallowed and the
        // dialog is not shown.
        try {
            super.show();
        } catch (WindowManager.BadTokenException e) {
            // ignore it
        }
    }

    /**
     * 设置拒绝监听事件
     */
    public MessageDialog setCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * 设置取消文本
     */
    public MessageDialog setCancelText(String cancelText) {
        if (!isBlank(cancelText)) {
            this.cancelText = cancelText;
            if (cancelView != null && cancelView instanceof Button) {
                ((Button) cancelView).setText(cancelText);
            }
        }
        return this;
    }

    /**
     * 获取标题控件
     */
    public TextView getTitleView() {
        // Null until onCreate has bound a layout, and on the custom view path.
        return titleView;
    }

    /**
     * 设置关闭监听事件
     */
    public MessageDialog setCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
        return this;
    }

    public MessageDialog setShowListener(OnShowListener listener){
        this.onShowListener = listener;
        return this;
    }

    /**
     * 设置布局文件
     */
    public MessageDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    /**
     * 获取消息控件
     */
    public TextView getMessageView() {
        return messageView;
    }

    /**
     * 获取关闭控件
     */
    public ImageView getCloseView() {
        return closeView;
    }

    /**
     * Used only when layoutRes is zero; setCustomLayoutParams sizes it if set.
     */
    public MessageDialog setCustomView(View view){
        this.customView = view;
        return this;
    }

    /**
     * 获取取消控件
     */
    public View getCancelView() {
        return cancelView;
    }

    //自定义宽高
    public MessageDialog setCustomLayoutParams(ViewGroup.LayoutParams layoutParams){
        this.customLayoutParams = layoutParams;
        return this;
    }

    /**
     * 设置监听返回键
     */
    public MessageDialog setBlockBackKey(boolean blockBackKey) {
        // Takes effect at once, since onKeyDown reads the field on every key press.
        this.blockBackKey = blockBackKey;
        return this;
    }

    /**
     * 设置同意文本
     */
    public MessageDialog setAgreeText(String agreeText) {
        if (!isBlank(agreeText)) {
            this.agreeText = agreeText;
            if (agreeButton != null) {
                agreeButton.setText(agreeText);
            }
        }
        return this;
    }

    /**
     * 设置窗口信息
     */
    public MessageDialog setWindowAttributes(WindowManager.LayoutParams params) {
        if (params != null) {
            // Applied to the window immediately; a null argument is ignored.
            getWindow().setAttributes(params);
        }
        return this;
    }

    /**
     * 获取同意按钮
     */
    public Button getAgreeButton() {
        return agreeButton;
    }
}
