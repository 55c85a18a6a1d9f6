/*
 * Shows H5 game tiles in a RecyclerView, each an AdConfigBean whose image src and desc fill one
 * item_home_game row. Callers replace the contents with refreshList or empty them with clear, and
 * both notify a full data change. Tapping a tile's image opens GameWebActivity with the bean's
 * plat and kind ID, using the context given through setContext, so setContext has to be called
 * before tiles are tapped.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.R;
import com.albetix.phone.activity.GameWebActivity;
import com.albetix.phone.bean.AdConfigBean;
import com.albetix.phone.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeH5GameAdapter extends RecyclerView.Adapter<HomeH5GameAdapter.Vh> {

    private List<AdConfigBean> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private View.OnClickListener mOnClickListener;

    public HomeH5GameAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setContext(Context context){
        mContext = context;
    }

    public void clear(){
        if (mList != null){
            mList.clear();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_home_game, parent, false));
    }

    /**
     * Null or empty input leaves the current tiles and sends no notification; for example
     * refreshList of an empty list keeps the old tiles, and clear() is what empties them. Items
     * are copied into the adapter's own list.
     */
    public void refreshList(List<AdConfigBean> list){
        if (mList != null && list != null && list.size() > 0){
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * RecyclerView binds through the payload overload below; because that overload is overridden
     * and does not delegate here, this method is never reached.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is taken, and it stays null on a full bind that has no payloads.
        Object payload = null;
        if (payloads.size() > 0) {
            payload = payloads.get(0);
        }
        holder.setData(mList.get(position), position, payload);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class Vh extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mText;

        public Vh(View view) {
            super(view);
            mImage = view.findViewById(R.id.gameImage);
            mText = view.findViewById(R.id.tv_ad);
            view.setOnClickListener(mOnClickListener);
        }

        public void setData(AdConfigBean adBean, int position, Object payload) {
            ImgLoader.display(adBean.getSrc(), mImage, R.mipmap.ic_default_gametype_nor);
            // A new listener is set on every bind, replacing the one left by the tile this holder
            // showed before; mContext is read at click time.
            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameWebActivity.enterGame(mContext, adBean.getPlat(), adBean.getKindID());
                }
            });
            mText.setText(adBean.getDesc());
        }
    }
}
