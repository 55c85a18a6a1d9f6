/*
 * Shows quick-pick amounts as selectable tiles. Each title is shown as is, shortened to a
 * thousands form when it parses as 1000 or more, or, in mtzc mode, replaced by AppConfig's
 * exchangeLocalMoney output. The subtitle decides whether the amount is centered.
 * MoneyCheckPosition marks the one checked tile; a tap or setMoneyCheckPosition moves it and
 * redraws all rows, and a tap also hands the position and raw title to the listener.
 */
package com.albetix.phone.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.ChargeConfigBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ChargeAdapter3 extends BaseQuickAdapter<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount, BaseViewHolder> {


    /**
     * Checked tile index: 0 by default, so the first tile starts checked, except in mtzc mode,
     * where -1 leaves none checked.
     */
    private int MoneyCheckPosition;

    private onClickListener mOnClickListener;

    private boolean mtzc=false;



    public ChargeAdapter3(int layoutId, @Nullable List<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount> data) {
        super(layoutId, data);
    }

    public ChargeAdapter3(int layoutId, @Nullable List<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount> data,boolean is_mtzc) {
        super(layoutId, data);
        mtzc=is_mtzc;
        if(is_mtzc){
            MoneyCheckPosition=-1;
        }
    }

    // Divides the amount by 1000 (two decimals, rounded down) and appends "K"; returns the input unchanged on failure
    private   String formatMoneyToK(String originalStr){
        String result = originalStr;
        try {
            BigDecimal a = new BigDecimal(originalStr);
            BigDecimal b = new BigDecimal(1000);
            // Example: "12345.67" divides to 12.34567, which is cut to 12.34 and returned as
            // "12.34K".
            BigDecimal c = a.divide(b, 2, RoundingMode.DOWN);
            result = c.toString() + "K";
        } catch (Throwable e) {

        }
        return result;
    }

    @Override
    public void convert(BaseViewHolder helper, ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.QuickAmount item) {
        int pos = helper.getAdapterPosition();

        TextView textView= helper.getView(R.id.textView02);
        textView.setText(item.getTitle());
        try {
            if (Double.parseDouble(item.getTitle()) >= 1000) {
                // ".00" is stripped first, so "2000.00" becomes "2000" and is shown as "2.00K"; a
                // title that does not parse keeps its raw text.
                textView.setText(formatMoneyToK(item.getTitle().replace(".00", "")));
            }
        }catch (Exception e){

        }

        if(mtzc){
            textView.setText(AppConfig.getInstance().exchangeLocalMoney(item.getTitle(), true));
        }

        helper.setText(R.id.giveInfo, item.getSubTitle());

        // Centering is added for an empty subtitle and removed otherwise, so a recycled tile does
        // not keep the previous tile's centering.
        if(item.getSubTitle().equals("")){
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(textView.getLayoutParams());
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            textView.setLayoutParams(relativeParams);
        } else {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            textView.setLayoutParams(relativeParams);
        }

        helper.setVisible(R.id.ivCheck,MoneyCheckPosition == pos);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the raw title, not the formatted text, and pos is the position
                // captured at bind time.
                MoneyCheckPosition = pos;
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(MoneyCheckPosition,item.getTitle());
                }
               notifyDataSetChanged();
            }
        });
    }

    /**
     * Passing -1, or any index that matches no tile, leaves no tile checked.
     */
    public void  setMoneyCheckPosition(int pos){
         MoneyCheckPosition=pos;
         notifyDataSetChanged();
    }


    public interface onClickListener {
        void onClick(int pos,String title);
    }

    public void setOnClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
