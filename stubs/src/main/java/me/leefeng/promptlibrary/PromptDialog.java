// Stand-in for PromptLibrary (me.leefeng.promptlibrary): short success notices over the activity.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.widget.Toast;

public class PromptDialog {
    private final Activity activity;
    private Toast toast;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows a short Toast here, where the library draws its own prompt view over the activity.
     */
    private void show(String text) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showSuccess(String text) {
        show(text);
    }

    public void dismiss() {
        if (toast != null) toast.cancel();
    }
}
