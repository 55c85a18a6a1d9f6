/*
 * Binds each payment model row in a selectable list. convert takes the model's first sub-content
 * of type "channelClass" or "insteadClass" and fills the subtitle, the optional icon and the title
 * from it. One selected index, mCurPos, shows a check image on a single row. Tapping a row moves
 * that index, redraws every row and reports the position and the chosen sub-content's view type to
 * the registered listener.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.glide.ImgLoader;

import java.util.Locale;

public class ChargeAdapter2 extends BaseQuickAdapter<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean, BaseViewHolder> {

    /**
     * Index of the selected row; it starts at 0, so the first row shows as selected until another
     * row is tapped.
     */
    private int mCurPos;
    private onClickListener mOnClickListener;

    public ChargeAdapter2(int layoutId) {
        super(layoutId);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void convert(BaseViewHolder helper, ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean item) {
        int pos = helper.getAdapterPosition();
        ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean subContentBean = null;
        for (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean bean : item.getSubContent()) {
            // The first matching entry wins; the code expects one to be present, since its fields
            // are read below without a check.
            if (bean.getType().equals("channelClass") | bean.getType().equals("insteadClass")) {
                subContentBean = bean;
                break;
            }
        }
        int viewType = subContentBean.getViewType();

        // An empty subtitle clears the text and hides image02, so a recycled row never keeps an
        // earlier row's subtitle or image.
        if (!"".equals(subContentBean.getContent().getSubTitle()) ) {
            ((TextView) helper.getView(R.id.textView01)).setText(String.format(Locale.ENGLISH, "%s", subContentBean.getContent().getSubTitle()));
            helper.setVisible(R.id.image02,true);
        }else{
            ((TextView) helper.getView(R.id.textView01)).setText("");
            helper.setVisible(R.id.image02,false);
        }

        ImageView icon = helper.getView(R.id.icon);
        if (TextUtils.isEmpty(subContentBean.getContent().getSubIcon())){
            icon.setVisibility(View.GONE);
        }else{
            icon.setVisibility(View.VISIBLE);
            ImgLoader.display(subContentBean.getContent().getSubIcon(), icon,  R.mipmap.ic_default_gametype_nor);
        }

        ((TextView) helper.getView(R.id.textView02)).setText(subContentBean.getContent().getTitle());
        helper.setVisible(R.id.image01, mCurPos == pos);
        // pos and viewType are captured when the row is bound; the full refresh is what hides the
        // check mark on the previously selected row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurPos = pos;
                notifyDataSetChanged();
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(pos,viewType);
                }
            }
        });

    }

    public interface onClickListener {
        void onClick(int pos,int viewType);
    }

    public void setOnClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
