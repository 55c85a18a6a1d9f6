/*
 * Shows the platform's live classes in a three-column grid and returns the tapped class's id to
 * the caller as "classID" with RESULT_OK. main first draws the list from the config string cached
 * under "config" in SpUtil. It then asks HttpUtil.getConfig for the config and, when that callback
 * runs, reads the cached string again and redraws. On each draw, showClasses parses "liveclass"
 * and sets the checked flag against mCheckedId, and ClassAdapter turns that flag into the item's
 * selected state and check mark.
 */
package com.albetix.phone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;
import com.albetix.phone.adapter.RefreshAdapter;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.LiveClassBean;
import com.albetix.phone.databinding.ActivityLiveClassBinding;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.SpUtil;

import java.util.List;

/**
 * Lets the anchor pick the class of the room before going live. The classes come with the
 * platform config (Home.getConfig, "liveclass"); the chosen id goes back as "classID", and the
 * incoming "classID" is marked.
 */
public class LiveChooseClassActivity extends AbsActivity {

    private ActivityLiveClassBinding binding;
    private ClassAdapter mAdapter;
    private int mCheckedId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The binding is assigned to both fields before super.onCreate, so the base class's
        // onCreate already finds it in mBinding.
        this.mBinding = binding = ActivityLiveClassBinding.inflate(getLayoutInflater());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void main() {
        setTitle(getString(R.string.screens_live_class));
        // Defaults to 0 when the extra is absent, so then no class is marked unless one has id 0.
        mCheckedId = getIntent().getIntExtra("classID", 0);
        mAdapter = new ClassAdapter();
        // The tapped class's id is returned whether or not it was the marked one, and the screen
        // closes at once.
        mAdapter.setOnItemClickListener((bean, position) -> {
            Intent intent = new Intent();
            intent.putExtra("classID", bean.getId());
            setResult(RESULT_OK, intent);
            finish();
        });
        // Pull-to-refresh and load-more are both off because the whole list comes in one piece
        // from the config.
        binding.refreshView.setRefreshEnable(false);
        binding.refreshView.setLoadMoreEnable(false);
        RecyclerView recyclerView = binding.refreshView.getRecyclerView();
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setAdapter(mAdapter);
        showClasses(SpUtil.getInstance().getStringValue("config"));
        // The config may have changed since it was cached.
        HttpUtil.getConfig(false, new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                // A callback that arrives after the screen started closing is ignored.
                if (!isFinishing()) {
                    showClasses(SpUtil.getInstance().getStringValue("config"));
                }
            }
        });
    }

    /**
     * Returns without touching the adapter when the string is empty or "liveclass" parses to null;
     * otherwise it replaces the adapter's data. For example, with mCheckedId 5 and classes with
     * ids 3, 5 and 7, only the class with id 5 ends up checked.
     */
    private void showClasses(String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            return;
        }
        JSONObject config = JSON.parseObject(configJson);
        List<LiveClassBean> list = JSON.parseArray(config.getString("liveclass"), LiveClassBean.class);
        if (list == null) {
            return;
        }
        for (LiveClassBean bean : list) {
            bean.setChecked(bean.getId() == mCheckedId);
        }
        mAdapter.refreshData(list);
    }

    private class ClassAdapter extends RefreshAdapter<LiveClassBean> {

        ClassAdapter() {
            super(LiveChooseClassActivity.this);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_screens_live_class, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LiveClassBean bean = mList.get(position);
            View item = holder.itemView;
            ImgLoader.displayAvatar(bean.getThumb(), (ImageView) item.findViewById(R.id.thumb));
            ((TextView) item.findViewById(R.id.name)).setText(bean.getName());
            // INVISIBLE rather than GONE keeps the check mark's space, so marked and unmarked
            // items share one layout.
            item.setSelected(bean.isChecked());
            item.findViewById(R.id.checked).setVisibility(bean.isChecked() ? View.VISIBLE : View.INVISIBLE);
            // The click reports the bean and position captured at bind time.
            item.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(bean, position);
                }
            });
        }
    }
}
