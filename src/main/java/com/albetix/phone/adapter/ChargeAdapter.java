/*
 * Lists charge classes through BaseQuickAdapter, marking one as selected with a check icon.
 * mCurPos holds the selected adapter position and starts at 0, so the first row begins checked.
 * Tapping a row stores its position, redraws every row so only that one shows the check, and then
 * reports the position to the listener. Each row shows a title, a subtitle, an optional sub icon
 * with rounded corners, and a main icon.
 */
package com.albetix.phone.adapter;

import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.glide.ImgLoader;

import java.util.List;

public class ChargeAdapter extends BaseQuickAdapter<ChargeConfigBean.DataBean.ChargeClassBean, BaseViewHolder> {
    private onClickListener mOnClickListener;
    /**
     * Selected adapter position, starting at 0 so the first row is selected by default.
     */
    private int mCurPos;

    public ChargeAdapter(int layoutResId, List<ChargeConfigBean.DataBean.ChargeClassBean> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(BaseViewHolder holder, ChargeConfigBean.DataBean.ChargeClassBean item) {
        // Captured at bind time and used both for the check mark and in the click handler.
        final int pos = holder.getAdapterPosition();
        holder.setVisible(R.id.ivCheck, mCurPos == pos);
        holder.setText(R.id.textView01, item.getHead().getTitle());
        holder.setText(R.id.textView02, item.getHead().getSubTitle());

        ImageView imageView01 = holder.getView(R.id.image01);
        ImageView imageView02 = holder.getView(R.id.image02);
        // The sub icon is hidden when its URL is empty, though it is still passed to ImgLoader.
        imageView01.setVisibility(TextUtils.isEmpty(item.getHead().getSubIcon()) ? View.GONE : View.VISIBLE);
        ImgLoader.display(item.getHead().getSubIcon(), imageView01,R.mipmap.ic_default_gametype_nor);
        ImgLoader.display(item.getHead().getIcon(), imageView02,R.mipmap.ic_default_gametype_nor);

        holder.itemView.setOnClickListener(v -> {
            mCurPos = pos;
            // A full redraw is needed so the previously checked row hides its mark.
            notifyDataSetChanged();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(pos);
            }

        });

        // Round the corners of the sub icon
        imageView01.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline covers the whole view, with a corner radius of 5 pixels.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 5.0f);
            }
        });
        // Without clipping, the outline shapes only the shadow and the image keeps square corners.
        imageView01.setClipToOutline(true);
    }
    public static  interface onClickListener {
        void onClick(int pos);
    }

    public void setOnClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
