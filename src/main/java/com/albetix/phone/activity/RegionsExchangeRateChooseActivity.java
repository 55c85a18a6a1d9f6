/*
 * Lists regions with their currencies fetched from the server, sorted by one initial letter,
 * filtered as the user types, and jumped through with a letter side bar. loadDatas fills dataList
 * and the letters map that the side bar listener reads, and the search watcher builds its results
 * from dataList, so typing before the load succeeds leaves the list as it is. A tap either hands
 * the chosen bean back to the caller in add-bank-card mode, or asks the server to switch the
 * user's exchange-rate region and stores the returned info in AppConfig before closing. Each row's
 * tick compares the row's region with the region stored in AppConfig.
 */
package com.albetix.phone.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.RegionsExchangeRateBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.PinyinUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 *文件：币种切换
 */
public class RegionsExchangeRateChooseActivity extends AbsActivity {

    private EditText etSearch;
    /**
     * Read from the isAddBankRegion extra; when true a tap returns the bean through setResult
     * instead of changing the exchange region.
     */
    private boolean isAddbankRegion;
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    /**
     * Full sorted list from the server; null until loadDatas succeeds, and the only source the
     * search filter reads.
     */
    private List<RegionsExchangeRateBean> dataList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_regionsexchangeratechoose;
    }

    @Override
    public void main() {
        super.main();

        Intent intent = getIntent();
        isAddbankRegion = intent.getBooleanExtra("isAddBankRegion", false);//是否是添加银行卡的时候选择地区
        etSearch = findViewById(R.id.etSearch);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new BaseQuickAdapter<RegionsExchangeRateBean, BaseViewHolder>(R.layout.item_regionsexchangeratechoose) {

            @Override
            public void convert(BaseViewHolder helper, RegionsExchangeRateBean item) {
                ImageView ivIcon = helper.itemView.findViewById(R.id.ivIcon);
                ImgLoader.display(item.getRegion_icon(), ivIcon,R.mipmap.ic_default_bi);
                helper.setText(R.id.tvRegion, item.getRegion_name());//国家
                helper.setText(R.id.tvRegionCurreny, "("+item.getRegion_curreny()+")");//币种
                //获取用户选择的地区
                if(AppConfig.getInstance().getRegion_exchange_info()!=null){
                    // Rows are recycled, so every row that is not the stored region sets resource
                    // 0 to clear a tick left from an earlier bind.
                    String region = AppConfig.getInstance().getRegion_exchange_info().getString("region");
                    if(item.getRegion().equals(region)){
                        helper.setImageResource(R.id.selectedImg,R.mipmap.selectedlanguage);
                    }else {
                        helper.setImageResource(R.id.selectedImg,0);
                    }
                }else{
                    helper.setImageResource(R.id.selectedImg,0);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {
                // Reads the whole field rather than the callback's text; an empty field restores
                // the full sorted list.
                String currency=etSearch.getText().toString();
                if(TextUtils.isEmpty(currency)){
                    adapter.setNewData(dataList);
                }else{
                    try {
                        // With nothing loaded yet the shown list is left unchanged.
                        if(dataList!=null && dataList.size()>0){
                            List<RegionsExchangeRateBean>searchRegionsExchangeRateBeanList=new ArrayList<>();
                            for (RegionsExchangeRateBean bean:dataList){
                                String regionCurreny=bean.getRegion_curreny();
                                // A row matches when the text occurs in the region code, name or
                                // currency as typed, or in the code or currency after upper-casing
                                // the text, e.g. typing us matches a region US through the
                                // upper-cased check, while the name is only checked as typed.
                                if(bean.getRegion().contains(currency)|| bean.getRegion_name().contains(currency)
                                        || (!TextUtils.isEmpty(regionCurreny) && regionCurreny.contains(currency)) ||
                                        bean.getRegion().contains(currency.toUpperCase())|| (!TextUtils.isEmpty(regionCurreny) && regionCurreny.contains(currency.toUpperCase()))
                                ){
                                    searchRegionsExchangeRateBeanList.add(bean);
                                }
                            }
                            adapter.setNewData(searchRegionsExchangeRateBeanList);
                        }
                    }catch (Exception e){}
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            RegionsExchangeRateBean item = (RegionsExchangeRateBean) adapter.getItem(position);
            if (isAddbankRegion) {
                Intent intent1 = new Intent();
                // The bean goes back under the key data with RESULT_OK, and the screen closes
                // without any server call.
                intent1.putExtra("data", item);
                setResult(RESULT_OK, intent1);
                finish();
            } else {
                //获取用户选择的地区
                if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                    String region = AppConfig.getInstance().getRegion_exchange_info().getString("region");
                    // Tapping the region that is already selected does nothing, so no request is
                    // sent.
                    if (item.getRegion().equals(region)) {
                        return;
                    }
                }
                HttpUtil.changeExchangeRateRegion(item.getId(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // A non-zero code shows the server message and keeps the screen open for
                        // another choice.
                        if (code == 0) {
                            adapter.notifyDataSetChanged();
                            // info[0] holds the new region info as JSON; storing it in AppConfig
                            // is what later tick checks and reads of the region see.
                            JSONObject obj = JSON.parseObject(info[0]);
                            AppConfig.getInstance().setRegion_exchange_info(obj);
                            finish();
                        } else {
                            ToastUtils.show(msg);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });
        loadDatas();
    }

    /**
     * Fetches all regions, sorts them, shows them and builds the side bar; it runs at the end of
     * main because it uses the adapter and recyclerView set up there.
     */
    private void loadDatas() {
        HttpUtil.getRegionsExchangeRate(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Arrays.toString joins the info strings into one bracketed, comma-separated
                    // text such as [{...}, {...}], which fastjson then parses as an array of
                    // beans.
                    List<RegionsExchangeRateBean> regionsExchangeRateBeanList= JSON.parseArray(Arrays.toString(info), RegionsExchangeRateBean.class);
                    dataList = new ArrayList<>(regionsExchangeRateBeanList);
                    // The key is the upper-cased first letter of the region code, replaced by the
                    // first pinyin letter of the name when the name is made only of characters in
                    // the range u4e00 to u9fa5. Only that letter is compared, and Collections.sort
                    // is stable, so rows sharing a letter keep the server's order.
                    Collections.sort(dataList, new Comparator<RegionsExchangeRateBean>() {
                        @Override
                        public int compare(RegionsExchangeRateBean o1, RegionsExchangeRateBean o2) {
                            String  c1 =  o1.getRegion().substring(0,1).toUpperCase();//国家英文
                            if(o1.getRegion_name()!=null && o1.getRegion_name().matches("[\\u4e00-\\u9fa5]+")) {
                                String spell =PinyinUtil.getPingYin(o1.getRegion_name().substring(0,1));//国家名称转拼音
                                c1 = spell.substring(0, 1).toUpperCase();//取拼音第一个字母并转大写
                            }
                            String  c2 =  o2.getRegion().substring(0,1).toUpperCase();
                            if(o2.getRegion_name()!=null && o2.getRegion_name().matches("[\\u4e00-\\u9fa5]+")) {
                                String spell2 = PinyinUtil.getPingYin(o2.getRegion_name().substring(0,1));
                                c2 = spell2.substring(0, 1).toUpperCase();
                            }
                            int compare = c1.compareTo(c2);//比较两个首字母的大小
                            return compare;
                        }
                    });
                    adapter.setNewData(dataList);
                    adapter.notifyDataSetChanged();

                    List<String> imgLoadList = new ArrayList<>();
                    int i = 0;
                    // Uses the same key as the sort, so each letter is recorded once, at the index
                    // of its first row, and added to the side bar list in sorted order.
                    for(RegionsExchangeRateBean bean : dataList){
                        String  c =  bean.getRegion().substring(0,1).toUpperCase();
                        if(bean.getRegion_name()!=null && bean.getRegion_name().matches("[\\u4e00-\\u9fa5]+")) {//如果是中文
                            String spell = PinyinUtil.getPingYin(bean.getRegion_name().substring(0,1));//得到拼音
                            c = spell.substring(0, 1).toUpperCase();//获取首字母
                        }
                        if (!letters.containsKey(c)) {
                            letters.put(c, i);//存入该首字母在list中的位置
                            imgLoadList.add(c);
                        }
                        i++;
                    }

                    final QuickSideBarView quickSideBarView = findViewById(R.id.quickSideBarView);
                    quickSideBarView.setLetters(imgLoadList);
                    quickSideBarView.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
                        @Override
                        public void onLetterTouching(boolean touching) {

                        }

                        @Override
                        public void onLetterChanged(String letter, int position, float y) {
                            //根据字母位置滑动RecyclerView
                            if (letters.containsKey(letter)) {
                                // Letters not in the map are ignored, so touching them does not
                                // scroll.
                                recyclerView.scrollToPosition(letters.get(letter));
                            }
                        }
                    });
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                // The toast appears only for HTTP status codes above 500.
                if(response.code()>500) {
                    ToastUtils.show(WordUtil.getString(R.string.dataErrorForWaiting)+"11getRegionsExchangeRate");
                }
            }
        });
    }
    /**
     * Maps each initial letter to the index of its first row in the sorted dataList, e.g. rows 0
     * to 2 starting with A and row 3 with B give A to 0 and B to 3; the side bar scrolls to these
     * indexes.
     */
    HashMap<String, Integer> letters= new HashMap<>();
}
