/*
 * Hosts a LiveAddImpressViewHolder in the empty container layout for the user id passed as the
 * "toUid" extra. main builds the holder, registers its lifecycle listener, attaches it, sets the
 * id and then loads data. Without a toUid the screen stays empty. Back press reports RESULT_OK
 * only when the holder says impressions were updated.
 */
package com.albetix.phone.activity;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.albetix.phone.R;
import com.albetix.phone.views.LiveAddImpressViewHolder;

public class LiveAddImpressActivity extends AbsActivity {

    private LiveAddImpressViewHolder mLiveAddImpressViewHolder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    public void main() {
        String toUid = getIntent().getStringExtra("toUid");
        if (TextUtils.isEmpty(toUid)) {
            return;
        }
        mLiveAddImpressViewHolder = new LiveAddImpressViewHolder(mContext, (ViewGroup) findViewById(R.id.container));
        addLifeCycleListener(mLiveAddImpressViewHolder.getLifeCycleListener());
        mLiveAddImpressViewHolder.addToParent();
        mLiveAddImpressViewHolder.setToUid(toUid);
        mLiveAddImpressViewHolder.loadData();
    }

    @Override
    public void onBackPressed() {
        // Otherwise the default back handling runs and no OK result is set, so callers can tell an
        // unchanged visit apart.
        if (mLiveAddImpressViewHolder != null && mLiveAddImpressViewHolder.isUpdatedImpress()) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }


}
