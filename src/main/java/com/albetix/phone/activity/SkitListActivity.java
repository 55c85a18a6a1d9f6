package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.views.SkitListMoreViewHolder;

/**
 * A full list of short dramas of one kind (Skit.getSkitListByType "type" and "cate"), e.g. the
 * collected ones (3) or the watch history (0), under the given title.
 */
public class SkitListActivity extends AbsActivity {

    private SkitListMoreViewHolder mListViewHolder;
    private boolean mLeft;

    public static void start(Context context, String title, int type, String cate) {
        Intent intent = new Intent(context, SkitListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("cate", cate);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void main() {
        setTitle(getIntent().getStringExtra("title"));
        mListViewHolder = new SkitListMoreViewHolder(mContext, (ViewGroup) findViewById(R.id.container));
        addLifeCycleListener(mListViewHolder.getLifeCycleListener());
        mListViewHolder.addToParent();
        mListViewHolder.setArguments(getIntent().getIntExtra("type", 0), getIntent().getStringExtra("cate"), true);
        mListViewHolder.setShowed(true);
        mListViewHolder.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a drama: the history and the collection may have changed.
        if (mListViewHolder != null && mLeft) {
            mLeft = false;
            mListViewHolder.onRefresh(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mLeft = true;
    }

    @Override
    public void onDestroy() {
        if (mListViewHolder != null) {
            mListViewHolder.removeFromParent();
        }
        super.onDestroy();
    }
}
