/*
 * Shows a draw's result values as styled balls or tiles, one string per item, and Vh.setData
 * chooses the look from the type code mType on every bind. For types 8, 7 and 32, an empty
 * placeholder is inserted at index 6 both at construction and in setList, and setData draws that
 * slot as a "+" between the first six numbers and the rest. An optional layout id replaces the
 * default item layout. getType and setType expose the code that setData reads.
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

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LotteryResultBetAdapter extends RecyclerView.Adapter<LotteryResultBetAdapter.Vh> {


    /**
     * Working copy of the shown values, placeholder included; the caller's list is copied in and
     * not kept.
     */
    private List<String> mList = new ArrayList<>();
    private String mType;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Item layout id; 0, which is the value left by the three-argument constructor, selects
     * item_lottery_bet_res.
     */
    int layoutResId;

    public interface ActionListener {
        void onItemClick();
    }

    /**
     * A null type is accepted here and copies the list unchanged. However, setData and setList
     * call mType.equals, so a type must be set before binding or replacing data.
     */
    public LotteryResultBetAdapter(Context context, String type, List<String> list) {
        mContext = context;
        mType = type;
        if(type!=null) {
            if (type.equals("8") || mType.equals("7") || mType.equals("32")) {
                // add(6, "") needs at least six values. With exactly six, the placeholder goes
                // last; with fewer, it throws IndexOutOfBoundsException. Working on a copy leaves
                // the caller's list unmodified.
                List<String> withPlaceholder = new ArrayList<>(list);
                withPlaceholder.add(6, "");
                mList.addAll(withPlaceholder);
            } else {
                mList.addAll(list);
            }
        }else {
            mList.addAll(list);
        }
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Same as above with a custom item layout, which must contain views with ids name and main and
     * may contain imageView.
     */
    public LotteryResultBetAdapter(Context context,String type,List<String> list,int layoutResId) {
        mContext = context;
        mType = type;
        this.layoutResId = layoutResId;
        if(type!=null) {
            if (type.equals("8") || mType.equals("7") || mType.equals("32")) {
                List<String> withPlaceholder = new ArrayList<>(list);
                withPlaceholder.add(6, "");
                mList.addAll(withPlaceholder);
            } else {
                mList.addAll(list);
            }
        }else {
            mList.addAll(list);
        }
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(layoutResId == 0 ? R.layout.item_lottery_bet_res : layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position) {
        vh.setData(mList.get(position), position);
    }

    public class Vh extends RecyclerView.ViewHolder {

        TextView mName;
        ImageView imageView;
        FrameLayout mainLayout;
        /**
         * Initial text size in pixels from the layout. The "other" branch uses it to restore a
         * recycled view that was shrunk to 8 or 10 sp.
         */
        float mDefaultTextSize;

        public Vh(View itemView) {
            super(itemView);
            mName = (TextView) itemView.findViewById(R.id.name);
            mDefaultTextSize = mName.getTextSize();
            imageView = itemView.findViewById(R.id.imageView);
            mainLayout = itemView.findViewById(R.id.main);
        }

        @SuppressLint("DefaultLocale")
        public void setData(String data, int position) {
            // Text colour and background id are reset on every bind because type 10 turns text
            // black1 and a recycled holder may carry an earlier style. Branches that find no match
            // fall back to circle_red.
            mName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            int resId = R.drawable.circle_red;
            // 大 and 双 get red, 小 and 单 get green, and other values get icon_sc_4. Length then sets
            // the size: a value StringUtil.isChinese accepts with more than one character switches
            // to icon_sc_10 at 8 sp. Otherwise three or more characters use 10 sp, as for "100",
            // and shorter values such as "12" return to the default size.
            if (mType.equals("other")) {
                switch (data) {
                    case "大":
                    case "双":
                        resId = R.drawable.circle_red;
                        break;
                    case "小":
                    case "单":
                        resId = R.drawable.circle_green;
                        break;
                    default:
                        resId = R.drawable.icon_sc_4;
                }
                if (StringUtil.isChinese(data) && data.length()>1){
                    resId = R.drawable.icon_sc_10;
                    mName.setTextSize(8);
                }else if (data.length()>=3){
                    mName.setTextSize(10);
                }else {
                    mName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
                }
                mName.setText(data);
                mName.setBackground(ContextCompat.getDrawable(mContext, resId));
            } else if (mType.equals("9") || mType.equals("14")) {
                // Values "1" to "10" map to icon_sc_1 through icon_sc_10; anything else keeps
                // circle_red.
                switch (data) {
                    case "1":
                        resId = R.drawable.icon_sc_1;
                        break;
                    case "2":
                        resId = R.drawable.icon_sc_2;
                        break;
                    case "3":
                        resId = R.drawable.icon_sc_3;
                        break;
                    case "4":
                        resId = R.drawable.icon_sc_4;
                        break;
                    case "5":
                        resId = R.drawable.icon_sc_5;
                        break;
                    case "6":
                        resId = R.drawable.icon_sc_6;
                        break;
                    case "7":
                        resId = R.drawable.icon_sc_7;
                        break;
                    case "8":
                        resId = R.drawable.icon_sc_8;
                        break;
                    case "9":
                        resId = R.drawable.icon_sc_9;
                        break;
                    case "10":
                        resId = R.drawable.icon_sc_10;
                        break;
                }
                mName.setBackground(ContextCompat.getDrawable(mContext, resId));
                mName.setText(data);
            } else if (mType.equals("8") || mType.equals("7") || mType.equals("32")) {
                // Each number from 1 to 49 appears in exactly one of the three sets. Matching uses
                // the raw string, so a padded value such as "05" matches none and keeps
                // circle_red.
                String[] green = "5-6-11-16-17-21-22-27-28-32-33-38-39-43-44-49".split("-");
                String[] blue = "3-4-9-10-14-15-20-25-26-31-36-37-41-42-47-48".split("-");
                String[] red = "1-2-7-8-12-13-18-19-23-24-29-30-34-35-40-45-46".split("-");
                if (Arrays.asList(green).contains(data)) {
                    resId = R.drawable.circle_green;
                } else if (Arrays.asList(blue).contains(data)) {
                    resId = R.drawable.circle_blue;
                } else if (Arrays.asList(red).contains(data)) {
                    resId = R.drawable.circle_red;
                }
                mName.setTextColor(Color.WHITE);
                mName.setTextSize(Dimension.SP, 11);
                // Position 6 is the placeholder from the constructor or setList and shows "+" with
                // no background. Every other value must parse as an integer, and %02d pads it, so
                // "5" becomes "05".
                if (position == 6) {
                    mName.setText("+");
                    mName.setBackground(null);
                } else {
                    mName.setText(String.format("%02d", Integer.parseInt(data)));
                    mName.setBackground(ContextCompat.getDrawable(mContext, resId));
                }
            } else if (mType.equals("26") || mType.equals("27")) {
                // Values 1 to 6 pick the matching kuaisan_bg image, and the text is cleared so
                // only the image shows; other values keep circle_red.
                switch (data) {
                    case "1":
                        resId = R.mipmap.kuaisan_bg01;
                        break;
                    case "2":
                        resId = R.mipmap.kuaisan_bg02;
                        break;
                    case "3":
                        resId = R.mipmap.kuaisan_bg03;
                        break;
                    case "4":
                        resId = R.mipmap.kuaisan_bg04;
                        break;
                    case "5":
                        resId = R.mipmap.kuaisan_bg05;
                        break;
                    case "6":
                        resId = R.mipmap.kuaisan_bg06;
                        break;
                }
                mName.setBackgroundResource(resId);
                mName.setText("");
            } else if (mType.equals("10")) {
                // The cast assumes mainLayout's params come from the RecyclerView, meaning main is
                // the item's root. Other branches never undo the wrap-content width, so it stays
                // on the holder if the type changes.
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) mainLayout.getLayoutParams();
                params.width = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
                mainLayout.setLayoutParams(params);
                mName.setTextColor(ContextCompat.getColor(mContext, R.color.black1));
                mName.setText(data);
            } else if (mType.equals("28") | mType.equals("31")) {
                // The same wrap-content width, with the value as plain text and no background.
                mName.setText(data);
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) mainLayout.getLayoutParams();
                params.width = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
                mainLayout.setLayoutParams(params);
                mName.setBackground(null);
            } else if (mType.equals("29")) {
                // imageView may be absent from the layout, hence the null checks. The text view is
                // hidden, and the image depends on which player label the value contains, falling
                // back to circle_red when none matches.
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                mName.setVisibility(View.GONE);
                if (data.contains("玩家一")) {
                    resId = R.mipmap.zhajinhua_result_bg01;
                } else if (data.contains("玩家二")) {
                    resId = R.mipmap.zhajinhua_result_bg02;
                } else if (data.contains("玩家三")) {
                    resId = R.mipmap.zhajinhua_result_bg03;
                }
                if (imageView != null) {
                    imageView.setImageResource(resId);
                }
            } else if (mType.equals("30")) {
                // Fixes the item root at 22 dp square. 0 is green, and the red and black sets
                // split 1 to 36 between them. %d of the parsed value drops leading zeros, turning
                // "07" into "7". Set matching still uses the raw string, so "07" keeps circle_red.
                ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) mainLayout.getLayoutParams();
                params.width =DpUtil.dp2px(22);
                params.height =DpUtil.dp2px(22);
                mainLayout.setLayoutParams(params);
                String[] green = "0".split("-");
                String[] red = "32-4-21-25-34-27-36-30-23-5-16-1-14-9-18-7-12-3".split("-");
                String[] black = "15-19-2-17-6-13-11-8-10-24-33-20-31-22-29-28-35-26".split("-");
                if (Arrays.asList(green).contains(data)) {
                    resId = R.drawable.circle_green;
                } else if (Arrays.asList(red).contains(data)) {
                    resId = R.drawable.circle_red;
                } else if (Arrays.asList(black).contains(data)) {
                    resId = R.drawable.circle_black;
                }
                mName.setTextColor(Color.WHITE);
                mName.setTextSize(Dimension.SP, 12);
                mName.setText(String.format("%d", Integer.parseInt(data)));
                mName.setBackground(ContextCompat.getDrawable(mContext, resId));
            } else {
                // Any other type shows the raw value on circle_red.
                mName.setText(data);
                mName.setBackground(ContextCompat.getDrawable(mContext, resId));
            }
        }
    }

    /**
     * Returns the live backing list, placeholder included, so edits to it show only after a notify
     * call.
     */
    public List<String> getList(){
        return mList;
    }

    /**
     * Needs a non-null mType. It reapplies the index-6 placeholder under the same six-value rule
     * as the constructor, then rebinds every item.
     */
    public void setList(List<String> list) {
        mList.clear();
        if (mType.equals("8") || mType.equals("7") || mType.equals("32")) {
            List<String> withPlaceholder = new ArrayList<>(list);
            withPlaceholder.add(6, "");
            mList.addAll(withPlaceholder);
        } else {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public String getType(){
        return mType;
    }
    /**
     * Changes only the code: the list is not reshaped for placeholder types and no rebind is
     * requested. Call setList afterwards when switching to or from 8, 7 or 32.
     */
    public void setType(String type){
        mType = type;
    }
}
