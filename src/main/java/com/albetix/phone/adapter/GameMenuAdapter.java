/*
 * Shows a list of menu entries, each built from a JSON object, as an icon with an optional name,
 * and highlights one checked position. The payload overload of onBindViewHolder does all binding:
 * it hands the entry and its position to Vh.setData, which picks the icon, background and text
 * colour by comparing that position with mCheckedPosition. A tap moves mCheckedPosition, tells the
 * ActionListener, raises CheckedPositionChange for 300 ms and rebinds every row. setCheckPosition
 * moves the highlight from outside without calling the listener.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.glide.ImgLoader;

import java.util.List;

public class GameMenuAdapter extends RecyclerView.Adapter<GameMenuAdapter.Vh> {
    /**
     * Every holder reads this one value, so the first row shows as checked before any tap or
     * setCheckPosition call.
     */
    private int mCheckedPosition=0;
    private ActionListener mActionListener;
    private Context mContext;
    private LayoutInflater mInflater;

    public int getmCheckedPosition() {
        return mCheckedPosition;
    }

    public void setCheckedPositionChange(boolean checkedPositionChange) {
        CheckedPositionChange = checkedPositionChange;
    }

    public boolean isCheckedPositionChange() {
        return CheckedPositionChange;
    }

    /**
     * True from a tap until a delayed reset about 300 ms later. The tap handler writes the field
     * directly, and its posted Runnable clears it through the setter.
     */
    private boolean CheckedPositionChange;
    /**
     * The constructor stores the caller's list itself, so release() empties the caller's list too.
     */
    private List<JSONObject> mList;

    public GameMenuAdapter(Context context, LayoutInflater inflater, List<JSONObject> dataArray) {
        this.mContext = context;
        this.mInflater = inflater;
        this.mList = dataArray;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * After this, getItemCount returns 0 and taps no longer reach any listener.
     */
    public void release() {
        if (mList != null) {
            mList.clear();
        }
        this.mActionListener = null;
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_game_menu, parent, false));
    }

    /**
     * Left empty because all binding happens in the payload overload below.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {

    }

    /**
     * Payloads are ignored, so a partial update still rebinds the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        holder.setData(mList.get(position), position);
    }


    public void setActionListener(ActionListener actionListener) {
        this.mActionListener = actionListener;
    }

    /**
     * Returning early on an unchanged position avoids a full rebind. Unlike a tap, this never
     * calls mActionListener.
     */
    public void setCheckPosition(int pos){
        if(mCheckedPosition == pos) return;
        mCheckedPosition = pos;
        notifyDataSetChanged();

    }
    public class Vh extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mName;
        LinearLayout menuLayout;

        public Vh(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.icon);
            mName = (TextView) itemView.findViewById(R.id.name);
            menuLayout = itemView.findViewById(R.id.menuLayout);
        }

        public void setData(JSONObject jsonObject, int position) {
            if (jsonObject == null) return;
            // Language codes starting with "zh-" get one line for the name; all others get two.
            if(AppConfig.currentLanguageServer.startsWith("zh-")){
                mName.setMaxLines(1);
            }else{
                mName.setMaxLines(2);
            }
            String uncheckIconUrl = jsonObject.getString("meunIcon");
            String checkIconUrl = jsonObject.getString("meunIconSelected");
            // A missing selected icon falls back to the unselected one for both states. If the
            // unselected icon is also empty, no load is made and the view keeps whatever image it
            // already had.
            if (TextUtils.isEmpty(checkIconUrl)) checkIconUrl = uncheckIconUrl;
            if (!TextUtils.isEmpty(uncheckIconUrl) && !TextUtils.isEmpty(checkIconUrl)) {
                ImgLoader.display(position == mCheckedPosition ? checkIconUrl : uncheckIconUrl, mIcon,
                        position == mCheckedPosition ? R.mipmap.ic_default_gametype_check : R.mipmap.ic_default_gametype_nor);
            }
            // A missing show_name key counts as false, which hides the name.
            Boolean showName = jsonObject.containsKey("show_name") ? jsonObject.getBoolean("show_name"):false;
            mName.setText(jsonObject.getString("meunName"));
            mName.setVisibility(showName?View.VISIBLE:View.GONE);
            // Both branches reset the icon size and gravity because holders are recycled. A row
            // that last showed the other layout must be fully overwritten: with no name the icon
            // fills the row and is centred, with a name it is 35dp and left-aligned.
            if(!showName){
                menuLayout.setGravity(Gravity.CENTER);
                ViewGroup.LayoutParams linearParams  = mIcon.getLayoutParams();
                linearParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                linearParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mIcon.setLayoutParams(linearParams);
            }else{
                menuLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                ViewGroup.LayoutParams linearParams  = mIcon.getLayoutParams();
                linearParams.width = ScreenUtil.dip2px(mContext, 35);
                linearParams.height = ScreenUtil.dip2px(mContext, 35);
                mIcon.setLayoutParams(linearParams);
            }
            // The listener captures the bind-time position. That stays correct because every tap
            // ends in notifyDataSetChanged, which rebinds all rows with fresh listeners.
            menuLayout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SuspiciousIndentation")
                @Override
                public void onClick(View view) {
                    // Tapping the row that is already checked does nothing, so the listener never
                    // fires twice for the same row.
                    if (mCheckedPosition == position) return;
                    mCheckedPosition = position;
                    if (mActionListener != null) {
                        mActionListener.onItemChecked(position);
                    }
                    CheckedPositionChange=true;
                    // Clears the flag after 300 ms, run on the UI thread through the row's view.
                    menuLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setCheckedPositionChange(false);
                        }
                    },300);
                    // A full rebind is needed so both the previously checked row and the new one
                    // redraw their icon, background and colour.
                    notifyDataSetChanged();

                }
            });

            // Set on every bind, for both states, so recycled rows never keep a stale highlight.
            menuLayout.setBackgroundResource( position==mCheckedPosition ? R.drawable.bg_gamemenu_check : R.drawable.bg_gamemenu_uncheck);
            mName.setTextColor(ContextCompat.getColor(mContext,position  == mCheckedPosition ? android.R.color.white: R.color.color97a4b0));
        }
    }

    public interface ActionListener {
        void onItemChecked(int position);
    }
}
