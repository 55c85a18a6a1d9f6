/*
 * Shows the list of wallets the server returns and lets the user refresh or open each one.
 * loadData fills the adapter from fetchWalletTypes, and each row shows the wallet's name, its
 * balance converted to local money, its icon and a refresh button. Tapping the refresh button
 * spins it and re-fetches that wallet through getWalletInfo, then copies the new url and balance
 * onto the row's existing bean. Tapping the row fetches the same info and opens its url in
 * WebViewActivity. main builds the adapter before calling loadData, because the fetch callback
 * writes into that adapter.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.WalletInfoBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;

public class WalletListActivity extends AbsActivity {
    private TextView titleView;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<WalletInfoBean, BaseViewHolder> adapter;

    /**
     * The title extra is read back in main and shown in titleView.
     */
    public static void forward(Context context, String title) {
        Intent intent = new Intent(context, WalletListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces any flags the Intent already had with the given value.
     */
    public static void forward(Context context, String title, int flag) {
        Intent intent = new Intent(context, WalletListActivity.class);
        intent.putExtra("title", title);
        intent.setFlags(flag);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_walletlist;
    }

    @Override
    public  void main() {
        super.main();
        titleView = findViewById(R.id.titleView);
        recyclerView = findViewById(R.id.recyclerView);
        titleView.setText(getIntent().getStringExtra("title"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Each row's balance goes through exchangeLocalMoney before display. Registering ivRefresh
        // as a child click sends taps on it to OnItemChildClickListener instead of the row click
        // handler.
        adapter = new BaseQuickAdapter<WalletInfoBean, BaseViewHolder>(R.layout.item_walletlist) {

            @Override
            public void convert(BaseViewHolder holder, WalletInfoBean d) {
                holder.setText(R.id.tvName, d.getName())
                        .setText(R.id.tvBalance, AppConfig.getInstance().exchangeLocalMoney(d.getBalance()));
                ImgLoader.display(d.getIcon(), (ImageView) holder.getView(R.id.ivIcon), R.mipmap.ic_default_gametype_nor);
                holder.addOnClickListener(R.id.ivRefresh);
            }
        };
        recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The view's tag is a busy marker, so taps while the icon is spinning start no
                // second animation and no second request. onAnimationEnd resets the tag to an
                // empty string so the button works again.
                if (!"isAnimationPlaying".equals(view.getTag())) {
                    view.setTag("isAnimationPlaying");
                    // The icon rotates about its own centre. At 800 ms per turn and a repeat count
                    // of 2, it plays three times, about 2.4 s, before the tag is cleared.
                    RotateAnimation animation = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(800);
                    animation.setRepeatCount(2);
                    animation.setAnimationListener(new Animation.AnimationListener(){

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            view.setTag("");
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                    });
                    view.startAnimation(animation);

                    // The bean and position are captured at click time, and the callback updates
                    // that same bean object and redraws that position.
                    WalletInfoBean item = WalletListActivity.this.adapter.getItem(position);
                    MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "withdraw_wallet_click", new HashMap<String, String>(){
                        {
                            put("wallet_name", item.getName());
                        }
                    });
                    HttpUtil.getWalletInfo(WalletListActivity.this.adapter.getItem(position).getCode(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            // Only the first element of info is parsed. A null or empty info
                            // leaves the row as it was. Only url and balance are copied, so name,
                            // icon and code keep their listed values.
                            if (info != null && info.length > 0) {
                                WalletInfoBean walletInfoBean = new Gson().fromJson(info[0], WalletInfoBean.class);
                                item.setUrl(walletInfoBean.getUrl());
                                item.setBalance(walletInfoBean.getBalance());
                                WalletListActivity.this.adapter.notifyItemChanged(position);
                            }
                        }
                    });
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap always fetches fresh info rather than using the cached url, and
                // nothing opens when the returned url is empty. WebViewActivity.forward appends
                // uid and token to the url.
                HttpUtil.getWalletInfo(((WalletInfoBean)adapter.getItem(position)).getCode(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (info != null && info.length > 0) {
                            WalletInfoBean walletInfoBean = new Gson().fromJson(info[0], WalletInfoBean.class);
                            String url = walletInfoBean.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                WebViewActivity.forward(mContext, url);
                            }
                        }
                    }
                });
            }
        });
        loadData();
    }

    /**
     * Every string in info is parsed as one WalletInfoBean JSON object, in order. setNewData
     * replaces the whole list. A non-zero code shows the server's msg as a toast and leaves the
     * list unchanged.
     */
    private void loadData() {
        HttpUtil.fetchWalletTypes(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
            }
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    List<WalletInfoBean> walletInfoBeans = new ArrayList<>();
                    for (String s : info) {
                        WalletInfoBean bean = new Gson().fromJson(s, WalletInfoBean.class);
                        walletInfoBeans.add(bean);
                    }
                    adapter.setNewData(walletInfoBeans);
                }
                else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * The regex removes at most one double quote at the start and one at the end. unescapeJava
     * then turns escape sequences into characters, so the text "a\nb" in quotes becomes a, a
     * newline, then b.
     */
    private String removeQuotesAndUnescape(String str) {
        // 去掉开头和结尾的引号
        str = str.replaceAll("^\"|\"$", "");
        return StringEscapeUtils.unescapeJava(str);
    }
}
