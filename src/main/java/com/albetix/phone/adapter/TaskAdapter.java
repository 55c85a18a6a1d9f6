/*
 * Groups task JSON objects by their "group" field and serves each group as one ViewPager page and
 * one vertical tab. Titles keep the order in which groups first appear in the input. For example,
 * groups A, B, A give two tabs, A and B, and A holds two items. Each page is a freshly inflated
 * RecyclerView backed by a TaskInfoAdapter over that group's list.
 */
package com.albetix.phone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class TaskAdapter extends PagerAdapter implements TabAdapter  {

    private Context mContext;
    /**
     * Distinct group names; an index here is both the page position and the tab position.
     */
    List<String> mTitles;
    /**
     * Items per group name, filled in input order.
     */
    Map<String, List<JSONObject>> mData;

    public TaskAdapter(Context context, List<JSONObject> ds) {
        mContext =context;
        mTitles = new ArrayList<>();
        mData = new HashMap<>();

        // 按 group 字段分组
        for (JSONObject o : ds) {
            // A missing "group" field gives null, which becomes its own title and map key.
            String group = o.getString("group");
            // Linear scan, so a group name enters mTitles only once.
            if (!mTitles.contains(group)) {
                mTitles.add(group);
            }

            if (mData.containsKey(group)) {
                mData.get(group).add(o);
            } else {
                List<JSONObject> data = new ArrayList<>();
                data.add(o);
                mData.put(group, data);
            }
        }
    }

    @Override
    public int getCount() {
        // One page per distinct group; an empty input list gives zero pages.
        return mTitles.size();
    }

    @Override
    public ITabView.TabIcon getIcon(int position) {
        // Tabs have no icon, no custom background (0) and no badge; only the title is styled.
        return null;
    }

    @Override
    public ITabView.TabTitle getTitle(int position) {
        return new ITabView.TabTitle.Builder()
                .setContent(mTitles.get(position))
                .setTextColor(Color.parseColor("#FFEB3B"), Color.LTGRAY)
                .setTextSize(12)
                .build();
    }

    @Override
    public int getBackground(int position) {
        return 0;
    }

    @Override
    public ITabView.TabBadge getBadge(int position) {
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page key returned by instantiateItem is the page view itself.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and added to the container explicitly below.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_task, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));

        TaskInfoAdapter adapter = new TaskInfoAdapter(mContext);
        adapter.setList(mData.get(mTitles.get(position)));
        recyclerView.setAdapter(adapter);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
