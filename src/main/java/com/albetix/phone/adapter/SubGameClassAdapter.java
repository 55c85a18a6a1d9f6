/*
 * Shows game categories in a grid whose item layout comes from resId and whose look depends on
 * spanCount. Every item view shares one click listener, which reads the position from the tag that
 * setData stores on itemView and passes the matching bean to the listener set by
 * setOnItemClickListener. Layouts that have an imgBig view just load the large image. Other
 * layouts switch between a flat card and a raised, rounded card, and make the image either wrap
 * its content or become square.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.albetix.phone.R;
import com.albetix.phone.bean.GameClassBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.interfaces.OnItemClickListener;

import java.util.List;

public class SubGameClassAdapter extends RecyclerView.Adapter<SubGameClassAdapter.Vh> {
    private LayoutInflater mInflater;
    private List<GameClassBean> mList;
    private OnItemClickListener<GameClassBean> mOnItemClickListener;
    private View.OnClickListener mOnClickListener;
    private int spanCount;
    private int resId;

    public SubGameClassAdapter(Context context, int spanCount, List<GameClassBean> list, int resId) {
        mList = list;
        this.resId = resId;
        this.spanCount = spanCount;
        mInflater = LayoutInflater.from(context);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is null until setData has run for this view, and a click in that state
                // is ignored.
                Object tag = v.getTag();
                if (tag != null) {
                    int position = (int) tag;
                    GameClassBean bean = mList.get(position);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean, position);
                    }
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position) {
        vh.setData(mList.get(position), position, spanCount);
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Vh(mInflater.inflate(resId, null, false));
    }

    public class Vh extends RecyclerView.ViewHolder {
        ImageView mImg, imgBig;
        TextView mName;
        CardView cardView;
        LinearLayout loContent;

        public Vh(@NonNull View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img);
            cardView = itemView.findViewById(R.id.cardView);
            imgBig = itemView.findViewById(R.id.imgBig);
            mName = itemView.findViewById(R.id.name);
            loContent = itemView.findViewById(R.id.loContent);
            itemView.setOnClickListener(mOnClickListener);
        }

        public void setData(GameClassBean bean, int position, int spanCount) {
            // The position is stored as the tag so the shared mOnClickListener can map a click
            // back to the bean without a listener per item.
            itemView.setTag(position);
            String meunName = bean.getMeunName();
            mName.setText(meunName);
            boolean showName = bean.isShow_name();
            mName.setVisibility(showName ? View.VISIBLE : View.GONE);
            if (imgBig != null) {
                // The placeholder is set before loading so a recycled view doesn't keep showing
                // the previous item's image while the new one loads.
                imgBig.setImageResource(R.mipmap.game_center_placeholder);
                ImgLoader.display(bean.getUrlName(), imgBig, R.mipmap.game_center_placeholder);
            } else {
                mName.setText(bean.getMeunName());
                mImg.setVisibility(View.VISIBLE);

                int margin = ScreenUtil.dip2px(cardView.getContext(), 2);

                // With one or two columns the card is flat, with no elevation, radius, lift or
                // image background. With more columns it gets a rounded, raised look and a
                // background on the image.
                if (spanCount <= 2) {
                    mImg.setBackground(null);
                    cardView.setElevation(0);
                    cardView.setRadius(0);
                    cardView.setTranslationZ(0);
                    if (spanCount == 2) {
                        margin = ScreenUtil.dip2px(cardView.getContext(), 2);
                    }
                } else {
                    cardView.setRadius(ScreenUtil.dip2px(cardView.getContext(), 12));
                    cardView.setTranslationZ(ScreenUtil.dip2px(cardView.getContext(), 3));
                    cardView.setElevation(ScreenUtil.dip2px(cardView.getContext(), 2));
                    mImg.setBackgroundResource(R.drawable.bg_game_item);
                }

                // margin is ScreenUtil.dip2px of 2 in every branch, so the end padding of
                // loContent is the same for every spanCount.
                int paddingEnd_ = margin;

                loContent.setPadding(loContent.getPaddingStart(), loContent.getPaddingTop(), paddingEnd_,
                        loContent.getPaddingBottom());

                // In a single column the image keeps its own aspect ratio through WRAP_CONTENT and
                // loads at once.
                if (spanCount <= 1) {
                    ViewGroup.LayoutParams layoutParams = mImg.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mImg.setLayoutParams(layoutParams);

                    ImgLoader.display(bean.getUrlName(), mImg, R.mipmap.game_center_small_placeholder);
                } else {
                    // make the image square once its width is known
                    mImg.post(new Runnable() {
                        @Override
                        public void run() {
                            int width = mImg.getMeasuredWidth();
                            if (width > 0) {
                                ViewGroup.LayoutParams layoutParams = mImg.getLayoutParams();
                                layoutParams.height = width;
                                mImg.setLayoutParams(layoutParams);
                                ImgLoader.display(bean.getUrlName(), mImg, R.mipmap.game_center_small_placeholder);
                            }
                        }
                    });
                }


            }
        }

    }

    public void setOnItemClickListener(OnItemClickListener<GameClassBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
