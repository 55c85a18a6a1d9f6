/*
 * Binds RankUserBean rows of a ranking list: a rank number taken from the row position, a colour
 * for the top three, the name, a coin line converted through AppConfig and the avatar.
 * BaseQuickAdapter calls the untyped convert, which casts the item and forwards it to the typed
 * one, so the data list must hold only RankUserBean objects.
 */
package com.albetix.phone.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.RankUserBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

public class DayRankAdapter extends BaseQuickAdapter {

    public DayRankAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    public void convert(BaseViewHolder holder, RankUserBean bean) {
        int pos = holder.getAdapterPosition();
        // The adapter position is zero-based, so the first row shows "1".
        holder.setText(R.id.rank, String.format("%s", pos + 1));

        // Positions 0, 1 and 2 get red, orange and yellow, and every later rank shares grey.
        if (pos == 0) {
            holder.setTextColor(R.id.rank, Color.parseColor("#ff3333"));
        } else if (pos == 1) {
            holder.setTextColor(R.id.rank, Color.parseColor("#ff8000"));
        } else if (pos == 2) {
            holder.setTextColor(R.id.rank, Color.parseColor("#ffbf00"));
        } else {
            holder.setTextColor(R.id.rank, Color.parseColor("#AFAFAF"));
        }

        holder.setText(R.id.name, bean.getName());
        // An empty coin string or a value at or below 0.001 counts as no coins. Then only the
        // first row shows the TopTodayView_Top_title text, and other rows still show the converted
        // amount. For example, coin "0" shows the title at position 0 but the rank_str_subtitle
        // amount at position 3.
        if (TextUtils.isEmpty(bean.getCoin()) || Float.parseFloat(bean.getCoin()) <= 0.001) {
            if (holder.getPosition() == 0) {
                holder.setText(R.id.coin, WordUtil.getString(R.string.TopTodayView_Top_title));
            } else {
                holder.setText(R.id.coin, WordUtil.getString(R.string.rank_str_subtitle, AppConfig.getInstance().exchangeLocalMoney(bean.getCoin(), true)));
            }
        } else {
            holder.setText(R.id.coin, WordUtil.getString(R.string.rank_str_subtitle, AppConfig.getInstance().exchangeLocalMoney(bean.getCoin(), true)));
        }

        QMUIRadiusImageView2 avatar = holder.getView(R.id.photo);
        ImgLoader.displayAvatar(bean.getPhoto(), avatar);

    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // A non-RankUserBean item makes this cast throw ClassCastException.
        RankUserBean bean = (RankUserBean) item;
        convert(helper, bean);
    }
}
