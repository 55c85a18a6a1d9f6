/*
 * Builds a RecyclerView of result balls from a JSON object. The comma-separated open_result string
 * becomes one row per entry, and the optional spare_2 array is copied into mListSX alongside it.
 * Each item_lottery_res2 row has an icon behind a text label, and Vh.setData uses the type string
 * to pick the icon and the label format. If parsing fails, the constructor shows a toast and mList
 * may stay null, which getItemCount and onBindViewHolder guard against. setList refills the list
 * under the same index-6 padding rule and redraws.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LotteryResultAdapter2 extends RecyclerView.Adapter<LotteryResultAdapter2.Vh> {
    private List<String> mList,mListSX;
    private LayoutInflater mInflater;
    private String mType;

    public LotteryResultAdapter2(Context context, String type, JSONObject bean) {
        mType = type;
        mInflater = LayoutInflater.from(context);

        try {
            // A missing key leaves open_result null, so split throws and the catch below shows the
            // toast with mList still null. For example, "3,12" gives the rows "3" and "12".
            String open_result= bean.getString("open_result");
            //开奖生肖
            JSONArray spare_2=bean.getJSONArray("spare_2");
            mList = new ArrayList<>(Arrays.asList(open_result.split(",")));
            if (spare_2!=null){
                mListSX=new ArrayList<>();
                for (Object o:spare_2){
                    // A non-string element throws ClassCastException and lands in the catch. By
                    // then mList is already set but not yet padded.
                    mListSX.add((String)o);
                }
            }
            // Both lists get a blank at index 6 so they stay aligned, and each needs at least six
            // entries. mList is replaced before mListSX is copied. If spare_2 is absent, only
            // mList is padded, e.g. "3,12,45,7,9,20,33"
            // gives 3,12,45,7,9,20,"",33.
            if (mType.equals("8")||mType.equals("7")||mType.equals("32")){
                List<String> pkJson=new ArrayList<>(mList);
                pkJson.add(6,"");
                mList=pkJson;

                if (mListSX!=null){
                    List<String> listSX=new ArrayList<>(mListSX);
                    listSX.add(6,"");
                    mListSX=listSX;
                }
            }

        } catch (Exception e) {
            ToastUtils.show(WordUtil.getString(R.string.web_load_fail));
        }
    }

    @Override
    public int getItemCount() {
        // mList is null only when the constructor failed before the split, so the list then shows
        // no rows.
        return mList == null ? 0 : mList.size();
    }

    public List<String> getList() {
        return mList;
    }

    public String getType() {
        return mType;
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int i) {
        if (mList!=null){
            // This bound check keeps a bind from reading past the end if the list shrank before
            // the view was rebound.
            if (i<mList.size()){
               vh.setData(mList.get(i),i);
            }
        }
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Vh(mInflater.inflate(R.layout.item_lottery_res2, viewGroup, false));
    }

    public void setList(List<String> list) {
        // This needs a constructor that got as far as building mList. The list passed in must not
        // be mList itself, because it is cleared first.
        mList.clear();
        if (mType.equals("8")||mType.equals("7")||mType.equals("32")){
            ArrayList<String> strings = new ArrayList<>(list);
            strings.add(6,"");
            mList.addAll(strings);
        }else {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setType(String type) {
        mType = type;
    }

    public class Vh extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mName;

        public Vh(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.icon);
            mName = itemView.findViewById(R.id.name);
        }

        @SuppressLint("DefaultLocale")
        public void setData(String s,int i) {
            // The mipmap redball is the fallback for any value that no branch below matches,
            // including "11" for types 9 and 14.
            int redball = R.mipmap.redball;
            if (mType.equals("9") || mType.equals("14")) {
                switch (s) {
                    case "1":
                        redball = R.drawable.icon_sc_1;
                        break;
                    case "2":
                        redball = R.drawable.icon_sc_2;
                        break;
                    case "3":
                        redball = R.drawable.icon_sc_3;
                        break;
                    case "4":
                        redball = R.drawable.icon_sc_4;
                        break;
                    case "5":
                        redball = R.drawable.icon_sc_5;
                        break;
                    case "6":
                        redball = R.drawable.icon_sc_6;
                        break;
                    case "7":
                        redball = R.drawable.icon_sc_7;
                        break;
                    case "8":
                        redball = R.drawable.icon_sc_8;
                        break;
                    case "9":
                        redball = R.drawable.icon_sc_9;
                        break;
                    case "10":
                        redball = R.drawable.icon_sc_10;
                        break;
                }
                mIcon.setImageResource(redball);
                mName.setText(s);
            }else if (mType.equals("8")||mType.equals("7")||mType.equals("32")) {
                String[] strings1 = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");
                String[] strings2 = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");
                String[] strings3 = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");
                if (Arrays.asList(strings1).contains(s)) {
                    redball=R.drawable.circle_green;
                } else if (Arrays.asList(strings2).contains(s)) {
                    redball=R.drawable.circle_blue;
                } else if (Arrays.asList(strings3).contains(s)) {
                   redball = R.drawable.circle_red;
                }
                mName.setTextColor(Color.WHITE);
                mName.setTextSize(TypedValue.COMPLEX_UNIT_SP,11f);
                //六合彩添加“+”号
                if (i==6){
                    mName.setText("+");
                    mName.setTextSize(18);
                    mIcon.setVisibility(View.GONE);
                }else {
                    // Visibility is restored explicitly because a recycled holder may have been
                    // the hidden padding row before.
                    mIcon.setVisibility(View.VISIBLE);
                    // For example, "5" becomes "05". A non-numeric value throws
                    // NumberFormatException.
                    mName.setText(String.format(Locale.ENGLISH,"%02d",Integer.parseInt(s)));
                }
                mIcon.setImageResource(redball);

            } else if (mType.equals("26") || mType.equals("27")){
                switch (s) {
                    case "1":
                        redball = R.mipmap.kuaisan_bg01;
                        break;
                    case "2":
                        redball = R.mipmap.kuaisan_bg02;
                        break;
                    case "3":
                        redball = R.mipmap.kuaisan_bg03;
                        break;
                    case "4":
                        redball = R.mipmap.kuaisan_bg04;
                        break;
                    case "5":
                        redball = R.mipmap.kuaisan_bg05;
                        break;
                    case "6":
                        redball = R.mipmap.kuaisan_bg06;
                        break;
                }
                // The resource id is handed to ImgLoader instead of being set directly. The label
                // is emptied so only the picture shows.
                ImgLoader.display(redball,mIcon);
                mName.setText("");
            }  else {
                // Other types show the raw value over the default redball image.
                mName.setText(s);
                ImgLoader.display(redball,mIcon);
            }
        }
    }
}
