/*
 * Displays another user's profile screen. It fetches the user's home data, fills the header, the
 * follow button and the label chips, and builds a three-tab pager of works, likes and live
 * records. The static fields user_id, mViewPager, pageLayout and mViewHolder are shared by every
 * open instance: forward sets mViewHolder, main and onResume set user_id, and the click, refresh
 * and follow handlers read user_id rather than the instance's own id. Pulling the refresh header
 * down reloads the data and enlarges the background images. Tapping the name, avatar or live badge
 * fetches live info for the user and opens the audience screen.
 */
package com.albetix.phone.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.lzy.okgo.model.Response;
import com.nex3z.flowlayout.FlowLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;
import com.albetix.phone.activity.AbsActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.activity.LiveContributeActivity;
import com.albetix.phone.activity.LiveGuardListActivity;
import com.albetix.phone.adapter.ViewPagerAdapter;
import com.albetix.phone.bean.ImpressBean;
import com.albetix.phone.bean.LiveBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.bean.UserHomeBean;
import com.albetix.phone.bean.VideoBean;
import com.albetix.phone.custom.AutoHeightViewPager;
import com.albetix.phone.custom.MyTextView;
import com.albetix.phone.custom.ViewPagerIndicator;
import com.albetix.phone.fragment.VideoMainFragment;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.dkzwm.widget.srl.ClassicSmoothRefreshLayout;
import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.indicator.IIndicator;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * An Activity despite its name; its content comes from getLayoutId, and main binds and wires
 * everything once the layout exists.
 */
public class AnchorCenterViewHolder extends AbsActivity implements View.OnClickListener, VideoMainFragment.OnPageToPosition {
    public static ConstraintLayout pageLayout;
    private ImageView background;
    private ImageView background1;
    private FrameLayout container;
    private FrameLayout ivLivingbg;
    /**
     * Static caller holder that toggleFollow updates with the new follow state. Only the third
     * forward overload sets it, the other two clear it, and any later forward call replaces it for
     * every open instance.
     */
    private static ShortVideoNmcPlayViewHolder mViewHolder;
    public GifImageView ivLivingGif;
    private ImageView ivBack;
    private ImageView ivSearch;
    private QMUIRadiusImageView2 ivPhoto;
    private TextView tvName;
    private TextView tvId;
    private TextView tvGood;
    private TextView tvFan;
    private TextView tvFollow;
    private TextView tvContribution;
    private TextView tvGuardian;
    private TextView btnFollow;
    private ExpandableTextView tvdec;
    private ClassicSmoothRefreshLayout refreshLayout;

    private FlowLayout mImpressGroup;
    private ViewPagerIndicator indicator;
    /**
     * Static and overwritten by each instance's main, so it points at the newest instance's pager;
     * onPageToFirstPage and onPageToPosition read it.
     */
    public static AutoHeightViewPager mViewPager;
    private ArrayList<AbsViewHolder> mViewHolders;
    /**
     * Read by the refresh, follow, contribution, guard, label and live-page handlers, so it must
     * equal this screen's mToUid whenever one of them runs.
     */
    public static String user_id;
    private String mToUid;
    private UserHomeBean userHomeBean;

    public List<VideoBean> mDataList;
    private int listIndex = 0;
    private int[] mPage;

    /**
     * Follow state as the server string, where "1" means followed. It starts empty, so a follow
     * tap before the first load counts as not followed and sends a follow request.
     */
    private String follow = "";

    /**
     * Screen Y of the refresh header taken on the first position callback; 0 means no baseline has
     * been recorded yet.
     */
    private int avatarYOriginal = 0;
    /**
     * Clears the static caller holder, so follow changes made on the opened screen are not
     * mirrored to any earlier holder.
     */
    public static void forward(Context context, String toUid) {
        mViewHolder = null;
        Intent intent = new Intent(context, AnchorCenterViewHolder.class);
        intent.putExtra("toUid", toUid);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces every flag on the intent with the given value instead of adding to them.
     */
    public static void forward(Context context, String toUid, int flag) {
        mViewHolder = null;
        Intent intent = new Intent(context, AnchorCenterViewHolder.class);
        intent.putExtra("toUid", toUid);
        intent.setFlags(flag);
        context.startActivity(intent);
    }

    /**
     * Keeps the caller's short-video holder so its follow button can be updated when the user
     * follows or unfollows here.
     */
    public static void forward(Context context, String toUid, ShortVideoNmcPlayViewHolder viewHolder) {
        mViewHolder = viewHolder;
        Intent intent = new Intent(context, AnchorCenterViewHolder.class);
        intent.putExtra("toUid", toUid);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_anchor_center;
    }

    @Override
    public void main() {
        //绑定控件
        pageLayout = findViewById(R.id.pageLayout);
        background = findViewById(R.id.background);
        background1 = findViewById(R.id.background1);
        refreshLayout = findViewById(R.id.refreshLayout);
        ivLivingbg = findViewById(R.id.ivLivingbg);
        ivLivingbg.setVisibility(View.GONE);
        container=findViewById(R.id.container);
        container.setVisibility(View.GONE);
        ivLivingGif = findViewById(R.id.ivLiving);
        ivBack = findViewById(R.id.ivBack);
        ivSearch = findViewById(R.id.ivSearch);
        ivPhoto = findViewById(R.id.ivPhoto);
        tvName = findViewById(R.id.tvName);
        tvId = findViewById(R.id.tvId);
        tvGood = findViewById(R.id.tvGood);
        tvFan = findViewById(R.id.tvFan);
        tvFollow = findViewById(R.id.tvFollow);
        tvdec = findViewById(R.id.tvdec);
        tvdec.setVisibility(View.GONE);
        mImpressGroup = findViewById(R.id.impress_group);
        tvContribution = findViewById(R.id.tvContribution);
        btnFollow = findViewById(R.id.btnFollow);
        tvGuardian = findViewById(R.id.tvGuardian);
        // user_id is static, so a newer instance of this screen overwrites it. onResume puts
        // this screen's own id back.
        mToUid = getIntent().getStringExtra("toUid");
        user_id = mToUid;
        // Holds three page counters, one for each tab.
        mPage = new int[]{1, 1, 1};
        mDataList = new ArrayList<>();
        // Only pull-to-refresh is used; load-more is disabled and onLoadingMore does nothing.
        refreshLayout.setDisableLoadMore(true);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshing() {
                // Reloads with the static id; onResume keeps it equal to this screen's uid.
                loadData(user_id);
            }

            @Override
            public void onLoadingMore() {

            }
        });
        refreshLayout.setEnableOverScroll(false);
        refreshLayout.setDisableWhenAnotherDirectionMove(true);
        tvContribution.setOnClickListener(this);
        tvGuardian.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvId.setOnClickListener(this);
        // The request is sent before the pager holders are created. When its result arrives,
        // createPage uses those holders, and it returns without building pages if mViewHolders is
        // null.
        loadData(user_id);
        //加载indicator
        indicator = findViewById(R.id.indicator);
        //加载ViewPager
        mViewPager = findViewById(R.id.viewPager);
        // With three pages, a limit of 3 keeps every page view attached instead of letting the
        // pager recreate it.
        mViewPager.setOffscreenPageLimit(3);
        mViewHolders = new ArrayList<>();
        // Adding order sets the tab positions: 0 works, 1 likes, 2 live. onPageSelected casts by
        // position, so this order and the titles must stay in step.
        WorkViewHolder workViewHolder = new WorkViewHolder(mContext,mViewPager);
        mViewHolders.add(workViewHolder);
        indicator.addTitle(WordUtil.getString(R.string.myWork));
        LikeViewHolder likeViewHolder = new LikeViewHolder(mContext,mViewPager);
        mViewHolders.add(likeViewHolder);
        indicator.addTitle(WordUtil.getString(R.string.like));
        mViewHolders.add(new LiveRecordViewHolder(mContext, mViewPager));
        indicator.addTitle(WordUtil.getString(R.string.live));
        indicator.setVisibleChildCount(3);
        ((WorkViewHolder)mViewHolders.get(0)).setShowed(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                String key="";
                if (position == 0) {
                    WorkViewHolder viewHolder = (WorkViewHolder) mViewHolders.get(position);
                    viewHolder.onRefresh();
                    viewHolder.setShowed(true);
                    ((LikeViewHolder) mViewHolders.get(1)).setShowed(false);
                    key = "作品";
                } else if (position == 1) {
                    LikeViewHolder viewHolder = (LikeViewHolder) mViewHolders.get(position);
                    viewHolder.onRefresh();
                    viewHolder.setShowed(true);
                    ((WorkViewHolder) mViewHolders.get(0)).setShowed(false);
                    key = "喜欢";
                } else if (position == 2) {
                    ((LiveRecordViewHolder) mViewHolders.get(position)).onRefresh();
                    ((LikeViewHolder) mViewHolders.get(1)).setShowed(false);
                    ((WorkViewHolder) mViewHolders.get(0)).setShowed(false);
                    key = "直播";
                }
                // The anonymous map can only capture effectively final locals, and key is
                // reassigned in the branches, so it is copied first.
                String finalKey = key;
                // Double-brace initialisation: an anonymous HashMap subclass whose instance
                // initializer puts the single entry.
                MobclickAgent.onEvent(mContext, "user_profile_click", new HashMap() {
                    {
                        put("type", finalKey);
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //refreshlayout的position监听
        refreshLayout.addOnUIPositionChangedListener(new SmoothRefreshLayout.OnUIPositionChangedListener() {
            private float maxScale = 3.5f; // 最大缩放比例
            @Override
            public void onChanged(byte status, IIndicator indicator) {
                int currentPos = indicator.getCurrentPos();
                int[] location = new int[2];
                refreshLayout.getHeaderView().getView().getLocationOnScreen(location);
                int visibleTop = location[1];
                // The first callback sets the baseline that later positions are compared against.
                if (avatarYOriginal == 0) {
                    avatarYOriginal = visibleTop;
                }
                // Scales only while there is a pull offset and the header sits below its baseline.
                // Once either test fails, the last scale is left as it was.
                if (currentPos > 0 && visibleTop > avatarYOriginal) {
                    // 根据滚动距离调整缩放比例
                    float scale = Math.min(maxScale, 1.0f + (float) currentPos / (1000 / 2)); // 可根据需要调整缩放速率
                    background.setScaleX(scale);
                    background.setScaleY(scale);
                    background1.setScaleX(scale);
                    background1.setScaleY(scale);
                }
            }
        });
    }

    /**
     * 创建页面对应的ViewHolder
     */
    private void createPage(UserHomeBean uh) {
        // Runs after every successful load; it returns at once if the holders were cleared in
        // onDestroy or no data was parsed.
        if (mViewHolders == null || uh == null) {
            return;
        }
        List<View> viewList = new ArrayList<>();
        for (AbsViewHolder viewHolder : mViewHolders) {
            if (viewHolder == null) {
                continue;
            }
            View view = viewHolder.getContentView();
            if (view == null) {
                continue;
            }
            viewList.add(view);
            // The live-record tab gets a UserBean holding only the id and reloads on every call,
            // including refreshes. The other tabs reload only when their page is selected.
            if (viewHolder instanceof LiveRecordViewHolder) {
                UserBean userBean = new UserBean();
                userBean.setId(uh.getId());
                ((LiveRecordViewHolder) viewHolder).loadData(userBean);
            }
        }
        if (viewList.isEmpty()) {
            return;
        }
        if (mViewPager == null || indicator == null) {
            return;
        }
        // The adapter and indicator are attached only on the first successful load; later
        // refreshes keep the existing pages.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(new ViewPagerAdapter(viewList));
            indicator.setViewPager(mViewPager);
        }
    }
    @Override
    public void onClick(View v) {
        // Dispatches on view id. Every branch except follow, back and search logs an analytics
        // event with the action as type.
        if (v.getId() == tvContribution.getId()){
            MobclickAgent.onEvent(mContext, "user_profile_click", new HashMap() {
                {
                    put("type", "贡献榜");
                }
            });
            forwardContribute();
        }else if (v.getId() == tvGuardian.getId()){
            MobclickAgent.onEvent(mContext, "user_profile_click", new HashMap() {
                {
                    put("type", "守护榜");
                }
            });
            forwardGuardList();
        }else if (v.getId() == btnFollow.getId()){
            toggleFollow();
        }else if(v.getId() == tvId.getId()) {
            MobclickAgent.onEvent(mContext, "user_profile_click", new HashMap() {
                {
                    put("type", "复制id");
                }
            });
            ClipboardManager cmb = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            // Removes the "ID:" prefix that initUIView adds, so the clipboard holds only the bare
            // id.
            ClipData mClipData = ClipData.newPlainText("text", tvId.getText().toString().replace("ID:", ""));
            cmb.setPrimaryClip(mClipData);
            ToastUtils.show(WordUtil.getString(R.string.publictool_copy_success));
        }else if (v.getId() == ivBack.getId()){
            onBackPressed();
        }else if (v.getId() == ivSearch.getId()){
            Toast.makeText(this, "暂未开放", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Static so it needs no instance: shows a wait dialog, asks the server for the live info of
     * uid, builds a LiveBean and opens LiveAudienceActivity. The dialog is dismissed on both error
     * and success.
     */
    public static void gotoLivePage(String uid, Context mContext) {
        WaitDialog.show("");
        HttpUtil.getLiveInfo("" + uid, new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                WaitDialog.dismiss();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                WaitDialog.dismiss();
                // With no data, the dialog is already closed and nothing opens.
                if (info == null || info.length <= 0) {
                    return;
                }
                JSONObject obj = null;
                try {
                    // Expects info[0] to hold an object with an "info" array whose first element
                    // describes the live room. Any exception while parsing, such as a missing
                    // array, an empty one or a cast failure, is caught below and ends without
                    // opening anything.
                    obj = JSON.parseObject(info[0]);
                    JSONArray jsonArray = obj.getJSONArray("info");
                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                    if (jsonObject != null){
                        LiveBean mLiveBean = new LiveBean();
                        String uid = jsonObject.getString("uid");
                        mLiveBean.setUid(uid);
                        mLiveBean.setAvatar(jsonObject.getString("avatar"));
                        mLiveBean.setAvatarThumb(jsonObject.getString("avatar_thumb"));
                        mLiveBean.setUserNiceName(jsonObject.getString("user_nicename"));
                        mLiveBean.setTitle(jsonObject.getString("title"));
                        mLiveBean.setCity(jsonObject.getString("city"));
                        mLiveBean.setStream(jsonObject.getString("stream"));
                        mLiveBean.setPull(jsonObject.getString("pull"));
                        mLiveBean.setThumb(jsonObject.getString("thumb"));
                        mLiveBean.setType(jsonObject.getInteger("type"));
                        mLiveBean.setTypeVal(jsonObject.getString("type_val"));
                        mLiveBean.setGameAction(jsonObject.getInteger("game_action"));
                        mLiveBean.setLevelAnchor(jsonObject.getInteger("level_anchor"));
                        mLiveBean.setGoodNum((jsonObject.getString("goodnum")));
                        mLiveBean.setLottery_name("lottery_name");
                        mLiveBean.setSex(jsonObject.getInteger("sex"));
                        mLiveBean.setNums(jsonObject.getString("nums"));
                        mLiveBean.setPos(jsonObject.getInteger("live_pos"));
                        mLiveBean.setGame(jsonObject.getString("game"));
                        mLiveBean.setLottery_name(jsonObject.getString("lottery_name"));
                        try {
                            // If reading "encryption" throws, the room is treated as encrypted.
                            mLiveBean.setEncryption(jsonObject.getBoolean("encryption"));
                        } catch (Exception e) {
                            mLiveBean.setEncryption(true);
                        }
                        // When called from inside the audience screen, its current playback is
                        // paused before the new room is opened.
                        if (mContext instanceof LiveAudienceActivity) {
                            String curUid = ((LiveAudienceActivity) mContext).getLiveUid();
                            if (TextUtils.isEmpty(curUid) || !uid.equals(curUid)) {
                            }
                            ((LiveAudienceActivity) mContext).pausePlayViewChange();
                        }
                        MobclickAgent.onEvent(mContext, "live_room_follow_game_click", new HashMap() {
                            {
                                put("game_name", mLiveBean.getLottery_name());
                            }
                        });
                        // Opens the room using the bean's lottery_name, which was last set from
                        // the JSON.
                        LiveAudienceActivity.forward(mContext, mLiveBean, "", -1);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Passes the static user_id, not this instance's own field.
     */
    private void forwardContribute(){
        Intent intent = new Intent(mContext, LiveContributeActivity.class);
        intent.putExtra("toUid", user_id);
        mContext.startActivity(intent);
    }

    private void forwardGuardList(){
        LiveGuardListActivity.forward(mContext, user_id);
    }

    /**
     * The parameter hides the static field of the same name. A success with code 0 and data parses
     * data[0] twice: once into UserHomeBean for the header and once as a plain JSONObject to read
     * the "label" array.
     */
    private void loadData(String user_id) {
        HttpUtil.getUserHome(user_id, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Stops the refresh spinner so a failed pull does not stay open.
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(int code, String msg, String[] data) {
                if (code == 0 && data.length > 0) {
                    userHomeBean = JSON.parseObject(data[0], UserHomeBean.class);
                    initUIView(userHomeBean);
                    JSONObject JsonData = JSON.parseObject(data[0]);
                    showImpress(JsonData.getString("label"));
                } else {
                    // Any non-zero code, or an empty data array, shows the server message and
                    // leaves the page as it was.
                    ToastUtils.show(msg);
                }
                refreshLayout.refreshComplete();

            }

        });
    }

    private void initUIView(UserHomeBean userHomeBean) {
        //渲染页面
        createPage(userHomeBean);
        //设置从业务页跳转过来时是否关注状态
        follow = userHomeBean.getIsattention();
        //设置头像、姓名
        ImgLoader.displayAvatar(userHomeBean.getAvatar(), ivPhoto);
        //设置背景模糊图
        ImgLoader.displayBlur(userHomeBean.getAvatar(), background, R.mipmap.image_placehold);
        tvName.setText(userHomeBean.getUser_nicename());
        // The name, avatar, live GIF and live background all open the live page for the static
        // user_id; the listeners are set again on each load.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoLivePage(user_id, mContext);
            }
        });
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoLivePage(user_id, mContext);
            }
        });
        ivLivingGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoLivePage(user_id, mContext);
            }
        });
        ivLivingbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoLivePage(user_id, mContext);
            }
        });
        //设置id、点赞数、关注数、粉丝数
        tvId.setText("ID:" + userHomeBean.getId());
        // An isattention value of "1" shows the unfollow text; any other value shows follow.
        showFollowUI(userHomeBean.getIsattention().equals("1"));
        tvGood.setText(StringUtil.formatLikeNumber(String.valueOf(userHomeBean.getShort_video_total_like_count())));
        tvFollow.setText(userHomeBean.getFollows() + "");
        tvFan.setText(userHomeBean.getFans() + "");
        // The live badge and follow button are shown only when isLive is 1.
        if (userHomeBean.getIsLive() == 1) {
            ivLivingbg.setVisibility(View.VISIBLE);
            btnFollow.setVisibility(View.VISIBLE);
            try {
                GifDrawable gifDrawable = new GifDrawable(mContext.getResources(), R.mipmap.living_animation);
                // A loop count of 0 makes the GIF repeat without end. A failure to load the
                // resource leaves the badge without an image.
                gifDrawable.setLoopCount(0);
                ivLivingGif.setImageDrawable(gifDrawable);
            } catch (IOException e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the static id when this screen comes back into view, after a newer profile
        // screen may have replaced it.
        user_id = mToUid;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches each page holder and nulls the list, so a load that finishes afterwards finds
        // no holders in createPage. Any exception here is ignored.
        try {
            if (mViewHolders != null) {
                for (AbsViewHolder viewHolder : mViewHolders) {
                    viewHolder.removeFromParent();
                }
                mViewHolders = null;
            }
        } catch (Exception e) {
        }
    }


    private void toggleFollow() {
        // Sends a follow request when the state is anything but "1", and an unfollow request
        // otherwise. The callback result is 1 once followed, and a null result changes nothing.
        boolean focus = !follow.equals("1");
        HttpUtil.setAttention(mContext, 1001, user_id, focus, new CommonCallback<Integer>() {
            @Override
            public void callback(Integer result) {
                if (result != null) {
                    if (mViewHolder != null) {
                        mViewHolder.showIsFollow(result == 1);
                        mViewHolder.follow = result + "";
                    }
                    try {
                        // Adjusts the displayed fan count locally with no reload: "12" becomes 13
                        // after a follow and 11 after an unfollow. If the text is not a plain
                        // number, the exception is swallowed and the count is left unchanged.
                        Long preFansNum = Long.parseLong((String) tvFan.getText());
                        preFansNum += result == 1 ? 1 : -1;
                        tvFan.setText(preFansNum + "");
                    } catch (Exception e) {

                    }
                    // Kept in sync so the next tap sends the opposite request.
                    follow = result + "";//1是关注
                    showFollowUI(result == 1);
                }
            }
        });
    }

    private void showFollowUI(boolean isFollow) {
        if (isFollow) {
            btnFollow.setText(mContext.getResources().getString(R.string.followingCancel));
        } else {
            btnFollow.setText(mContext.getResources().getString(R.string.follow));
        }
    }

    /**
     * Rebuilds the label chips from the JSON array: at most three server labels, followed by an
     * add entry. For example, five labels give four chips (three labels plus add), and an empty
     * array gives only the add chip.
     */
    private void showImpress(String impress) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mImpressGroup.removeAllViews();
        List<ImpressBean> impressList = JSON.parseArray(impress, ImpressBean.class);
        //最多显示3条
        if (impressList.size() > 3) {
            impressList = impressList.subList(0, 3);
        }
        //在后面加一个添加印象的按钮
        ImpressBean impressBean = new ImpressBean();
        impressBean.setName("+ " + WordUtil.getString(R.string.impress_add));
        impressBean.setColor("#FF0072");
        impressList.add(impressBean);
        for (int i = 0, size = impressList.size(); i < size; i++) {
            MyTextView item = (MyTextView) inflater.inflate(R.layout.view_impress_item_2, mImpressGroup, false);
            ImpressBean impress1 = impressList.get(i);
            // The last index is always the appended add entry, so only that chip opens the
            // add-label panel.
            if (i == size - 1) {
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addImpress(user_id);
                    }
                });
            } else {
                // Server labels are drawn in their checked style; the add entry keeps its default.
                impress1.setCheck(1);
            }

            item.setBean(impress1);
            mImpressGroup.addView(item);
        }
    }

    /**
     * Shows the overlay container and adds a new add-label holder to it on each tap. Going back
     * reloads the profile, so any new labels appear.
     */
    private void addImpress(String toUid) {
        container.setVisibility(View.VISIBLE);
        LiveAddImpressViewHolder liveAddImpressViewHolder = new LiveAddImpressViewHolder(mContext, container);
        liveAddImpressViewHolder.setBackListener(new LiveAddImpressViewHolder.LiveAddImpressViewHolderListener() {
            @Override
            public void onBack() {
                loadData(user_id);
            }
        });
        liveAddImpressViewHolder.setToUid(toUid);
        liveAddImpressViewHolder.addToParent();
        liveAddImpressViewHolder.show();

    }

    @Override
    public void onPageToFirstPage() {
        // Called through VideoMainFragment.OnPageToPosition; it moves only when the pager is not
        // already on the works tab.
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onPageToPosition() {
        // Uses the number of attached child views, not the adapter's count. With all three pages
        // attached because of the offscreen limit, this is 3 - 1 = 2, the live tab.
        mViewPager.setCurrentItem(mViewPager.getChildCount() - 1);
    }

}
