/*
 * A centered dialog that shows a title, optional content text and a single button. The button
 * reports to a listener set through the chainable setTipOnClickListener and passes the dialog
 * itself.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.albetix.phone.R;

public class TipDialog2 extends CenterDialog {


    private TipOnClickListener tipOnClickListener;

    private View mRootView;




    public TipDialog2(Context context, String title, String content) {
        super(context);
        // The texts are bound once here, so title and content are fixed when the dialog is
        // constructed.
        View view = builderView(title, content);
        this.setContentView(view);
    }




    private View builderView(String title, String tips) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mRootView = inflater.inflate(R.layout.dialog_tip2, null, false);
        TextView tvTitle = (TextView) mRootView.findViewById(R.id.dialog_tip_title);
        TextView tv_tips = (TextView) mRootView.findViewById(R.id.content);
        TextView tv_bt = (TextView) mRootView.findViewById(R.id.dialog_bt);
        tvTitle.setText(title);
        // A null or empty text leaves the layout's own content text in place.
        if(!TextUtils.isEmpty(tips)){
            tv_tips.setText(tips);
        }
        tv_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener the button does nothing, and the dialog never dismisses itself,
                // so the listener has to dismiss the given Dialog.
                if (tipOnClickListener != null) {
                    tipOnClickListener.onYes(TipDialog2.this);
                }
            }
        });

        return mRootView;
    }


    public TipDialog2 setTipOnClickListener(TipOnClickListener tipOnClickListener) {
        this.tipOnClickListener = tipOnClickListener;
        return this;
    }

    public interface TipOnClickListener {
        void onYes(Dialog dialog);
    }
}
