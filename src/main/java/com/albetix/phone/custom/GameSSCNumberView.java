/*
 * Shows five vertical reels of digit images that spin together and then stop on a five-digit
 * result. Each reel is a RecyclerView holding the digits 0 to 9 twice, 20 items in all.
 * onStartLoop jumps each reel to its last item and starts five endless animators that keep
 * scrolling toward the top, while a wrap listener jumps the reel back to its end whenever the top
 * is reached. setResultDatas either places every reel on its digit at once or, after a spin,
 * cancels the animators, smooth-scrolls each reel to its digit and arms a one-shot stop listener.
 * When a reel settles, that listener posts a delayed message to the handler, which moves the reel
 * to the same digit in the second round.
 */
package com.albetix.phone.custom;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;

import java.util.ArrayList;
import java.util.List;

public class GameSSCNumberView extends RelativeLayout {

    /**
     * Must hold at least five strings that parse as integers, one per reel. The handler reads this
     * field when its message arrives, so a list swapped in during the 500 ms delay is the one it
     * uses.
     */
    private List<String> resultDatas;

    RecyclerView recyclerView1;
    RecyclerView recyclerView2;
    RecyclerView recyclerView3;
    RecyclerView recyclerView4;
    RecyclerView recyclerView5;
    BaseQuickAdapter adapter1;
    BaseQuickAdapter adapter2;
    BaseQuickAdapter adapter3;
    BaseQuickAdapter adapter4;
    BaseQuickAdapter adapter5;
    ValueAnimator animator1;
    ValueAnimator animator2;
    ValueAnimator animator3;
    ValueAnimator animator4;
    ValueAnimator animator5;
    AnimatorSet animatorSet;
    /**
     * The instances are kept so that a later onStartLoop or setResultDatas can remove exactly the
     * listener it added before.
     */
    private RecyclerView.OnScrollListener wrapListener1;
    private RecyclerView.OnScrollListener wrapListener2;
    private RecyclerView.OnScrollListener wrapListener3;
    private RecyclerView.OnScrollListener wrapListener4;
    private RecyclerView.OnScrollListener wrapListener5;
    /**
     * Each one removes itself the first time its reel settles, so it reacts to a single stop per
     * setResultDatas call.
     */
    private RecyclerView.OnScrollListener stopListener1;
    private RecyclerView.OnScrollListener stopListener2;
    private RecyclerView.OnScrollListener stopListener3;
    private RecyclerView.OnScrollListener stopListener4;
    private RecyclerView.OnScrollListener stopListener5;

    /**
     * Holds the last scroll state each reel reported. It starts at 0, the value of
     * SCROLL_STATE_IDLE, so an idle report alone does nothing; the reel has to leave idle and come
     * back.
     */
    private int recyclerView1State = 0;
    private int recyclerView2State = 0;
    private int recyclerView3State = 0;
    private int recyclerView4State = 0;
    private int recyclerView5State = 0;

    // Snaps a reel to its result position in the last round once it has stopped
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // With 10 digits per round and 2 rounds, initPosition is (2 - 1) * 10 = 10, the first
            // index of the last round. A result of "7" therefore lands on item 17.
            int number = MAXCOUNT_NUMBER;
            int exNumber = MAXCOUNT_EX;
            int exTime = exNumber - 1;
            int initPosition = exTime * number;
            // Values 1 to 5 select a reel, matching the what codes the stop listeners send; any
            // other value is ignored.
            switch (msg.what){
                case 1:
                    int position1 = Integer.parseInt(resultDatas.get(0));
                    recyclerView1.scrollToPosition(initPosition+position1);
                    break;
                case 2:
                    int position2 = Integer.parseInt(resultDatas.get(1));
                    recyclerView2.scrollToPosition(initPosition+position2);
                    break;
                case 3:
                    int position3 = Integer.parseInt(resultDatas.get(2));
                    recyclerView3.scrollToPosition(initPosition+position3);
                    break;
                case 4:
                    int position4 = Integer.parseInt(resultDatas.get(3));
                    recyclerView4.scrollToPosition(initPosition+position4);
                    break;
                case 5:
                    int position5 = Integer.parseInt(resultDatas.get(4));
                    recyclerView5.scrollToPosition(initPosition+position5);
                    break;
            }
        }
    };

    /**
     * These two static fields fix the list length (10 * 2 = 20) and the base offset used by the
     * handler and setResultDatas, so changing either moves every target position.
     */
    private static int MAXCOUNT_NUMBER = 10; //每组个数
    private static int MAXCOUNT_EX = 2; //循环次数

    public GameSSCNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        // Inflating with attachToRoot true returns this layout itself, so the lookups below search
        // the reels inflated into it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_gamesscnumber, this, true);
        recyclerView1 = view.findViewById(R.id.recyclerView1);
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        recyclerView3 = view.findViewById(R.id.recyclerView3);
        recyclerView4 = view.findViewById(R.id.recyclerView4);
        recyclerView5 = view.findViewById(R.id.recyclerView5);
        // Each reel gets its own layout manager instance, because a RecyclerView cannot share a
        // LayoutManager with another RecyclerView.
        recyclerView1.setLayoutManager(new AdjustLinearLayoutManager(context, 45));
        recyclerView2.setLayoutManager(new AdjustLinearLayoutManager(context, 85));
        recyclerView3.setLayoutManager(new AdjustLinearLayoutManager(context, 115));
        recyclerView4.setLayoutManager(new AdjustLinearLayoutManager(context, 135));
        recyclerView5.setLayoutManager(new AdjustLinearLayoutManager(context, 155));

        // The five adapters are identical and all draw through onConvert. They are kept in fields
        // so later code can read their item counts.
        recyclerView1.setAdapter(adapter1 = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_gamesscnumberview) {
            @Override
            public void convert(BaseViewHolder helper, Integer item) {
                onConvert(helper, item);
            }
        });
        recyclerView2.setAdapter(adapter2 = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_gamesscnumberview) {
            @Override
            public void convert(BaseViewHolder helper, Integer item) {
                onConvert(helper, item);
            }
        });
        recyclerView3.setAdapter(adapter3 = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_gamesscnumberview) {
            @Override
            public void convert(BaseViewHolder helper, Integer item) {
                onConvert(helper, item);
            }
        });
        recyclerView4.setAdapter(adapter4 = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_gamesscnumberview) {
            @Override
            public void convert(BaseViewHolder helper, Integer item) {
                onConvert(helper, item);
            }
        });
        recyclerView5.setAdapter(adapter5 = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.item_gamesscnumberview) {
            @Override
            public void convert(BaseViewHolder helper, Integer item) {
                onConvert(helper, item);
            }
        });
        // This has to run after all five adapters are assigned, since it hands data to each of
        // them.
        setNewDatas();
    }

    /**
     * Maps one digit to its image. Because default shares the case-0 branch, any value outside 0
     * to 9 shows the zero image, so iconId always reaches setImageResource with a drawable id.
     */
    private void onConvert(BaseViewHolder helper, Integer item){
        int iconId = 0;
        switch (item){
            case 0:
            default:
                iconId = R.mipmap.ic_gamessc_number0;
                break;
            case 1:
                iconId = R.mipmap.ic_gamessc_number1;
                break;
            case 2:
                iconId = R.mipmap.ic_gamessc_number2;
                break;
            case 3:
                iconId = R.mipmap.ic_gamessc_number3;
                break;
            case 4:
                iconId = R.mipmap.ic_gamessc_number4;
                break;
            case 5:
                iconId = R.mipmap.ic_gamessc_number5;
                break;
            case 6:
                iconId = R.mipmap.ic_gamessc_number6;
                break;
            case 7:
                iconId = R.mipmap.ic_gamessc_number7;
                break;
            case 8:
                iconId = R.mipmap.ic_gamessc_number8;
                break;
            case 9:
                iconId = R.mipmap.ic_gamessc_number9;
                break;
        }
        helper.setImageResource(R.id.ivNumber, iconId);
    }

    private void setNewDatas(){
        // For two rounds the list is 0,1,…,9,0,1,…,9, and position p shows digit p % 10.
        ArrayList<Integer> data = new ArrayList<>();
        //添加2轮内容
        for(int j=1; j<=MAXCOUNT_EX; j++){
            for(int i=0; i<MAXCOUNT_NUMBER; i++){
                data.add(i);
            }
        }
        // clone() returns Object, so it needs the cast. Each adapter gets its own list, so
        // changing one reel's data never touches the others.
        adapter1.setNewData((List<Integer>) data.clone());
        adapter2.setNewData((List<Integer>) data.clone());
        adapter3.setNewData((List<Integer>) data.clone());
        adapter4.setNewData((List<Integer>) data.clone());
        adapter5.setNewData((List<Integer>) data.clone());
    }

    // Keeps touches away from the reels
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Starts all five reels spinning at once. Call it before setResultDatas, which is what stops
     * them. Calling it again swaps each wrap listener for a new one instead of stacking them.
     */
    public void onStartLoop(){
        if(isFirst){
            // On the first spin each reel jumps to item 19, the bottom, leaving the whole list
            // above it to scroll through.
            recyclerView1.scrollToPosition(adapter1.getItemCount()-1);
            recyclerView2.scrollToPosition(adapter2.getItemCount()-1);
            recyclerView3.scrollToPosition(adapter3.getItemCount()-1);
            recyclerView4.scrollToPosition(adapter4.getItemCount()-1);
            recyclerView5.scrollToPosition(adapter5.getItemCount()-1);
        }
        isFirst = false;
        // Removing the earlier listener first keeps repeated calls from attaching one wrap
        // listener per call.
        recyclerView1.removeOnScrollListener(wrapListener1);
        recyclerView1.addOnScrollListener(wrapListener1 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A direction of -1 asks whether the reel can still move toward item 0. Once it
                // cannot, jumping to the last item gives the endless upward scroll more room.
                if(!recyclerView.canScrollVertically(-1)){
                    recyclerView.scrollToPosition(adapter1.getItemCount()-1);
                }
            }
        });
        // The animator runs for 500 ms with a linear interpolator and repeats with no end, so the
        // reel never stops by itself; only a cancel halts it.
        animator1 = ValueAnimator.ofInt(200);
        animator1.setDuration(500L);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.setInterpolator(new LinearInterpolator());
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // The animated value is used as the pixel distance for this frame, not as a delta.
                // Each frame's scroll grows toward 200 px across every 500 ms cycle, then starts
                // again when the animator repeats. The negative dy moves the reel toward item 0.
                int step = (int) animation.getAnimatedValue();
                recyclerView1.scrollBy(0, -step);
            }
        });
        // Reels 2 to 5 repeat the same wrap listener and animator setup, each using its own
        // fields.
        recyclerView2.removeOnScrollListener(wrapListener2);
        recyclerView2.addOnScrollListener(wrapListener2 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(!recyclerView.canScrollVertically(-1)){
                    recyclerView.scrollToPosition(adapter2.getItemCount()-1);
                }
            }
        });
        animator2 = ValueAnimator.ofInt(200);
        animator2.setDuration(500L);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setInterpolator(new LinearInterpolator());
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int step = (int) animation.getAnimatedValue();
                recyclerView2.scrollBy(0, -step);
            }
        });
        recyclerView3.removeOnScrollListener(wrapListener3);
        recyclerView3.addOnScrollListener(wrapListener3 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(!recyclerView.canScrollVertically(-1)){
                    recyclerView.scrollToPosition(adapter3.getItemCount()-1);
                }
            }
        });
        animator3 = ValueAnimator.ofInt(200);
        animator3.setDuration(500L);
        animator3.setRepeatCount(ValueAnimator.INFINITE);
        animator3.setInterpolator(new LinearInterpolator());
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int step = (int) animation.getAnimatedValue();
                recyclerView3.scrollBy(0, -step);
            }
        });
        recyclerView4.removeOnScrollListener(wrapListener4);
        recyclerView4.addOnScrollListener(wrapListener4 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(!recyclerView.canScrollVertically(-1)){
                    recyclerView.scrollToPosition(adapter4.getItemCount()-1);
                }
            }
        });
        animator4 = ValueAnimator.ofInt(200);
        animator4.setDuration(500L);
        animator4.setRepeatCount(ValueAnimator.INFINITE);
        animator4.setInterpolator(new LinearInterpolator());
        animator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int step = (int) animation.getAnimatedValue();
                recyclerView4.scrollBy(0, -step);
            }
        });
        recyclerView5.removeOnScrollListener(wrapListener5);
        recyclerView5.addOnScrollListener(wrapListener5 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(!recyclerView.canScrollVertically(-1)){
                    recyclerView.scrollToPosition(adapter5.getItemCount()-1);
                }
            }
        });
        animator5 = ValueAnimator.ofInt(200);
        animator5.setDuration(500L);
        animator5.setRepeatCount(ValueAnimator.INFINITE);
        animator5.setInterpolator(new LinearInterpolator());
        animator5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                int step = (int) animation.getAnimatedValue();
                recyclerView5.scrollBy(0, -step);
            }
        });
        //同时滚动
        animatorSet = new AnimatorSet();
        // Playing them together starts all five in the same frame. setResultDatas stops them
        // through the set kept in animatorSet.
        animatorSet.playTogether(animator1, animator2, animator3, animator4, animator5);
        animatorSet.start();
    }

    /**
     * True until onStartLoop or setResultDatas runs. While true, setResultDatas places the reels
     * instantly rather than animating them.
     */
    private boolean isFirst = true;

    /**
     * Setting this back to true makes the next setResultDatas place the result without a spin, and
     * the next onStartLoop jump to the last item again.
     */
    public void setFirst(boolean first) {
        isFirst = first;
    }

    /**
     * Stops the reels on the given result. Each entry is parsed as the digit for its reel, in reel
     * order.
     */
    public void setResultDatas(List<String> datas){
        resultDatas = datas;
        // This listener watches for the reel settling after the smooth scroll further down, then
        // schedules the final snap.
        recyclerView1.addOnScrollListener(stopListener1 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This passes only on a change from a moving state into idle. The state is stored
                // below on every callback so that the next transition can be compared.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView1State!= RecyclerView.SCROLL_STATE_IDLE){
                    // Removing the listener inside its own callback makes it fire once, so later
                    // scrolling cannot trigger another snap.
                    recyclerView1.removeOnScrollListener(this);
                    // After the 500 ms delay, message 1 makes the handler move reel 1 to index 10
                    // plus its digit.
                    handler.sendEmptyMessageDelayed(1, 500);
                }
                recyclerView1State = newState;
            }
        });
        // Reels 2 to 5 attach the same one-shot listener, each sending its own reel number as the
        // message code.
        recyclerView2.addOnScrollListener(stopListener2 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView2State!= RecyclerView.SCROLL_STATE_IDLE){
                    recyclerView2.removeOnScrollListener(this);
                    handler.sendEmptyMessageDelayed(2, 500);
                }
                recyclerView2State = newState;
            }
        });
        recyclerView3.addOnScrollListener(stopListener3 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView3State!= RecyclerView.SCROLL_STATE_IDLE){
                    recyclerView3.removeOnScrollListener(this);
                    handler.sendEmptyMessageDelayed(3, 500);
                }
                recyclerView3State = newState;
            }
        });
        recyclerView4.addOnScrollListener(stopListener4 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView4State!= RecyclerView.SCROLL_STATE_IDLE){
                    recyclerView4.removeOnScrollListener(this);
                    handler.sendEmptyMessageDelayed(4, 500);
                }
                recyclerView4State = newState;
            }
        });
        recyclerView5.addOnScrollListener(stopListener5 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView5State!= RecyclerView.SCROLL_STATE_IDLE){
                    recyclerView5.removeOnScrollListener(this);
                    handler.sendEmptyMessageDelayed(5, 500);
                }
                recyclerView5State = newState;
            }
        });
        // The same base offset as the handler: 10 for two rounds of ten.
        int number = MAXCOUNT_NUMBER;
        int exNumber = MAXCOUNT_EX;
        int exTime = exNumber - 1;
        int initPosition = exTime * number;
        // An entry that is not an integer string throws NumberFormatException, and a list with
        // fewer than five entries throws an index exception.
        int position1 = Integer.parseInt(resultDatas.get(0));
        if(isFirst) {
            // Without a spin there is no settle to wait for. The stop listener is removed so that
            // a later scroll cannot set off a snap, and the reel jumps straight to the
            // second-round digit.
            recyclerView1.removeOnScrollListener(stopListener1);
            recyclerView1.scrollToPosition(initPosition+position1);
        }else{
            if(animatorSet != null){
                // Cancelling the set halts all five animators, not only this reel's. The checks
                // for the other reels repeat the call.
                animatorSet.cancel();
            }
            // With the wrap listener gone, reaching the top no longer jumps the reel back to its
            // end. The smooth scroll heads for the digit's first-round index, in the same upward
            // direction as the spin. For a digit of 4 the reel glides to item 4, settles, and 500
            // ms later the handler moves it to item 14.
            recyclerView1.removeOnScrollListener(wrapListener1);
            recyclerView1.smoothScrollToPosition(position1);
        }
        // Reels 2 to 5 below follow the same two branches, each with its own listeners and digit.
        int position2 = Integer.parseInt(resultDatas.get(1));
        if(isFirst) {
            recyclerView2.removeOnScrollListener(stopListener2);
            recyclerView2.scrollToPosition(initPosition+position2);
        }else{
            if(animatorSet != null){
                animatorSet.cancel();
            }
            recyclerView2.removeOnScrollListener(wrapListener2);
            recyclerView2.smoothScrollToPosition(position2);
        }
        int position3 = Integer.parseInt(resultDatas.get(2));
        if(isFirst) {
            recyclerView3.removeOnScrollListener(stopListener3);
            recyclerView3.scrollToPosition(initPosition+position3);
        }else{
            if(animatorSet != null){
                animatorSet.cancel();
            }
            recyclerView3.removeOnScrollListener(wrapListener3);
            recyclerView3.smoothScrollToPosition(position3);
        }
        int position4 = Integer.parseInt(resultDatas.get(3));
        if(isFirst) {
            recyclerView4.removeOnScrollListener(stopListener4);
            recyclerView4.scrollToPosition(initPosition+position4);
        }else{
            if(animatorSet != null){
                animatorSet.cancel();
            }
            recyclerView4.removeOnScrollListener(wrapListener4);
            recyclerView4.smoothScrollToPosition(position4);
        }
        int position5 = Integer.parseInt(resultDatas.get(4));
        if(isFirst) {
            recyclerView5.removeOnScrollListener(stopListener5);
            recyclerView5.scrollToPosition(initPosition+position5);
        }else{
            if(animatorSet != null){
                animatorSet.cancel();
            }
            recyclerView5.removeOnScrollListener(wrapListener5);
            recyclerView5.smoothScrollToPosition(position5);
        }
        // From here on, results are reached by the animated path, until setFirst(true) restores
        // the instant placement.
        isFirst = false;
    }
}
