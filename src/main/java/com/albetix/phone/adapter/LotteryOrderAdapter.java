package com.albetix.phone.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOrderBean;

import java.util.List;

/**
 * Lines of a copied bet order: play, pick and stake (amount times multiple); the delete button is
 * a child click handled by the dialog.
 */
public class LotteryOrderAdapter extends BaseQuickAdapter<LotteryOrderBean, BaseViewHolder> {

    public LotteryOrderAdapter(int layoutResId, List<LotteryOrderBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LotteryOrderBean item) {
        helper.setText(R.id.order_way, item.getContent())
                .setText(R.id.order_select, item.getSelect())
                .setText(R.id.order_money, AppConfig.getInstance().exchangeLocalMoney(
                        String.valueOf(item.getMoney() * item.getCount()), true))
                .addOnClickListener(R.id.delete_code);
    }
}
