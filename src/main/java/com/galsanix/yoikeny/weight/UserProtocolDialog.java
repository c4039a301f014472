/*
 * Builds a user-agreement dialog in code from the text and listeners given through the setters.
 * None of the setters shows anything. build() reads the fields once and returns a new Dialog for
 * the caller to show, so setters called afterwards change nothing until build runs again. Each
 * build also replaces the Dialog that dimess closes.
 */
package com.galsanix.yoikeny.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galsanix.yoikeny.main.TApplication;

/**
 * 用户协议弹框：大标题、标题、可滚动的协议内容、“我已阅读并同意”勾选框、不同意 / 同意两个按钮。
 * 勾选框起始为偏好 IfAgreeProtocol 的状态；同意、不同意的回调都带上勾选框当前是否勾选；勾选变化时回调 ChoiceAgreeClickListener。
 * 点“同意”不自动关闭（由调用方 dimess）；点“不同意”关闭弹框。
 */
public class UserProtocolDialog {

    private final Context mContext;
    /**
     * Defaults used when the caller sets no headline or checkbox text. Title and content have no
     * default: a null title drops its view, and null content shows an empty text.
     */
    private String mHeadlines = "用户协议";
    private String mTitle;
    private String mContent;
    private String mChoiceText = "我已阅读并同意以上协议";
    /**
     * Controls both back-button cancelling and outside-touch cancelling.
     */
    private boolean mCancelable = true;
    private AgreeClickListener mAgreeClickListener;
    private UnAgreeClickListener mUnAgreeClickListener;
    private ChoiceAgreeClickListener mChoiceAgreeClickListener;
    private Dialog mDialog;

    public UserProtocolDialog(Context context) {
        mContext = context;
    }

    public void Headlines(String headlines) {
        mHeadlines = headlines;
    }

    public void Title(String title) {
        mTitle = title;
    }

    public void Content(String content) {
        mContent = content;
    }

    public void ChoiceText(String choiceText) {
        mChoiceText = choiceText;
    }

    public UserProtocolDialog setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        return this;
    }

    public UserProtocolDialog setAgreeClickListener(AgreeClickListener listener) {
        mAgreeClickListener = listener;
        return this;
    }

    public UserProtocolDialog setUnAgreeClickListener(UnAgreeClickListener listener) {
        mUnAgreeClickListener = listener;
        return this;
    }

    public UserProtocolDialog setChoiceAgreeClickListener(ChoiceAgreeClickListener listener) {
        mChoiceAgreeClickListener = listener;
        return this;
    }

    public Dialog build() {
        Context c = mContext;
        // 16 dp in pixels, for example 48 px at density 3.0; the title and content use half of it
        // as vertical spacing.
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView headlines = new TextView(c);
        headlines.setText(mHeadlines);
        headlines.setTextSize(18);
        headlines.setTypeface(Typeface.DEFAULT_BOLD);
        headlines.setGravity(Gravity.CENTER);
        root.addView(headlines);

        if (mTitle != null) {
            TextView title = new TextView(c);
            title.setText(mTitle);
            title.setPadding(0, pad / 2, 0, 0);
            root.addView(title);
        }

        ScrollView scroll = new ScrollView(c);
        TextView content = new TextView(c);
        // Content that contains a '<' is parsed as HTML, so "<b>x</b>" shows a bold x; other
        // content stays plain text, and null gives an empty view.
        content.setText(mContent == null ? "" : mContent.contains("<") ? Html.fromHtml(mContent) : mContent);
        content.setPadding(0, pad / 2, 0, pad / 2);
        scroll.addView(content);
        // Zero height with weight 1 gives the scroll view the root's leftover height, while the
        // other rows keep their own size.
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        final CheckBox choice = new CheckBox(c);
        choice.setText(mChoiceText);
        // The listener is attached only after the initial state is set, so loading the preference
        // value does not fire ChoiceAgreeClickListener.
        choice.setChecked(TApplication.getInstance().GetSP("IfAgreeProtocol"));
        choice.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mChoiceAgreeClickListener != null) {
                mChoiceAgreeClickListener.ChoiceAgreeClickListener(isChecked);
            }
        });
        root.addView(choice);

        LinearLayout buttons = new LinearLayout(c);
        Button unAgree = new Button(c);
        unAgree.setText("不同意");
        unAgree.setOnClickListener(v -> {
            // The dialog closes before the listener runs; the listener can still read the checkbox
            // state because the lambda captures the CheckBox.
            dimess();
            if (mUnAgreeClickListener != null) {
                mUnAgreeClickListener.UnAgreeClickListener(choice.isChecked());
            }
        });
        Button agree = new Button(c);
        agree.setText("同意");
        // Agree leaves the dialog open; the caller's listener decides, for example from ifChoice,
        // whether to call dimess.
        agree.setOnClickListener(v -> {
            if (mAgreeClickListener != null) {
                mAgreeClickListener.AgreeClickListener(choice.isChecked());
            }
        });
        // Zero widths with equal weights split the row evenly between the two buttons.
        buttons.addView(unAgree, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(agree, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        mDialog = new Dialog(c);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        // With mCancelable false, neither back nor an outside tap closes the dialog; only the
        // Disagree button or the caller's dimess does.
        mDialog.setCancelable(mCancelable);
        mDialog.setCanceledOnTouchOutside(mCancelable);
        return mDialog;
    }

    /**
     * Does nothing before build or when the dialog is not showing, and only ever closes the Dialog
     * from the latest build.
     */
    public void dimess() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /** 点“同意”，参数为是否已勾选 */
    public interface AgreeClickListener {
        void AgreeClickListener(boolean ifChoice);
    }

    /** 点“不同意”，参数为是否已勾选 */
    public interface UnAgreeClickListener {
        void UnAgreeClickListener(boolean ifChoice);
    }

    /** 勾选框变化，参数为是否勾选 */
    public interface ChoiceAgreeClickListener {
        void ChoiceAgreeClickListener(boolean ifChoice);
    }
}
