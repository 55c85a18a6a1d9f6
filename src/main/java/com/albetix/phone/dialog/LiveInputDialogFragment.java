/*
 * Runs the bottom input bar of the live room: it opens with the keyboard up and sends the typed
 * text to LiveActivity as chat, or as a bullet comment when the bullet button is selected, then
 * clears and closes. The quick phrases from AppConfig become tappable TextViews that send plain
 * chat at once. The static isMore flag is shared by all instances and is reset on create, in
 * keyboardup and on destroy. Both sending paths cast mContext to LiveActivity, so that activity
 * must host the dialog.
 */
package com.albetix.phone.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.utils.WordUtil;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 * 直播间输入框: a chat line, or with the bullet switch on a paid bullet comment (danmuPrice coins,
 * charged by the server). The "more" panel lists the quick phrases of AppConfig.quickSay; while it
 * is open (isMore) a closing keyboard does not close this dialog.
 */
public class LiveInputDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    /**
     * True only while the phrase panel was opened with btn_more; it is static so code outside can
     * read it without a reference to the dialog.
     */
    public static boolean isMore;

    private EditText mInput;
    private TextView mBtnDanmu;
    private LinearLayout mQuickSay;
    private String mDanmuPrice;
    private String mCoinName;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_input;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        // STATE_VISIBLE brings the keyboard up with the dialog, and ADJUST_RESIZE shrinks the
        // window so the input stays above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cleared here so a value left by an earlier instance does not carry over.
        isMore = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDanmuPrice = bundle.getString("danmuPrice");
            mCoinName = bundle.getString("coinName");
        }
        mInput = mRootView.findViewById(R.id.input);
        mBtnDanmu = mRootView.findViewById(R.id.btn_danmu);
        mQuickSay = mRootView.findViewById(R.id.quick_say);
        mBtnDanmu.setOnClickListener(this);
        mRootView.findViewById(R.id.btn_send).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_more).setOnClickListener(this);
        mInput.setOnEditorActionListener((v, actionId, event) -> {
            // Handles both the keyboard's send action and a hardware Enter. Checking ACTION_DOWN
            // avoids sending twice for the down and up events, and returning true consumes the
            // key.
            if (actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                send();
                return true;
            }
            return false;
        });
        List<String> phrases = AppConfig.getInstance().quickSay;
        if (phrases != null) {
            for (String phrase : phrases) {
                TextView tv = new TextView(mContext);
                tv.setText(phrase);
                // These paddings are raw pixels, not dp.
                tv.setPadding(24, 16, 24, 16);
                // A phrase skips the input box and the bullet switch and is always sent as plain
                // chat.
                tv.setOnClickListener(v -> {
                    ((LiveActivity) mContext).sendChatMessage(phrase, false);
                    dismissAllowingStateLoss();
                });
                mQuickSay.addView(tv);
            }
        }
        // Focusing the input lets the visible soft-input state attach the keyboard to it.
        mInput.requestFocus();
    }

    /** The keyboard came up: the quick phrases make way for it. */
    public void keyboardup() {
        isMore = false;
        if (mQuickSay != null) {
            mQuickSay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_danmu) {
            // The button's selected state is the bullet-mode flag that send() reads.
            mBtnDanmu.setSelected(!mBtnDanmu.isSelected());
            // In bullet mode the hint shows the price and coin name, each replaced by "" when its
            // argument is missing.
            mInput.setHint(mBtnDanmu.isSelected()
                    ? WordUtil.getString(R.string.live_danmu_hint, mDanmuPrice == null ? "" : mDanmuPrice, mCoinName == null ? "" : mCoinName)
                    : WordUtil.getString(R.string.live_say_something));
        } else if (id == R.id.btn_send) {
            send();
        } else if (id == R.id.btn_more) {
            // This is a toggle: a hidden panel opens and the keyboard hides; an open panel closes
            // and the keyboard is asked back.
            isMore = mQuickSay.getVisibility() != View.VISIBLE;
            mQuickSay.setVisibility(isMore ? View.VISIBLE : View.GONE);
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                if (isMore) {
                    imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
                } else {
                    imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    private void send() {
        String content = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(WordUtil.getString(R.string.live_input_empty));
            return;
        }
        LiveActivity activity = (LiveActivity) mContext;
        // Bullet mode goes to sendDanmuMessage; otherwise the text goes out as ordinary chat.
        if (mBtnDanmu.isSelected()) {
            activity.sendDanmuMessage(content);
        } else {
            activity.sendChatMessage(content, false);
        }
        // The text is cleared before closing, so it is not sent again.
        mInput.setText("");
        // Skips dismissing a fragment that is no longer attached.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        // This is reset so a destroyed dialog cannot leave the shared flag true.
        isMore = false;
        super.onDestroy();
    }
}
