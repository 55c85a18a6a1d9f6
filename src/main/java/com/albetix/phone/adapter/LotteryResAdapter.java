/*
 * Binds a list of lottery draw results, one row per issue, each showing its issue label and a
 * horizontal nested list of result values drawn by LotteryResultAdapter. The type set through
 * setType chooses the parsing: "other" reads results_data as a JSON array, and any other value
 * splits open_result on commas. setType must be called before binding, and setList replaces the
 * rows without notifying, so callers refresh the view themselves.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.albetix.phone.R;
import com.albetix.phone.bean.LotteryResBean;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LotteryResAdapter extends RecyclerView.Adapter<LotteryResAdapter.Vh> {

    private Context mContext;
    private List<LotteryResBean> mList;
    private LayoutInflater mInflater;
    private String mType;

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public LotteryResAdapter(Context context) {
        mList = new ArrayList<>();
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_lottery_res_history, parent, false));
    }

    /**
     * Left empty because all binding happens in the payload overload, which RecyclerView calls
     * instead of this one.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        holder.setData(mList.get(position), position);
    }

    public class Vh extends RecyclerView.ViewHolder {
        TextView date;
        RecyclerView resListView;

        public Vh(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            resListView = itemView.findViewById(R.id.recyclerView);
        }


        @SuppressLint("SetTextI18n")
        public void setData(LotteryResBean bean, int position) {
            date.setText(WordUtil.getString(R.string.GameOrderDialogFragment_time,bean.getIssue()));
            List<String> openResult = new ArrayList<>();
            // getType() must not be null here, or the equals call throws.
            if (getType().equals("other")){
                if (bean.getResults_data() != null) {
                    // Null array entries are skipped and the rest become strings, for example
                    // [3,null,7] gives "3" and "7".
                    JSONArray jsonArray = JSON.parseArray(bean.getResults_data());
                    openResult = new ArrayList<>();
                    if (jsonArray != null) {
                        for (Object obj : jsonArray) {
                            if (obj!= null) {
                                openResult.add(String.valueOf(obj));
                            }
                        }
                    }
                }
            }else{
                // For example "1,2,3" gives ["1","2","3"]; the resulting list is fixed-size.
                openResult = Arrays.asList(bean.getOpen_result().split(","));
            }
            resListView.setHasFixedSize(true);
            resListView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            // Rows with no results get no adapter, clearing any left from a recycled view.
            if (openResult!=null&&openResult.size()>0){
                LotteryResultAdapter adapter = new LotteryResultAdapter(mContext, getType(), openResult);
                resListView.setAdapter(adapter);

            } else {
                resListView.setAdapter(null);
            }
        }
    }

    /**
     * Copies the given rows into the existing list, so later changes to the caller's list do not
     * affect this adapter.
     */
    public void setList(List<LotteryResBean> list) {
        mList.clear();
        mList.addAll(list);
    }

}
