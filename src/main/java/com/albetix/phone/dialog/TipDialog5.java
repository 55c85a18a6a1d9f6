/*
 * A centered two-button dialog with a title and a message. Its texts are read once when the view
 * is created, so the setters must be called before the dialog is shown. Both buttons only forward
 * to the listener, so the listener decides whether and when the dialog closes.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetix.phone.R;

public class TipDialog5 extends BaseCenterDialog {

    /**
     * Starts as an empty title unless setTitle is called before the view exists.
     */
    private String title = "";
    private String contact;
    private String left;
    private String right;
    private onClickListener mOnClickListener;

    private View mRootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
        // Inflated with a null parent, so the container passed in is not used.
        mRootView = mLayoutInflater.inflate(R.layout.dialog_tip5, null, false);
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
                // Neither button dismisses the dialog on its own; with no listener set, both
                // buttons do nothing.
                if (mOnClickListener != null)
                    mOnClickListener.onLeft();
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null)
                    mOnClickListener.onRight();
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setmOnClickListener(onClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * onLeft and onRight are the only way taps reach the caller, since no button closes the dialog
     * itself.
     */
    public interface onClickListener {
        void onLeft();

        void onRight();
    }
}
