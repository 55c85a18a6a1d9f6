/*
 * Shows a four-column grid of games for one type, plat and optional sub_plat, fetched page by page
 * from the server, and opens the tapped game. start packs these values into the Intent, and main
 * reads them back, builds the grid and its listeners, then requests page 1. loadData's callback
 * replaces the list on page 1 and appends on later pages. mPage is shared by the refresh listener,
 * the load-more listener and the callback, so a failed request rolls it back. Lottery items open a
 * native screen chosen by kind id, and every other plat goes to a web game screen.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.albetix.phone.R;
import com.albetix.phone.bean.GameClassBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.gamecenter.GameCenterOldStyleActivity;
import com.albetix.phone.gamecenter.GameCenterStyleResp;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameClassListActivity extends AbsActivity {

    private RecyclerView recyclerView;
    /**
     * One-based page number. onLoadMore raises it before a request and onRefresh resets it to 1,
     * so loadData always fetches the page it holds.
     */
    private int mPage = 1;
    private BaseQuickAdapter<GameClassBean, BaseViewHolder> adapter;
    private SmartRefreshLayout refreshLayout;
    private String plat;
    private String type;
    private String sub_plat;

    /**
     * Rounds to the nearest pixel, e.g. 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, which casts
     * to 14.
     */
    private int dp2px(float dp){
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public static void start(Context context, String title, String type, String plat, String sub_plat){
        Intent intent = new Intent(context, GameClassListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("plat", plat);
        // An empty sub_plat is not put at all, so main reads null for it.
        if(!TextUtils.isEmpty(sub_plat)) intent.putExtra("sub_plat", sub_plat);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gameclasslist;
    }

    public void loadData(){
        HttpUtil.getPlatGames(type, mPage, plat, sub_plat, new HttpCallback(){

            @Override
            public void onError() {
                super.onError();
                // Steps back after a failed load-more so the next pull asks for the same page
                // again; page 1 never drops below 1.
                if (mPage > 1) mPage--;
                // Both indicators are closed because the callback does not know whether a refresh
                // or a load-more started the request.
                refreshLayout.finishLoadMore(false);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                List<GameClassBean> data = new ArrayList<>();
                if (code == 0 && info != null) {
                    if (info.length != 0) {
                        // Arrays.toString wraps the elements in brackets and joins them with ", ",
                        // so element strings holding JSON objects become one JSON array that
                        // fastjson maps to beans.
                        data.addAll(JSON.parseArray(Arrays.toString(info), GameClassBean.class));
                    }

                    // Page 1 replaces all rows and picks the empty view by whether anything came
                    // back; later pages only append.
                    if (mPage == 1) { //第一页
                        if (data.isEmpty()) {
                            adapter.setEmptyView(R.layout.layout_common_no_data, refreshLayout);
                        } else {
                            adapter.setEmptyView(R.layout.layout_whiteview, refreshLayout);
                        }
                        adapter.setNewData(data);
                        refreshLayout.finishRefresh(true);
                    } else {
                        adapter.addData(data);
                        refreshLayout.finishLoadMore(true);
                    }
                    // Only an empty page marks the end, so a short but non-empty last page still
                    // leads to one more request that returns nothing.
                    if (data.isEmpty()) { //没有更多数据
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    // A non-zero code or a null info counts as failure: the server message is
                    // shown and the page is rolled back as in onError.
                    ToastUtils.show(msg);
                    if (mPage > 1) mPage--;
                    refreshLayout.finishLoadMore(false);
                    refreshLayout.finishRefresh(false);
                }
            }});
    }

    @Override
    public void main() {
        super.main();
        ((TextView)findViewById(R.id.titleView)).setText(getIntent().getStringExtra("title"));
        plat = getIntent().getStringExtra("plat");
        type = getIntent().getStringExtra("type");
        sub_plat = getIntent().getStringExtra("sub_plat");
        refreshLayout=(SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);

        // Adds 5-unit spacing around grid cells; the width below subtracts five 5dp gaps to match
        // it.
        ItemDecoration decoration = new ItemDecoration(mContext, 0, 5.0F, 5.0F);
        recyclerView.addItemDecoration(decoration);

        //计算出meun的width和height
        int itemWidth=(getResources().getDisplayMetrics().widthPixels - dp2px(5) * 5) / 4;
        // The adapter uses itemWidth, the screen width minus five 5dp gaps split over four
        // columns, e.g. 1080px at density 3 gives (1080 − 75) / 4 = 251px for each square card.
        adapter = new BaseQuickAdapter<GameClassBean, BaseViewHolder>(R.layout.item_gameclasslist) {
            @Override
            public void convert(BaseViewHolder helper, GameClassBean item) {
                CardView cardView = ((CardView) helper.getView(R.id.cardView));
                ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                // Width and height are both set, so every cover card is square whatever the layout
                // file declares.
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
                cardView.setLayoutParams(layoutParams);

                ImageView imageView = helper.getView(R.id.ivCover);
                // Resetting to the placeholder first keeps a recycled cell from showing the
                // previous item's cover while the new image loads.
                imageView.setImageResource(R.mipmap.game_center_small_placeholder);
                ImgLoader.display(item.getUrlName(), imageView, R.mipmap.game_center_small_placeholder);
                helper.setText(R.id.tvTitle, item.getMeunName());
            }
        };
        recyclerView.setAdapter(adapter);

        //设置layout
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);

        //设置item的点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position){
            }
        });
        /*
        * 刷新与下拉加载
        * */
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before loading; loadData undoes this on failure.
                mPage++;
                loadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, which makes the callback replace the data and
                // choose a new empty view.
                mPage=1;
                loadData();
            }
        });
        //点击进入游戏
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GameClassBean item = (GameClassBean) adapter.getItem(position);
                Bundle bundle = new Bundle();
                // Only the plat value "lottery" opens a native screen; every other plat is sent to
                // the web game launcher below.
                if(item.getPlat().equals("lottery")){
                    String kindId = item.getKindID();
                    // Kind ids that are not new-style always open GameCenterOldStyleActivity.
                    boolean newStyle = GameCenterStyleResp.isNewStyle(kindId);
                    bundle.putString("type", item.getKindID());
                    Class<?> cls = GameCenterOldStyleActivity.class;
                    // New-style kind ids map to a dedicated screen, e.g. "6" and "11" share the
                    // SSC screen and "9" and "14" share the SC screen.
                    if (newStyle) {
                        // 按彩种选择新版页面
                        switch (kindId) {
                            case "26":
                            case "27":
                                cls = CenterLotteryActivity1.class;
                                break;

                            case "11":
                            case "6":
                                cls = CenterLotteryActivitySSC.class;
                                break;

                            case "9":
                            case "14":
                                cls = CenterLotteryActivitySC.class;
                                break;

                            case "28":
                                cls = CenterLotteryActivity2.class;
                                break;

                            case "29":
                                cls = CenterLotteryActivity4.class;
                                break;

                            case "30":
                                cls = CenterLotteryActivity5.class;
                                break;

                            case "31":
                                cls = CenterLotteryActivity3.class;
                                break;

                            case "10":
                                cls = CenterLotteryActivityNiuNiu.class;
                                break;

                            case "8":
                                cls = CenterLotteryActivityLHC.class;
                                break;

                            // A new-style kind id with no case here keeps the old-style screen as
                            // its target.
                            default:
                                break;
                        }
                    } else {
                        bundle.putString("type", kindId);
                    }
                    Intent intent = new Intent(mContext, cls);
                    intent.putExtras(bundle);
                    // The "type" extra is the kind id in both branches, and putExtra after
                    // putExtras sets it directly on the Intent as well.
                    intent.putExtra("type",kindId);
                    mContext.startActivity(intent);
                }else {
                    // Non-lottery games open through GameWebActivity with their plat and kind id.
                    GameWebActivity.enterGame(mContext, item.getPlat(),item.getKindID());
                }
            }
        });
        // 加载数据
        loadData();
    }
}
