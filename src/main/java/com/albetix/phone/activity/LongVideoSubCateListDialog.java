/*
 * Shows the subcategories passed in the intent as a four-column grid, in a dialog-style activity
 * placed at the top of the window. Picking one posts its position on the event bus and closes the
 * screen. Tapping the surrounding area closes it without a choice.
 */
package com.albetix.phone.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.albetix.phone.R;
import com.albetix.phone.bean.TopCateBean;
import com.albetix.phone.custom.ItemDecoration;
import com.albetix.phone.event.LongVideoMainViewPagerEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LongVideoSubCateListDialog extends AbsActivity {

    private List<TopCateBean> suCateList;
    BaseQuickAdapter<TopCateBean, BaseViewHolder> adapter;
    RecyclerView recyclerView;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_longvideosubcatelist;
    }


    @Override
    public void main() {
        super.main();
        // Tapping the root content area closes the screen, as tapping outside a dialog would.
        findViewById(R.id.loContent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The cast is unchecked, so the "suCateList" extra must hold TopCateBean items.
        suCateList = (List<TopCateBean>) getIntent().getSerializableExtra("suCateList");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, 0x00000000, 8, 8);
        recyclerView.addItemDecoration(itemDecoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new BaseQuickAdapter<TopCateBean, BaseViewHolder>(R.layout.item_longvideosucatelist) {
            @Override
            public void convert(BaseViewHolder helper, TopCateBean item) {
                helper.setText(R.id.tvTitle, item.getName());
            }
        };
        adapter.setNewData(suCateList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the grid position is sent, so any receiver has to index a list in the same
                // order as the one shown here.
                EventBus.getDefault().post(new LongVideoMainViewPagerEvent(position));
                finish();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the window's content to the top of the screen instead of the default placement.
        getWindow().setGravity(Gravity.TOP);//显示在顶部
    }

}
