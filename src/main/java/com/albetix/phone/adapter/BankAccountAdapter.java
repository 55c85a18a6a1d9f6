/*
 * Lists CashAccountBean rows, each with a bank name, an account-and-user-name line, a select area
 * and a delete button. Both click listeners are built once in the constructor and shared by every
 * holder. On a click, a listener reads the row position from the view's tag, which setData writes
 * on each bind. It then passes the bean and position to the ActionListener registered for
 * selection or for deletion. Binding runs through the payload overload, and removeItem rebinds the
 * later rows so their tags follow the shift.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.CashAccountBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BankAccountAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;
    private View.OnClickListener mOnDelectedClickListener;
    private List<CashAccountBean> mList;
    private ActionListener mActionListener;
    private ActionListener mDeletedListener;


    public BankAccountAdapter(Context context) {
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag means the view was never bound; with no listener registered, the
                // click does nothing.
                Object tag = v.getTag();
                if (tag != null) {
                    if (mActionListener != null) {
                        int position = (int) tag;
                        mActionListener.onItemClick(mList.get(position), position);
                    }
                }
            }
        };
        mOnDelectedClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null) {
                    if (mDeletedListener != null) {
                        int position = (int) tag;
                        mDeletedListener.onItemClick(mList.get(position), position);
                    }
                }
            }
        };
    }

    /**
     * Removes the row, then rebinds from position on with a payload, using the new size as the
     * count. E.g. removing index 1 of 4 leaves 3 rows, and the rows now at 1 and 2 get fresh
     * position tags. An index out of range throws from List.remove.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mList.size(), "payload");

    }


    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void setDelectedListener(ActionListener deletedListener) {
        mDeletedListener = deletedListener;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_bank_account, parent, false));
    }

    /**
     * Routed to the empty Vh overload; real binding is in the payload overload, which RecyclerView
     * calls for every bind because it is overridden here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Vh vh = (Vh) holder;
        onBindViewHolder(vh, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        Vh vh = (Vh) holder;
        onBindViewHolder(vh, position, payloads);
    }

    public void onBindViewHolder(@NonNull Vh holder, int position) {

    }

    /**
     * The payload contents are ignored; text and all three tags are rebound in full.
     */
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        holder.setData(mList.get(position), position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list are not seen until
     * setList runs again.
     */
    public void setList(List<CashAccountBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class Vh extends RecyclerView.ViewHolder {
        TextView mBankName;
        TextView mAccount;
        TextView mdelete;
        View mbankselected;

        /**
         * Listeners are attached once per holder; rebinding only changes the tags.
         */
        public Vh(View view) {
            super(view);
            mBankName =  view.findViewById(R.id.bankName);
            mAccount = view.findViewById(R.id.bankAccount);
            mdelete =view.findViewById(R.id.bankDelecte);
            mdelete.setOnClickListener(mOnDelectedClickListener);
            mbankselected = view.findViewById(R.id.bankselected);
            mbankselected.setOnClickListener(mOnClickListener);
        }

        public void setData(CashAccountBean bean, int position) {
            // The same position goes on the row, the delete button and the select area, since the
            // shared listeners read it from whichever view was clicked.
            itemView.setTag(position);
            mdelete.setTag(position);
            mbankselected.setTag(position);
            mBankName.setText(bean.getBankName());
            mAccount.setText(String.format(Locale.ENGLISH, "%s（%s）", bean.getAccount(), bean.getUserName()));
        }
    }

    /**
     * One interface serves both selection and deletion; which one fires depends on the setter used
     * to register it.
     */
    public interface ActionListener {
        void onItemClick(CashAccountBean bean, int position);
    }
}
