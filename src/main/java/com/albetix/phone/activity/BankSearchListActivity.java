/*
 * Shows a searchable list of banks passed in by the caller and returns the one the user taps. The
 * full list comes from the "data" extra and is bound to a RecyclerView through a BaseQuickAdapter.
 * Each text change rebuilds a filtered list from that full list and swaps it into the adapter. A
 * tap puts the chosen BankNameBean in the "bank" extra, sets RESULT_OK and finishes.
 */
package com.albetix.phone.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.BankNameBean;

import java.util.ArrayList;

public class BankSearchListActivity extends AbsActivity {

    private EditText etSearch;
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    /**
     * Full list from the intent, kept unchanged as the source for every filter pass so that
     * clearing the query can restore it.
     */
    private ArrayList<BankNameBean> bankNameBeanList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_banksearchlist;
    }

    @Override
    public void main() {
        super.main();
        // Unchecked cast of the "data" extra; the caller must pass an ArrayList of BankNameBean.
        bankNameBeanList = (ArrayList<BankNameBean>) getIntent().getSerializableExtra("data");
        etSearch = findViewById(R.id.etSearch);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new BaseQuickAdapter<BankNameBean,BaseViewHolder>(R.layout.item_bankname) {
            @Override
            protected void convert(BaseViewHolder helper, BankNameBean item) {
                helper.setText(R.id.tvName,item.getBankName());
            }
        };
        adapter.setNewData(bankNameBeanList);
        recyclerView.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = etSearch.getText().toString();
                // An empty query shows the whole list again instead of filtering.
                if(TextUtils.isEmpty(content)){
                    adapter.setNewData(bankNameBeanList);
                }else{
                    // Filtering runs on each keystroke over the full list, not over the previous
                    // result, so deleting characters widens the matches again.
                    ArrayList<BankNameBean> list = new ArrayList<>();
                    for(BankNameBean item : bankNameBeanList){
                        String pinyin = item.getPinyin();
                        // Matching uses case-sensitive String.contains on the bank name, or on the
                        // pinyin when it is non-empty. A query of "Bank" matches "City Bank" but
                        // not "city bank".
                        if(item.getBankName().contains(content) || (!TextUtils.isEmpty(pinyin)&&pinyin.contains(content))){
                            list.add(item);
                        }
                    }
                    adapter.setNewData(list);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem reads the adapter's current data, so after filtering the position maps
                // into the filtered list rather than the full one.
                BankNameBean bean = (BankNameBean)adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("bank",bean);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
}
