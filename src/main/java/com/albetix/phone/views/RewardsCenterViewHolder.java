/*
 * Shows a rewards list in a pull-to-refresh RecyclerView, fills it from the server, and turns taps
 * into navigation or reward-claim requests. Which action runs depends on each row's status, then
 * on its button jump string, and finally on its action URL. Each claim request shows a loading
 * dialog. On code 0 it writes the returned amount into the tapped bean's reward details, calls
 * loadData to refetch the list, and shows the result dialog for that same bean. init must run
 * before loadData, because loadData uses refreshLayout and adapter, which init assigns.
 */
package com.albetix.phone.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.activity.LuckyDrawDialog;
import com.albetix.phone.activity.PopularizeActivity;
import com.albetix.phone.activity.RewardResultDialog;
import com.albetix.phone.adapter.RewardsCenterListAdapter;
import com.albetix.phone.bean.RewardDetailBean;
import com.albetix.phone.bean.RewardsCenterBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;

import java.util.List;

import me.dkzwm.widget.srl.ClassicSmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;

import org.json.JSONObject;

public class RewardsCenterViewHolder extends AbsMainChildViewHolder {


    private RecyclerView recyclerView;
    private RewardsCenterListAdapter adapter;
    /**
     * Assigned in init. Both loadData callbacks call refreshComplete on it, so calling loadData
     * before init would throw a NullPointerException.
     */
    public ClassicSmoothRefreshLayout refreshLayout;

    public RewardsCenterViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_rewardscenter;
    }

    @Override
    public void init() {
        super.init();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RewardsCenterListAdapter();
        recyclerView.setAdapter(adapter);
        // Button taps dispatch on status. Rows with any other status, or an in-progress row with
        // an empty jump, do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer field is named explicitly because the listener parameter has the same
                // name and shadows it.
                RewardsCenterBean bean = RewardsCenterViewHolder.this.adapter.getItem(position);
                if ("completed".equals(bean.getStatus())) {
                    if (bean.getBtn_jump().startsWith("task://")) {
                        getRewardsRequest(bean);
                    } else if (bean.getBtn_jump().contains("lucky-draw://") || bean.getBtn_jump().contains("thirdgame://?")) {
                        ActivityUtils.startIntentFromScheme(mContext,
                                0, bean.getBtn_jump(), bean.getTitle());
                    } else if (bean.getBtn_jump().startsWith("salary://")) {
                        getKingRewardsRequest(bean);
                    } else {
                        onActionRequest(bean);
                    }
                } else if ("in_progress".equals(bean.getStatus()) && bean.getBtn_jump() != null && bean.getBtn_jump().contains("thirdgame://?")) {
                    ActivityUtils.startIntentFromScheme(mContext, 0, bean.getBtn_jump(), bean.getTitle());
                } else if ("in_progress".equals(bean.getStatus()) && !TextUtils.isEmpty(bean.getBtn_jump())) {
                    String btn_jump = bean.getBtn_jump();
                    if (!"checkin://".equals(btn_jump)) {
                        ActivityUtils.startIntentFromScheme(mContext, 0, bean.getBtn_jump(), bean.getTitle());
                    } else {
                        onCheckInRequest(bean);
                    }
                }

            }
        });
        // A tap on the row itself uses cell_jump, which is separate from the button's btn_jump. A
        // null or empty cell_jump leaves the tap ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RewardsCenterBean bean = (RewardsCenterBean) adapter.getItem(position);
                if (!TextUtils.isEmpty(bean.getCell_jump())) {
                    ActivityUtils.startIntentFromScheme(mContext, 0, bean.getCell_jump(), bean.getTitle());
                }
            }
        });

        refreshLayout = (ClassicSmoothRefreshLayout) findViewById(R.id.smoothRefreshLayout);
        // Pulling down reruns loadData, which stops the refresh animation itself.
        RefreshingListenerAdapter refreshingListenerAdapter = new RefreshingListenerAdapter() {
            @Override
            public void onRefreshing() {
                loadData();
            }
        };
        refreshLayout.setOnRefreshListener(refreshingListenerAdapter);

    }

    @Override
    public void loadData() {
        // Expects info[0] to be a JSON object whose "rewards" field holds a JSON array of rows,
        // which replaces the adapter data. A non-zero code, empty info, missing rewards, or any
        // parse exception leaves the current list as it is.
        HttpUtil.getRewardCenterInfo(new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Stopping the refresh on both error and success keeps the spinner from hanging
                // after a failed request.
                refreshLayout.refreshComplete(500);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                refreshLayout.refreshComplete(500);
                if (code == 0 && info != null) {
                    try {
                        if (info.length > 0) {
                            JSONObject josnobj = new JSONObject(info[0]);
                            String rewards = josnobj.optString("rewards");
                            // optString gives an empty string for a missing key, so this guard
                            // skips Gson when there is nothing to parse.
                            if (!TextUtils.isEmpty(rewards)) {
                                List<RewardsCenterBean> list = new Gson().fromJson(rewards, new TypeToken<List<RewardsCenterBean>>() {
                                }.getType());
                                if (list != null) {
                                    adapter.setNewData(list);
                                }
                            }

                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * Toasts the server message whatever the code. On code 0 it stores the returned "coin" into
     * the bean's existing reward details. If those details are null, the exception is caught and
     * the result dialog still opens. Non-zero codes go to startFailedIntentFromCode.
     */
    private void onCheckInRequest(RewardsCenterBean item) {
        HttpUtil.getBonus(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtils.show(msg);
                if (code == 0) {
                    if (code == 0 && info != null) {
                        if (info.length > 0) {
                            try {
                                JSONObject obj = new JSONObject(info[0]);
                                String coin = obj.optString("coin");
                                RewardDetailBean rewardDetailBean = item.getReward_details();
                                rewardDetailBean.setCoin(coin);
                            } catch (Exception e) {

                            }
                        }
                    }
                    // loadData is asynchronous, so the result dialog opens before the refreshed
                    // list arrives. The dialog shows the locally updated bean.
                    loadData();
                    RewardResultDialog.show(mContext, item);
                } else {
                    ActivityUtils.startFailedIntentFromCode(mContext, code, msg);
                }
            }
        });

    }


    /**
     * Matching is by substring, and the first match wins in this order: getBonus, getRebateReward,
     * chargeInto, doLuckydraw, Kingreward.getreward, goWeb. Any other URL is claimed as a task
     * reward. The goWeb case opens btn_jump, not the action URL.
     */
    private void onActionRequest(RewardsCenterBean item) {
        String actionUrl = item.getAction_url();
        if (item.getAction_url().contains("getBonus")) {
            onCheckInRequest(item);
        } else if (!actionUrl.contains("getRebateReward")) {
            if (actionUrl.contains("chargeInto")) {
                Intent intent = new Intent(mContext, PopularizeActivity.class);
                mContext.startActivity(intent);
            } else if (actionUrl.contains("doLuckydraw")) {
                LuckyDrawDialog.show(mContext);
            } else if (actionUrl.contains("Kingreward.getreward")) {
                getKingRewardsRequest(item);
            } else if (actionUrl.contains("goWeb")) {
                ActivityUtils.startIntentFromScheme(mContext, 0, item.getBtn_jump(), item.getTitle());
            } else {
                getRewardsRequest(item);
            }
        } else {
            getRebateReward(item);
        }
    }

    /**
     * 领取返点奖励
     */
    private void getRebateReward(RewardsCenterBean item) {
        // Unlike the check-in request, this shows no toast, and a non-zero code is dropped without
        // any feedback.
        HttpUtil.getRebateReward(new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (code == 0 && info != null && info.length > 0) {
                        try {
                            JSONObject obj = new JSONObject(info[0]);
                            String coin = obj.optString("coin");
                            // Only the coin field of the existing reward details is overwritten.
                            // Their other fields keep the values from the list.
                            RewardDetailBean rewardDetailBean = item.getReward_details();
                            rewardDetailBean.setCoin(coin);

                        } catch (Exception e) {

                        }
                    }
                    loadData();
                    RewardResultDialog.show(mContext, item);
                }
            }
        });
    }

    private void getRewardsRequest(RewardsCenterBean item) {
        String titleGroupId = "";
        String groupId = item.getBtn_jump().replace("task://?title_group_id=", "");
        HttpUtil.getTaskReward(titleGroupId, groupId, new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (code == 0 && info != null) {
                        if (info.length > 0) {
                            try {
                                Gson gson = new Gson();
                                // Here the whole response is parsed as reward details and replaces
                                // the bean's details. The other claims set only the coin.
                                RewardDetailBean rewardDetailBean = gson.fromJson(info[0], RewardDetailBean.class);
                                item.setReward_details(rewardDetailBean);
                            } catch (Exception e) {

                            }
                        }
                    }
                    loadData();
                    RewardResultDialog.show(mContext, item);
                }
            }
        });
    }

    private void getKingRewardsRequest(RewardsCenterBean item) {
        HttpUtil.getFengLuVIPReward(item.getBtn_jump().replace("salary://reward_type=", ""), new HttpCallback() {
            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (code == 0 && info != null) {
                        if (info.length > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(info[0]);
                                String rewards_amount = jsonObject.optString("reward_amount");
                                RewardDetailBean rewardDetailBean = item.getReward_details();
                                rewardDetailBean.setCoin(rewards_amount);
                            } catch (Exception e) {

                            }
                        }
                    }
                    loadData();
                    RewardResultDialog.show(mContext, item);
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        adapter.onDestroy();
    }
}
