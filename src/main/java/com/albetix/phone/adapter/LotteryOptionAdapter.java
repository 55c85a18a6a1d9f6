/*
 * Shows lottery bet options as tappable cells, each with a rate under its name and an optional
 * info icon. The constructor derives one cell size, width, from the screen width and column count;
 * setData then sizes each name cell from that value or from special layouts chosen by list size.
 * Taps on a name flip its selected state, copy it into the bean and report it through
 * ActionListener, while taps on the info icon toast the description; both read the item index from
 * the view tag set during binding.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.ScreenDimenUtil;

import java.util.ArrayList;
import java.util.List;

public class LotteryOptionAdapter extends RecyclerView.Adapter<LotteryOptionAdapter.Vh> {
    private Context mContext;
    private List<LotteryOptionBean> mList;
    private LayoutInflater mInflater;
    /**
     * Column count of the grid; a value of 7 also gives the info icon small top and right margins.
     */
    private int columns;
    /**
     * When greater than one, the six- and seven-item layouts make cells shorter by dp_10.
     */
    private int subMenusCounts;
    private ActionListener mActionListener;
    private View.OnClickListener mOnClickListener;
    /**
     * Cell side in pixels; setData applies the generic square size only when this is non-zero.
     */
    private int width = 0;
    public LotteryOptionAdapter(Context context,int columns, int subMenusCounts) {
        mContext = context;
        this.columns = columns;
        this.subMenusCounts = subMenusCounts;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        if (columns != 7 || columns != 6) {
            // Four or fewer columns all use a quarter screen; on a 1080 px screen where 20 dp is
            // 60 px that is 270 - 60 = 210, while 14 columns give 1080 / 14 = 77 + 60 = 137 and 7
            // columns give 154 minus dp2px(8).
            if (columns <= 4) {
                width = ScreenDimenUtil.getInstance().getScreenWdith() / 4 - DpUtil.dp2px(20);
            } else if (columns == 14) {
                width = ScreenDimenUtil.getInstance().getScreenWdith() / columns + DpUtil.dp2px(20);
            } else if (columns == 7){
                width = ScreenDimenUtil.getInstance().getScreenWdith() / columns - DpUtil.dp2px(8);
            }else{
                width = ScreenDimenUtil.getInstance().getScreenWdith() / columns - DpUtil.dp2px(20);
            }
        }

        // One listener instance is shared by every holder; onViewClick tells the two click targets
        // apart by view id.
        mOnClickListener = this::onViewClick;
    }


    private void onViewClick(View v) {
        Object tag = v.getTag();
        if (v.getId() == R.id.iv_desc) {
            if (tag != null) {
                int position = (int) tag;
                LotteryOptionBean bean = mList.get(position);
                ToastUtils.show(bean.getDesc());
            }
        } else {
            // The view flips even with no listener set, but the bean is updated and reported only
            // when both the tag and mActionListener are present.
            if (v.isSelected()) {
                v.setSelected(false);
            } else {
                v.setSelected(true);
            }
            if (tag != null && mActionListener != null) {
                int position = (int) tag;
                LotteryOptionBean bean = mList.get(position);
                bean.isSelected = v.isSelected();
                mActionListener.onItemClick(bean);
            }
        }
    }

    public void clearSelection() {
        for (LotteryOptionBean bean : mList) {
            bean.isSelected = false;
        }
        // Rebinding makes setData push the cleared flags back onto each name view.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int i) {
        vh.setData(mList.get(i), i);
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_lottery_option, parent, false));
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void setList(List<LotteryOptionBean> list) {
        // Items are copied into the adapter's own list, so later changes to the caller's list are
        // not seen until setList runs again.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class Vh extends RecyclerView.ViewHolder {
        RelativeLayout mLayout;
        ImageView icon_desc;
        TextView mName;
        TextView mRate;

        public Vh(View itemView) {
            super(itemView);
            icon_desc = itemView.findViewById(R.id.iv_desc);
            mName = itemView.findViewById(R.id.name);
            mRate = itemView.findViewById(R.id.rate);
            // Name and icon share the click listener; the item view itself gets no click handler
            // here.
            mName.setOnClickListener(mOnClickListener);
            icon_desc.setOnClickListener(mOnClickListener);
        }

        @SuppressLint("SetTextI18n")
        public void setData(LotteryOptionBean bean, int i) {
            if (!TextUtils.isEmpty(bean.getDesc())) {
                icon_desc.setVisibility(View.VISIBLE);
            } else {
                icon_desc.setVisibility(View.GONE);
            }
            // Tags carry the bind position that onViewClick uses to look up the bean.
            icon_desc.setTag(i);
            mName.setTag(i);
            mName.setText(bean.getSt());
            mRate.setText(bean.getValue());
            mName.setSelected(bean.isSelected);
            // With six or seven options, cells are a third of the screen wide, except that with
            // seven, indexes 3 to 6 narrow to a quarter; on 1080 px that is 360 or 270, each minus
            // dp_20.
            if (mList.size() == 6 || mList.size() == 7){
                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mName.getLayoutParams());
                if (subMenusCounts > 1){
                    layoutParams.height = width - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_10);
                }else {
                    layoutParams.height = width;
                }

                if (mList.size() == 7 && i > 2){
                    layoutParams.width =  ScreenDimenUtil.getInstance().getScreenWdith()/4 - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                }else {
                    layoutParams.width = ScreenDimenUtil.getInstance().getScreenWdith()/3 - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_20);
                }
                mName.setLayoutParams(layoutParams);
            }else if (mList.size() == 40 && bean.getTitle()!=null && !TextUtils.isEmpty(bean.getTitle())&& bean.getTitle().contains("点数")){
                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mName.getLayoutParams());
                if(i <=2){
                    layoutParams.width =  ScreenDimenUtil.getInstance().getScreenWdith()/3 - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_15);
                }else if (i>=38){
                    layoutParams.width =  ScreenDimenUtil.getInstance().getScreenWdith()/2 - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_30);
                }else{
                    layoutParams.width =  ScreenDimenUtil.getInstance().getScreenWdith()/7 - mContext.getResources().getDimensionPixelOffset(R.dimen.dp_8);
                }

                layoutParams.height = width;
                mName.setLayoutParams(layoutParams);

            }else{
                // Any other item gets a square cell of width by width, left at its inflated size
                // when width is 0.
                if (width != 0){
                    RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mName.getLayoutParams());
                    layoutParams.height = width;
                    layoutParams.width = width;
                    mName.setLayoutParams(layoutParams);
                }
            }
            if (columns == 7){
                RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) icon_desc.getLayoutParams());
                layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_2);
                layoutParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dp_2);
                icon_desc.setLayoutParams(layoutParams);

            }
        }
    }

    public interface ActionListener {
        void onItemClick(LotteryOptionBean bean);
    }
}
