/*
 * Shows three vertical reels of picture items, each a RecyclerView with its own adapter, and plays
 * a spin that lands on given results. setNewDatas fills and shuffles the reels and parks each on
 * its last item. Each setResultDatas call puts the results at the head of every reel and
 * smooth-scrolls to the top; when a reel stops, the results are copied to its tail and the handler
 * trims the head, so the results sit at the resting end. After the third reel stops, flicker
 * either blinks the winning-line view and reports updateResult then finish to the LaBaListener, or
 * reports finish alone. Touches are swallowed, so the reels move only by code.
 */
package com.albetix.phone.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.LaBaBean;
import com.albetix.phone.bean.WinPosListBean;
import com.albetix.phone.glide.ImgLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LaBaGameView extends FrameLayout {

    RecyclerView recyclerView1;
    RecyclerView recyclerView2;
    RecyclerView recyclerView3;
    BaseQuickAdapter adapter1;
    BaseQuickAdapter adapter2;
    BaseQuickAdapter adapter3;
    LaBaLineView labaLineView;
    /**
     * True until the first setResultDatas call; later calls also reshuffle the reels and drop the
     * previous results from their tails.
     */
    private boolean fristResult = true;

    public LaBaGameView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.labagameview, this, true);
        recyclerView1 = view.findViewById(R.id.recyclerView1);
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        recyclerView3 = view.findViewById(R.id.recyclerView3);
        labaLineView = view.findViewById(R.id.labaLineView);
        recyclerView1.setLayoutManager(new AdjustLinearLayoutManager(context, 125));
        recyclerView2.setLayoutManager(new AdjustLinearLayoutManager(context, 145));
        recyclerView3.setLayoutManager(new AdjustLinearLayoutManager(context, 165));
        // All three adapters share item layout and binding; only their data lists differ.
        adapter1 = new BaseQuickAdapter<LaBaBean, BaseViewHolder>(R.layout.item_labagameview) {
            @Override
            public void convert(BaseViewHolder helper, LaBaBean item) {
                onConvert(helper, item);
            }
        };
        recyclerView1.setAdapter(adapter1);

        adapter2 = new BaseQuickAdapter<LaBaBean, BaseViewHolder>(R.layout.item_labagameview) {
            @Override
            public void convert(BaseViewHolder helper, LaBaBean item) {
                onConvert(helper, item);
            }
        };
        recyclerView2.setAdapter(adapter2);

        adapter3 = new BaseQuickAdapter<LaBaBean, BaseViewHolder>(R.layout.item_labagameview) {
            @Override
            public void convert(BaseViewHolder helper, LaBaBean item) {
                onConvert(helper, item);
            }
        };
        recyclerView3.setAdapter(adapter3);
    }

    private void onConvert(BaseViewHolder helper, LaBaBean item) {
        helper.itemView.findViewById(R.id.loBg);
        ImageView ivIcon = helper.itemView.findViewById(R.id.ivIcon);
        // Loads the item's picture into the reel cell.
        ImgLoader.display(item.getPic(), ivIcon);
    }

    /**
     * Message codes: 1 to 3 trim the head of the matching reel after it stops, 4 drops the
     * previous round's results from every tail, 5 reports finish and 6 reports updateResult to the
     * listener.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    List<LaBaBean> data1 = adapter1.getData();
                    // Removes the three items put at the head by setResultDatas, which matches
                    // when each result list holds three, then jumps to the tail, where the copy
                    // appended on stop now sits.
                    for (int i = 0; i < 3; i++) {
                        data1.remove(0);
                    }
                    adapter1.notifyDataSetChanged();
                    recyclerView1.scrollToPosition(adapter1.getItemCount()-1);
                    break;
                case 2:
                    List<LaBaBean> data2 = adapter2.getData();
                    for (int i = 0; i < 3; i++) {
                        data2.remove(0);
                    }
                    adapter2.notifyDataSetChanged();
                    recyclerView2.scrollToPosition(adapter2.getItemCount()-1);
                    break;
                case 3:
                    List<LaBaBean> data3 = adapter3.getData();
                    for (int i = 0; i < 3; i++) {
                        data3.remove(0);
                    }
                    adapter3.notifyDataSetChanged();
                    recyclerView3.scrollToPosition(adapter3.getItemCount()-1);
                    break;
                case 4:
                    // Removes three items from each tail; on a later round these are the previous
                    // results, which setResultDatas has kept at the tail.
                    for (int i = 0; i < 3; i++) {
                        adapter1.remove(adapter1.getItemCount() - 1);
                        adapter2.remove(adapter2.getItemCount() - 1);
                        adapter3.remove(adapter3.getItemCount() - 1);
                    }
                    break;
                case 5:
                    if (listener != null) {
                        listener.finish();
                    }
                    break;
                case 6:
                    if (listener != null) {
                        listener.updateResult();
                    }
                    break;
            }
        }
    };

    /**
     * Without a win, finish is sent after 600 ms. With a win, updateResult is sent after 100 ms
     * and the view fades in and out: one run plus four reversed repeats of 500 ms each, 2500 ms in
     * all, after which it is hidden and finish is sent.
     */
    public void flicker(View view, boolean bingo) {
        if(!bingo){
            handler.sendEmptyMessageDelayed(5, 600);
        }else{
            handler.sendEmptyMessageDelayed(6, 100);
            view.setVisibility(VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            //設置動畫時間
            alphaAnimation.setDuration(500);
            //啟用勻速效果
            alphaAnimation.setInterpolator(new LinearInterpolator());
            //設置循環次數
            alphaAnimation.setRepeatCount(4);//-1無限循環
            //設置動畫模式：自動反轉
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(GONE);
                    alphaAnimation.cancel();
                    if (bingo) {
                        handler.sendEmptyMessageDelayed(5, 0);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            //執行
            view.startAnimation(alphaAnimation);
        }
    }

    /**
     * Always intercepting keeps finger drags away from the reels, so only the spin code moves
     * them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    private LaBaListener listener;

    public void setListener(LaBaListener listener) {
        this.listener = listener;
    }

    /**
     * The lists are shuffled in place, so the caller's lists change order; each reel then rests on
     * its last item.
     */
    public void setNewDatas(List<LaBaBean> datas, List<LaBaBean> datas2, List<LaBaBean> datas3) {
        Collections.shuffle(datas);
        Collections.shuffle(datas2);
        Collections.shuffle(datas3);
        adapter1.setNewData(datas);
        adapter2.setNewData(datas2);
        adapter3.setNewData(datas3);
        recyclerView1.scrollToPosition(adapter1.getItemCount()-1);
        recyclerView2.scrollToPosition(adapter2.getItemCount()-1);
        recyclerView3.scrollToPosition(adapter3.getItemCount()-1);
    }

    /**
     * Last scroll state seen per reel, so the stop handler runs only on a change from moving to
     * idle, not on an idle report with no prior motion.
     */
    private int recyclerView1State = 0;
    private int recyclerView2State = 0;
    private int recyclerView3State = 0;

    /**
     * 设置结果
     *
     * @param results1
     * @param results2
     * @param results3
     */
    public void setResultDatas(List<LaBaBean> results1, List<LaBaBean> results2, List<LaBaBean> results3,boolean bingo, List<WinPosListBean> winPosList) {
        // Keeps the three tail items (the ones on show) in their order, shuffles the rest and
        // appends them back: items1 holds tail, tail-1, tail-2, and adding from index 2 down to 0
        // restores tail-2, tail-1, tail.
        if (!fristResult) {
            List<LaBaBean> items1 = new ArrayList<>();
            List<LaBaBean> items2 = new ArrayList<>();
            List<LaBaBean> items3 = new ArrayList<>();
            List<LaBaBean> data1 = new ArrayList<>(adapter1.getData());
            List<LaBaBean> data2 = new ArrayList<>(adapter2.getData());
            List<LaBaBean> data3 = new ArrayList<>(adapter3.getData());
            for (int i = 0; i < 3; i++) {
                items1.add(data1.get(data1.size() - 1 - i));
                items2.add(data2.get(data2.size() - 1 - i));
                items3.add(data3.get(data3.size() - 1 - i));
            }
            for (int i = 0; i < 3; i++) {
                data1.remove(data1.size() - 1);
                data2.remove(data2.size() - 1);
                data3.remove(data3.size() - 1);
            }
            Collections.shuffle(data1);
            Collections.shuffle(data2);
            Collections.shuffle(data3);
            for (int i = 0; i < 3; i++) {
                data1.add(items1.get(items1.size() - 1 - i));
                data2.add(items2.get(items2.size() - 1 - i));
                data3.add(items3.get(items3.size() - 1 - i));
            }
            adapter1.setNewData(data1);
            adapter2.setNewData(data2);
            adapter3.setNewData(data3);
        }
        // The win lines are set now but shown only when flicker runs after the last reel stops.
        labaLineView.setResultDatas(winPosList);
        // Results go to index 0 so that scrolling to position 0 brings them into view.
        adapter1.addData(0, results1);
        adapter2.addData(0, results2);
        adapter3.addData(0, results3);
        // Each listener handles one stop and then removes itself, so adding a new one per spin
        // does not stack them.
        recyclerView1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动结束时执行的方法
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(recyclerView1State != RecyclerView.SCROLL_STATE_IDLE){
                        // Copies the results to the tail; 500 ms later message 1 strips the head
                        // copies and jumps to the tail, so the reel can spin again from there.
                        adapter1.addData(results1);
                        handler.sendEmptyMessageDelayed(1, 500);
                        recyclerView1.removeOnScrollListener(this);
                    }
                }
                recyclerView1State = newState;
            }
        });
        recyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动结束时执行的方法
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(recyclerView2State != RecyclerView.SCROLL_STATE_IDLE){
                        adapter2.addData(results2);
                        handler.sendEmptyMessageDelayed(2, 500);
                        recyclerView2.removeOnScrollListener(this);
                    }
                }
                recyclerView2State = newState;
            }
        });
        recyclerView3.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动结束时执行的方法
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(recyclerView3State != RecyclerView.SCROLL_STATE_IDLE){
                        adapter3.addData(results3);
                        handler.sendEmptyMessageDelayed(3, 500);
                        recyclerView3.removeOnScrollListener(this);
                        String date = new Date().toString();
                        // The win display runs off the third reel's stop alone, whatever the state
                        // of the other two reels.
                        flicker(labaLineView, bingo);
                    }
                }
                recyclerView3State = newState;
            }
        });
        // Scrolling from the tail to position 0 is what makes the reels spin.
        recyclerView1.smoothScrollToPosition(0);
        recyclerView2.smoothScrollToPosition(0);
        recyclerView3.smoothScrollToPosition(0);
        if (!fristResult) {
            // 200 ms into the spin, the previous round's results are trimmed from the tails.
            handler.sendEmptyMessageDelayed(4, 200);
        }
        fristResult = false;
    }

    /**
     * finish ends a spin in both cases; updateResult comes before it, and only on a win.
     */
    public interface LaBaListener {
        void finish();

        void updateResult();
    }
}
