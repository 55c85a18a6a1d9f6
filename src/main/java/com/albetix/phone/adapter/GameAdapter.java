/*
 * Shows game banners in a RecyclerView and routes each tap by the entry's plat value. Entries with
 * plat "lottery" go to the game-kind listener with their kind ID. All other entries open
 * GameWebActivity directly with their plat and kind ID.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.GameWebActivity;
import com.albetix.phone.bean.AdConfigBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.interfaces.OnItemClickListener;

import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.Vh> {

    private List<AdConfigBean> mList;
    private View.OnClickListener mOnClickListener;
    private LayoutInflater mInflater;
    private OnItemClickListener<AdConfigBean> mOnItemClickListener;
    private OnItemClickListener<String> mOnGameKindClickListener;
    private Context mContext;

    public GameAdapter(Context context, List<AdConfigBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        // Reads the clicked view's tag as an AdConfigBean and forwards it with position 0, doing
        // nothing when the tag or the item listener is null.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag != null) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick((AdConfigBean) tag, 0);
                    }
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    @Override
    public void onBindViewHolder(@NonNull Vh vh, int position) {
        AdConfigBean gameBean = mList.get(position);
        // Loads the banner image with a placeholder shown until it arrives.
        ImgLoader.display(mList.get(position).getSrc(), vh.image, R.mipmap.game_center_small_placeholder);
        vh.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lottery entries are handed back to the caller with their kind ID, and nothing
                // happens if no kind listener is set; every other plat opens the web game screen.
                if (gameBean.getPlat().equals("lottery")) {//彩票
                    if (mOnGameKindClickListener != null) {
                        mOnGameKindClickListener.onItemClick(gameBean.getKindID(), 0);
                    }
                } else {
                    GameWebActivity.enterGame(mContext, gameBean.getPlat(), gameBean.getKindID());
                }
            }
        });
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_home_game_dec, parent, false));
    }


    /**
     * An inner, non-static class holding only the banner image view.
     */
    public class Vh extends RecyclerView.ViewHolder {
        private ImageView image;

        public Vh(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gameImage);

        }
    }


    public void setOnItemClickListener(OnItemClickListener<AdConfigBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Sets the listener that receives kind IDs for lottery entries.
     */
    public void setmOnGameKindClickListener(OnItemClickListener<String> onItemClickListener) {
        mOnGameKindClickListener = onItemClickListener;
    }


}
