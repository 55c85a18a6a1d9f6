package com.albetix.phone.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.albetix.phone.AppConfig;
import com.albetix.phone.utils.ClickUtil;

/**
 * Base of the app's content fragments: applies the app's chosen language to the context before
 * the fragment inflates its views, as the view holders do.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onAttach(@NonNull Context context) {
        AppConfig.getInstance().switchLanguage(context);
        super.onAttach(context);
    }

    /** Hides the soft keyboard shown for v's window. */
    public void hideKeyboard(View v) {
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /** True when this click comes within the app's shared anti-repeat window (ClickUtil). */
    public boolean noMoreClick2() {
        return !ClickUtil.canClick();
    }
}
