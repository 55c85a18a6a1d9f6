/*
 * Shows a list of tasks, one row per JSON object. Each row has a title, a time range, one text
 * line per condition and a progress bar summing all conditions, plus a button whose state comes
 * from the row's completed flag and its first unmet condition. One click listener serves every row
 * body and every button: a body opens the task URL, and a button either claims the reward or sends
 * the user to the charge, game center or withdraw screen. The withdraw route runs two requests in
 * a row, withdraw info and then cash accounts, before it starts GameWithdrawActivity.
 */
package com.albetix.phone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.GameCenterActivity;
import com.albetix.phone.activity.GameWithdrawActivity;
import com.albetix.phone.activity.WebViewActivity;
import com.albetix.phone.bean.CashAccountBean;
import com.albetix.phone.bean.SupportWithdrawTypeBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.utils.ClickUtil;
import com.albetix.phone.utils.DateFormatUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TaskInfoAdapter extends RecyclerView.Adapter<TaskInfoAdapter.Vh> {
    /**
     * The adapter owns this list: setList replaces its contents, and a successful reward claim
     * changes it in place by setting "completed" to 1 on one entry.
     */
    private List<JSONObject> mList;
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;
    private Context mContext;
    /**
     * True while the withdraw request chain is running, so more taps are ignored; each error path
     * and each end of the chain sets it back to false.
     */
    private boolean isShowWithdraw = false;

    /**
     * Built in setData and stored as the button's tag, so a click sees the row as it was at bind
     * time; position indexes mList so that a successful claim updates that same row.
     */
    public static class SubTaskInfo {
        public int taskID;
        public int position;
        public String unCompleteConditionType;
        public int completed;

        public SubTaskInfo(int taskID, int position, String unCompleteConditionType, int completed) {
            this.taskID = taskID;
            this.position = position;
            this.unCompleteConditionType = unCompleteConditionType;
            this.completed = completed;
        }
    }

    public interface ActionListener {
        void onItemClick(JSONObject jsonObject, String type);
    }

    public TaskInfoAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
        // One listener is shared by every holder and tells a row body from a button by view id;
        // the tag's type then follows, a String for the body and a SubTaskInfo for the button.
        mOnClickListener = v -> {
            if (!ClickUtil.canClick()) {
                return;
            }
            // A body whose task_url is missing leaves its tag null, so the click stops here.
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.mainView) {
                String skipURL = (String) tag;
                // An empty URL opens nothing, but the click still returns before the button
                // handling, so a body tag is never cast to SubTaskInfo.
                if (!skipURL.equals("")) {
                    WebViewActivity.forward3(mContext,skipURL);
                }
                return;
            }
            SubTaskInfo subTaskInfo = (SubTaskInfo) tag;
            if (subTaskInfo.completed == 1) return;//已完成 无操作
            // An empty type means setData found no condition with cur_num below condition_num, so
            // the button offers to claim the reward.
            if (subTaskInfo.unCompleteConditionType.equals("")) {
                HttpUtil.getTaskReward(subTaskInfo.taskID, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            ToastUtils.show(msg);
                            // Marking the row completed locally and rebinding switches its button
                            // to the finished state without reloading the list; on later clicks
                            // the completed check above then ignores it.
                            mList.get(subTaskInfo.position).put("completed", 1);
                            TaskInfoAdapter.this.notifyDataSetChanged();
                        } else {
                            ToastUtils.show(msg);
                        }
                    }
                });
            } else {
                String unCompleteConditionType = subTaskInfo.unCompleteConditionType;
                // Each condition type code maps to a screen, and any code not listed falls to the
                // charge screen; for example "5" opens the withdraw flow and "12" the game center.
                switch (unCompleteConditionType) {
                    case "1":
                    case "4":
                    case "7":
                    case "8":
                        ChargeActivity.forward(mContext);
                        break;
                    case "2":
                    case "6":
                    case "9":
                    case "10":
                    case "11":
                    case "12":
                    case "13":
                    case "14":
                    case "16":
                        GameCenterActivity.forward(mContext);
                        break;
                    case "3":
                    case "5":
                    case "15":
                        forwardGameWithdraw();
                        break;
                    default:
                        ChargeActivity.forward(mContext);
                        break;
                }
            }
        };
    }

    /**
     * Static, so the 800 ms window is shared by all adapter instances: a withdraw tap in any of
     * them blocks the next tap for that long.
     */
    private static long lastClickTime;
    private static final long CLICK_DELAY = 800;

    /**
     * The time gate drops quick repeat taps, and isShowWithdraw drops taps while the requests are
     * still running; both checks must pass before getWithdraw is sent.
     */
    public void forwardGameWithdraw() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < CLICK_DELAY) {
            return;
        }
        lastClickTime = curTime;
        if (isShowWithdraw) {
            return;
        }
        isShowWithdraw = true;
        HttpUtil.getWithdraw(new HttpCallback() {
            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                isShowWithdraw = false;
                ToastUtils.show("Error_40:" + response.code() + "-" + response.message());
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // info[0] holds the withdraw summary that the fields below are read from, and
                    // those fields are captured by the nested callback.
                    JSONObject obj = JSON.parseObject(info[0]);
                    String cointNum = obj.getString("new_coin");
                    String balanceNum = obj.getString("balance");
                    float noWithdrawAmount = obj.getFloatValue("noWithdrawAmount");
                    String can_WITHDRAW_tip = obj.getString("tip");
                    // Stored in a static field before the activity is started, so
                    // GameWithdrawActivity can read it once it opens.
                    GameWithdrawActivity.supportWithdrawTypeBeanList = JSON.parseObject(
                            obj.getString("support_withdraw_type"),
                            SupportWithdrawTypeBean[].class
                    );
                    String needFlow = obj.getString("needFlow");//还需流水
                    String finalTipStr;
                    double needFlowValue = Double.parseDouble(needFlow);
                    // Any turnover still required, such as "12.5", gives a tip built from
                    // WithDrawNumberTip; a value below 0.01, such as "0", uses the server's own
                    // "tip" text.
                    if (needFlowValue >= 0.01) {
                        if (AppConfig.getInstance().getRegion_exchange_info() != null) {
                            finalTipStr = WordUtil.getString(R.string.WithDrawNumberTip, needFlow);
                        } else {
                            finalTipStr = WordUtil.getString(R.string.WithDrawNumberTip, needFlow);
                        }
                    } else {
                        finalTipStr = can_WITHDRAW_tip;
                    }
                    HttpCallback o;
                    // The account list is only fetched after the withdraw info has succeeded, so
                    // one tap sends at most one of each request.
                    HttpUtil.getCashAccountList(o = new HttpCallback() {
                        @Override
                        public void onError() {
                            super.onError();
                            isShowWithdraw = false;
                        }

                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            isShowWithdraw = false;
                            if (code == 0) {
                                // Arrays.toString joins the JSON object strings into one array
                                // text, for example ["{a}", "{b}"] becomes "[{a}, {b}]", which
                                // parseArray then reads as a list.
                                List<CashAccountBean> list = JSON.parseArray(Arrays.toString(info),
                                        CashAccountBean.class);
                                List<CashAccountBean> bankList = new ArrayList<>();//银行卡List
                                for (CashAccountBean cashBean :
                                        list) {
                                    // Only accounts of type 3 go into the bank card list.
                                    if (cashBean.getType() == 3) {
                                        bankList.add(cashBean);
                                    }
                                }
                                Intent intent = new Intent(mContext, GameWithdrawActivity.class);
                                intent.putExtra("totalCapital", cointNum);
                                // The amount that can be withdrawn is the balance minus the part
                                // that cannot be withdrawn; for example balance "100.5" and
                                // noWithdrawAmount 20 give 80.5.
                                float canWithdrawCapital = Float.parseFloat(balanceNum) - noWithdrawAmount;
                                intent.putExtra("canWithdrawCapital", canWithdrawCapital);
                                intent.putExtra("can_WITHDRAW_tip", finalTipStr);
                                intent.putExtra("totalBALANCENumber", balanceNum);
                                // When the user has bank cards, the first one fills in the bank
                                // fields of the withdraw screen; with none, those extras are left
                                // out.
                                if (bankList.size() > 0) {
                                    intent.putExtra("bank_id", bankList.get(0).getId());
                                    intent.putExtra("bank_name", bankList.get(0).getBankName());
                                    intent.putExtra("card_no", bankList.get(0).getAccount());
                                    intent.putExtra("card_name", bankList.get(0).getUserName());
                                }
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    // A non-zero code clears the flag and opens nothing, so the user can tap
                    // again.
                    isShowWithdraw = false;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position, @NonNull List<Object> payloads) {
        holder.setData(mList.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull Vh holder, int position) {
    }


    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_task_info, parent, false));
    }



    public class Vh extends RecyclerView.ViewHolder {
        TextView mTaskReward, mTaskCondition, mTaskTitle, mTaskDesc, mTaskTime;
        ProgressBar mProcess;
        Button mBtn;
        View mMainView;


        /**
         * Listeners are attached once per holder; setData only swaps the tags, which carry the
         * per-row data.
         */
        public Vh(View itemView) {
            super(itemView);
            mTaskReward = itemView.findViewById(R.id.taskRewardInfo);
            mTaskCondition = itemView.findViewById(R.id.taskConditionInfo);
            mTaskTitle = itemView.findViewById(R.id.taskTitle);
            mTaskDesc = itemView.findViewById(R.id.taskDesc);
            mTaskTime = itemView.findViewById(R.id.taskTime);
            mProcess = itemView.findViewById(R.id.taskProgress);
            mBtn = itemView.findViewById(R.id.button);
            mMainView = itemView.findViewById(R.id.mainView);
            mBtn.setOnClickListener(mOnClickListener);
            mMainView.setOnClickListener(mOnClickListener);
        }

        public void setData(JSONObject jsonObject, int position) {
            mTaskTitle.setText(jsonObject.getString("title"));
            mTaskDesc.setText(jsonObject.getString("desc"));
            String startStr = DateFormatUtil.timeStamp2Date(jsonObject.getString("start_time"), "yyyy-MM-dd HH:mm");
            String endStr = DateFormatUtil.timeStamp2Date(jsonObject.getString("end_time"), "yyyy-MM-dd HH:mm");
            mTaskTime.setText(WordUtil.getString(R.string.time_between,startStr,endStr));
            mTaskReward.setText(jsonObject.getString("task_reward_desc"));

            StringBuilder mission = new StringBuilder();
            // Without condition_info the condition text and the progress bar keep what they showed
            // before; the button is still set below.
            JSONArray conditionInfo = jsonObject.getJSONArray("condition_info");
            String theFirstUnCompletedType = "";
            if (conditionInfo != null) {
                int maxInt = 0, currentInt = 0;
                for (int i = 0; i < conditionInfo.size(); i++) {
                    JSONObject obj = conditionInfo.getJSONObject(i);
                    String cur_num = obj.getString("cur_num");
                    String condition_num = obj.getString("condition_num");
                    // Records the type of the first condition whose current count is below its
                    // target; later unmet conditions do not replace it.
                    if (theFirstUnCompletedType.equals("") && Float.parseFloat(cur_num) < Float.parseFloat(condition_num)) {
                        theFirstUnCompletedType = obj.getString("condition_type");
                    }
                    // A count above its target is shown as the target, so 7 of 5 is shown as
                    // "(5/5)".
                    if (Float.parseFloat(cur_num) > Float.parseFloat(condition_num)) {
                        cur_num = condition_num;
                    }
                    mission.append(String.format(Locale.ENGLISH, "%s(%s/%s)", obj.getString("desc"), cur_num, condition_num));
                    // The compound assignment casts the float sum back to int, which drops the
                    // fraction. For targets 3 and 5 with counts 4 and 2, the first count is
                    // clamped to 3, giving max 8 and progress 5.
                    maxInt += Float.parseFloat(condition_num);
                    if (Float.parseFloat(cur_num) > Float.parseFloat(condition_num)) {
                        cur_num = condition_num;
                    }
                    currentInt += Float.parseFloat(cur_num);
                    if (i + 1 < conditionInfo.size()) {
                        mission.append(System.lineSeparator());
                    }
                }
                mTaskCondition.setText(mission.toString());
                // Keeps the progress at or below the max, so a full bar never overflows.
                if (currentInt > maxInt) {
                    mProcess.setMax(maxInt);
                    mProcess.setProgress(maxInt);
                } else {
                    mProcess.setMax(maxInt);
                    mProcess.setProgress(currentInt);
                }
            }
            // A completed task shows as finished; otherwise no unmet condition means the reward
            // can be claimed, and any unmet condition means "go to complete".
            if (jsonObject.getInteger("completed") == 1) {
                mBtn.setText(WordUtil.getString(R.string.already_finished));
                mBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_task_completed));
            } else if (theFirstUnCompletedType.equals("")) {
                mBtn.setText(WordUtil.getString(R.string.got));
                mBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_get_task_reward));
            } else {
                mBtn.setText(WordUtil.getString(R.string.go_to_complete));
                mBtn.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_go_to_task));
            }
            mBtn.setTag(new SubTaskInfo(
                    jsonObject.getInteger("id"),
                    position,
                    theFirstUnCompletedType,
                    jsonObject.getInteger("completed")
            ));
            // The body's tag is the task URL that the shared listener opens.
            mMainView.setTag(jsonObject.getString("task_url"));
        }


    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not affect the adapter.
     */
    public void setList(List<JSONObject> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

}
