/*
 * Shows a list of CountryDataBean entries as rows with a country name and icon, and reports a
 * tapped row's bean to an OnItemClickListener. onCreateViewHolder hands the adapter's current
 * listener to each new holder, and onBindViewHolder stores the bound bean on that holder. The
 * click handler set up in the holder's constructor then reads that stored bean, so a recycled row
 * reports whatever it currently shows. The listener should be set before rows are created, since
 * each holder copies it only once.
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
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.bean.CountryDataBean;
import com.albetix.phone.glide.ImgLoader;

import java.util.ArrayList;

public class CountryFileterAdapter extends RecyclerView.Adapter {
    private ArrayList<CountryDataBean> mDataList;
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;

    public CountryFileterAdapter(ArrayList<CountryDataBean> dataList, Context context) {
        mDataList = dataList;
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        CountryDataBean mBean = mDataList.get(pos);
        // A null entry returns early, leaving the recycled holder's old text, image and beandata
        // in place.
        if (mBean == null) {
            return;
        }

        ViewCountryHolderContent holderContent = (ViewCountryHolderContent) holder;
        holderContent.countryname.setText(mBean.getName());
        ImgLoader.display(mBean.getIcon(), holderContent.countryImg, R.mipmap.ic_default_gametype_nor);

        // Updated on every bind so a recycled holder's click reports the bean of its current row,
        // not the one it was created for.
        holderContent.beandata = mBean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ViewCountryHolderContent holder = new ViewCountryHolderContent(inflater.inflate(R.layout.item_contryfilter_content, viewGroup, false));
        // The holder keeps its own copy of the listener reference, so a later
        // setOnItemClickListener call does not reach holders that already exist.
        holder.setOnItemClickListener(mOnItemClickListener);
        return holder;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CountryDataBean bean);
    }

    public static class ViewCountryHolderContent extends RecyclerView.ViewHolder {
        /**
         * Written by the adapter in onBindViewHolder and read by the click handler at tap time.
         */
        public CountryDataBean beandata;
        private ImageView countryImg;
        private TextView countryname;
        private LinearLayout ContentView;
        private CountryFileterAdapter.OnItemClickListener mOnItemClickListener;

        public ViewCountryHolderContent(View itemView) {
            super(itemView);
            countryImg = itemView.findViewById(R.id.countryImg);
            countryname = itemView.findViewById(R.id.countryname);
            ContentView = itemView.findViewById(R.id.ContentView);
            // Installed once per holder; it reads beandata when tapped, not when the holder is
            // built.
            ContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(beandata);
                }
            });
        }

        public void setOnItemClickListener(CountryFileterAdapter.OnItemClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

    }
}
