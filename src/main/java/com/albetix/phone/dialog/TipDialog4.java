/*
 * A centered two-button confirmation dialog with a title and a message. initView reads the title,
 * message and button texts once when the view is created, so the setters must be called before the
 * dialog is shown. The left button only dismisses, and the right button only notifies the
 * listener.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetix.phone.R;
import com.albetix.phone.utils.WordUtil;

public class TipDialog4 extends BaseCenterDialog {

    /**
     * Defaults to a string resource read through WordUtil when the object is constructed; setTitle
     * replaces it.
     */
    private String title = WordUtil.getString(R.string.dialog_tip4_important_hint);
    private String contact;
    private String left;
    private String right;
    private onClickListener mOnClickListener;

    private View mRootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        // Inflated with a null parent, so the container passed in is not used.
        mRootView = mLayoutInflater.inflate(R.layout.dialog_tip4, null, false);
        initView();
        return mRootView;
    }

    private void initView() {
        final TextView tv_title = mRootView.findViewById(R.id.tv_title);
        TextView tv_contact = mRootView.findViewById(R.id.tv_contact);

        tv_title.setText(title);
        tv_contact.setText(contact);

        TextView btn_left = mRootView.findViewById(R.id.btn_left);
        TextView btn_right = mRootView.findViewById(R.id.btn_right);

        btn_left.setText(left);
        btn_right.setText(right);

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without notifying the listener.
                dismiss();
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss the dialog; the listener must close it if needed.
                if (mOnClickListener != null) {
                    mOnClickListener.onRight();
                }
            }
        });


        // Sets the base class's isCancelable flag to false on every view creation, after any value
        // a caller gave.
        isCancelable = false;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    /**
     * Has no effect on the visible title once the view has been created.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setmOnClickListener(onClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public interface onClickListener {
        void onRight();
    }
}
