/*
 * A centered, fixed-width dialog lists live tasks and lets the user claim each task's reward.
 * onActivityCreated sets the title from titleStr, builds a BaseQuickAdapter that binds each
 * LiveTaskBean and its claim button, and then calls loadData to fill it. A successful claim calls
 * getLiveTaskReward, clears that item's can_get and re-binds the list. canCancel returns false,
 * and btn_close calls dismiss.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.bean.LiveTaskBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.DpUtil;

import java.util.Arrays;
import java.util.List;

public class LiveTaskDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    BaseQuickAdapter mAdapter;
    RecyclerView mRecyclerView;
    /**
     * Set by the caller before showing; it is read once, in onActivityCreated.
     */
    public String titleStr = "";
    /*
       任务列表
    */

    private void loadData() {
        HttpUtil.getLiveTaskList(new HttpCallback() {

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or an empty result leaves the list as it was.
                if (code == 0 && info.length != 0) {
                    try {
                        // Arrays.toString joins the entries as "[a, b]". When each entry is a JSON
                        // object string, e.g. {"{..}","{..}"}, the result "[{..}, {..}]" parses as
                        // a JSON array. Parse errors are swallowed and leave the list unchanged.
                        List< LiveTaskBean > list = JSON.parseArray(Arrays.toString(info), LiveTaskBean.class);
                        mAdapter.setNewData(list);
                    } catch (Exception ignored) {
                    }


                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_livetask;
    }

    @Override
    public boolean canCancel() {
        return false;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRootView.findViewById(R.id.btn_close).setOnClickListener(this);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        ((TextView) mRootView.findViewById(R.id.title)).setText(titleStr);
        // Created before loadData runs, because its success callback calls setNewData on this
        // adapter.
        mAdapter = new BaseQuickAdapter< LiveTaskBean, BaseViewHolder >(R.layout.item_livetask) {
            @Override
            public void convert(BaseViewHolder helper, LiveTaskBean item) {
                helper.setText(R.id.tvTitle, item.getTitle())
                        .setText(R.id.tvProcess, item.getProcess());

                TextView tvSubmit = helper.getView(R.id.tvSubmit);
                // The button is enabled only while the task's reward is still claimable.
                tvSubmit.setEnabled(item.isCan_get());
                // Set again on every bind, so it captures the item currently shown in this row.
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpUtil.getLiveTaskReward(item.getId(), item.getTask_type(), new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                // The server message is shown in both cases; on success the item
                                // is marked claimed and re-bound, which disables its button.
                                if (code == 0) {
                                    ToastUtils.show(msg);
                                    item.setCan_get(false);
                                    notifyDataSetChanged();
                                } else {
                                    ToastUtils.show(msg);
                                }
                            }
                        });
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        loadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            dismiss();
        }
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim); //添加动画
        WindowManager.LayoutParams params = window.getAttributes();
        // 320dp wide, sized to its content and centered. Assigning flags with "=" replaces any
        // flags the window already had with FLAG_LAYOUT_NO_LIMITS.
        params.width = DpUtil.dp2px(320);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
    }
}
