/*
 * Shows a row of chip amounts with one chip selected at a time, and lets the user change the last
 * chip's amount through a dialog. The caller fills the list with setList and marks one position as
 * current with setCurrentPos. Binding draws the selection background, a "current" tag on that
 * position and a modify hint on the last position. A tap selects the tapped chip through refresh
 * and reports it to the ActionListener. A tap on the last chip while it is already selected first
 * opens the amount dialog, and confirming it rewrites that chip, saves the amount and reports the
 * chip again.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.ChipBean;
import com.albetix.phone.dialog.NewBetDialog;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

public class ChipAdapter extends RecyclerView.Adapter<ChipAdapter.Vh> {
    private List<ChipBean> mList;
    private Context mContext;
    /**
     * Position that gets the "current" tag. It defaults to 0, so the first chip shows the tag
     * until setCurrentPos is called. Setting it does not notify, so the tag only moves at the next
     * rebind.
     */
    private int currentPos;
    private LayoutInflater mInflater;
    private ActionListener mActionListener;
    /**
     * color1 (white) colours the current tag and color2 (des) colours the last chip's modify hint.
     */
    private int color1, color2;

    public ChipAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        color1 = mContext.getResources().getColor(R.color.white);
        color2 = mContext.getResources().getColor(R.color.des);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, final int position) {
        holder.setData(mList.get(position), position);
    }

    @Override
    @NonNull
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_chip_selected, parent, false));
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show until setList is called again.
     */
    public void setList(List<ChipBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class Vh extends RecyclerView.ViewHolder {
        RelativeLayout rlMain;
        RelativeLayout rlChip;
        TextView tv_amount;
        TextView tv_tips;

        public Vh(View itemView) {
            super(itemView);
            rlMain = itemView.findViewById(R.id.mainLayout);
            rlChip = itemView.findViewById(R.id.rl_chip);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_tips = itemView.findViewById(R.id.tv_tips);
        }

        @SuppressLint("SetTextI18n")
        public void setData(ChipBean bean, int pos) {
            if (bean.isSelected()) {
                rlMain.setBackgroundResource(R.drawable.bg_item_chip);
            } else {
                rlMain.setBackground(null);
            }

            if (pos == currentPos) {
                tv_tips.setTextColor(color1);
                tv_tips.setText(WordUtil.getString(R.string.chip_current));
                tv_tips.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tip's space in the layout.
                tv_tips.setVisibility(View.INVISIBLE);
            }

            // Runs after the current-tag branch, so the last chip always shows the modify hint,
            // even when it is also the current position.
            if (pos == mList.size() - 1) {
                tv_tips.setVisibility(View.VISIBLE);
                tv_tips.setTextColor(color2);
                tv_tips.setText(WordUtil.getString(R.string.chip_motify_tips));
            }

            // Concatenating with an empty string passes text to setText, so a numeric amount is
            // never read as a string resource id.
            tv_amount.setText(bean.getAmount() + "");
            rlChip.setBackgroundResource(bean.getResId());

            rlMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 已选中的最后一项再次点击时弹窗修改金额
                    if (pos == (mList.size() - 1) && bean.isSelected()) {
                        showAmountDialog();
                    }
                    // The selection check above runs before refresh, so the first tap on the last
                    // chip only selects it and a second tap opens the dialog. refresh then rebinds
                    // every row, which also renews each row's captured position.
                    refresh(pos);
                    if (mActionListener != null) {
                        mActionListener.onItemClick(bean, pos);
                    }
                }
            });
        }
    }

    /**
     * 点最后一个选项弹窗 修改最后信码值
     */
    public void showAmountDialog() {
        // mContext must be a FragmentActivity to supply the fragment manager. Any exception,
        // including a failed cast, is caught and no dialog appears.
        try {
            NewBetDialog.showDialog(new NewBetDialog.ClickCallback() {
                @Override
                public void onConfirm(int amount) {
                    modifyLastChip(amount);
                }

                @Override
                public void onCancel() {
                }
            }, ((FragmentActivity) mContext).getSupportFragmentManager());
        } catch (Exception ignored) {
        }
    }

    /**
     * Expects a non-empty list, since it always edits the last item. For example, confirming 500
     * stores 500 under "amount", sets the last chip to 500, rebinds, and reports that chip and its
     * index to the listener.
     */
    private void modifyLastChip(int amount) {
        SpUtil.getInstance().setIntValue("amount", amount);
        // 修改最后一个选项 index固定
        mList.get(mList.size() - 1).setAmount(amount);
        notifyDataSetChanged();
        if (mActionListener != null) {
            mActionListener.onItemClick(mList.get(mList.size() - 1), mList.size() - 1);
        }
    }

    /**
     * Keeps only the chip at position selected. With five chips and position 2, only index 2 ends
     * up selected, and then all rows are rebound.
     */
    private void refresh(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (i == position) {
                mList.get(i).setSelected(true);
            } else {
                mList.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped chip and its index, and receives the last chip again after its amount is
     * changed in the dialog.
     */
    public interface ActionListener {
        void onItemClick(ChipBean bean, int pos);
    }


}
