package com.albetix.phone.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup whose buttons may sit in several rows (inside nested layouts): it still keeps only
 * one checked and reports the checked id to its listener.
 */
public class MultiLineRadioGroup extends RadioGroup {

    private OnCheckedChangeListener mListener;
    private int mCheckedId = View.NO_ID;
    private boolean mProtectFromCheckedChange;

    private final CompoundButton.OnCheckedChangeListener mChildListener = (button, isChecked) -> {
        if (mProtectFromCheckedChange || !isChecked) {
            return;
        }
        setCheckedId(button.getId());
    };

    public MultiLineRadioGroup(Context context) {
        super(context);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (!(child instanceof RadioButton)) {
            hook(child);
        }
    }

    /** Buttons nested below a row are not seen by RadioGroup itself. */
    private void hook(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(mChildListener);
            if (button.isChecked()) {
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hook(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        int previous = mCheckedId;
        mCheckedId = id;
        if (previous != View.NO_ID && previous != id) {
            View old = findViewById(previous);
            if (old instanceof RadioButton) {
                mProtectFromCheckedChange = true;
                ((RadioButton) old).setChecked(false);
                mProtectFromCheckedChange = false;
            }
        }
        if (mListener != null && previous != id) {
            mListener.onCheckedChanged(this, id);
        }
    }

    @Override
    public void check(int id) {
        View view = findViewById(id);
        if (view instanceof RadioButton && !(view.getParent() == this)) {
            ((RadioButton) view).setChecked(true);
        } else {
            super.check(id);
        }
    }

    @Override
    public int getCheckedRadioButtonId() {
        return mCheckedId != View.NO_ID ? mCheckedId : super.getCheckedRadioButtonId();
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
        // Buttons that are direct children still go through RadioGroup's own bookkeeping. It also
        // reports a direct child that setCheckedId unchecks; that report is skipped, so the new id stays.
        super.setOnCheckedChangeListener((group, checkedId) -> {
            if (!mProtectFromCheckedChange) {
                setCheckedId(checkedId);
            }
        });
    }
}
