/*
 * Shows a list of result strings as styled balls in a RecyclerView, with one item_lottery_res view
 * per entry. The type string chosen at construction decides how the list is prepared and how
 * Vh.setData paints each row. For types 8, 7 and 32, a blank is inserted at index 6 so that row
 * shows a "+". Other types pick background drawables, text sizes, colours or images from the
 * string's value. setList replaces the contents under the same padding rule and redraws, while
 * setType only swaps the field, so rows keep their look until they are rebound.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LotteryResultAdapter extends RecyclerView.Adapter<LotteryResultAdapter.Vh> {
    private Context mContext;
    /**
     * For types 8, 7 and 32 this is a private copy. For every other type it is the caller's own
     * list, so the clear() in setList also empties the caller's list.
     */
    private List<String> mList;
    private LayoutInflater mInflater;
    private String mType;

    public LotteryResultAdapter(Context context, String type, List<String> list) {
        mContext = context;
        mType = type;
        // These types need at least six entries, or add(6, "") throws IndexOutOfBoundsException.
        // For example, seven numbers become eight rows, with the blank at index 6.
        if (mType.equals("8")||mType.equals("7")||mType.equals("32")){
            mList=new ArrayList<>(list);
            mList.add(6,"");
        }else {
            mList=list;
        }
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<String> getList() {
        return mList;
    }

    public String getType() {
        return mType;
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int i) {
        try {
            // When there are three rows and the last two are blank, the first value is copied into
            // both slots. Traced: [a,"",""] becomes [a,a,"",""], then [a,a,a,"",""], and the two
            // remove("") calls leave [a,a,a]. The list size stays 3, so getItemCount is unchanged.
            if (mList.size()==3){
                if (mList.get(1).length()==0&&mList.get(2).length()==0){
                    mList.add(1,  mList.get(0));
                    mList.add(2,  mList.get(0));
                    mList.remove("");
                    mList.remove("");
                }
            }
        }catch (Exception ignored){

        }
        // The position i is passed along so setData can tell the padding row at index 6 apart from
        // real values.
        vh.setData(mList.get(i),i);
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With attachToRoot false, RecyclerView attaches the row itself, but the parent still
        // supplies the layout params that the type 10, 28 and 31 branches later cast.
        return new Vh(mInflater.inflate(R.layout.item_lottery_res, viewGroup, false));
    }

    public void setList(List<String> list) {
        // The list passed in must not be mList itself, because clear() runs first and would empty
        // it before it is copied.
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
        TextView mName;
        ImageView mImageView;
        FrameLayout mainLayout;
        /**
         * This is the layout's text size in pixels, captured once so that "other" rows can restore
         * it after a recycled view was shrunk.
         */
        float mDefaultTextSize;

        public Vh(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mImageView = itemView.findViewById(R.id.image);
            mainLayout=itemView.findViewById(R.id.main);
            mDefaultTextSize = mName.getTextSize();
        }

        @SuppressLint("DefaultLocale")
        public void setData(String s,int i) {
            // The colour is reset on every bind because holders are reused across types and
            // values; the type 10 and type 28/31 branches later override it.
            mName.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            int redball = R.drawable.circle_red;
            if (mType.equals("other")) {
                switch (s) {
                    case "单":
                    case "小":
                        redball = R.drawable.circle_green;
                        break;
                    case "双":
                    case "大":
                        break;
                    default:
                        redball = R.drawable.icon_sc_4;
                        break;
                }
                // The size is restored first so that a holder previously shrunk to 8 or 10 shows a
                // short value at full size. setTextSize(float) below is in sp, not px.
                mName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
                // A Chinese value with more than one character gets the icon_sc_10 background at
                // 8sp. Any other value of three or more characters only drops to 10sp.
                if (StringUtil.isChinese(s) && s.length() > 1) {
                    redball = R.drawable.icon_sc_10;
                    mName.setTextSize(8);
                } else if (s.length() >= 3) {
                    mName.setTextSize(10f);
                }
                mName.setText(s);
                mName.setBackground(ContextCompat.getDrawable(mContext, redball));
            } else if (mType.equals("9") || mType.equals("14")) {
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
                mName.setBackground(ContextCompat.getDrawable(mContext, redball));
                mName.setText(s);
            } else if (mType.equals("8")||mType.equals("7")||mType.equals("32")) {
                // A number in none of the three sets, for example "50", keeps the circle_red
                // default.
                String[] strings1 = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");
                String[] strings2 = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");
                String[] strings3 = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");
                if (Arrays.asList(strings1).contains(s)) {
                    redball=R.drawable.circle_green;
                } else if (Arrays.asList(strings2).contains(s)) {
                    redball=R.drawable.circle_blue;
                } else if (Arrays.asList(strings3).contains(s)) {
                    // red is already the default
                }
                mName.setTextColor(Color.WHITE);
                mName.setTextSize(TypedValue.COMPLEX_UNIT_SP,11f);
                //六合彩添加“+”号
                if (i==6){
                    mName.setText("+");
                    mName.setTextSize(18);
                    mName.setBackground(null);
                }else {
                    // For example, "5" is shown as "05". A non-numeric value throws
                    // NumberFormatException.
                    mName.setText(String.format(Locale.ENGLISH,"%02d",Integer.parseInt(s)));
                    mName.setBackground(ContextCompat.getDrawable(mContext, redball));
                }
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
                // A value outside "1" to "6" keeps circle_red as the background. The text is
                // cleared so only the picture shows.
                mName.setBackgroundResource(redball);
                mName.setText("");
            } else if (mType.equals("29")) {
                // Matching is by substring, checked in order, and the first match wins. If nothing
                // matches, the circle_red drawable is given to the ImageView.
                if (s.contains("玩家一")){
                    redball=R.mipmap.ic_flag_zhajinhua1;
                }else if (s.contains("玩家二")){
                    redball=R.mipmap.ic_flag_zhajinhua2;
                }else if (s.contains("玩家三")){
                    redball=R.mipmap.ic_flag_zhajinhua3;
                }
                mName.setVisibility(View.GONE);
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setImageResource(redball);
            } else if (mType.equals("10")){
                // The cast holds only when the view with id main is the row's root, because only
                // then do its params come from the RecyclerView.
                ViewGroup.MarginLayoutParams layoutParams =(RecyclerView.LayoutParams)mainLayout.getLayoutParams();
                layoutParams.width=RecyclerView.LayoutParams.WRAP_CONTENT;
                mainLayout.setLayoutParams(layoutParams);
                mName.setTextColor(ContextCompat.getColor(mContext,R.color.black1));
                mName.setText(s);
            }else if (mType.equals("28") | mType.equals("31")){
                ViewGroup.MarginLayoutParams layoutParams =(RecyclerView.LayoutParams)mainLayout.getLayoutParams();
                layoutParams.width=RecyclerView.LayoutParams.WRAP_CONTENT;
                mainLayout.setLayoutParams(layoutParams);
                mName.setText(s);
                mName.setTextColor(Color.BLACK);
                mName.setBackground(null);
            }else if (mType.equals("30")){
                // "0" is green, set b stays red, set c is black, and anything else stays red. The
                // "%d" format drops leading zeros, so "07" shows as "7".
                String[] a="0".split("-");
                String[] b="32-4-21-25-34-27-36-30-23-5-16-1-14-9-18-7-12-3".split("-");
                String[] c="15-19-2-17-6-13-11-8-10-24-33-20-31-22-29-28-35-26".split("-");
                if (Arrays.asList(a).contains(s)) {
                    redball=R.drawable.circle_green;
                }else if (Arrays.asList(b).contains(s)){
                    // red is already the default
                }else if (Arrays.asList(c).contains(s)){
                    redball=R.drawable.circle_black;
                }
                mName.setTextColor(Color.WHITE);
                mName.setTextSize(TypedValue.COMPLEX_UNIT_SP,11f);
                mName.setText(String.format(Locale.ENGLISH,"%d",Integer.parseInt(s)));
                mName.setBackground(ContextCompat.getDrawable(mContext, redball));
            } else {
                // Any type not handled above shows the raw text on the circle_red background.
                mName.setText(s);
                mName.setBackground(ContextCompat.getDrawable(mContext, redball));
            }
        }
    }
}
