/*
 * Shows platform entries in a RecyclerView, each row with a logo, a name, a balance and two
 * buttons, and fetches each row's balance over HTTP when the row is bound. setList or insertItem
 * fill the adapter's list, and binding goes through the payload overload into Vh.setData. setData
 * stores the row position in the item view's tag and starts a balance request. Both buttons share
 * one click listener that reads the position from the parent's tag and the holder from the
 * button's own tag, then forwards to the ActionListener. Balance replies change the row only if
 * the holder is still bound to the same bean.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.PlatInfoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class PlatInfoAdapter extends RecyclerView.Adapter<PlatInfoAdapter.Vh> {

    /**
     * Backing data, owned by the adapter and only replaced by setList or appended to by
     * insertItem, so bound positions index into it.
     */
    private List<PlatInfoBean> mList;
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;
    private ActionListener mActionListener;

    public PlatInfoAdapter(Context context) {
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        // One listener for every In and Out button. It relies on the button's direct parent
        // carrying the position tag set in setData and the button carrying its Vh tag; if either
        // is missing, or no ActionListener is set, the click is dropped.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View parent = (View) v.getParent();
                if (parent != null) {
                    Object pos = parent.getTag();
                    if (pos != null && mActionListener != null) {
                        int position = (int) pos;
                        if (v.getTag() instanceof Vh) {
                            Vh vh = (Vh) v.getTag();
                            mActionListener.onItemClick(mList.get(position), v, vh, position);
                        }
                    }
                }
            }
        };
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_plat_info, parent, false));
    }

    /**
     * Left empty because binding is done in the payload overload below.
     */
    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        Object payload = null;
        if (payloads.size() > 0) {
            payload = payloads.get(0);
        }
        holder.setData(mList.get(position), position, payload);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list don't
     * show; a null argument throws in addAll.
     */
    public void setList(List<PlatInfoBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Appends and notifies with the old size, e.g. with three items the new one goes in at
     * position 3.
     */
    public void insertItem(PlatInfoBean bean) {
        int startPosition = mList.size();
        mList.add(bean);
        notifyItemInserted(startPosition);
    }

    public class Vh extends RecyclerView.ViewHolder {
        /**
         * Platform key sent with the balance request; setData sets it just before onBlanceUpdate
         * so the request uses the bound row's value.
         */
        private String platStr = "";
        TextView title;
        TextView mCapital;
        TextView mBtnIn;
        ImageView mLogo;
        View mBtnOut;
        View ivMoneyBalanceRefresh;
        /**
         * Spinner for the refresh icon; a repeat count of -1 spins forever at 500 ms per turn
         * until a balance callback calls clearAnimation.
         */
        private RotateAnimation rotate;

        public Vh(View v) {
            super(v);
            mLogo = v.findViewById(R.id.logo);
            title = v.findViewById(R.id.title);
            mCapital = v.findViewById(R.id.capital);
            mBtnIn = v.findViewById(R.id.btnIn);
            mBtnOut = v.findViewById(R.id.btnOut);
            ivMoneyBalanceRefresh = v.findViewById(R.id.ivMoneyBalanceRefresh);

            mBtnIn.setOnClickListener(mOnClickListener);
            mBtnIn.setTag(this);
            mBtnOut.setOnClickListener(mOnClickListener);
            mBtnOut.setTag(this);

            // The field is still null here, so each holder builds its own animation, and the spin
            // starts at creation, before any data is bound.
            if (rotate == null) {
                rotate = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f, // X轴的旋转中心为自身中点
                        Animation.RELATIVE_TO_SELF, 0.5f); // Y轴的旋转中心为自身中点
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);
                rotate.setDuration(500);
                rotate.setRepeatCount(-1);
                rotate.setFillAfter(true);
                rotate.setStartOffset(0);
            }

            ivMoneyBalanceRefresh.setAnimation(rotate);
            ivMoneyBalanceRefresh.startAnimation(rotate);

            // The returned string is not used here.
            AppConfig.getInstance().exchangeLocalMoney("0", true);
        }

        /**
         * Together these track the single request in flight and which bean it belongs to.
         */
        private Boolean updatingBalance = false;
        private PlatInfoBean balanceBean;

        public void onBlanceUpdate(PlatInfoBean bean) {
            // At most one balance request per holder and bound item is in flight; replies for an
            // item no longer bound are ignored, and both callbacks clear the flag so the next bind
            // can request again.
            if (updatingBalance && bean == balanceBean) return;
            updatingBalance = true;
            balanceBean = bean;
            if (rotate == null) {
                rotate = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f, // X轴的旋转中心为自身中点
                        Animation.RELATIVE_TO_SELF, 0.5f); // Y轴的旋转中心为自身中点
                LinearInterpolator lin = new LinearInterpolator();
                rotate.setInterpolator(lin);
                rotate.setDuration(500);
                rotate.setRepeatCount(-1);
                rotate.setFillAfter(true);
                rotate.setStartOffset(0);
            }

            ivMoneyBalanceRefresh.setAnimation(rotate);
            ivMoneyBalanceRefresh.startAnimation(rotate);
            // The callbacks capture bean, so comparing it with balanceBean tells whether the row
            // was rebound to another item meanwhile.
            HttpUtil.getGameCapitalExchange(platStr, new HttpCallback() {
                @Override
                public void onError() {
                    super.onError();
                    if (balanceBean != bean) return;
                    updatingBalance = false;
                    ivMoneyBalanceRefresh.clearAnimation();
                    // On error the balance shows 0.0 rather than keeping the old value.
                    mCapital.setText("0.0");
                }

                @SuppressLint("DefaultLocale")
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    if (balanceBean != bean) return;
                    updatingBalance = false;
                    ivMoneyBalanceRefresh.clearAnimation();
                    // For a non-zero code the spinner stops but the balance text is left as it
                    // was.
                    if (code == 0) {
                        try{
                            JSONObject obj = JSON.parseObject(info[0]);
                            // getString yields null when coin is absent; the bean then keeps its
                            // coin and null is passed on for display.
                            Object s = obj.getString("coin");
                            if (s instanceof String) {
                                bean.setCoin(Float.parseFloat((String) s));
                            }
                            mCapital.setText(AppConfig.getInstance().exchangeLocalMoney((String) s, true));
                        }catch (Exception e){
                            mCapital.setText("0");
                        }
                    }
                }
            });
        }

        @SuppressLint("DefaultLocale")
        public void setData(PlatInfoBean bean, int position, Object payload) {
            // Set on every bind, payload or not, so the shared click listener resolves the current
            // position.
            itemView.setTag(position);
            if (payload == null) {
                ImgLoader.displayAvatar(bean.getLogo(), mLogo);
                title.setText(bean.getName());
                platStr = bean.getGame_plat();
                onBlanceUpdate(bean);
            }
        }
    }

    /**
     * Called for both buttons; v tells which one was pressed.
     */
    public interface ActionListener {
        void onItemClick(PlatInfoBean bean, View v, Vh vh, int position);
    }
}
