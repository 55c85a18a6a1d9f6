/*
 * Draws a row of betting chips, each showing its amount in local currency over a chip image. The
 * chip at currentPos is drawn at 30dp and the others at 23dp. The chip at editAmoutPos gets a "?"
 * line above its amount.
 */
package com.albetix.phone.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.utils.DpUtil;

import java.util.List;

public class GameChipAdapter extends BaseQuickAdapter<ChipBean, BaseViewHolder> {
    private int currentPos;
    /**
     * Defaults to 0, so the first chip shows the "?" marker until another position is set.
     */
    private int editAmoutPos;


    public GameChipAdapter(int pos, @Nullable List<ChipBean> data) {
        super(R.layout.item_gamechip, data);
        currentPos = pos;

    }


    @Override
    public void convert(BaseViewHolder helper, ChipBean item) {
        String currencySymbol = null;
        // If currency conversion throws, the raw amount is shown instead.
        try {
            currencySymbol = AppConfig.getInstance().exchangeLocalMoney(String.valueOf(item.getAmount()), false);
        } catch (Exception e) {
            currencySymbol = String.valueOf(item.getAmount());
        }
        // Compares against the holder's layout position, so the markers follow list positions, not
        // particular chips.
        if (helper.getLayoutPosition() == editAmoutPos) {
            helper.setText(R.id.tv_amount, "?\n" + currencySymbol);
        } else {
            helper.setText(R.id.tv_amount, "" + currencySymbol);
        }
        helper.setImageResource(R.id.vChipBg, item.getResId());
        View view = (ImageView) helper.getView(R.id.vChipBg);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Sizes are reset on every bind because recycled holders keep the size of the chip they
        // showed last.
        if (currentPos == helper.getLayoutPosition()) {
            params.width = DpUtil.dp2px(30);
            params.height = DpUtil.dp2px(30);
        } else {
            params.width = DpUtil.dp2px(23);
            params.height = DpUtil.dp2px(23);
        }
        view.setLayoutParams(params);
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int pos) {
        currentPos = pos;

        // Redraws every chip so the old selection shrinks and the new one grows.
        notifyDataSetChanged();

    }

    /**
     * Does not trigger a redraw; the "?" marker moves only after the list is next refreshed.
     */
    public void setEditAmoutPos(int pos) {
        editAmoutPos = pos;
    }
}
