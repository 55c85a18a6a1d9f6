/*
 * Bottom-sheet dialog in a live room that lists toy or command items, lets the viewer pick one,
 * and sends it as a paid gift. The type string passed to the constructor chooses both the layout
 * and which list request is made. onCreateDialog inflates the root view first. onActivityCreated
 * then binds the views in initAll and calls loadData, which needs mLiveUid already read from the
 * arguments. Picking an item in the adapter builds mLiveGiftBean and enables the send button,
 * whose click runs sendGift; both network requests refresh the balance through setCoin.
 */
package com.albetix.phone.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.ChargeActivity;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.adapter.ControlToyAdapter;
import com.albetix.phone.adapter.OnItemClickListener;
import com.albetix.phone.bean.ControlCommandBean;
import com.albetix.phone.bean.LiveGiftBean;
import com.albetix.phone.bean.ToyListBean;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间点播
 */

public class CommandToyDialog extends AbsDialogFragment {

    public View mRootView;
    private TextView tvCoin;
    private RecyclerView mRecyclerView;
    private TextView tvSend;
    private ProgressBar mLoading;
    private String mLiveUid;
    private String mStream;
    /**
     * Gift built from the most recently selected item; sendGift does nothing while it is null.
     */
    private LiveGiftBean mLiveGiftBean;
    /**
     * Quantity sent with every gift; nothing in this class changes it from one.
     */
    private String giftCount = "1";
    private View cl_diamond;
    /**
     * Compared against CommandType values; it must be non-null because getLayoutId calls equals on
     * it.
     */
    private String type;
    private ControlToyAdapter adapter;
    /**
     * Cached response from the first successful load. While it is non-null, loadData skips the
     * request; a parse failure resets it to null so the next call fetches again.
     */
    private ControlCommandBean controlCommandList;

    /**
     * Only the type is stored; the fragment's own context is taken later in onCreateDialog.
     */
    public CommandToyDialog(Context context, String type) {
        this.type = type;
    }

    /**
     * Writes the balance into the shared UserBean when one exists, then shows it converted by
     * exchangeLocalMoney; if the conversion throws, the raw server string is shown instead.
     */
    private void setCoin(String coin) {
        UserBean u = AppConfig.getInstance().getUserBean();
        if (u != null) {
            u.setCoin(coin);
        }
        try {
            tvCoin.setText(AppConfig.getInstance().exchangeLocalMoney(coin,true));
        } catch (Exception e) {
            tvCoin.setText(coin);
        }
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog3;
    }

    @Override
    public int getLayoutId() {
        // TYPE_TOY gets the toy layout; every other type value falls through to the command
        // layout.
        if (type.equals(CommandType.TYPE_TOY.getValue())){
            return R.layout.dialog_control_toy;
        }
        return R.layout.dialog_command;
    }

    public void initAll(){
        tvCoin = (TextView) mRootView.findViewById(R.id.tv_coin);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_item);
        tvSend = (TextView) mRootView.findViewById(R.id.tv_current);
        mLoading = (ProgressBar) mRootView.findViewById(R.id.loading);
        cl_diamond = mRootView.findViewById(R.id.cl_diamond);
        ConstraintLayout root = (ConstraintLayout) mRootView.findViewById(R.id.rootLayout);
        adapter = new ControlToyAdapter(getContext(), type);
        adapter.setOnItemClickListener(new OnItemClickListener<ToyListBean>() {
            @Override
            public void onItemClick(View view, int position, ToyListBean bean) {
                // Position -1 marks a deselection, so the send button is disabled. mLiveGiftBean
                // keeps its previous value but cannot be sent until another item is picked.
                if (position==-1){
                    tvSend.setSelected(false);
                    tvSend.setEnabled(false);
                } else {
                    tvSend.setSelected(true);
                    tvSend.setEnabled(true);
                    // Copies the fields sendGift needs from the list item; isSys later decides the
                    // flag sent to the server.
                    mLiveGiftBean = new LiveGiftBean();
                    mLiveGiftBean.setId(bean.getId());
                    mLiveGiftBean.setType(bean.getType());
                    mLiveGiftBean.setMark(bean.getMark());
                    mLiveGiftBean.setName(bean.getGiftname());
                    mLiveGiftBean.setPrice(bean.getNeedcoin());
                    mLiveGiftBean.setIcon(bean.getGifticon());
                    mLiveGiftBean.setSys(bean.isSys());
                }
            }
        });
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(adapter);
        // Tapping the root layout closes the dialog.
        root.setOnClickListener(v -> dismiss());
        tvCoin.setOnClickListener(v -> ChargeActivity.forward(mContext));
        cl_diamond.setOnClickListener(v -> ChargeActivity.forward(mContext));
        tvSend.setOnClickListener(v -> sendGift());
        // Live uid and stream come from the fragment arguments; without them sendGift returns
        // early.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mLiveUid = bundle.getString("liveUid");
            mStream = bundle.getString("liveStream");
        }
    }

    public void loadData( String type){
        mLoading.setVisibility(View.VISIBLE);
        if (controlCommandList==null){
            // The live uid is sent only for the command type; toy lists are requested with null.
            HttpUtil.getLiveToyInfo(type, type.equals(CommandType.TYPE_COMMAND.getValue())?mLiveUid:null, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Only code 0 with at least one info string is parsed; any other response
                    // leaves the list and cache unchanged.
                    if (code == 0 && info.length > 0) {
                        Gson gson = new Gson();
                        try {
                            controlCommandList = gson.fromJson(info[0], ControlCommandBean.class);
                            CommandToyDialog.this.setCoin(controlCommandList.getCoin());
                            // When both lists are missing, the adapter is shown empty, although
                            // the balance has already been updated.
                            if (controlCommandList.getToylist()==null&& controlCommandList.getCmd_list()==null){
                                adapter.setData(new ArrayList<>());
                                return;
                            }
                            List<ToyListBean> list = new ArrayList<>();
                            if (controlCommandList.getToylist() != null) {
                                // Every toy-list item is marked as system, so sendGift sends flag
                                // 0 for it; command items keep the isSys value from the JSON.
                                // Example: 2 toys and 3 commands give a 5-item list with the toys
                                // first.
                                for (ToyListBean bean : controlCommandList.getToylist()) {
                                    bean.setSys(true);
                                }
                                list.addAll(controlCommandList.getToylist());
                            }
                            if (controlCommandList.getCmd_list() != null) {
                                list.addAll(controlCommandList.getCmd_list());
                            }
                            adapter.setData(list);
                        } catch (Exception e) {
                            controlCommandList = null;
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
        }else {
            // Cached path: toy selections are cleared without a new request, and command items are
            // not touched.
            if (controlCommandList.getToylist() != null) {
                for (ToyListBean bean : controlCommandList.getToylist()) {
                    bean.setSelected(false);
                }
            }
            mLoading.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initAll must run before loadData, since loadData reads mLiveUid and uses the adapter and
        // the loading view.
        initAll();
        loadData(type);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // mContext is the host activity; sendGift later casts it to LiveAudienceActivity.
        mContext = getActivity();
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        AppConfig.getInstance().switchLanguage(mContext);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        dialog.setCancelable(canCancel());
        dialog.setCanceledOnTouchOutside(canCancel());
        Window window = dialog.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // Lets the content lay out behind the status bar with stable insets; the transparent
            // background means only the layout's own shape is drawn.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.setBackgroundDrawableResource(android.R.color.transparent);

        }
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    public void sendGift() {
        // Needs the live uid, the stream and a selected gift; otherwise it returns without a
        // request.
        if (TextUtils.isEmpty(mLiveUid)||TextUtils.isEmpty(mStream)||mLiveGiftBean==null) {
            return;
        }
        mLoading.setVisibility(View.VISIBLE);
        // The last argument is 0 for system items, which includes all toy-list entries, and 1
        // otherwise.
        HttpUtil.sendToyGift(mLiveUid, mStream, mLiveGiftBean.getId(), giftCount,!mLiveGiftBean.isSys() ? 1:0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        // A success response carries the new balance as the coin field of the
                        // first info string.
                        JSONObject obj = JSON.parseObject(info[0]);
                        String coin = obj.getString("coin");
                        setCoin(coin);
                    }
                    ToastUtils.show(WordUtil.getString(R.string.liwuview_sendSuccess));
                } else {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFinish() {
                if (mLoading != null) {
                    mLoading.setVisibility(View.GONE);
                }
            }
        });
        // The rank refresh starts as soon as the request is issued, without waiting for its
        // response. The cast requires the host to be LiveAudienceActivity, or it throws
        // ClassCastException.
        RankFragment rankFragment = (RankFragment) ((LiveAudienceActivity) mContext).getSupportFragmentManager().findFragmentByTag("RankFragment");
        if (rankFragment != null) {
            rankFragment.loadData();
        }
    }

    @Override
    public void setWindowAttributes(Window window) {
        // Anchors the dialog at the bottom with full width, content height and a slide-up
        // animation. The keyboard does not resize it, and the layout flags let it extend past the
        // screen insets.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
        fullScreen(window);
    }

}
