/*
 * Shows a pooled bet activity: it fetches the current period's state, renders progress, the user's
 * own stake and odds, and lets the user pick a stake and submit it. getData is the single refresh
 * path; it runs on start and after each accepted bet, and it stores end_time. updateOpenTime reads
 * end_time and reschedules itself through mHandler once a second, giving a live countdown.
 * onDestroy breaks that loop by clearing and nulling the handler.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

import java.util.Date;

public class YYKJActivity extends AbsActivity {
    private Handler mHandler;
    /**
     * Stake choices shown to the user before conversion; currentBet indexes this array and starts
     * at its first entry, so the price view always holds one of these strings.
     */
    private String[] betNumbs = new String[]{"1", "2", "3", "4", "5","10","50","100","200","300","400","500","1000"};
    /**
     * Unix time in seconds as text, written by each successful getData and read on every countdown
     * tick; null until the first response arrives.
     */
    private String end_time;
    private int currentBet = 0;
    private TextView title1;
    private TextView title2;
    private TextView title_time;
    private TextView btn_des;
    private TextView win_last_username;
    private TextView current_progressRate;
    private TextView current_progressnumber;
    private TextView payContent;
    private TextView payRateContent;
    private ImageView paycutImg;
    private ImageView payaddImg;
    private Button paySureButton;
    private TextView priceTextView;
    private TextView historyCurentRecord;
    private TextView historyLastRecord;
    private TextView tip2;

    private QMUIRadiusImageView2 avatar;
    /**
     * Rule page address from the response's "rule" field; the description button does nothing
     * while it is still null.
     */
    private String urlDes;


    public static void forward(Context context) {
        Intent intent = new Intent(context, YYKJActivity.class);
        context.startActivity(intent);
    }




    @Override
    public int getLayoutId() {
        return R.layout.activity_yykj;
    }

    @Override
    public void main() {
        setTitle("性运女神一元空降");

        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);
        btn_des = (TextView) findViewById(R.id.btn_des);
        title_time = (TextView) findViewById(R.id.title_time);
        win_last_username = (TextView) findViewById(R.id.win_last_username);
        current_progressRate = (TextView) findViewById(R.id.current_progressRate);
        current_progressnumber = (TextView) findViewById(R.id.current_progressnumber);
        payContent = (TextView) findViewById(R.id.payContent);
        payRateContent = (TextView) findViewById(R.id.payRateContent);
        payaddImg = (ImageView) findViewById(R.id.payaddImg);
        priceTextView = (TextView) findViewById(R.id.priceTextView);
        historyCurentRecord = (TextView) findViewById(R.id.historyCurentRecord);
        historyLastRecord = (TextView) findViewById(R.id.historyLastRecord);
        paycutImg = (ImageView) findViewById(R.id.paycutImg);
        paySureButton = (Button) findViewById(R.id.paySureButton);
        paySureButton.setText("投入");
        avatar = (QMUIRadiusImageView2) findViewById(R.id.avatar);

        priceTextView.setText(betNumbs[currentBet]);

        paySureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sbetCoint = String.valueOf(priceTextView.getText());
                int ibetCoint = Integer.parseInt(sbetCoint);
                //按照后台的数量，应该换算为多少金币来投注
                double radio = 100.0/Double.parseDouble(AppConfig.getInstance().exchangeLocalMoneyNoUnit("100",false));
                // radio converts a displayed stake back into coins. If 100 coins show locally as
                // "50", radio is 2.0 and a displayed 10 becomes 20 coins. The int cast truncates
                // any fraction.
                int itrueBetCoin = (int)(ibetCoint*radio);
                // A code of 0 triggers a full refresh so the progress, stake and odds views
                // reflect the new bet.
                HttpUtil.fuckActivityBet(itrueBetCoin, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            getData();
                            // A null or empty server message falls back to a fixed success toast;
                            // otherwise the server's text is shown.
                            if((null == msg) | (null != msg && msg.length()<1)){
                               ToastUtils.show("投注成功");
                            }else if(null!=msg && msg.length()>0){
                                ToastUtils.show(msg);
                            }

                        } else {
                            ToastUtils.show(msg);
                        }
                    }
                });
            }
        });
        paycutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping down from the first entry wraps to the last (1 → 1000), so the index
                // never leaves the array.
                if(currentBet <=0){
                    currentBet = betNumbs.length-1;
                }else{
                    currentBet--;
                }
                priceTextView.setText(betNumbs[currentBet]);
            }
        });
        payaddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping up from the last entry wraps back to index 0.
                if(currentBet >= betNumbs.length-1){
                    currentBet = 0;
                }else{
                    currentBet++;
                }
                priceTextView.setText(betNumbs[currentBet]);
            }
        });
        historyCurentRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both record views open the same history screen and differ only in the boolean:
                // false here, true from historyLastRecord.
                YYKJHistoryActivity.forward(mContext,false);
            }
        });
        historyLastRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YYKJHistoryActivity.forward(mContext,true);
            }
        });
        // The request is asynchronous. The countdown only starts when a response calls
        // updateOpenTime; if mHandler does not exist yet, that call updates the text without
        // scheduling a tick.
        getData();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every message re-enters updateOpenTime, which queues the next one. This forms a
                // one-second loop that lasts until onDestroy.
                updateOpenTime();
            }
        };

        btn_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-text check lets the layout hide the link by leaving the button blank.
                if (urlDes != null && btn_des.getText().length() > 0) {
                    Intent intent = new Intent(mContext, X5WebViewActivity.class);
                    intent.putExtra("url", urlDes);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Formats a coin amount in local money, returning the input unchanged if the conversion
     * throws.
     */
    private String getCoin(String ori){
        try {
            return AppConfig.getInstance().exchangeLocalMoney(ori,false);
        }catch (Exception e){
           return ori;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 获取活动即时信息
     */
    private void getData() {
        HttpUtil.getFuckActivityInfo(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
            }
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    try {
                        // getInteger returns a boxed value, so a missing numeric key throws on
                        // unboxing. The outer empty catch then swallows it, and every view after
                        // that point keeps its old text.
                        JSONObject jobj = JSON.parseObject(info[0]);
                        int cur_period = jobj.getInteger("cur_period");
                        end_time = jobj.getString("end_time");
                        String last_win_user_account = jobj.getString("last_win_user_account");
                        int my_bet = jobj.getInteger("my_bet");
                        float my_rate = jobj.getFloat("my_rate");
                        int need_bet = jobj.getInteger("need_bet");
                        int total_bet = jobj.getInteger("total_bet");
                        int user_count = jobj.getInteger("user_count");
                        String last_win_user_photo = jobj.getString("last_win_user_photo");
                        String title = jobj.getString("title");
                        if (title != null) {
                            title1.setText(title);
                        }
                        title2.setText("第" + cur_period + "期 本期参与人数:" + user_count + "人");

                        // Restarts the countdown against the freshly stored end_time.
                        updateOpenTime();

                        urlDes = jobj.getString("rule");
                        String last_win_uid = jobj.getString("last_win_uid");
                        // When the current user was the last winner, a highlighted notice replaces
                        // the winner's account name.
                        if(AppConfig.getInstance().getUid().equals(last_win_uid)){
                            win_last_username.setText("恭喜中奖，请联系客服!");
                            win_last_username.setTextColor(Color.parseColor("#ec407a"));
                        }else {
                            win_last_username.setText(""+last_win_user_account);
                            win_last_username.setTextColor(Color.BLACK);
                        }
                        ImgLoader.displayAvatar(last_win_user_photo,avatar);
                        //当前的进度
                        String radio = String.format("%.3f",total_bet*1.0/need_bet*1.0*100);
                        current_progressRate.setText("当前进度:"+ radio + "%");
                        current_progressnumber.setText(getCoin(String.valueOf(total_bet))+ "/" + getCoin(String.valueOf(need_bet)));
                        //支付内容
                      try{
                          // Same fallback as getCoin, but this call passes true to the exchange
                          // and falls back to the raw number.
                          payContent.setText(AppConfig.getInstance().exchangeLocalMoney(String.valueOf(my_bet),true));
                      }catch (Exception e){
                            payContent.setText(""+my_bet);
                      }
                      //中奖概率
                        payRateContent.setText(String.format("%.3f",my_rate * 100) + "%");

                    } catch (Exception e) {
                    }
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    private void updateOpenTime() {
        if (mHandler != null) {
            // Removing before sending keeps at most one pending tick. This holds even when getData
            // and the handler both call in, so the countdown never speeds up.
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessageDelayed(1, 1000);
        }
        if (end_time != null && end_time.length() > 0) {
            Date curDate = new Date();
            // The server sends seconds; Date needs milliseconds.
            long expires = Long.parseLong(end_time);
            expires = expires * 1000;
            Date expiresDate = new Date(expires);
            long diff = expiresDate.getTime() - curDate.getTime();//差值单位为毫秒
            // Splits the remaining time into units. For diff = 90,061,000 ms this gives 1 day, 1
            // hour, 1 minute and 1 second.
            long days = diff / (1000 * 60 * 60 * 24);
            long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            long second = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
            // Units that are zero or negative are dropped. For 3,600,500 ms only "1小时" appears.
            // Once end_time has passed, only the prefix remains.
            title_time.setText(String.format("开奖倒计时:%s%s%s%s",days>0?(days + "天"):"",hours>0?(hours + "小时"):"",minutes>0?(minutes + "分钟"):"",second>0?(second+"秒"):""));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tick loop; with mHandler null, any late updateOpenTime call from a pending
        // response skips rescheduling.
        mHandler.removeMessages(1);
        mHandler = null;

    }
}
