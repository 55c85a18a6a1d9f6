// Stand-in for CommonTitleBar (com.wuhenzhizao.titlebar): a bar with a back button on the left, a title and a
// button on the right; clicks are reported to OnTitleBarListener with the ACTION_* of the part clicked.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {
    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private final ImageButton mLeftImageButton;
    private final TextView mCenterText;
    private final ImageButton mRightImageButton;
    private OnTitleBarListener mListener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftImageButton = new ImageButton(context);
        mLeftImageButton.setImageResource(android.R.drawable.ic_media_previous);
        mLeftImageButton.setBackground(null);
        mLeftImageButton.setOnClickListener(this);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_START);
        addView(mLeftImageButton, left);

        mCenterText = new TextView(context);
        mCenterText.setGravity(Gravity.CENTER);
        mCenterText.setSingleLine();
        // Only centerText is read from XML in this stub, while the library's bar also reads
        // attributes that set up its left, right and center parts.
        if (attrs != null) {
            int res = attrs.getAttributeResourceValue(APP_NS, "centerText", 0);
            mCenterText.setText(res != 0 ? context.getString(res) : attrs.getAttributeValue(APP_NS, "centerText"));
        }
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        center.addRule(CENTER_IN_PARENT);
        addView(mCenterText, center);

        mRightImageButton = new ImageButton(context);
        mRightImageButton.setBackground(null);
        mRightImageButton.setOnClickListener(this);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_END);
        addView(mRightImageButton, right);
    }

    public void setListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) return;
        // Only the two image buttons report clicks in this stub, so ACTION_LEFT_TEXT and
        // ACTION_RIGHT_TEXT are never sent, unlike the library, which reports them from its left
        // and right text views.
        if (v == mLeftImageButton) mListener.onClicked(v, ACTION_LEFT_BUTTON, null);
        else if (v == mRightImageButton) mListener.onClicked(v, ACTION_RIGHT_BUTTON, null);
    }

    public ImageButton getRightImageButton() {
        return mRightImageButton;
    }
}
