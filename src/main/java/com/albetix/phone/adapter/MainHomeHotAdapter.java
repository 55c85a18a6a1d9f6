/*
 * Binds LiveBean entries from the list held by RefreshAdapter into home-page live-room cards. Each
 * card shows a cover, names, a viewer count, a room type badge and an optional lottery label. All
 * cards share one click listener. setData writes each card's position into its item view's tag,
 * and the listener reads that tag back to report which bean was clicked.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;

public class MainHomeHotAdapter extends RefreshAdapter<LiveBean> {

    public MainHomeHotAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_main_home_live, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        ((Vh) vh).setData(mList.get(position), position);
    }

    /**
     * A click is dropped when canClick() returns false, when the view has no tag, or when no item
     * listener is set. If the list shrank after binding, the stored position may be out of range.
     * mList.get then throws IndexOutOfBoundsException, which is caught, and the click is ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    try {
                        mOnItemClickListener.onItemClick(mList.get(position), position);
                    }catch (IndexOutOfBoundsException e){
                    }

                }
            }
        }
    };

    public class Vh extends RecyclerView.ViewHolder {
        ImageView mCover;
        TextView mName;
        TextView mTitle;
        TextView mType;
        TextView mOnline;

        TextView mLottery;

        public Vh(View itemView) {
            super(itemView);
            mCover = itemView.findViewById(R.id.cover);
            mName = itemView.findViewById(R.id.name);
            mTitle = itemView.findViewById(R.id.title);
            mType = itemView.findViewById(R.id.type);
            mOnline = itemView.findViewById(R.id.online);
            mLottery = itemView.findViewById(R.id.lotteryName);
            itemView.setOnClickListener(mOnClickListener);
        }

        /**
         * A null bean returns before the tag is written, so the view keeps whatever tag it had
         * before.
         */
        public void setData(LiveBean bean, int position) {
            if (bean == null) {
                return;
            }
            itemView.setTag(position);
            ImgLoader.displayMediaImg(bean.getThumb(), mCover);
            mName.setText(bean.getUserNiceName());
            // A null or empty title falls back to the user's nickname.
            if (TextUtils.isEmpty(bean.getTitle())) {
                mTitle.setText(bean.getUserNiceName());
            } else {
                mTitle.setText(bean.getTitle());
            }
            mOnline.setText(StringUtil.formatLikeNumber(bean.getNums()));
            // Type 0 hides the badge, and types 1, 2 and 3 show it with their own string and
            // colour. Visibility is changed only when it differs from the wanted state. Any other
            // nonzero type shows the badge but keeps the text and colour from its last binding.
            if (bean.getType() == 0) {
                if (mType.getVisibility() == View.VISIBLE) {
                    mType.setVisibility(View.GONE);
                }
            } else {
                if (mType.getVisibility() != View.VISIBLE) {
                    mType.setVisibility(View.VISIBLE);
                }
                if (bean.getType() == 3) {
                    mType.setText(WordUtil.getString(R.string.publictool_live_room_time_type));
                    mType.setBackgroundColor(Color.parseColor("#2979FF"));
                } else if (bean.getType() == 2) {
                    mType.setText(WordUtil.getString(R.string.publictool_live_room_pay_type));
                    mType.setBackgroundColor(Color.parseColor("#FF9100"));
                } else if (bean.getType() == 1) {
                    mType.setText(WordUtil.getString(R.string.publictool_live_room_pwdt_ype));
                    mType.setBackgroundColor(Color.parseColor("#FF1744"));
                }

            }

            // The label is shown only for a non-null, non-empty name and is hidden otherwise, so a
            // recycled card does not keep an earlier row's label.
            if (bean.getLottery_name() != null && !bean.getLottery_name().equals("")) {
                mLottery.setVisibility(View.VISIBLE);
                mLottery.setText(bean.getLottery_name());
            } else {
                mLottery.setVisibility(View.GONE);
            }

        }

    }
}
