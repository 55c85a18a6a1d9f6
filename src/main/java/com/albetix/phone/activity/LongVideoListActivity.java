/*
 * Lists long videos for one category passed in the launch intent. It reports the category name to
 * analytics and lets a view holder fill the content area with its head hidden.
 */
package com.albetix.phone.activity;

import android.view.ViewGroup;

import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.bean.TopCateBean;
import com.albetix.phone.views.LongVideoViewTypeHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class LongVideoListActivity extends AbsActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_longvideolist;
    }

    @Override
    public void main() {
        super.main();
        // The caller must put a TopCateBean under "data"; its name is used without a check for
        // both the title and the event.
        final TopCateBean mBean = (TopCateBean) getIntent().getSerializableExtra("data");
        setTitle(mBean.getName());
        MobclickAgent.onEvent(MyApplicationAssistant.sInstance, "home_subnav2_longvideo_click", new HashMap() {{
            put("type", mBean.getName());
        }});
        ViewGroup loContent = (ViewGroup) findViewById(R.id.loContent);
        LongVideoViewTypeHolder mViewHolder = new LongVideoViewTypeHolder(mContext, loContent, mBean);
        mViewHolder.setHideHead(true);
        mViewHolder.addToParent();
        mViewHolder.loadData();
    }

}
