/*
 * Keeps a bet slip of lottery options for a RecyclerView and works out its totals. setList gives
 * each option a default stake, taken from the constructor's amount list by index, and a tag equal
 * to that index. A single multiplier applies to every row. Each change (setList, delete,
 * changeMultiple, clearList, modifyChip) redraws the rows and then calls the refresh listener, so
 * the host can read the new totals from getCostMoney or getAmount. A row can be deleted while more
 * than one remains, and tapping a row opens an input dialog that replaces its stake.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryOptionBean;
import com.albetix.phone.utils.CodeUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BettingAdapter extends RecyclerView.Adapter<BettingAdapter.Vh> {
    private Context mContext;
    private List<LotteryOptionBean> mList;
    private LayoutInflater mInflater;
    private refreshListener listener;
    //玩法默认投注金额
    private ArrayList<Integer> amount;
    private String mTitle;
    /**
     * Multiplier applied to every row's stake. Because it starts at 1, totals equal the plain sum
     * of stakes until changeMultiple is called.
     */
    private int multiple = 1;
    private int currentPos;


    public BettingAdapter(Context mContext, ArrayList<Integer> amount) {
        this.mContext = mContext;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        this.amount = amount;
    }


    @SuppressLint("SetTextI18n")
    public void setList(List<LotteryOptionBean> list) {
        // The index serves as both stake lookup and tag. The i-th option gets amount.get(i), so
        // amount must hold at least as many entries as the list, or get throws
        // IndexOutOfBoundsException.
        int size = 0;
        for (LotteryOptionBean bean : list) {
            bean.setAmount(amount.get(size));
            bean.setTag(size);
            size++;
        }
        // The incoming beans are changed in place above, so the caller's objects also carry the
        // new stake and tag.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
        if (listener != null){
            listener.refresh();
        }


    }

    private void delete(int tag) {
        // Matches by tag rather than position because positions shift after a removal. Tags from
        // setList are unique, so normally one row goes. iterator.remove avoids a
        // ConcurrentModificationException.
        for (Iterator<LotteryOptionBean> iterator = mList.iterator(); iterator.hasNext(); ) {
            LotteryOptionBean bean = iterator.next();
            int tag1 = bean.getTag();
            if (tag == tag1) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
        if (listener != null){
            listener.refresh();
        }
    }

    public void changeMultiple(int multiple) {
        this.multiple = multiple;
        notifyDataSetChanged();
        if (listener != null){
            listener.refresh();
        }
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
        if (listener != null){
            listener.refresh();
        }
    }

    public void clearmSelectedOptionMap(){

    }

    public int getMultiple() {
        return multiple;
    }
    /**
     * Sums stake times multiplier over all rows. For example, stakes 10 and 20 with multiple 3
     * give 30 + 60 = 90. An empty list gives 0.
     */
    public int getCostMoney(){
        int amount = 0;
        for (int i = 0; i < mList.size(); i++) {
            int num = mList.get(i).getAmount();
            amount += num * multiple;
        }
        return amount;
    }

    /**
     * Computes the same total as getCostMoney, then formats it as HTML. The option count appears
     * in red with its unit label, followed by the total label and the total converted through
     * exchangeLocalMoney in red.
     */
    public Spanned getAmount() {
        int amount = 0;
        for (int i = 0; i < mList.size(); i++) {
            int num = mList.get(i).getAmount();
            amount += num * multiple;
        }
        return Html.fromHtml(CodeUtils.getRedStr(mList.size() + "") + WordUtil.getString(R.string.LobbyBetCell_Unit_Count) + "   " + WordUtil.getString(R.string.LobbyBetCell_Unit_total) + CodeUtils.getRedStr(AppConfig.getInstance().exchangeLocalMoney( amount + "", true)));
    }

    @SuppressLint("SetTextI18n")
    private Spanned getTips() {
        // Header for every row: the title followed by the doubling label, with the current
        // multiplier in red.
        return Html.fromHtml(mTitle + "  " + WordUtil.getString(R.string.BetCell_doubleX, CodeUtils.getRedStr(multiple + "")));
    }

    public List<LotteryOptionBean> getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setListener(refreshListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_betting_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
        // The position is passed on so the row's tap handler can edit the matching list entry.
        holder.setData(mList.get(position),position);

    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public class Vh extends RecyclerView.ViewHolder {
        TextView tv_tag, tv_dec, tv_tips, tv_delete;
        RelativeLayout rlItem;

        public Vh(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.item_betting);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_tips = itemView.findViewById(R.id.tv_tips);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_dec = itemView.findViewById(R.id.tv_dec);

        }

        @SuppressLint("SetTextI18n")
        public void setData(LotteryOptionBean bean,int pos) {
            tv_tag.setText(bean.getSt());
            // Shows the unmultiplied stake in local money followed by the multiplier. For example,
            // stake 10 with multiple 2 reads as the converted 10, then "X2".
            tv_dec.setText(AppConfig.getInstance().exchangeLocalMoney(bean.getAmount() + "", true) + "X" + multiple);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps at least one option on the slip. Deleting the last one shows a toast
                    // instead.
                    if (mList.size() > 1) {
                        delete(bean.getTag());
                    } else {
                        ToastUtils.show(WordUtil.getString(R.string.LobbyBet_DeleteTip));
                    }
                }
            });
            rlItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                   // Opens the stake dialog with the current stake as its hint, for this row's
                   // position.
                   showAmountDialog(bean.getAmount()+"",pos);
                }
            });
            tv_tips.setText(getTips());

        }


    }
    private void modifyChip(int postion,int amount) {
        // The position indexes mList directly. The redraw and listener call then update the row
        // text and totals.
        mList.get(postion).setAmount(amount);
        notifyDataSetChanged();
        if (listener != null){
            listener.refresh();
        }
    }

    public void showAmountDialog(String hit , int postion) {
        Context mContext = this.mContext;
        DialogUitl.showBetInputDialog(mContext, WordUtil.getString(R.string.chip_signle_tips), hit, WordUtil.getString(R.string.chip_input_range), 1, 5, new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // Empty input only closes the dialog. A value is accepted only from 2 to 50000
                // inclusive: 1 is rejected with a toast, while 50000 is accepted. The dialog is
                // dismissed on every path.
                if (!TextUtils.isEmpty(content)) {
                    int value = Integer.parseInt(content);
                    if (value <= 50000 && value > 1) {
                        modifyChip(postion,value);
                    } else {
                        ToastUtils.show(WordUtil.getString(R.string.chip_tips));
                    }
                }
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Host callback, run after every change to the rows, stakes or multiplier.
     */
    public  interface refreshListener {
        void refresh();
    }
}
