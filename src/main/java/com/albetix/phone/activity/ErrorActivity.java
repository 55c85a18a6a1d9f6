/*
 * Shows a title and an error text passed in the intent. The user can copy both to the clipboard or
 * restart the app from its launcher screen.
 */
package com.albetix.phone.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;

/**
 * Shows a server answer the app could not use (e.g. an unreadable Home.getConfig), lets the user
 * copy it for support and start the app again.
 */
public class ErrorActivity extends AbsActivity {

    /**
     * Started from the application instance rather than an activity, so NEW_TASK is needed to
     * launch it.
     */
    public static void forward(String title, String error) {
        Intent intent = new Intent(MyApplicationAssistant.sInstance, ErrorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("error", error);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplicationAssistant.sInstance.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_error;
    }

    @Override
    public void main() {
        String title = getIntent().getStringExtra("title");
        String error = getIntent().getStringExtra("error");
        setTitle(title);
        ((TextView) findViewById(R.id.content)).setText(error);
        findViewById(R.id.btn_copy).setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The clip label is the title, and the copied text is the title and the error joined
            // by a newline.
            cm.setPrimaryClip(ClipData.newPlainText(title, title + "\n" + error));
            ToastUtils.show(R.string.publictool_copy_success);
        });
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            Intent intent = new Intent(mContext, LauncherActivity.class);
            // Clearing the task starts the launcher fresh and drops this screen and every activity
            // behind it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }
}
