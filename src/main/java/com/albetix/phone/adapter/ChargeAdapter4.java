/*
 * Lists bank accounts as cards, each line a localized label from WordUtil followed by the account
 * number, holder, bank name or branch field. The card at mCurPos gets a highlight background and
 * the others a plain one. Tapping a card moves mCurPos, passes the position and its BankInfo to
 * the listener and redraws all cards.
 */
package com.albetix.phone.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

public class ChargeAdapter4 extends BaseQuickAdapter<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.BankInfo, BaseViewHolder> {

    /**
     * Starts at 0, so the first card is highlighted before any tap.
     */
    private int mCurPos;
    private onClickListener mOnClickListener;

    public ChargeAdapter4(int layoutId, @Nullable List<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.BankInfo> data) {
        super(layoutId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.BankInfo item) {

        int pos = helper.getAdapterPosition();
        // These child views report clicks through the base adapter's item-child click listener,
        // separate from the onClickListener below.
        helper.addOnClickListener(R.id.textView05);
        helper.addOnClickListener(R.id.textView06);
        helper.addOnClickListener(R.id.textView07);
        helper.setText(R.id.textView01,  WordUtil.getString(R.string.Transfer_bankNumberTitle) + item.getBankNum());
        helper.setText(R.id.textView02,  WordUtil.getString(R.string.Transfer_bankUserNameTitle) + item.getBankOwn());
        helper.setText(R.id.textView03,  WordUtil.getString(R.string.Transfer_bankNameTitle) + item.getBankName());
        helper.setText(R.id.textView04,  WordUtil.getString(R.string.Transfer_bankPlaceTitle) + item.getBankGate());

        // Both branches set a background, so a recycled card never keeps a stale highlight.
        if (mCurPos == pos){
            helper.setBackgroundRes(R.id.main_layout,R.mipmap.chongzhi01);
        }else{
            helper.setBackgroundRes(R.id.main_layout,R.drawable.bg_ball);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurPos = pos;
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(pos,item);
                }
                // The listener runs first; redrawing all cards afterwards is what clears the old
                // highlight.
                notifyDataSetChanged();
            }
        });

    }

    public interface onClickListener {
        void onClick(int pos, ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.BankInfo bankInfo);
    }

    public void setOnClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

}
