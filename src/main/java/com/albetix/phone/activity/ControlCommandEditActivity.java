/*
 * Lists toy control commands in a two-column staggered grid, fetched from the server for the
 * command type. System commands from toylist come first and carry a flag, followed by the user's
 * own commands from cmd_list. Tapping an item opens an edit dialog and the add icon opens an add
 * dialog. This activity listens to both dialogs, and each success reloads the whole list from the
 * server.
 */
package com.albetix.phone.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.ControlCommandBean;
import com.albetix.phone.bean.ToyListBean;
import com.albetix.phone.dialog.CommandType;
import com.albetix.phone.dialog.ControlCommandAddDialog;
import com.albetix.phone.dialog.ControlCommandEditDialog;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

public class ControlCommandEditActivity extends AbsActivity implements ControlCommandAddDialog.OnAddCommendSuccessListener , ControlCommandEditDialog.OnEditCommendSuccessListener {

    private BaseQuickAdapter adapter;
    private RecyclerView mRecyclerView;
    private ProgressBar mLoading;
    private ImageView ivAdd;
    private ControlCommandBean controlCommandList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_controlcommandedit;
    }
    @Override
    public void main() {
        super.main();

        mLoading = findViewById(R.id.loading);
        ivAdd = findViewById(R.id.ivAdd);
        findViewById(R.id.cl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = findViewById(R.id.rv_item);
        // The adapter has no type argument where it is declared, so the later casts to ToyListBean
        // depend on setAdapterData filling it only with ToyListBean items.
        adapter = new BaseQuickAdapter<ToyListBean, BaseViewHolder>(R.layout.item_live_commandedit) {
            @Override
            public void convert(BaseViewHolder holder, ToyListBean bean) {
                holder.setText(R.id.tv_title, bean.getGiftname())
                        .setText(R.id.tv_coin, AppConfig.getInstance().exchangeLocalMoney(bean.getNeedcoin(), true))
                        .setText(R.id.tv_time, (int) Double.parseDouble(bean.getShocktime()) +
                                getResources().getString(R.string.second));
                // 系统命令显示标记
                holder.setVisible(R.id.tvFlag, bean.isSys());
            }
        };
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ControlCommandEditDialog dialog = new ControlCommandEditDialog();
                dialog.setData((ToyListBean) (adapter.getItem(position)));
                dialog.setListener(ControlCommandEditActivity.this);
                dialog.show(getSupportFragmentManager(), "ControlCommandEditDialog");
            }
        });

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControlCommandAddDialog dialog = new ControlCommandAddDialog();
                dialog.setListener(ControlCommandEditActivity.this);
                dialog.show(getSupportFragmentManager(), "ControlCommandAddDialog");
            }
        });

        // The first load runs once the views and listeners are ready; loadData is also called
        // again after each add or edit.
        loadData(CommandType.TYPE_COMMAND.getValue());
    }

    public void loadData(String type) {
        // The spinner shows for the whole request and is hidden in onFinish, whatever the result.
        mLoading.setVisibility(View.VISIBLE);
        HttpUtil.getLiveToyInfo(type, null, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 with at least one info entry is used, and info[0] is parsed as a
                // ControlCommandBean JSON object. Any other reply leaves the current list as it
                // is.
                if (code == 0) {
                    if (info.length > 0) {
                        Gson gson = new Gson();
                        controlCommandList = gson.fromJson(info[0], ControlCommandBean.class);
                        // A null toylist clears the whole list only when cmd_list has no entries either.
                        if(controlCommandList.getToylist() == null && (controlCommandList.getCmd_list() == null || controlCommandList.getCmd_list().isEmpty())){
                            adapter.setNewData(null);
                            return;
                        }
                        setAdapterData();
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
    }

    /**
     * Builds a fresh list for the adapter: system entries first, each marked with setSys(true),
     * then any user commands. A null toylist is treated as empty, so only cmd_list entries are
     * shown.
     */
    private void setAdapterData() {
        if(controlCommandList == null){
            return;
        }
        List<ToyListBean> datas = new ArrayList<>();
        List<ToyListBean> toylist = controlCommandList.getToylist() != null ? controlCommandList.getToylist() : new ArrayList<ToyListBean>();
        for(ToyListBean sysBean:toylist){
            sysBean.setSys(true);
        }
        datas.addAll(toylist);
        if(controlCommandList.getCmd_list() != null && !controlCommandList.getCmd_list().isEmpty()){
            datas.addAll(controlCommandList.getCmd_list());
        }
        adapter.setNewData(datas);
    }

    @Override
    public void onAddCommendSuccess(ToyListBean bean) {
        // The added bean is not inserted locally; the list is fetched again so order and flags
        // come from the server.
        loadData(CommandType.TYPE_COMMAND.getValue());
    }

    @Override
    public void onEditCommendSuccess() {
        loadData(CommandType.TYPE_COMMAND.getValue());
    }
}
