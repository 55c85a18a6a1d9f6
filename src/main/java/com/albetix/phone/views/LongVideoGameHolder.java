/*
 * Shows games in a three-column grid and launches the one the user taps. processArguments stores
 * the game list, init builds the RecyclerView and its adapter, and loadData fills the adapter, so
 * init must run before loadData. onStartGame sends lottery games to onOpenGame, which picks a
 * dialog class and an activity class by lottery type, and sends games on other platforms to
 * GameWebDialog. Static fields on LongVideoActivity are shared state: gameBean holds the last
 * started game, gameTime holds its start time, and webView is cleared on each tap.
 */
package com.albetix.phone.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.activity.CenterLotteryActivity1;
import com.albetix.phone.activity.CenterLotteryActivity2;
import com.albetix.phone.activity.CenterLotteryActivity3;
import com.albetix.phone.activity.CenterLotteryActivity4;
import com.albetix.phone.activity.CenterLotteryActivity5;
import com.albetix.phone.activity.CenterLotteryActivityLHC;
import com.albetix.phone.activity.CenterLotteryActivityNiuNiu;
import com.albetix.phone.activity.CenterLotteryActivitySC;
import com.albetix.phone.activity.CenterLotteryActivitySSC;
import com.albetix.phone.activity.CenterLotteryDialog1;
import com.albetix.phone.activity.CenterLotteryDialog2;
import com.albetix.phone.activity.CenterLotteryDialog3;
import com.albetix.phone.activity.CenterLotteryDialog4;
import com.albetix.phone.activity.CenterLotteryDialog5;
import com.albetix.phone.activity.CenterLotteryDialogLHC;
import com.albetix.phone.activity.CenterLotteryDialogNiuNiu;
import com.albetix.phone.activity.CenterLotteryDialogOld;
import com.albetix.phone.activity.CenterLotteryDialogSC;
import com.albetix.phone.activity.CenterLotteryDialogSCC;
import com.albetix.phone.activity.GameWebDialog;
import com.albetix.phone.activity.LongVideoActivity;
import com.albetix.phone.bean.GameBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.event.LotteryCloseEvent;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.glide.ImgLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LongVideoGameHolder extends AbsMainChildViewHolder {
    private RecyclerView recyclerView;
    private BaseQuickAdapter<GameBean, BaseViewHolder> adapter;
    /**
     * Set from the first argument in processArguments. loadData leaves the adapter untouched while
     * this list is null or empty.
     */
    List<GameBean>  dataList;

    public LongVideoGameHolder(Context context, ViewGroup parentView, List<GameBean> dataList) {
        super(context, parentView, dataList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_longvideo_game;
    }

    @Override
    public void init() {
        super.init();
        initView();
    }
    private void  initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        int spacing = 5;
        int margin = 5;
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0, margin, spacing);
        // The decoration is added inside initView, so a second init would stack a second
        // decoration on the same RecyclerView.
        recyclerView.addItemDecoration(itemDecoration);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);


        // Each row shows the game's icon through ImgLoader, with the small game-center placeholder
        // resource, and the game's name as the title.
        adapter = new BaseQuickAdapter<GameBean, BaseViewHolder>(R.layout.item_longvideo_game) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, GameBean item) {
                ImageView gameImage = helper.getView(R.id.gameImage);
                TextView title = helper.getView(R.id.title);
                ImgLoader.display(item.getIcon(),gameImage,R.mipmap.game_center_small_placeholder);
                title.setText(item.getName());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the holder's own adapter by position. It is final so the
                // analytics initializer below can read it.
                final GameBean item = LongVideoGameHolder.this.adapter.getItem(position);
                LongVideoActivity.webView = null;
                // gameBean is cleared before onStartGame runs, so every tap takes the immediate
                // branch. Taps never use the close event or the 200 ms delay.
                LongVideoActivity.gameBean = null;
                // The analytics map is filled in an anonymous HashMap initializer with a single
                // entry, the game name.
                MobclickAgent.onEvent(mContext, "longvideo_game_detail_click", new HashMap() {{
                    put("game_name", item.getName());
                }});
                onStartGame(item);
            }
        });
        recyclerView.setAdapter(adapter);
    }
    @Override
    public void processArguments(Object... args) {
        super.processArguments(args);
        // The cast is unchecked. An empty args array throws ArrayIndexOutOfBoundsException, a
        // non-List throws ClassCastException, and element types are not checked here.
        dataList = (List<GameBean>) args[0];

    }

    @Override
    public void loadData() {
        if (dataList != null && dataList.size()>0) {
            adapter.setNewData(dataList);
        }
        // A game recorded in gameBean is restarted on each loadData. Because gameBean is non-null
        // here, onStartGame takes the delayed path with the close event.
        if (LongVideoActivity.gameBean != null){
            onStartGame(LongVideoActivity.gameBean);
        }

    }
    public  void onStartGame(GameBean item) {
        // gameTime is stamped on every call, before either branch, so it holds the request time
        // rather than the moment the delayed open runs.
        LongVideoActivity.gameTime = System.currentTimeMillis();
        if (LongVideoActivity.gameBean != null) {
            // When a game is already recorded, a LotteryCloseEvent is posted first, and the new
            // game opens 200 ms later from the RecyclerView's message queue.
            EventBus.getDefault().post(new LotteryCloseEvent());
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recyclerView != null){
                        // A plat equal to "lottery" opens a lottery screen, using the kind ID as
                        // its type. Any other plat goes to GameWebDialog, and a null plat throws
                        // NullPointerException.
                        if (item.getPlat().equals("lottery")) {
                            onOpenGame(item.getKindID(), 0);
                        } else {
                            GameWebDialog.enterGame(mContext, item.getPlat(), item.getKindID());
                        }
                        // gameBean is set only after the launch call, so it names the game last
                        // started and the next loadData will reopen it.
                        LongVideoActivity.gameBean = item;
                    }
                }
            }, 200);


        } else {
            if (item.getPlat().equals("lottery")) {
                onOpenGame(item.getKindID(), 0);
            } else {
                GameWebDialog.enterGame(mContext, item.getPlat(), item.getKindID());
            }
            LongVideoActivity.gameBean = item;
        }

    }


    /**
     * For new-style types, picks a dialog class to start and an activity class to pass along,
     * keyed by lottery type.
     */
    private void onOpenGame(String type, int position) {
        // Types outside the new style skip the switch and use the old-style pair directly.
        boolean isShowNew = GameCenterStyleResp.isNewStyle(type);
        Class<?> dialogClass;
        Class<?> activityClass;
        if (isShowNew) {
            switch (type) {
                case "26": {
                    dialogClass = CenterLotteryDialog1.class;
                    activityClass = CenterLotteryActivity1.class;
                    break;
                }
                // Types 26 and 27 map to the same pair. Types 6 and 11 also share one pair, as do
                // 9 and 14.
                case "27": {
                    dialogClass = CenterLotteryDialog1.class;
                    activityClass = CenterLotteryActivity1.class;
                    break;
                }
                case "28": {
                    dialogClass = CenterLotteryDialog2.class;
                    activityClass = CenterLotteryActivity2.class;
                    break;
                }
                case "29": {
                    dialogClass = CenterLotteryDialog4.class;
                    activityClass = CenterLotteryActivity4.class;
                    break;
                }
                case "30": {
                    dialogClass = CenterLotteryDialog5.class;
                    activityClass = CenterLotteryActivity5.class;
                    break;
                }
                case "31": {
                    dialogClass = CenterLotteryDialog3.class;
                    activityClass = CenterLotteryActivity3.class;
                    break;
                }
                case "6":
                case "11": {
                    dialogClass = CenterLotteryDialogSCC.class;
                    activityClass = CenterLotteryActivitySSC.class;
                    break;
                }
                case "9":
                case "14": {
                    dialogClass = CenterLotteryDialogSC.class;
                    activityClass = CenterLotteryActivitySC.class;
                    break;
                }
                case "10": {
                    dialogClass = CenterLotteryDialogNiuNiu.class;
                    activityClass = CenterLotteryActivityNiuNiu.class;
                    break;
                }
                case "8": {
                    dialogClass = CenterLotteryDialogLHC.class;
                    activityClass = CenterLotteryActivityLHC.class;
                    break;
                }
                // A new-style type with no case here falls back to the old-style pair and clears
                // isShowNew, matching the else branch.
                default: {
                    dialogClass = CenterLotteryDialogOld.class;
                    activityClass = GameCenterOldStyleActivity.class;
                    isShowNew = false;
                    break;
                }
            }
        } else {
            dialogClass = CenterLotteryDialogOld.class;
            activityClass = GameCenterOldStyleActivity.class;
        }
        // The dialog class is the one started. The activity class is carried as a Serializable
        // extra under className.
        Intent intent = new Intent(mContext, dialogClass);
        intent.putExtra("className", activityClass);
        if (isShowNew) {
            intent.putExtra("type", type);
            mContext.startActivity(intent);
        } else {
            intent.putExtra("type", type);
            mContext.startActivity(intent);
        }
    }
}
