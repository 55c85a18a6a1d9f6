/*
 * Shows a bottom-sheet bet confirmation list built from the JSON given to setData, lets the user
 * delete entries or pick a shared multiplier, and submits every entry in one HTTP betting request.
 * setData must come before onActivityCreated, which reads the "money", "way" and "ways" arrays
 * from mData without a null check. Each index of those arrays becomes one LotteryOrderBean in
 * mList, and the adapter, the delete handler, updateCount and the submit handler all share that
 * list. Totals are always recomputed as money times count over mList, and isBetting stops a second
 * submit until the request answers.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.adapter.LotteryOrderAdapter;
import com.albetix.phone.bean.LotteryOrderBean;
import com.albetix.phone.custom.MultiLineRadioGroup;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GameOrderDialogFragment extends AbsDialogFragment {

    private JSONObject mData;
    private ConstraintLayout bottom;
    private ImageView close;
    private TextView qishu;
    private TextView text1,text4,text6;
    private  MultiLineRadioGroup llScrollRadioGroup;
    private TextView orderMoney,quantity;
    private RecyclerView orderList;
    private TextView textView49,balanceName,balance,placeAnOrder;
    /**
     * Period passed to the previous onLotteryUpdate call; null until the first call, so the first
     * update only records it.
     */
    private String mLastDate;
    /**
     * Entries shown by mAdapter; each entry's stake is its money times its count.
     */
    List<LotteryOrderBean> mList;

    /**
     * Set just before the betting request and cleared in both onError and onSuccess.
     */
    private boolean isBetting=false;
    @Override
    public int getLayoutId() {
        return R.layout.dialog_player_game_order;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Fixed sheet height of 530dp, converted to pixels for the current screen.
        params.height = DpUtil.dp2px(530);
        params.gravity = Gravity.BOTTOM;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
    }

    public void setData(JSONObject entityInfo) {
        mData = entityInfo;
    }
    /**
     * Ignores empty text and calls made before onActivityCreated has bound qishu.
     */
    public void notifyPeriods(String qs) {
        if (!TextUtils.isEmpty(qs) && qishu != null) {
            qishu.setText(qs);
        }
    }
    public JSONObject getData() {
        return mData;
    }

    /**
     * Falls back to the unconverted string if the local-currency conversion throws.
     */
    private String getCoin(String coin){
        try{
            return AppConfig.getInstance().exchangeLocalMoney(coin, true);
        }catch (Exception e){
            return  coin;
        }
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        textView49=mRootView.findViewById(R.id.textView49);
        close=mRootView.findViewById(R.id.close);
        qishu=mRootView.findViewById(R.id.qishu);
        bottom=mRootView.findViewById(R.id.bottom);
        quantity=mRootView.findViewById(R.id.quantity);
        text4=mRootView.findViewById(R.id.text4);
        text1=mRootView.findViewById(R.id.text1);
        orderMoney=mRootView.findViewById(R.id.order_money);
        text6=mRootView.findViewById(R.id.text6);
        balanceName=mRootView.findViewById(R.id.balance_name);
        balance=mRootView.findViewById(R.id.balance);
        placeAnOrder=mRootView.findViewById(R.id.placeAnOrder);
        llScrollRadioGroup=mRootView.findViewById(R.id.ll_scroll_radioGroup);
        orderList=mRootView.findViewById(R.id.order_list);
        text6.setText("");
        close.setOnClickListener(v -> {
            dismiss();
        });
        // Until onLotteryUpdate runs, the label shows the "issue" value with a placeholder time.
        notifyPeriods(WordUtil.getString(R.string.GameOrderDialogFragment_EndTime,parseKey("issue")," --"));
        mList=new ArrayList<>();
        JSONArray money=mData.getJSONArray("money");
        JSONArray way=mData.getJSONArray("way");
        JSONArray ways=mData.getJSONArray("ways");
        double total=0;
        // Index i pairs money, way and ways, so way and ways must be at least as long as money. A
        // way entry "x_y" splits into ["x","y"]: "y" becomes the third constructor argument and
        // "x" the fifth; an entry without "_" is used whole and the fifth argument comes from
        // "optionName".
        for (int i = 0; i < money.size(); i++) {
            String[]waystlt=way.get(i).toString().split("_");
            String[]wayst=ways.get(i).toString().split("_");
            if (waystlt.length>=2) {
                  // A ways entry containing "_" contributes its second part, otherwise the whole
                  // entry; every entry starts with count 1.
                  mList.add(new LotteryOrderBean(Integer.parseInt(money.get(i).toString()), 1, waystlt[1], wayst.length > 1 ? wayst[1] : wayst[0], waystlt[0],parseKey("optionNameSt")));
                  // The bean gets money through Integer.parseInt, so a non-integer money value
                  // throws there before the double total is updated.
                  total+=Double.parseDouble(money.get(i).toString());
            }else {
                  mList.add(new LotteryOrderBean(Integer.parseInt(money.get(i).toString()), 1, waystlt[0], wayst[0], parseKey("optionName"),parseKey("optionNameSt")));
                  total+=Double.parseDouble(money.get(i).toString());
            }
        }
        mAdapter=new LotteryOrderAdapter(R.layout.player_game_order_item,mList);
        mAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            if (view.getId()==R.id.delete_code){
                // The last remaining entry cannot be deleted; a warning toast is shown instead.
                if (mList.size()>1){
                    mList.remove(i);
                    quantity.setText(String.format(Locale.ENGLISH,"%d",mList.size()));
                    // Recomputes the whole sum, e.g. entries with money 10 and 20 and count 2 give
                    // 60.
                    int money1=0;
                    for (LotteryOrderBean s:mList){
                        money1+=s.getMoney()*s.getCount();
                    }
                    // Double.toString(60) yields "60.0", which getCoin converts for display.
                    orderMoney.setText(getCoin(Double.toString(money1)));
                    mAdapter.notifyDataSetChanged();
                    ToastUtils.show(WordUtil.getString(R.string.LotteryBetVC_DeleteSuccess));
                }else {
                    ToastUtils.show(WordUtil.getString(R.string.LobbyBet_selecte_Warning));
                }
            }
        });
        orderList.setLayoutManager(new LinearLayoutManager(getContext()));
        orderList.setAdapter(mAdapter);
        quantity.setText(String.format(Locale.ENGLISH,"%d",mList.size()));
        orderMoney.setText(getCoin(Double.toString(total)) );
        // Stored coin is divided by 10 and formatted to two decimals, e.g. "1234" becomes
        // "123.40", before currency conversion.
        if (AppConfig.getInstance().getUserBean()!=null){
            balance.setText(AppConfig.getInstance().exchangeLocalMoney(String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(AppConfig.getInstance().getUserBean().getCoin()) / 10.0), true));
        }
        // The five buttons map to multipliers 1, 2, 5, 10 and 20, applied to every entry by
        // updateCount.
        llScrollRadioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i==R.id.ll_scroll_01){
                updateCount(1);
            }else if (i==R.id.ll_scroll_02){
                updateCount(2);
            }else if (i==R.id.ll_scroll_03){
                updateCount(5);
            }else if (i==R.id.ll_scroll_04){
                updateCount(10);
            }else if (i==R.id.ll_scroll_05){
                updateCount(20);
            }
        });
        placeAnOrder.setOnClickListener(v -> {
            // nums holds money times count per entry; type holds the select value alone when
            // lotteryType is "10", otherwise "content_select".
            JSONArray nums=new JSONArray();
            JSONArray type=new JSONArray();
            for (LotteryOrderBean sx:mList){
                nums.add(sx.getMoney()*sx.getCount());
                if (parseKey("lotteryType").equals("10")) {
                    type.add(sx.getSelect());
                }else {
                    type.add(String.format(Locale.ENGLISH, "%s_%s", sx.getContent(), sx.getSelect()));
                }
            }
            // Stays empty unless the dialog is hosted by one of the two live activities.
            String presentUid = "";
            if (this.mContext instanceof LiveAudienceActivity) {
                presentUid = ((LiveAudienceActivity) this.mContext).getLiveUid();
            }else if (this.mContext instanceof LiveAnchorActivity) {
                presentUid = ((LiveAnchorActivity) this.mContext).getLiveUid();
            }
            // The payload is built first, but nothing is sent while an earlier request is still
            // pending.
            if (isBetting) {
                return;
            }
            isBetting = true;
            // The timestamp is sent in seconds.
            HttpUtil.Betting(parseKey("lotteryType"),nums.toString(), type.toString(), System.currentTimeMillis() / 1000, parseKey("issue"), parseKey("optionName"), presentUid, new HttpCallback() {
                @Override
                public void onError(Response<JsonBean> response) {
                    super.onError(response);
                    isBetting=false;
                }
                @SuppressLint("DefaultLocale")
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    isBetting=false;
                    if (code == 0) {
                        ToastUtils.show(WordUtil.getString(R.string.BetSuccessAlert));
                        // The first info element is parsed as JSON, and its left_coin is divided
                        // by 10 just like the initial balance.
                        JSONObject obj=JSON.parseObject(info[0]);
                        balance.setText(AppConfig.getInstance().exchangeLocalMoney(String.format(Locale.ENGLISH,"%.2f",obj.getInteger("left_coin")/10.0),true));
                    }else {
                        ToastUtils.show(msg);
                    }
                }
            });
        });
    }
    LotteryOrderAdapter mAdapter;
    @SuppressLint("SetTextI18n")
    private void updateCount(int total) {
        int money=0;
        for (LotteryOrderBean sx:mList){
            sx.setCount(total);
            money+=sx.getMoney()*sx.getCount();
        }
        mAdapter.notifyDataSetChanged();
        orderMoney.setText(AppConfig.getInstance().exchangeLocalMoney(Double.toString(money),true));
    }

    @Override
    public void onDestroy() {
        // Cancels any pending request tagged "getLotteryList" before the fragment is torn down.
        HttpUtil.cancel("getLotteryList");
        super.onDestroy();
    }
    /**
     * Returns "" when mData is null or the key is absent, so callers such as the lotteryType
     * equals check never get null from a missing key.
     */
    private String parseKey(String key){
        String value="";
        if (mData!=null&&mData.containsKey(key)){
            value= mData.getString(key);
        }
        return value;
    }

    /**
     * Updates the period label and shows a toast only when the period differs from the one passed
     * in the previous call.
     */
    public void onLotteryUpdate(String latestPeriods ,String qs) {
        notifyPeriods(WordUtil.getString(R.string.GameOrderDialogFragment_EndTime, latestPeriods,qs));
        if (mLastDate != null && !mLastDate.equals(latestPeriods)) {
            ToastUtils.show(WordUtil.getString(R.string.GameOrderDialogFragment_time,latestPeriods));
        }
        mLastDate = latestPeriods;
    }
}
