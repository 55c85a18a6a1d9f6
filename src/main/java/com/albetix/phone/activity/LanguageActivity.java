/*
 * Lists every locale from AppConfig.languagesArray() as a row and switches the app's language when
 * a different row is picked. A pick resets the language, rebuilds the row labels, then runs three
 * requests in strict sequence (home app config, config, base info), each started from the previous
 * callback. Only the last callback restarts MainActivity in a fresh task, removes the cached
 * recommendation list and sends two destroy broadcasts.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.SettingAdapter;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.SettingBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.OnItemClickListener;
import com.albetix.phone.utils.BroadcastManager;
import com.albetix.phone.utils.SpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends AbsActivity implements OnItemClickListener<SettingBean> {

    private List<SettingBean> datasBean;
    private RecyclerView mRecyclerView;
    private SettingAdapter mAdapter;

    /**
     * Builds one row per locale, each with id 113, and takes the label from the first test that
     * matches: simplified Chinese, then traditional Chinese (Hant script, Taiwan or traditional
     * locale), Japanese, Vietnamese, Indonesian under code id or in, and the English label for
     * everything else. A zh_CN locale matches the first test because its string contains zh_CN.
     */
    private List<SettingBean> loadData() {
        java.util.List<SettingBean> stringList = new ArrayList<>();
        for (int i = 0; i < AppConfig.languagesArray().size(); i++) {
            SettingBean settingBean = new SettingBean();
            settingBean.setId(113);
            Locale language = AppConfig.languagesArray().get(i);
            settingBean.setLanguageLocal(language);

            if (language.toString().contains(Locale.SIMPLIFIED_CHINESE.toString())) {
                settingBean.setName(WordUtil.getString(R.string.zh_Hans));//简体中文
            } else if (language.getScript().equals("Hant") | language.toString().contains(Locale.TAIWAN.toString()) | language.toString().contains(Locale.TRADITIONAL_CHINESE.toString())) {
                settingBean.setName(WordUtil.getString(R.string.zh_Hant));//繁体中文
            } else if (language.getLanguage().equals(Locale.JAPANESE.getLanguage()) | language.toString().contains(Locale.JAPAN.toString())) {
                settingBean.setName(WordUtil.getString(R.string.ja));
            } else if (language.getLanguage().equals("vi")) {
                settingBean.setName(WordUtil.getString(R.string.VN));
            } else if (language.getLanguage().equals("id") | language.getLanguage().equals("in")) {
                settingBean.setName(WordUtil.getString(R.string.ID));
            } else {
                settingBean.setName(WordUtil.getString(R.string.en));

            }

            stringList.add(settingBean);
        }

        return stringList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.swichLanguage));

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Kept in a field so that onItemClick can refill the same list after a switch.
        datasBean = loadData();
        mAdapter = new SettingAdapter(mContext, datasBean, null, null);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 切换语言
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onItemClick(SettingBean bean, int position) {
        // Skips the switch when the picked locale's string contains the current default locale's
        // string; with default en, a picked en_US row returns early and nothing is reloaded.
        if (bean.getLanguageLocal().toString().contains(Locale.getDefault().toString())) {
            return;
        }
        AppConfig.getInstance().resetlanguage(bean.getLanguageLocal());

        // Refills the list instance handed to the adapter in main() instead of replacing it, so
        // notifyDataSetChanged redraws rows built again after resetlanguage.
        datasBean.clear();
        datasBean.addAll(loadData());
        mAdapter.notifyDataSetChanged();

        HttpUtil.getHomeAppConfig(new CommonCallback<Boolean>() {
            @Override
            public void callback(Boolean result) {
                HttpUtil.getConfig(true, new CommonCallback<ConfigBean>() {
                    @Override
                    public void callback(ConfigBean bean) {
                        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
                            @Override
                            public void callback(UserBean bean) {
                                // CLEAR_TASK together with NEW_TASK removes every activity in the
                                // task, so MainActivity starts as the only screen; this runs only
                                // after all three requests have called back.
                                Intent intent = new Intent(LanguageActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.putExtras(new Bundle());
                                startActivity(intent);
                                finish();
                                SpUtil.getInstance().removeValue("video_main_recommend_cache");
                                BroadcastManager.getInstance(mContext).sendBroadcast("DestroyMainActivityLanguage");
                                BroadcastManager.getInstance(mContext).sendBroadcast("DestroyMainActivityLanguage1");
                            }
                        });
                    }
                });
            }
        });


    }

}
