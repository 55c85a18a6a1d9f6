/*
 * A bottom-anchored, full-window dialog for picking system commands and user-added commands before
 * a broadcast starts, which hands both id lists to a listener on send. onActivityCreated closes
 * the dialog when there is no listener. Otherwise it wires the views in initView and then calls
 * loadData, which fetches a ControlCommandBean once or reuses the one already held. setAdapterData
 * marks the beans whose ids are already in cmdList and usercmdList. Item clicks and the select-all
 * toggle keep those two id lists in step with each bean's selected flag. cmdList is the caller's
 * own list object and is changed in place, while usercmdList belongs to the dialog.
 */
package com.albetix.phone.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.albetix.phone.R;
import com.albetix.phone.activity.ControlCommandEditActivity;
import com.albetix.phone.adapter.LiveCommandAdapter;
import com.albetix.phone.adapter.OnDialogClickListener;
import com.albetix.phone.bean.ControlCommandBean;
import com.albetix.phone.bean.ToyListBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开播准备页 指令选择弹框
 * */
public class LiveStartReadyCommandDialog extends AbsDialogFragment {
    private TextView tvSelect;
    private RecyclerView mRecyclerView;
    private TextView tvSend;
    private ProgressBar mLoading;
    private LiveCommandAdapter adapter;
    /**
     * Null until the first successful fetch; once set, loadData skips the network and rebuilds the
     * grid from these same beans.
     */
    private ControlCommandBean controlCommandList;// 系统+用户指令集合
    /**
     * System command ids as strings, e.g. id 7 is stored as "7"; add, remove and clear act
     * directly on the caller's list.
     */
    private List<String> cmdList;
    /**
     * Ids of beans not flagged sys, i.e. the entries of getCmd_list.
     */
    private List<String> usercmdList = new ArrayList<>();
    private OnDialogClickListener listener;
    private ConstraintLayout clBack;
    private ImageView ivEdit;

    public LiveStartReadyCommandDialog(List<String> cmdList, OnDialogClickListener listener) {
        this.cmdList = cmdList;
        this.listener = listener;
    }

    /**
     * Used when the system recreates a shown dialog (rotation, process restore): the caller's list
     * and listener are gone, so onActivityCreated closes it.
     */
    public LiveStartReadyCommandDialog() {
        this(new ArrayList<>(), null);
    }

    /**
     * Must run before loadData, because loadData uses mLoading and adapter, which are created
     * here.
     */
    private void initView() {
        tvSelect = mRootView.findViewById(R.id.tv_select_all);
        mRecyclerView = mRootView.findViewById(R.id.rv_item);
        tvSend = mRootView.findViewById(R.id.tv_send);
        mLoading = mRootView.findViewById(R.id.loading);
        clBack = mRootView.findViewById(R.id.cl_back);
        ivEdit = mRootView.findViewById(R.id.ivEdit);
        ConstraintLayout clRoot = mRootView.findViewById(R.id.rootLayout);
        adapter = new LiveCommandAdapter(getContext());
        // Position -1 disables send; any other position enables it and routes the id by isSys into
        // cmdList or usercmdList, adding or removing it according to the selected flag the bean
        // carries when the callback fires.
        adapter.setOnItemClickListener((view, position, bean) -> {
            if (position == -1) {
                tvSend.setSelected(false);
                tvSend.setEnabled(false);
            } else {
                tvSend.setSelected(true);
                tvSend.setEnabled(true);
                String id = bean.getId() + "";
                if (bean.isSelected()) {
                    if (bean.isSys()) {
                        cmdList.add(id);
                    } else {
                        usercmdList.add(id);
                    }
                } else {
                    if (bean.isSys()) {
                        // id is a String, so this is List.remove(Object): it removes the first
                        // equal entry, not an index.
                        cmdList.remove(id);
                    } else {
                        usercmdList.remove(id);
                    }
                }
            }
        });
        StaggeredGridLayoutManager staggeredGridLayoutManager = new
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setAdapter(adapter);
        // The tag holds the select-all state as a Boolean, which the click handler reads back with
        // a cast and flips after each click.
        tvSelect.setTag(false);
        tvSelect.setOnClickListener(view -> {
            try {
                // Nothing to select until data has loaded.
                if (controlCommandList == null || controlCommandList.getToylist() == null ||
                        controlCommandList.getCmd_list() == null) return;
                // Both lists are rebuilt from scratch. Selecting all re-adds every id without
                // duplicates, and deselecting leaves both lists empty.
                cmdList.clear();
                usercmdList.clear();
                boolean isSelect = (boolean) view.getTag();
                if (!isSelect) {
                    tvSelect.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(mContext, R.mipmap.ic_selected_all), null);
                    for (int i = 0; i < controlCommandList.getToylist().size(); i++) {
                        ToyListBean bean = controlCommandList.getToylist().get(i);
                        if (bean != null) {
                            bean.setSelected(true);
                            cmdList.add(bean.getId() + "");
                        }
                    }
                    for (int i = 0; i < controlCommandList.getCmd_list().size(); i++) {
                        ToyListBean bean = controlCommandList.getCmd_list().get(i);
                        if (bean != null) {
                            bean.setSelected(true);
                            usercmdList.add(bean.getId() + "");
                        }
                    }
                    view.setTag(true);
                } else {
                    tvSelect.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            ContextCompat.getDrawable(mContext, R.mipmap.ic_unselected), null);
                    for (int i = 0; i < controlCommandList.getToylist().size(); i++) {
                        ToyListBean bean = controlCommandList.getToylist().get(i);
                        if (bean != null) {
                            bean.setSelected(false);
                        }
                    }
                    for (int i = 0; i < controlCommandList.getCmd_list().size(); i++) {
                        ToyListBean bean = controlCommandList.getCmd_list().get(i);
                        if (bean != null) {
                            bean.setSelected(false);
                        }
                    }
                    view.setTag(false);
                }
                // Same order as setAdapterData, system commands first and then user commands, so
                // grid positions stay consistent between the two paths.
                List<ToyListBean> list = new ArrayList<>();
                list.addAll(controlCommandList.getToylist());
                list.addAll(controlCommandList.getCmd_list());
                adapter.setData(list);
            } catch (Exception e) {
                e.getMessage();
            }
        });

        // Tapping the root layout, or the back area, closes the dialog.
        clRoot.setOnClickListener(view -> dismiss());
        clBack.setOnClickListener(view -> dismiss());
        tvSend.setOnClickListener(view -> {
            // The root click dismisses first, then the listener receives the two lists as they
            // stand.
            clRoot.performClick();
            listener.onConfirm(cmdList, usercmdList);
        });

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the command editor and closes this dialog.
                Intent intent = new Intent(getActivity(), ControlCommandEditActivity.class);
                startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * Clears every flag, marks the system beans with setSys so the click listener can route their
     * ids, then sets selected on each bean whose id matches an entry in either list. Example:
     * cmdList ["3","5"], toylist ids 3, 4, 5 and an empty cmd_list give num 2 and total 3, so
     * select-all is not triggered. With ["3","4","5"], num equals total, and performClick runs the
     * select-all branch while the tag is false.
     */
    private void setAdapterData() {
        if (controlCommandList == null) return;
        for (ToyListBean toyInfoBean : controlCommandList.getToylist()) {
            toyInfoBean.setSys(true);
            toyInfoBean.setSelected(false);
        }
        for (ToyListBean toyInfoBean : controlCommandList.getCmd_list()) {
            toyInfoBean.setSelected(false);
        }
        int num = 0;
        for (int i = 0; i < cmdList.size(); i++) {
            for (int j = 0; j < controlCommandList.getToylist().size(); j++) {
                // Integer.parseInt throws on a non-numeric id; inside the fetch callback that
                // exception is rethrown as a RuntimeException.
                if (controlCommandList.getToylist().get(j).getId() == Integer.parseInt(cmdList.get(i))) {
                    controlCommandList.getToylist().get(j).setSelected(true);
                    num++;
                }
            }
        }
        for (int i = 0; i < usercmdList.size(); i++) {
            for (int j = 0; j < controlCommandList.getCmd_list().size(); j++) {
                if (controlCommandList.getCmd_list().get(j).getId() == Integer.parseInt(usercmdList.get(i))) {
                    controlCommandList.getCmd_list().get(j).setSelected(true);
                    num++;
                }
            }
        }
        // num counts matches from both lists and is compared with the count of both lists, so
        // select-all fires only when every command is already selected.
        int total = controlCommandList.getToylist().size() + controlCommandList.getCmd_list().size();
        if (total > 0 && num == total) {
            tvSelect.performClick();
        }
        // The adapter always receives a fresh combined list, while the bean objects themselves are
        // shared with controlCommandList.
        List<ToyListBean> list = new ArrayList<>();
        list.addAll(controlCommandList.getToylist());
        list.addAll(controlCommandList.getCmd_list());
        adapter.setData(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_live_start_command;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    // 获取系统指令和用户新增的
    public void loadData(String command_type) {
        mLoading.setVisibility(View.VISIBLE);
        if (controlCommandList == null) {
            HttpUtil.getLiveToyInfo(command_type, null, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // A non-zero code or an empty info array leaves the grid unchanged; onFinish
                    // still hides the spinner.
                    if (code == 0 && info.length > 0) {
                        try {
                            Gson gson = new Gson();
                            // The first info entry holds the whole JSON object with both lists.
                            controlCommandList = gson.fromJson(info[0], ControlCommandBean.class);
                            if (controlCommandList.getToylist() != null) {
                                setAdapterData();
                            } else {
                                // No system list: an empty grid is shown.
                                adapter.setData(new ArrayList<>());
                            }
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    if (mLoading != null) {
                        mLoading.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            setAdapterData();
            mLoading.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim); //添加动画
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a listener, send would have nowhere to report, so the dialog closes before any
        // view is wired.
        if (listener == null) {
            dismiss();
            return;
        }
        initView();
        loadData(CommandType.TYPE_COMMAND.getValue());
    }
}
