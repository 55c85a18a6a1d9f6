/*
 * Shows streaming setup details: a fixed server address and a stream key built from the "push"
 * value plus a random key, each of which can be copied to the clipboard. newInstance parses the
 * JSON for the push and pull values. It also stores the raw data in the arguments so the fields
 * can be rebuilt after recreation. The start button dismisses the dialog and passes the pull value
 * to the listener.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.ryan.baselib.util.AppUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.utils.WordUtil;

public class OBSDialog extends AbsDialogFragment implements View.OnClickListener {

    /**
     * The listener is not stored in the Bundle, so only the instance built here has it.
     */
    public static OBSDialog newInstance(String data, OBSDialogInterface listener) {

        Bundle args = new Bundle();
        OBSDialog fragment = new OBSDialog();
        fragment.data = data;
        fragment.listener = listener;
        // If parsing fails, pushRtmp and pullRtmpCode stay null. onActivityCreated retries from
        // the arguments.
        try {
            JSONObject parse = JSON.parseObject(data);
            fragment.pushRtmp = parse.getString("push");
            fragment.pullRtmpCode = parse.getString("pull");
        } catch (Exception e) {
        }
        args.putString("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    private String data;
    private String pushRtmp;
    private OBSDialogInterface listener;

    private String pullRtmpCode;

    public View mRootView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_obs;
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
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-parses from the saved arguments when the fields are empty, for example when the
        // system recreated the fragment with its no-argument constructor.
        if (pushRtmp == null && getArguments() != null) {
            data = getArguments().getString("data");
            try {
                JSONObject parse = JSON.parseObject(data);
                pushRtmp = parse.getString("push");
                pullRtmpCode = parse.getString("pull");
            } catch (Exception e) {
            }
        }
        init();
    }

    /**
     * Encodes the UTF-8 bytes as Base64, reverses each half, joins them and replaces '/' with '_'.
     * Any exception returns an empty string.
     */
    private String convertToKeyUrl(String pullUrl) {
        try {
            byte[] bytes = pullUrl.getBytes("UTF-8");
            String url = Base64.encodeToString(bytes, Base64.NO_WRAP);
            // Base64 with padding has a length that is a multiple of 4, so both halves together
            // cover the whole string. For example, "ABCDEFGH" gives cutIndex 4 and becomes "DCBA"
            // + "HGFE" = "DCBAHGFE".
            int cutIndex = (int) Math.floor(url.length() / 2);
            String str1 = new StringBuilder(url.substring(0, cutIndex)).reverse().toString();
            String str2 = new StringBuilder(url.substring(url.length() - cutIndex)).reverse().toString();
            return (str1 + str2).replace("/", "_");
        } catch (Exception e) {
            return "";
        }
    }

    private void copyUrl(String url) {
        // Copies the text under a fixed clip label, then confirms with a localized toast.
        ClipboardManager cmb = (ClipboardManager) AppUtils.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("label", url);
        cmb.setPrimaryClip(clipData);
        ToastUtils.show(WordUtil.getString(R.string.live_copy_hint));
    }

    private TextView tvCancel;

    private AppCompatImageView imgLogo;
    private TextView tvHelper;
    private TextView tvServerUrl;
    private TextView tvKeyUrl;
    private AppCompatImageView imgServerCopy;
    private AppCompatImageView imgKeyCopy;
    private TextView tvLiveHelper;
    private TextView tvLiveStart;

    @SuppressLint("SetTextI18n")
    private void init() {
        tvCancel = mRootView.findViewById(R.id.tv_cancel);
        imgLogo = mRootView.findViewById(R.id.img_logo);
        tvHelper = mRootView.findViewById(R.id.tv_helper);
        tvServerUrl = mRootView.findViewById(R.id.tv_server_url);
        tvKeyUrl = mRootView.findViewById(R.id.tv_key_url);
        imgServerCopy = mRootView.findViewById(R.id.img_server_copy);
        imgKeyCopy = mRootView.findViewById(R.id.img_key_copy);
        tvLiveHelper = mRootView.findViewById(R.id.tv_live_helper);
        tvLiveStart = mRootView.findViewById(R.id.tv_live_start);
        tvCancel.setOnClickListener(this);
        imgServerCopy.setOnClickListener(this);
        imgKeyCopy.setOnClickListener(this);
        tvLiveStart.setOnClickListener(this);
        tvKeyUrl.setOnClickListener(this);
        tvServerUrl.setOnClickListener(this);
        // The server field is fixed text, while only the key field depends on the JSON data.
        tvServerUrl.setText("rtmp://127.0.0.1/liveobs/");
        // The key is the push value, then "?password=", then AppConfig's random key, all passed
        // through convertToKeyUrl before display.
        String dataKey = pushRtmp + "?password=" + AppConfig.getInstance().getRandomKey();
        String keyUrl = convertToKeyUrl(dataKey);
        tvKeyUrl.setText(keyUrl);
        String keyStr = tvServerUrl.getText().toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_live_start) {
            dismiss();
            if (listener != null) {
                // The dialog is dismissed first, then the listener gets the pull value. That value
                // may be null if parsing failed.
                listener.start(pullRtmpCode);
            }
        } else if (id == R.id.img_server_copy || id == R.id.tv_server_url) {
            copyUrl(tvServerUrl.getText().toString());
        } else if (id == R.id.img_key_copy || id == R.id.tv_key_url) {
            copyUrl(tvKeyUrl.getText().toString());
        }
    }

    /**
     * 自定义全屏类自定义视图
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog from this class's layout and assigns this class's mRootView, which
        // init reads its views from.
        mRootView = LayoutInflater.from(this.mContext = getActivity()).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        /*** 显示自定义布局，并全屏显示 */
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        dialog.getWindow().getDecorView().setSystemUiVisibility(flags);
        // This also sets the bottom-to-top window animation and a match-parent size.
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }
}
