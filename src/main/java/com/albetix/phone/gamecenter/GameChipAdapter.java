/*
 * Displays a row of betting chips, each showing its amount converted to local money and an image
 * whose size marks whether that chip is selected. Selection lives in the ChipBean objects
 * themselves: setCurrentPos marks one bean and redraws, getCurrentPos scans for it, and
 * setEditAmoutPos picks which row shows a "?" above its amount.
 */
package com.albetix.phone.gamecenter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.utils.DpUtil;

import java.util.ArrayList;

public class GameChipAdapter extends BaseQuickAdapter<ChipBean, BaseViewHolder> {

    /**
     * Layout position whose amount gets the "?" line; it defaults to 0, so the first chip shows it
     * until this is set.
     */
    private int editAmoutPos;

    public GameChipAdapter() {
        super(R.layout.item_gamechip, new ArrayList<ChipBean>());
    }

    @Override
    public void convert(BaseViewHolder holder, ChipBean bean) {
        String amount;
        // If the conversion throws, the raw amount is shown unconverted.
        try {
            amount = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(bean.getAmount()), false);
        } catch (Exception e) {
            amount = String.valueOf(bean.getAmount());
        }
        if (holder.getLayoutPosition() == editAmoutPos) {
            holder.setText(R.id.tv_amount, "?\n" + amount);
        } else {
            holder.setText(R.id.tv_amount, "" + amount);
        }
        holder.setImageResource(R.id.vChipBg, bean.getResId());
        ImageView imgBg = holder.getView(R.id.vChipBg);
        ViewGroup.LayoutParams lp = imgBg.getLayoutParams();
        // Selected chips grow to 30dp and others stay at 23dp; both branches must set the size
        // because views are recycled.
        if (bean.isSelect()) {
            lp.width = DpUtil.dp2px(30);
            lp.height = DpUtil.dp2px(30);
        } else {
            lp.width = DpUtil.dp2px(23);
            lp.height = DpUtil.dp2px(23);
        }
        imgBg.setLayoutParams(lp);
    }


    public int getCurrentPos() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelect()) {
                return i;
            }
        }
        // Returns 0 when nothing is selected, the same as when the first chip is.
        return 0;
    }

    public void setCurrentPos(int currentPos) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelect(currentPos == i);
        }
        notifyDataSetChanged();
    }

    public void setEditAmoutPos(int pos) {
        editAmoutPos = pos;
    }

}
