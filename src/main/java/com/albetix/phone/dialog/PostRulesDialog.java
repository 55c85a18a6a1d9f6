package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.albetix.phone.R;

/**
 * Bottom sheet with the rules for posting a short video (content, topics, price); shown when the
 * post screen loads and from its help button. The button closes it.
 */
public class PostRulesDialog extends BaseBottomSheetDialogFragment {

    public static PostRulesDialog newInstance() {
        return new PostRulesDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_post_rules, container, false);
        view.findViewById(R.id.tvPostRulesOk).setOnClickListener(v -> dismiss());
        return view;
    }
}
