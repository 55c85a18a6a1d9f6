/*
 * Runs a betting screen for one lottery type. It fetches that game's info, fills the header (logo,
 * title, last result, current issue, balance) and builds a tab-driven pager of bet options. A
 * self-reposting one-second tick counts down to sealing and then to the draw, and reloads the data
 * once the draw time passes. loadData writes mLotteryInfo and mLotteryFinishTime, and the tick
 * reads them. main must bind every view before the first load, because the response handler writes
 * straight into those views. Type "10" swaps the last-result strip for a two-row card layout.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.czy1121.view.CornerLabelView;
import com.hjq.toast.ToastUtils;
import com.ryan.chatlib.SimpleChatView;
import com.albetix.phone.AppConfig;
import com.albetix.phone.HtmlConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.LotteryMsgAdapter2;
import com.albetix.phone.adapter.LotteryOptionPagerAdapter2;
import com.albetix.phone.adapter.LotteryResultAdapter2;
import com.albetix.phone.adapter.LotteryResultNiuniuAdapter;
import com.albetix.phone.bean.LiveChatBean;
import com.albetix.phone.dialog.LotteryResHistoryFragment;
import com.albetix.phone.dialog.MyBetFragment;
import com.albetix.phone.dialog.WebFragment2;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.NoScrollViewPager;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.widget.TabView;

public class LotteryActivity extends AbsActivity implements View.OnClickListener{

    private Handler mHandler;
    private TextView mCurDateView;
    private TextView mLeftTimeView;
    /**
     * Draw time in epoch seconds: the server's remaining "time" plus the local clock when the
     * response arrived. Zero keeps the countdown idle.
     */
    private long mLotteryFinishTime;
    private TextView mLastDateView;
    private RecyclerView mLastRecyclerView;
    private TextView mMoneyView;
    /**
     * Issue of the round open for betting. It stays null until a response that includes lastResult
     * arrives.
     */
    private String mCurIssue;
    private VerticalTabLayout mTabLayout;
    private VerticalTabLayout.OnTabSelectedListener mTabSelectedListener;
    private NoScrollViewPager mViewPager;
    private View optionLayoutView;
    private ImageView lotteryicon;
    /**
     * Latest parsed game info. The countdown tick reads "sealingTim" from it, so it has to be set
     * before mLotteryFinishTime turns positive.
     */
    private JSONObject mLotteryInfo;
    /**
     * Taken from the "type" intent extra and replaced only by reloadLotteryData. Every request and
     * child dialog uses it.
     */
    private String mLotteryType;
    private View mLastNiuNiuView;
    private RecyclerView lastRecyclerViewniu1,lastRecyclerViewniu2;
    private TextView win_t1,win_t2;
    private CornerLabelView image_win_i1,image_win_i2;
    SimpleChatView<LiveChatBean, LotteryMsgAdapter2> mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lottery;
    }

    /**
     * Exposes the current issue to other components, such as the option pages. It returns null
     * before the first successful load.
     */
    public String getLotteryIssue(){
        return mCurIssue;
    }

    public String getLotteryType(){
        return mLotteryType;
    }

    /**
     * Converts dp to pixels with the display density and truncates the result. At density 2.75, 40
     * dp gives 110 px and 140 dp gives 385 px.
     */
    public static int dp2px(Context context, float dip) {
        Resources r = context.getResources();
        float pix = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) (pix);
    }

    /**
     * Requests the info for mLotteryType and refreshes the header from the response. With first
     * set, it also rebuilds the option pager and tabs; the countdown tick passes false so the
     * user's tab and selections stay intact. A null type only shows a warning toast. A non-zero
     * code toasts the server message. Parse errors in the success path are caught and dropped, so
     * a bad payload leaves the screen partly updated.
     */
    public void loadData(boolean first) {
        if (mLotteryType == null){
            ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
            return;
        }
        HttpUtil.getHomeBetViewInfo(mLotteryType, new HttpCallback() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    try {
                        // An empty info array means there is nothing to show, and every view keeps
                        // its previous state.
                        if (info.length <= 0){
                            return;
                        }
                        mLotteryInfo = JSON.parseObject(info[0]);
                        ImgLoader.display(mLotteryInfo.getString("logo"), lotteryicon,R.mipmap.ic_default_gametype_nor);
                        setTitle(String.format("%s", mLotteryInfo.getString("name")));

                        JSONObject jsonObject = mLotteryInfo.getJSONObject("lastResult");
                        // The issue, draw time and balance are only refreshed when lastResult is
                        // present. Without it, mCurIssue and mLotteryFinishTime keep their old
                        // values.
                        if (jsonObject != null){
                            // The resource string carries a {0} placeholder that is replaced with
                            // the issue, then rendered as HTML so any markup in the text takes
                            // effect.
                            String lastDateDes = WordUtil.getString(R.string.LotteryActivity_lastDateInfo).replace("{0}", jsonObject.getString("issue"));
                            mLastDateView.setText(Html.fromHtml(lastDateDes));

                            mCurIssue = mLotteryInfo.getString("issue");
                            String curDate = WordUtil.getString(R.string.LotteryActivity_currently).replace("{0}", mCurIssue);
                            mCurDateView.setText(Html.fromHtml(curDate));

                            // Example: time 90 with the clock at 1000 s gives a finish time of
                            // 1090 s. The tick then measures everything against this absolute
                            // value.
                            mLotteryFinishTime = mLotteryInfo.getInteger("time") + System.currentTimeMillis() / 1000;
                            // left_coin is divided by 10 and shown with two decimals, so 12345 is
                            // shown as "¥ 1234.50".
                            mMoneyView.setText(String.format("¥ %.2f", mLotteryInfo.getInteger("left_coin") / 10.0));

                            // Card-game layout: the generic result strip is hidden, and each side
                            // gets a label and a row of cards.
                            if (mLotteryType.equals("10")){
                              try {
                                mLastNiuNiuView.setVisibility(View. VISIBLE);
                                mLastRecyclerView.setVisibility(View.GONE);
                                JSONObject jsonObject1=mLotteryInfo.getJSONObject("lastResult").getJSONObject("vs").getJSONObject("red");
                                JSONObject jsonObject2=mLotteryInfo.getJSONObject("lastResult").getJSONObject("vs").getJSONObject("blue");
                                String win1=jsonObject1.getString("niu");
                                String win2=jsonObject2.getString("niu");
                                // The blue side feeds the first label and the first card row, and
                                // the red side feeds the second. The winner badge below follows
                                // the same pairing.
                                win_t1.setText(win2);
                                win_t2.setText(win1);
                                lastRecyclerViewniu1.setVisibility(View.VISIBLE);
                                lastRecyclerViewniu2.setVisibility(View.VISIBLE);

                                lastRecyclerViewniu1.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                                lastRecyclerViewniu2.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

                                JSONArray pai2 = jsonObject2.getJSONArray("pai");
                                JSONArray pai1 = jsonObject1.getJSONArray("pai");
                                List<String> niuniuList1 = new ArrayList<>();
                                List<String> niuniuList2 = new ArrayList<>();
                                // Each card entry is cast to String, so a non-string element
                                // throws and the catch below drops the rest of the card display.
                                for (Object s:pai2){
                                    niuniuList1.add((String) s);
                                }
                                for (Object s:pai1){
                                    niuniuList2.add((String) s);
                                }
                                // Only the first character is compared with the blue label. An
                                // empty value throws, and the catch below skips the rest of the
                                // card display.
                                String niu1=mLotteryInfo.getJSONObject("lastResult").getString("open_result_another").substring(0,1);
                                // When the result starts with the blue label, the badge goes on
                                // the first (blue) row; otherwise it goes on the second (red) row.
                                if(niu1.contains(WordUtil.getString(R.string.OpenAward_NiuNiu_Blue))){
                                    image_win_i1.setVisibility(View.VISIBLE);
                                    image_win_i2.setVisibility(View.GONE);

                                }
                                else{
                                    image_win_i1.setVisibility(View.GONE);
                                    image_win_i2.setVisibility(View.VISIBLE);
                                }

                                LotteryResultNiuniuAdapter lotteryResultNiuniuAdapter=new LotteryResultNiuniuAdapter(niuniuList1,R.layout.item_niu);

                                lastRecyclerViewniu1.setAdapter(lotteryResultNiuniuAdapter);
                                LotteryResultNiuniuAdapter lotteryResultNiuniuAdapter1=new LotteryResultNiuniuAdapter(niuniuList2,R.layout.item_niu);

                                lastRecyclerViewniu2.setAdapter(lotteryResultNiuniuAdapter1);
                              } catch (Exception e) {
                              }

                            }
                            else{
                                mLastNiuNiuView.setVisibility(View. GONE);
                                mLastRecyclerView.setVisibility(View.VISIBLE);


                                mLastRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                                LotteryResultAdapter2 adapter = new LotteryResultAdapter2(mContext, mLotteryType, jsonObject);

                                mLastRecyclerView.setAdapter(adapter);
                            }
                        }

                        // The adapter is built from this response, so its option set always
                        // matches mLotteryInfo at build time.
                        if (first){
                            LotteryOptionPagerAdapter2 opAdapter = new LotteryOptionPagerAdapter2(mContext, mLotteryInfo);
                            mViewPager.setAdapter(opAdapter);
                            mTabLayout.setupWithViewPager(mViewPager);
                            // Any listener from an earlier build is removed first. Otherwise older
                            // adapters captured by stale listeners would keep getting tab
                            // selections after reloadLotteryData.
                            if (mTabSelectedListener != null){
                                mTabLayout.removeOnTabSelectedListener(mTabSelectedListener);
                            }
                            mTabSelectedListener = new VerticalTabLayout.OnTabSelectedListener() {
                                @Override
                                public void onTabSelected(TabView tab, int position) {
                                    // opAdapter is the adapter created in this call, so a tab tap
                                    // is forwarded to the pages that are currently shown.
                                    opAdapter.onTabSelected(position);
                                }
                                @Override
                                public void onTabReselected(TabView tab, int position) {
                                }
                            };
                            mTabLayout.addOnTabSelectedListener(mTabSelectedListener);
                        }

                    } catch (Exception e) {

                    }
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Binds the views and click handlers, starts the first full load, then starts the countdown
     * tick on the main thread.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void main() {
        mLotteryType = getIntent().getStringExtra("type");
        mCurDateView = findViewById(R.id.curDateDes);
        mLeftTimeView = findViewById(R.id.leftTime);
        mMoneyView = findViewById(R.id.money);
        mLastDateView = findViewById(R.id.lastDateDes);
        mLastRecyclerView = findViewById(R.id.lastRecyclerView);
        mTabLayout = findViewById(R.id.tablayout);
        lotteryicon = findViewById(R.id.lotteryicon);
        mViewPager = findViewById(R.id.viewpager);
        optionLayoutView = findViewById(R.id.optionLayout);
        // Swiping is disabled; pages are switched through the tab layout
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        findViewById(R.id.btnMore).setOnClickListener(this);
        mMoneyView.setOnClickListener(this);
        findViewById(R.id.lastLayout).setOnClickListener(this);
        findViewById(R.id.btnDes).setOnClickListener(this);
        findViewById(R.id.btnMyBetAuto).setOnClickListener(this);
        findViewById(R.id.btnMyBetClear).setOnClickListener(this);
        findViewById(R.id.btnMyBet).setOnClickListener(this);
        findViewById(R.id.btnMyBetMore).setOnClickListener(this);

        mLastNiuNiuView=findViewById(R.id.lastNiuNiu);
        lastRecyclerViewniu1=findViewById(R.id.lastRecyclerViewniu1);
        lastRecyclerViewniu2=findViewById(R.id.lastRecyclerViewniu2);
        win_t1=findViewById(R.id.win_t1);
        win_t2=findViewById(R.id.win_t2);
        image_win_i1=findViewById(R.id.image_win_i1);
        image_win_i2=findViewById(R.id.image_win_i2);

        loadData(true);

        // The tick stays idle until a response sets a positive finish time.
        mLotteryFinishTime = 0;
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The tick reposts itself before doing any work, so it keeps running every second
                // until onDestroy clears the handler's queue.
                mHandler.postDelayed(this, 1000);
                if (mLotteryFinishTime > 0) {
                    long now = System.currentTimeMillis() / 1000;
                    long left = mLotteryFinishTime - now;
                    int duration = mLotteryInfo.getInteger("sealingTim");
                    String txt;
                    // Inside the sealing window, the raw seconds left before the draw are shown in
                    // orange. Example: with sealingTim 30, left 89 shows the time string for 59 s,
                    // which counts down to sealing, and left 30 shows the end label with ":30".
                    if (left <= duration) {
                        txt = String.format(WordUtil.getString(R.string.LobbyLotteryVC_betEnd) + ":%s", left);
                        mLeftTimeView.setTextColor(Color.parseColor("#ec7345"));
                    }else{
                        txt = StringUtil.getTimeString((int)(left - duration));
                    }
                    // At or past the draw time, the open label in red overrides both texts. A
                    // one-shot Timer turns the color grey one second later, through runOnUiThread
                    // because the Timer runs on its own thread. A non-rebuilding reload is also
                    // requested, and this repeats every second until a response pushes the finish
                    // time back into the future.
                    if (left <= 0){
                        txt = WordUtil.getString(R.string.LobbyLotteryVC_betOpen);
                        mLeftTimeView.setTextColor(Color.parseColor("#ec4e4f"));
                        final Timer resetTimer = new Timer();
                        resetTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                resetTimer.cancel();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLeftTimeView.setTextColor(Color.parseColor("#646464"));
                                    }
                                });
                            }
                        }, 1000);
                        loadData(false);
                    }
                    mLeftTimeView.setText(txt);
                }
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * canClick gates every button. The dialogs are attached to this activity's fragment manager
     * through mContext.
     */
    @Override
    public void onClick(View v) {
        if (!canClick()){
            return;
        }
        int id = v.getId();
        if (id == R.id.btnMore || id == R.id.lastLayout)
        {
            LotteryResHistoryFragment fragment = new LotteryResHistoryFragment();
            fragment.setType(mLotteryType);
            // The history dialog gets the current type so it can list that game's past results.
            fragment.show(((LotteryActivity)mContext).getSupportFragmentManager(), "LotteryResHistory");
        }
        else if (id == R.id.titlebar || id == R.id.btnDes)
        {
            if (mLotteryType == null){
                return;
            }
            // The language-server suffix goes on the base article address. The type, uid and token
            // follow as extra query parameters, so the page loads for this game and user.
            String url = String.format("%s&lotteryType=%s&uid=%s&token=%s", HtmlConfig.LOTTERY_ARTICLE + AppConfig.currentLanguageServer, mLotteryType, AppConfig.getInstance().getUid(), AppConfig.getInstance().getToken());
            WebFragment2 fragment = new WebFragment2();
            Bundle bundle = new Bundle();
            bundle.putString("web_url", url);
            bundle.putBoolean("web_title_hide", false);
            fragment.setArguments(bundle);
            fragment.show(((LotteryActivity)mContext).getSupportFragmentManager(), "WebFragment");
        }
        else if (id == R.id.money)
        {
            ChargeActivity.forward(mContext);
        }
        else if (id == R.id.btnMyBetAuto)
        {
            // Before the first response sets a pager adapter, getAdapter returns null. The call
            // then throws and the tap is ignored, as it is for the clear button below.
            try{
                LotteryOptionPagerAdapter2 adapter = ((LotteryOptionPagerAdapter2)mViewPager.getAdapter());
                adapter.randomSelecte();
            } catch (Exception e) {

            }
        }
        else if (id == R.id.btnMyBetClear)
        {
            try{
                LotteryOptionPagerAdapter2 adapter = ((LotteryOptionPagerAdapter2)mViewPager.getAdapter());
                adapter.clearAllSelected();
            } catch (Exception e) {

            }
        }
        else if (id == R.id.btnMyBet)
        {
            DialogFragment fragment = new MyBetFragment();
            fragment.show(((LotteryActivity)mContext).getSupportFragmentManager(), "MyBetFragment");
        }
    }

    /**
     * Cancels the pending request by its tag and clears every queued runnable, which stops the
     * countdown. The handler is set to null afterwards.
     */
    @Override
    public void onDestroy() {
        HttpUtil.cancel("getHomeBetViewInfo");
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Reloads only when the type changes, and with first true, so the pager and tabs are rebuilt
     * for the new game. Asking for the same type does nothing.
     */
    public void reloadLotteryData(String type){
        if (mLotteryType.equals(type) == false){
            mLotteryType = type;
            loadData(true);
        }
    }

    /**
     * Sets the option area's bottom margin to 140 dp when show51 is true and 40 dp otherwise. It
     * casts the layout params, so the option area's parent must be a LinearLayout.
     */
    public void resetViewFrame(Boolean show51) {
        LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) optionLayoutView.getLayoutParams();
        rlp.bottomMargin = dp2px(this, show51 ? 140 : 40);
        optionLayoutView.setLayoutParams(rlp);
    }

    /**
     * Shows the given text unchanged after the currency sign. Unlike loadData, it applies no
     * division or decimal formatting.
     */
    public void setMoney(String money){
        mMoneyView.setText(String.format("¥ %s", money));
    }
}
