package com.albetix.phone.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.views.LiveContributeViewHolder;

/**
 * The contribution ranking of the anchor given by the "toUid" extra, shown full screen with the
 * same view holder the live room uses.
 */
public class LiveContributeActivity extends AbsActivity {

    private LiveContributeViewHolder mContributeViewHolder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void main() {
        String toUid = getIntent().getStringExtra("toUid");
        if (TextUtils.isEmpty(toUid)) {
            finish();
            return;
        }
        mContributeViewHolder = new LiveContributeViewHolder(mContext, (ViewGroup) findViewById(R.id.container), toUid);
        addLifeCycleListener(mContributeViewHolder.getLifeCycleListener());
        mContributeViewHolder.addToParent();
        mContributeViewHolder.show();
        // Closing the panel closes the screen.
        View close = mContributeViewHolder.findViewById(R.id.btn_close);
        if (close != null) {
            close.setOnClickListener(v -> finish());
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        if (mContributeViewHolder != null) {
            mContributeViewHolder.release();
        }
        super.onDestroy();
    }
}
