/*
 * Lists the tasks of one group in a bottom-sheet dialog and lets the user claim a reward or jump
 * to a task. show passes the group id and title as arguments, and main wires the views, the back
 * gesture and the list. The task list is requested in onStart and again after each claim. Tapping
 * an item's child view does one of two things: a "completed" task is claimed through
 * onActionRequest, which opens RewardResultDialog, and an "in_progress" task is opened through its
 * jump scheme.
 */
package com.albetix.phone.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.adapter.MissionListAdapter;
import com.albetix.phone.bean.RewardDetailBean;
import com.albetix.phone.bean.RewardsCenterBean;
import com.albetix.phone.custom.RadiusCardView;
import com.albetix.phone.dialog.BaseBottomSheetDialogFragment;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ClickableViewAccessibility")
public class MissionListDialog extends BaseBottomSheetDialogFragment {

    private TextView tvTitle;
    private String group_id;
    private RecyclerView recyclerView;

    private MissionListAdapter adapter;

    /**
     * The context must be an AbsActivity for the cast to succeed.
     */
    public static void show(Context context, String group_id, String title) {
        MissionListDialog dialog = new MissionListDialog();
        Bundle bundle = new Bundle();
        bundle.putString("group_id", group_id);
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        dialog.show(((AbsActivity) context).getSupportFragmentManager(), MissionListDialog.class.getSimpleName());
    }

    RadiusCardView loRootRadiusCardView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewRoot = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        viewRoot.post(new Runnable() {
            @Override
            public void run() {
                // The behavior is kept in a field; it can be fetched only after layout, once the
                // design_bottom_sheet container exists.
                behavior = BottomSheetBehavior.from(getDialog().findViewById(R.id.design_bottom_sheet));
                behavior.setPeekHeight(DpUtil.dip2px(getContext(), 576));
            }
        });
        main();
        return viewRoot;
    }

    View viewRoot;
    private long startTime;
    private float startY;

    public <T extends View> T findViewById(@IdRes int id) {
        return viewRoot.findViewById(id);
    }

    public int getLayoutId() {
        return R.layout.dialog_missionlist;
    }
    /**
     * Set by the root touch listener: true when the last DOWN, MOVE or CANCEL event was over the
     * back button.
     */
    boolean isCancel=false;
    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included. For a view
     * at (40, 100) that is 96 × 96, a touch counts as inside when x is from 40 to 136 and y is
     * from 100 to 196. A null view counts as outside.
     */
    private boolean isTouchInsideView(View v,MotionEvent ev) {
        boolean inside=false;
        if(v == null){
            return false;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        if(x>=location[0] && x<=(location[0]+v.getWidth()) && y>=location[1]&& y<=(location[1]+v.getHeight())){
            inside=true;
        }
        return inside;
    }

    /*返回*/
    public void backClick(View v) {
        RadiusCardView loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.performCloseAnimation();
    }

    private BottomSheetBehavior behavior;

    public void main() {
        loRootRadiusCardView = findViewById(R.id.loRootRadiusCardView);
        loRootRadiusCardView.setOnCloseListener(new RadiusCardView.OnCloseListener() {
            @Override
            public void onClose() {
                dismiss();
            }
        });
        View backButton=findViewById(R.id.ivBack);
        // Lets a touch that ends over the back button close the sheet even when the button does
        // not get the click itself.
        viewRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if(isCancel){
                        backClick(view);
                        return true;
                    }
                }else if(motionEvent.getAction() == MotionEvent.ACTION_DOWN||motionEvent.getAction() == MotionEvent.ACTION_CANCEL||motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                    if(isTouchInsideView(backButton, motionEvent)) {
                        isCancel = true;
                    }else {
                        isCancel = false;
                    }
                }

                // Returning false leaves every other event to the normal handling.
                return false;
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick(v);
            }
        });


        // getArguments is read without a null check, so the dialog must be created through show.
        group_id = getArguments().getString("group_id");
        String title = getArguments().getString("title");

        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setItemViewCacheSize(30);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MissionListAdapter();
        recyclerView.setAdapter(adapter);
        // Statuses other than "completed" and "in_progress" do nothing on tap.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RewardsCenterBean rewardsCenterBean = MissionListDialog.this.adapter.getItem(position);
                if ("completed".equals(rewardsCenterBean.getStatus())) {
                    onActionRequest(MissionListDialog.this.adapter.getItem(position));
                } else if ("in_progress".equals(rewardsCenterBean.getStatus())) {
                    ActivityUtils.startIntentFromScheme(getContext(), 0, rewardsCenterBean.getBtn_jump(),
                            rewardsCenterBean.getTitle());
                }
            }
        });
    }

    private void onActionRequest(RewardsCenterBean item) {
        // Sends the task id together with the group id, and a loading dialog is shown while the
        // request runs.
        HttpUtil.getTaskReward(item.getId(),group_id, new HttpCallback() {
            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(getContext());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int code,String msg,String[] obj) {
                // On code 0, obj[0] is parsed as the reward details and attached to the item
                // before it goes to RewardResultDialog. An empty array or a parse failure shows
                // get_fail instead.
                if (code == 0) {
                    try {
                        if (obj.length > 0) {
                            item.setReward_details(new Gson().fromJson(obj[0], RewardDetailBean.class));

                            RewardResultDialog.show(getContext(), item);
                        } else {
                            ToastUtils.show(WordUtil.getString(R.string.get_fail));
                        }
                    } catch (Exception e) {
                        ToastUtils.show(WordUtil.getString(R.string.get_fail));
                    }
                    // The list is reloaded after any code-0 reply, even when parsing failed, so
                    // task statuses reflect the server.
                    onLoadData();
                } else {
                    // Non-zero codes only show the server's message, with no reload.
                    ToastUtils.show(msg);
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        // The adapter's cleanup runs before the fragment's own teardown.
        adapter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts, so the list is fetched again, for example on
        // returning from a screen opened by a task's jump.
        onLoadData();
    }

    public void onLoadData() {
        // Fetches the tasks for group_id; on code 0 the list in the adapter is replaced, not
        // appended to.
        HttpUtil.getTaskListByGroup(group_id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {
                if (code == 0) {
                    String rewards;
                    try {
                        // Expects data[0] to be a JSON object whose "rewards" field holds the task
                        // array.
                        rewards = new JSONObject(data[0]).getString("rewards");
                        List<RewardsCenterBean> tasks = new Gson().fromJson(rewards, new TypeToken<List<RewardsCenterBean>>() {
                        }.getType());
                        adapter.setNewData(tasks);
                    } catch (JSONException e) {
                        // A malformed reply is rethrown as RuntimeException, not reported with a
                        // toast.
                        throw new RuntimeException(e);
                    }
                } else {
                    ToastUtils.show(msg);
                }
            }
        });

    }
}
