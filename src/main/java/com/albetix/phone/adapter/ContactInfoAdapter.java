/*
 * Lists apps with a logo, a name and an editable field, and records what the user types into each
 * app's bean. The adapter keeps the caller's list itself, not a copy, so edits land on the
 * caller's objects. On each bind the row's previous text watcher is removed, the stored info is
 * shown, and contentEdit is reset to "-". A new watcher then writes every later change into
 * contentEdit of the bean for that row.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.APPListBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.glide.ImgLoader;

import java.util.List;

public class ContactInfoAdapter extends RecyclerView.Adapter {

    private List<APPListBean> mDataList;
    private LayoutInflater inflater;
    private Context mContext;

    public interface OnItemClickListener {
        void onItemClick(LiveBean bean, int position);
    }

    public ContactInfoAdapter(List<APPListBean> LiveBeanList, Context context) {
        mDataList = LiveBeanList;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int i) {
        // A null list or a position beyond its end leaves the row untouched.
        if (mDataList == null || i >= mDataList.size()) {
            return;
        }
        final APPListBean appBean = mDataList.get(i);
        if (appBean == null) {

        } else {
            // There is only one view type, so every holder is a ViewHolderContent.
            ViewHolderContent holder = (ViewHolderContent) vh;
            holder.title1.setText(appBean.getApp_name());
            ImgLoader.display(appBean.getApp_logo(), holder.logContact, R.mipmap.ic_default_gametype_nor);
            // A recycled row still carries the watcher of the bean it showed before. Removing it
            // first keeps the setText below from writing this row's info into that other bean.
            if (holder.mWatcher != null) {
                holder.mEditText.removeTextChangedListener(holder.mWatcher);
            }
            holder.mEditText.setText(appBean.getInfo());

            // This runs after setText and before the new watcher is attached, so contentEdit stays
            // "-" until the user actually edits. "-" therefore marks a row whose text was not
            // changed since this bind.
            appBean.setContentEdit("-");
            holder.mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    appBean.setContentEdit(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.mEditText.addTextChangedListener(holder.mWatcher);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View v = inflater.inflate(R.layout.item_app_contact_edit, viewGroup, false);
        return new ViewHolderContent(v);
    }

    public static class ViewHolderContent extends RecyclerView.ViewHolder {

        private TextView title1;
        private ImageView logContact;
        private EditText mEditText;
        /**
         * Null until the first bind. Each bind replaces it with a watcher tied to the current
         * bean.
         */
        private TextWatcher mWatcher;

        public ViewHolderContent(View v) {
            super(v);
            this.title1 = (TextView) v.findViewById(R.id.title1);
            this.logContact = (ImageView) v.findViewById(R.id.logContact);
            this.mEditText = (EditText) v.findViewById(R.id.edit);
            // Caps input at 100 characters. It is set once per holder, so it applies to every bean
            // the holder later shows.
            this.mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        }
    }

}
