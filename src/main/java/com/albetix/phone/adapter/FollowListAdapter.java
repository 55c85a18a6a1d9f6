/*
 * Shows a list of users, each row with avatar, name, ID, like/fan/follow counts, a follow button
 * and up to three video cards. The adapter hands each row's FollowBean to ViewHolder.bind, which
 * fills the user views, and showDetailView fills each card from one VideoBean. Follow and like
 * taps call HttpUtil. Their callbacks always update the bean, but change views only if the holder
 * still shows that same bean, because holders are recycled while requests are pending. Card taps
 * go to the OnItemClickListener with a shared-element pair for the thumbnail. Every holder records
 * its thumbnails as soft references in the static imageViews map.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hhtrace.statisticslib.utils.ScreenUtil;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.FollowBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.event.LikeChangeEvent;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;
import com.albetix.phone.views.AnchorCenterViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FollowListAdapter extends RecyclerView.Adapter<FollowListAdapter.ViewHolder> {
    private LayoutInflater inflater;

    private List<FollowBean> mDataList;
    /**
     * Context of this adapter, passed to each holder it creates.
     */
    private Context mContext;

    private LinearLayoutManager mLayoutManager;
    private int mCurPosition = 0;


    /**
     * Static, so it is read once from the first context's display metrics and shared by every
     * instance; zero means it has not been read yet.
     */
    private static float density;


    /**
     * Static but reassigned by each constructor call, so all holders write into the map most
     * recently passed in; keys are adapter position times 10000 plus the card slot.
     */
    public static Map<Integer, SoftReference<View>> imageViews;

    /**
     * Keeps the given list reference as the adapter's data and builds the inflater once from the
     * same context.
     */
    public FollowListAdapter(Context context, List<FollowBean> list, Map<Integer, SoftReference<View>> imageViews) {

        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }


        this.mDataList = list;

        mContext = context;

        this.imageViews = imageViews;

        inflater = LayoutInflater.from(context);

    }

    @Override

    public int getItemViewType(int position) {
        // A single constant view type, so every row inflates the same layout.
        return 1;
    }

    @Override

    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listener is handed over at bind time, so it must be set before rows bind for their
        // card taps to reach it.
        holder.bind(mDataList.get(position), position, mOnItemClickListener);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_short_video_and_follow, parent, false), mContext);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Only swaps the list reference; the caller must call a notify method for the RecyclerView to
     * redraw.
     */
    public void setData(List<FollowBean> list) {
        this.mDataList = list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private QMUIRadiusImageView2 user_avatar;
        private TextView user_name, user_info;
        private TextView likeCount, fansCount, followCount;
        private Button btn_follow;

        private View card1, card2, card3;

        /**
         * One flag per holder, shared by the like buttons of all three cards, so while one like
         * request is pending every like tap in that row is ignored.
         */
        private boolean isClickLike = false;

        private Context context;

        /**
         * The bean currently bound to this holder; async callbacks compare against it to skip view
         * updates once the holder has been rebound to another row.
         */
        private FollowBean mBoundData;


        public ViewHolder(View view, Context context) {
            super(view);
            this.context = context;

            user_avatar = (QMUIRadiusImageView2) view.findViewById(R.id.user_avatar);
            user_name = (TextView) view.findViewById(R.id.user_name);
            user_info = (TextView) view.findViewById(R.id.user_info);
            likeCount = (TextView) view.findViewById(R.id.likeCount);
            fansCount = (TextView) view.findViewById(R.id.fansCount);
            followCount = (TextView) view.findViewById(R.id.followCount);
            btn_follow = (Button) view.findViewById(R.id.btn_follow);

            card1 = view.findViewById(R.id.card1);
            card2 = view.findViewById(R.id.card2);
            card3 = view.findViewById(R.id.card3);
        }

        /**
         * Overwrites every view and listener on each call, so nothing from a previously bound row
         * remains, then fills up to three cards from the bean's video list.
         */
        private void bind(FollowBean data, int position, OnItemClickListener mOnItemClickListener) {
            mBoundData = data;

            ImgLoader.displayAvatar(data.getUser().getAvatar(), user_avatar);


            user_name.setText(data.getUser().getNickname());

            // For a uid of 123 this yields the label "ID:123".
            String UID = "ID:" + data.getUser().getUid();
            user_info.setText(UID);

            String likes = WordUtil.getString(R.string.likes) + ":" + data.getUser().getLike_count();
            likeCount.setText(likes);

            String fans = WordUtil.getString(R.string.fans) + ":" + data.getUser().getFans_count();
            fansCount.setText(fans);

            String follow = WordUtil.getString(R.string.follow) + ":" + data.getUser().getFollow_count();
            followCount.setText(follow);


            user_name.setOnClickListener(p -> {
                AnchorCenterViewHolder.forward(context, data.getUser().getUid());
            });
            // Opens the same anchor page as the name, but first logs an analytics event with
            // recommend set to 1 or 0 from the user's flag.
            user_avatar.setOnClickListener(p -> {

                MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_mute_click", new HashMap() {{
                    put("recommend", data.getUser().isIs_recommend() ? 1 : 0);
                }});

                AnchorCenterViewHolder.forward(context, data.getUser().getUid());
            });

            // The button is selected when the user is not yet followed, and its text is the
            // recommend variant for recommended users; a followed user gets the unselected
            // "following" state.
            if (!data.getUser().isIs_followed()) {
                btn_follow.setSelected(true);
                if (data.getUser().isIs_recommend()) {
                    btn_follow.setText(R.string.follow_recommend);
                } else {
                    btn_follow.setText(R.string.follow);
                }
            } else {
                btn_follow.setSelected(false);
                btn_follow.setText(R.string.following);

            }

            // 判断是否有视频，没有就将背景 置为 0

            if (!data.getVideos().isEmpty()) {
                card1.setAlpha(1f);
                showDetailView(data, card1, 0, mOnItemClickListener);

            } else {
                card1.setAlpha(0f);
                card2.setAlpha(0f);
                card3.setAlpha(0f);
            }

            if (data.getVideos().size() > 1) {
                showDetailView(data, card2, 1, mOnItemClickListener);
            } else {
                card2.setAlpha(0f);
                card3.setAlpha(0f);

            }
            if (data.getVideos().size() > 2) {
                showDetailView(data, card3, 2, mOnItemClickListener);
            } else {
                card3.setAlpha(0f);

            }

            // Reads the follow state at tap time and asks the server for the opposite.
            btn_follow.setOnClickListener(p -> {
                boolean isAttention = !data.getUser().isIs_followed();

                if (data.getUser().isIs_recommend()) {
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "shortvideo_follow_user_click", new HashMap() {});
                }
                HttpUtil.setAttention(context, 1001, data.getUser().getUid(), isAttention, new CommonCallback<Integer>() {
                    @Override
                    public void callback(Integer result) {
                        try {
                            if (result != null) {
                                // A result of 1 means followed and any other non-null value means
                                // not followed; a null result leaves the bean and button
                                // unchanged.
                                boolean isAttention = result == 1;
                                data.getUser().setIs_followed(isAttention);
                                // The bean is updated before this check, so a recycled holder
                                // still gets the new state the next time this bean is bound.
                                if (mBoundData != data) return;
                                if (!isAttention) {
                                    btn_follow.setSelected(true);
                                    btn_follow.setText(data.getUser().isIs_recommend() ? R.string.follow_recommend : R.string.follow);
                                } else {
                                    btn_follow.setSelected(false);
                                    btn_follow.setText(R.string.following);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            });


        }

        /**
         * choose is the video slot, 0 to 2, and names both the card and the index into the bean's
         * video list.
         */
        private void showDetailView(FollowBean data, View card, int choose, OnItemClickListener mOnItemClickListener) {
            if (data.getVideos().size() >= choose) {
                card.setAlpha(1f);
            } else {
                card.setAlpha(0f);
            }
            // VIP
            TextView tvVip = card.findViewById(R.id.tvVip);
            // 支付
            TextView tvPay = card.findViewById(R.id.tvPay);
            ImageView videoLike = card.findViewById(R.id.video_like);
            // 视频标题
            TextView videoTitle = card.findViewById(R.id.video_title);
            TextView nameVideo = card.findViewById(R.id.video_author);
            // 视频时长
            TextView langVideo = card.findViewById(R.id.video_duration);
            //  封面
            QMUIRadiusImageView2 videoImage = card.findViewById(R.id.video_thumbnail);
            VideoBean videoBean = data.getVideos().get(choose);

            ImgLoader.displayMediaImg(videoBean.getCover_path(), videoImage);
            // For adapter position 3 and slot 2 the key is 30002.
            imageViews.put(getAbsoluteAdapterPosition() * 10000 + choose, new SoftReference<>(videoImage));
            if (videoBean.getIs_vip() != null && videoBean.getIs_vip().equals("1")) {
                tvVip.setVisibility(View.VISIBLE);
            } else {
                tvVip.setVisibility(View.GONE);
            }
            // 判断 是否需要金币购买
            if (videoBean.getCoin_cost() != null && !(videoBean.getCoin_cost() != null && videoBean.getCoin_cost().equals("0"))) {
                tvPay.setVisibility(View.VISIBLE);
                if (videoBean.isCan_play()) {
                    tvPay.setText(R.string.video_purchased);
                } else {
                    tvPay.setText(R.string.video_paid);
                }
            } else {
                tvPay.setVisibility(View.GONE);
            }
            if (videoBean.getIs_like()) {
                videoLike.setImageResource(R.mipmap.ic_love_on);
            } else {
                videoLike.setImageResource(R.mipmap.ic_love_off);
            }
            videoTitle.setText(videoBean.getTitle());
            videoBean.getUser_name();
            // the author field shows the like count
            nameVideo.setText(StringUtil.formatLikeNumber(videoBean.getLikes_count()));
            // The duration string is taken as seconds and turned into milliseconds, so "90"
            // becomes 90000; a null or non-numeric value makes parseLong throw out of bind.
            String videoDuration = StringUtil.getDurationText(Long.parseLong(videoBean.getVideo_duration()) * 1000);
            langVideo.setText(videoDuration);
            card.setOnClickListener(p -> {
                Pair<View, String> pair = Pair.create(videoImage, "imgTransition");

                // Stores the thumbnail's current size in static fields before the listener runs,
                // so the opened screen can read the size where the transition starts.
                ScreenUtil.rectForTrSmallUIWidth = videoImage.getWidth();
                ScreenUtil.rectForTrSmallUIHeigh = videoImage.getHeight();

                // The position is read at tap time rather than captured at bind, so it reflects
                // the row's current place in the adapter.
                mOnItemClickListener.onItemClick(data, choose, getAbsoluteAdapterPosition(), pair);
            });
            videoLike.setOnClickListener(v -> {
                if (isClickLike) return;
                isClickLike = true;

                // Sends the negated like state as the string "true" or "false".
                HttpUtil.likeVideo(videoBean.getId(), !videoBean.getIs_like() + "", new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        try {
                            if (code == 0 && info != null && info.length > 0) {
                                JSONObject obj = JSON.parseObject(info[0]);
                                boolean isLikeCollect = obj.getBoolean("is_like");
                                // Only the icon depends on the holder still showing this bean; the
                                // video's like flag and the LikeChangeEvent are updated either
                                // way.
                                if (mBoundData == data && isLikeCollect) {
                                    videoLike.setImageResource(R.mipmap.ic_love_on);
                                } else if (mBoundData == data) {
                                    videoLike.setImageResource(R.mipmap.ic_love_off);

                                }
                                videoBean.setIs_like(isLikeCollect);
                                EventBus.getDefault().post(new LikeChangeEvent(videoBean));
                            } else {
                                ToastUtils.show(msg);
                            }
                        } catch (Exception e) {
                        }
                        // Placed after the try block so the guard is released even when parsing
                        // the response throws.
                        isClickLike = false;
                    }

                    @Override
                    public void onError() {
                        super.onError();
                        isClickLike = false;
                    }
                });
            });

        }


    }


    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * The pair is a varargs parameter and marked nullable, so callers may pass no pair at all.
         */
        void onItemClick(FollowBean bean, int choose, int position, @Nullable Pair<View, String>... pair);
    }
}
