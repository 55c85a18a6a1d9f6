/*
 * Drives the anchor's screen before a broadcast starts. It gathers a cover image, title, room type
 * with its password, fee or rate, a contact-price choice, a lottery type, and the toy and command
 * switches into fields, then sends them all in one createRoom request. Dialogs and callbacks fill
 * those fields, and they are read only when the start button is pressed. The host context is cast
 * to LiveActivity and LiveAnchorActivity, so it must be both. init() must run first: it wires the
 * listeners and the image callback, and it starts the lottery load that supplies the default
 * mSelectType, without which a start is refused.
 */
package com.albetix.phone.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hjq.toast.ToastUtils;
import com.lzy.okgo.model.Response;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.R;
import com.albetix.phone.activity.EditContactActivity;
import com.albetix.phone.activity.LiveActivity;
import com.albetix.phone.activity.LiveAnchorActivity;
import com.albetix.phone.activity.LiveChooseClassActivity;
import com.albetix.phone.adapter.LotteryAdapter3;
import com.albetix.phone.adapter.OnDialogClickListener;
import com.albetix.phone.bean.APPListBean;
import com.albetix.phone.bean.LiveRoomTypeBean;
import com.albetix.phone.bean.LotteryBean;
import com.albetix.phone.dialog.LiveRoomTypeDialogFragment;
import com.albetix.phone.dialog.LiveStartReadyCommandDialog;
import com.albetix.phone.dialog.LiveTimeDialogFragment;
import com.albetix.phone.dialog.OBSDialog;
import com.albetix.phone.dialog.TipDialog4;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.http.JsonBean;
import com.albetix.phone.interfaces.ActivityResultCallback;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.interfaces.ImageResultCallback;
import com.albetix.phone.interfaces.LifeCycleAdapter;
import com.albetix.phone.interfaces.OnItemClickListener;
import com.albetix.phone.utils.BitmapUtil;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.L;
import com.albetix.phone.utils.ProcessImageUtil;
import com.albetix.phone.utils.StringUtil;
import com.albetix.phone.utils.WordUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播间，开播前的准备页面
 */

public class LiveReadyViewHolder extends AbsViewHolder implements View.OnClickListener {

    /**
     * Shows the preview of the chosen cover image.
     */
    private ImageView mAvatar;
    private TextView mCoverText;
    private TextView mLocation;
    private EditText mEditTitle;
    private TextView mLiveTypeTextView;
    private ActivityResultCallback mActivityResultCallback;
    private RecyclerView mLiveShareRecyclerView;
    private TextView mSelectText;
    private LotteryAdapter3 mAdapter;
    private CommonCallback<LiveRoomTypeBean> mLiveTypeCallback;
    private ProcessImageUtil mImageUtil;
    /**
     * Cover sent with createRoom; null until an album image arrives, then the compressed file or
     * the original when no compression was needed or it failed.
     */
    private File mAvatarFile;
    /**
     * Lottery type code sent with createRoom; null until loadLottery finds the default or the user
     * taps an item, and createRoom refuses to run while it is null.
     */
    private String mSelectType;
    private int mLiveClassID;//直播间分类id
    private int mLiveType;//直播间类型 0: 普通房间 1: 密码房间 2: 门票房间 3: 计时房间
    /**
     * Changes only when the password input parses as an integer, so a non-numeric entry keeps the
     * previous value (0 at first).
     */
    private int mLiveTypePwd;//密码房密码
    /**
     * Also carries the per-period rate for a timed room, because onLiveTypeTime stores the chosen
     * coin here as well as in mLiveTimeCoin.
     */
    private float mLiveTypeVal;//门票房费用
    private float mLiveTimeCoin;//计时房计费标准
    /**
     * Label that shows the contact price picked in contactpriceChois.
     */
    TextView mtextPric;//联系方式钱

    private Switch swToy;
    private Switch swCommand;
    private ConstraintLayout clToy;
    private ConstraintLayout clCommand;
    private TextView tvIsConnect;
    private TextView tvCommand;
    /**
     * 1 when the toy switch is checked, else 0; sent as-is to createRoom and startLiveSuccess.
     */
    private int supportVibrator = 0;
    /**
     * When false, createRoom sends empty command strings even if lists were chosen.
     */
    private boolean supportCommand = false;
    /**
     * True only while the last setConnectStatus call received 2.
     */
    private boolean isConnect = false;
    /**
     * Overlay over the toy row; tapping it opens the device connection flow, and it is hidden only
     * while a device is connected.
     */
    private TextView mlCover;
    private TextView mlllcovercommand;
    /**
     * Index into the contact cost list, not the amount; 0 is the first entry, and startLive checks
     * for contact cards only when it is nonzero.
     */
    private int contactNum = 0;

    /**
     * Selections confirmed in LiveStartReadyCommandDialog; createRoom joins each list with commas.
     */
    private List<String> mCmdList = new ArrayList<>();
    private List<String> mUserCmdList = new ArrayList<>();


    public LiveReadyViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_live_ready;
    }

    @Override
    public void init() {
        mAvatar = (ImageView) findViewById(R.id.avatar);
        mCoverText = (TextView) findViewById(R.id.cover_text);
        mSelectText = (TextView) findViewById(R.id.selectLottery);
        mEditTitle = (EditText) findViewById(R.id.edit_title);
        mLocation = (TextView) findViewById(R.id.location);
        // Location label is filled once from the city cached in AppConfig.
        mLocation.setText(AppConfig.getInstance().getCity());
        mLiveTypeTextView = (TextView) findViewById(R.id.btn_room_type);
        mtextPric = (TextView) findViewById(R.id.contactPrice1);

        swToy = (Switch) findViewById(R.id.sw_toy);
        swCommand = (Switch) findViewById(R.id.sw_command);
        tvIsConnect = (TextView) findViewById(R.id.tv_connect);
        tvCommand = (TextView) findViewById(R.id.tv_command);
        clToy = (ConstraintLayout) findViewById(R.id.cl_toy);
        clCommand = (ConstraintLayout) findViewById(R.id.cl_command);

        mlCover = (TextView) findViewById(R.id.ll_cover);
        // Both overlays start visible; setConnectStatus(2) hides the toy one, and confirming a
        // non-empty command selection hides the command one.
        mlCover.setVisibility(View.VISIBLE);
        mlllcovercommand = (TextView) findViewById(R.id.ll_cover_command);
        mlllcovercommand.setVisibility(View.VISIBLE);

        mLiveShareRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLiveShareRecyclerView.setHasFixedSize(true);
        // Horizontal list of lottery items; the adapter is attached later by loadLottery.
        mLiveShareRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        // The image helper is owned by the activity, so the cast requires a LiveActivity;
        // chooseLiveClass also routes its result through it.
        mImageUtil = ((LiveActivity) mContext).getProcessImageUtil();
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {
                MyApplicationAssistant.getInstance().getDifferenceClass().liveAnchorBeforeCamera((LiveAnchorActivity) mContext);
            }

            @Override
            public void onSuccess(File file) {
                // A null file restores the cover prompt text and background instead of showing a
                // preview.
                if (file != null) {
                    // 压缩到2MB以内
                    File compressedFile = compressImageIfNeeded(file);
                    // 直接显示图片预览
                    ImgLoader.display(compressedFile, mAvatar);
                    // Stored for createRoom; compressImageIfNeeded returns null only when the file
                    // no longer exists.
                    mAvatarFile = compressedFile;
                } else {
                    mCoverText.setText(WordUtil.getString(R.string.live_cover_2));
                    mCoverText.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_live_cover));
                }
            }

            @Override
            public void onFailure() {

            }
        });

        findViewById(R.id.avatar_group).setOnClickListener(this);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_beauty).setOnClickListener(this);
        findViewById(R.id.btn_start_live).setOnClickListener(this);
        findViewById(R.id.btn_start_obs).setOnClickListener(this);
        findViewById(R.id.contactPrice).setOnClickListener(this);
        findViewById(R.id.contactPrice1).setOnClickListener(this);
        findViewById(R.id.cl_command).setOnClickListener(this);
        findViewById(R.id.cl_toy).setOnClickListener(this);
        findViewById(R.id.tv_connect).setOnClickListener(this);
        findViewById(R.id.tv_command).setOnClickListener(this);
        findViewById(R.id.ll_cover).setOnClickListener(this);
        findViewById(R.id.ll_cover_command).setOnClickListener(this);
        mLiveTypeTextView.setOnClickListener(this);
        mActivityResultCallback = new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent intent) {
                // Falls back to class 0 when the chooser returns no classID extra.
                mLiveClassID = intent.getIntExtra("classID", 0);
            }
        };
        mLiveTypeCallback = new CommonCallback<LiveRoomTypeBean>() {
            @Override
            public void callback(LiveRoomTypeBean bean) {
                // Ids 0 to 3 select the four room kinds; any other id is ignored and leaves the
                // current type untouched.
                int id = bean.getId();
                switch (id) {
                    case 0:
                        onLiveTypeNormal(bean);
                        break;
                    case 1:
                        onLiveTypePwd(bean);
                        break;
                    case 2:
                        onLiveTypePay(bean);
                        break;
                    case 3:
                        onLiveTypeTime(bean);
                        break;
                }
            }
        };
        // Cancels the two tagged requests when the host is destroyed, so their callbacks do not
        // update views of a dead screen.
        mLifeCycleListener = new LifeCycleAdapter() {
            @Override
            public void onDestroy() {
                HttpUtil.cancel("createRoom");
                HttpUtil.cancel("getLotteryList");

            }
        };


        // Unchecking shows the cover again, marks the device not connected and closes it;
        // checking, which setConnectStatus(2) also causes, sets supportVibrator to 1.
        swToy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                mlCover.setVisibility(View.VISIBLE);
                setConnectStatus(3);
                lovenseClose();
            }
            supportVibrator = isChecked ? 1 : 0;
        });
        // Unchecking shows the command overlay again but keeps mCmdList and mUserCmdList;
        // supportCommand false alone makes createRoom send empty strings.
        swCommand.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                mlllcovercommand.setVisibility(View.VISIBLE);
            }
            supportCommand = isChecked;
        });
        // Status 3 counts as not connected, so the toy switch starts disabled and unchecked.
        setConnectStatus(3);
        loadLottery();
        // Refreshes the app config with no callback.
        HttpUtil.getConfig(false, null);
    }

    @Override
    public void onClick(View v) {
        // canClick() from the base class gates every tap; when it returns false the click is
        // dropped.
        if (!canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.avatar_group) {
            setAvatar();
        } else if (id == R.id.btn_camera) {
            toggleCamera();
        } else if (id == R.id.btn_close) {
            close();
        } else if (id == R.id.btn_beauty) {
            faceunity();
        } else if (id == R.id.btn_room_type) {
            chooseLiveType();
        } else if (id == R.id.btn_start_live) {
            // Same start path as the OBS button, but without the OBS dialog step.
            startLive(false);
        } else if (id == R.id.contactPrice || id == R.id.contactPrice1) {
            contactpriceChois();
        } else if (id == R.id.btn_start_obs) {
            startLive(true);
        } else if (id == R.id.sw_command) {
            if (!swCommand.isEnabled()) {
                tvCommand.performClick();
            }
        } else if (id == R.id.ll_cover) {
            lovense();
        } else if (id == R.id.ll_cover_command) {
            // The dialog is seeded with the current command list; on confirm both lists are
            // replaced, and the switch turns on only if either list is non-empty, so an empty
            // confirm leaves the switch as it was.
            LiveStartReadyCommandDialog lovensedialog = new LiveStartReadyCommandDialog(mCmdList, new OnDialogClickListener() {
                @Override
                public void onConfirm(List<String> cmdList, List<String> userCmdList) {
                    mCmdList = cmdList;
                    mUserCmdList = userCmdList;
                    if (cmdList.size() != 0 || !mUserCmdList.isEmpty()) {
                        swCommand.setChecked(true);
                        mlllcovercommand.setVisibility(View.GONE);
                    }
                }
            });
            // Shown through the LiveActivity fragment manager, so the host must be that type.
            lovensedialog.show(((LiveActivity) mContext).getSupportFragmentManager(), "LiveReadyViewHolder");
        }
    }

    /**
     * 选择头像
     */
    private void setAvatar() {
        // Offers a single album option; the tap calls getImageByAlumb, and the picked file comes
        // back through the ImageResultCallback set in init.
        DialogUitl.showStringArrayDialog(mContext, new Integer[]{
                R.string.publictool_alumb
        }, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                mImageUtil.getImageByAlumb(false, false);
            }
        });

    }

    /**
     * 翻转摄像头
     */
    private void toggleCamera() {
        // Camera flipping is delegated to the helper returned by getDifferenceClass(), with the
        // anchor activity as its target.
        MyApplicationAssistant.getInstance().getDifferenceClass().liveAnchorToggleCamera((LiveAnchorActivity) mContext);
    }

    /**
     * 关闭页面
     */
    private void close() {
        ((LiveAnchorActivity) mContext).release();
        ((LiveAnchorActivity) mContext).onBackPressed();
    }

    //美颜
    private void faceunity() {
        ((LiveAnchorActivity) mContext).beauty();
    }

    /**
     * Opens the device connection flow on the anchor activity; reached by tapping mlCover.
     */
    private void lovense() {
        ((LiveAnchorActivity) mContext).lovense();
    }

    /**
     * Closes the device; called when the toy switch is unchecked and, together with
     * lovenseRelease, when createRoom runs with toy support off.
     */
    private void lovenseClose() {
        ((LiveAnchorActivity) mContext).lovenseClose();
    }

    private void lovenseRelease() {
        ((LiveAnchorActivity) mContext).lovenseRelease();
    }

    /**
     * 选择直播分类
     */
    private void chooseLiveClass() {
        // Passes the current class id so the chooser can mark it; the picked id comes back through
        // mActivityResultCallback.
        Intent intent = new Intent(mContext, LiveChooseClassActivity.class);
        intent.putExtra("classID", mLiveClassID);
        mImageUtil.startActivityForResult(intent, mActivityResultCallback);
    }

    /**
     * 选择直播房间类型
     */
    private void chooseLiveType() {
        Bundle bundle = new Bundle();
        // Passes the current type so the dialog marks it; the user's pick returns through
        // mLiveTypeCallback.
        bundle.putInt("checkedId", mLiveType);
        LiveRoomTypeDialogFragment fragment = new LiveRoomTypeDialogFragment();
        fragment.setArguments(bundle);
        fragment.setCallback(mLiveTypeCallback);

        // How the fragment is shown is left to the helper from getDifferenceClass().
        MyApplicationAssistant.getInstance().getDifferenceClass().liveAnchorChooseLiveType(fragment, (LiveAnchorActivity) mContext);
    }

    /**
     * 普通房间
     */
    private void onLiveTypeNormal(LiveRoomTypeBean bean) {
        // Clears the fee and rate; the password is cleared only when isPlay() is true, otherwise
        // an earlier password stays stored while the type becomes 0.
        mLiveType = bean.getId();
        mLiveTypeTextView.setText(bean.getName());
        mLiveTypeVal = 0;
        mLiveTimeCoin = 0;
        if (MyApplicationAssistant.getInstance().getDifferenceClass().isPlay()) {
            mLiveTypePwd = 0;
        }
    }

    /**
     * 密码房间
     */
    private void onLiveTypePwd(LiveRoomTypeBean bean) {
        // Empty input shows a toast and keeps the dialog open; the room type changes only after a
        // non-empty confirm.
        DialogUitl.showSimpleInputDialog(mContext, WordUtil.getString(R.string.live_set_pwd), 2, 8, new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(WordUtil.getString(R.string.live_set_pwd_empty));
                    return;
                }
                mLiveType = bean.getId();
                mLiveTypeTextView.setText(bean.getName());
                // A non-integer entry such as "12ab" still switches to a password room, but
                // mLiveTypePwd keeps its earlier value.
                if (StringUtil.isInt(content)) {
                    mLiveTypePwd = Integer.parseInt(content);
                }
                // The fee is cleared unless isPlay() is true.
                if (!MyApplicationAssistant.getInstance().getDifferenceClass().isPlay()) {
                    mLiveTypeVal = 0;
                }
                mLiveTimeCoin = 0;
                dialog.dismiss();
            }
        });
    }

    /**
     * 门票房间
     */
    private void onLiveTypePay(LiveRoomTypeBean bean) {
        // Empty input shows a toast and keeps the dialog open; the type and fee change only after
        // a non-empty confirm.
        DialogUitl.showSimpleInputDialog(mContext, WordUtil.getString(R.string.live_set_fee), 1, 8, new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show(WordUtil.getString(R.string.live_set_fee_empty));
                    return;
                }
                mLiveType = bean.getId();
                mLiveTypeTextView.setText(bean.getName());
                // Only integer input is converted, by exchangeCoin, and parsed as a float; other
                // input keeps the earlier fee.
                if (StringUtil.isInt(content)) {
                    mLiveTypeVal = Float.valueOf(AppConfig.getInstance().exchangeCoin(content));
                }
                mLiveTimeCoin = 0;
                // When isPlay() is true, the password and the fee just set are both zeroed,
                // leaving a pay-type room with fee 0.
                if (MyApplicationAssistant.getInstance().getDifferenceClass().isPlay()) {
                    mLiveTypePwd = 0;
                    mLiveTypeVal = 0;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 计时房间
     */
    private void onLiveTypeTime(LiveRoomTypeBean bean) {
        LiveTimeDialogFragment fragment = new LiveTimeDialogFragment();
        Bundle bundle = new Bundle();
        // Seeds the dialog with the rate chosen last time, 0 at first.
        bundle.putFloat("checkedCoin", mLiveTimeCoin);
        fragment.setArguments(bundle);
        fragment.setCommonCallback(new CommonCallback<Float>() {
            @Override
            public void callback(Float coin) {
                mLiveType = bean.getId();
                mLiveTypeTextView.setText(bean.getName());
                // The rate goes into both fields; createRoom sends mLiveTypeVal as the room value.
                mLiveTypeVal = coin;
                mLiveTimeCoin = coin;
                if (MyApplicationAssistant.getInstance().getDifferenceClass().isPlay()) {
                    mLiveTypePwd = 0;
                    mLiveTypePwd = 0;
                }
            }
        });
        // The dialog appears only when isPlay() is false; otherwise nothing changes.
        if (!MyApplicationAssistant.getInstance().getDifferenceClass().isPlay()) {
            fragment.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "LiveTimeDialogFragment");
        }
    }

    /**
     * 开播
     */
    private void startLive(boolean supportObs) {
        // When isPlay() is true, the contact and preview checks are skipped and createRoom runs
        // directly.
        if (!MyApplicationAssistant.getInstance().getDifferenceClass().isPlay()) {
            // A nonzero contact price needs at least one app list entry with non-empty info; an
            // empty list leaves isnoll true, so the dialog appears.
            if (contactNum != 0) {
                boolean isnoll = true;
                List<APPListBean> mlist = AppConfig.getInstance().getAppListItemList();
                for (int i = 0; i < mlist.size(); i++) {
                    if (!TextUtils.isEmpty(mlist.get(i).getInfo())) {
                        isnoll = false;
                        break;
                    }
                }
                // The start is aborted whichever button is pressed; the right button opens
                // EditContactActivity with an empty "sign" extra.
                if (isnoll) {
                    final TipDialog4 setCardTips = new TipDialog4();
                    setCardTips.setTitle(WordUtil.getString(R.string.dialog_tip));
                    setCardTips.setContact(WordUtil.getString(R.string.Live_NoCard));
                    setCardTips.setLeft(WordUtil.getString(R.string.publictool_cancel));
                    setCardTips.setRight(WordUtil.getString(R.string.Live_NoCard_GO));
                    setCardTips.setmOnClickListener(new TipDialog4.onClickListener() {
                        @Override
                        public void onRight() {
                            setCardTips.dismiss();
                            Intent intent = new Intent(mContext, EditContactActivity.class);
                            intent.putExtra("sign", "");
                            ((LiveAnchorActivity) mContext).startActivity(intent);
                        }
                    });
                    setCardTips.show(((LiveAnchorActivity) mContext).getSupportFragmentManager(), "");

                    return;
                }
            }

            // Refuses to start until the anchor activity reports that the camera preview is
            // running.
            if (!((LiveAnchorActivity) mContext).isStartPreview()) {
                ToastUtils.show(WordUtil.getString(R.string.please_wait));
                return;
            }
        }
        // The OBS flag is passed through, so both buttons end in the same request.
        createRoom(supportObs);
    }


    private void contactpriceChois() {
        // Builds labels from the configured cost list: "0" becomes the no-card label, and other
        // values go through exchangeLocalMoney, falling back to the raw string if it throws; for
        // example ["0","10"] gives the no-card label and the converted "10".
        final JSONArray arry = AppConfig.getInstance().getlive_contact_cost();
        final String[] strs = new String[arry.size()];

        for (int i = 0; i < arry.size(); i++) {
            if (arry.getString(i).equals("0")) {
                strs[i] = WordUtil.getString(R.string.Livebroadcast_Nopush_card);
            } else {
                try {
                    strs[i] = AppConfig.getInstance().exchangeLocalMoney((arry.getString(i)), false);
                } catch (Exception E) {
                    strs[i] = arry.getString(i);
                }
            }
        }

        new AlertDialog

                .Builder(mContext)


                .setTitle(WordUtil.getString(R.string.Livebroadcast_choise_price))


                .setItems(strs, new DialogInterface.OnClickListener() {


                    @Override


                    public void onClick(DialogInterface dialog, int which) {


                        // Row 0 always shows the no-card label whatever its cost, and contactNum
                        // keeps the tapped index, so choosing the second row sets it to 1.
                        if (which == 0) {
                            mtextPric.setText(WordUtil.getString(R.string.Livebroadcast_Nopush_card));
                        } else {
                            mtextPric.setText(strs[which]);
                        }
                        contactNum = which;
                    }
                })


                .create().show();
    }

    /**
     * 是否正在请求创建房间
     */
    private boolean isRequestCreateRoom = false;

    private void createRoom(boolean supportObs) {
        // With toy support off, the device is closed and released first, even when a later check
        // refuses the request.
        if (supportVibrator == 0){
            lovenseClose();
            lovenseRelease();
        }
        // A lottery type is required; it stays null if loadLottery found no default and nothing
        // was tapped.
        if (mSelectType == null) {
            ToastUtils.show(WordUtil.getString(R.string.Choise_Room_lottery_type));
            return;
        }
        // Only one request may be in flight; the flag is cleared in both error paths and at the
        // end of onSuccess.
        if (isRequestCreateRoom) {
            ToastUtils.show(WordUtil.getString(R.string.LodingDataDontClick));
            return;
        }
        isRequestCreateRoom = true;
        String liveTitle = mEditTitle.getText().toString().trim();
        String cmdstr = "";
        // Joins with commas, so ["a","b","c"] becomes "a,b,c" and an empty list stays "".
        for (String a : mCmdList) {
            if (cmdstr.isEmpty()) {
                cmdstr = a;
            } else {
                cmdstr += "," + a;
            }
        }
        String userCmdstr = "";
        for (String a : mUserCmdList) {
            if (userCmdstr.isEmpty()) {
                userCmdstr = a;
            } else {
                userCmdstr += "," + a;
            }
        }
        // Command strings are sent only when supportCommand is true; the OBS flag goes as 1 or 0.
        HttpUtil.createRoom(liveTitle, contactNum, mLiveClassID, mLiveType, mLiveTypeVal, mLiveTypePwd, mAvatarFile, mSelectType, supportCommand ? cmdstr : "", supportCommand ? userCmdstr : "", this.supportVibrator, supportObs ? 1 : 0, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                isRequestCreateRoom = false;
                ToastUtils.show(WordUtil.getString(R.string.EnterRoomError));
            }

            @Override
            public void onError(Response<JsonBean> response) {
                super.onError(response);
                isRequestCreateRoom = false;
                // Shows the response's toString text to the user.
                ToastUtils.show(response.toString());
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Needs code 0 and at least one info entry; info[0] holds the room JSON passed on
                // to the activity.
                if (code == 0 && info.length > 0) {
                    L.e("开播", "createRoom------->" + info[0]);
                    JSONObject obj = JSON.parseObject(info[0]);
                    if (obj != null) {
                        try {
                            // An "ep" object replaces the column, line, flip and bitwise_not
                            // values in AppConfig; if reading it throws, an error toast appears
                            // but the start still continues.
                            if (obj.containsKey("ep")) {
                                JSONObject ep = obj.getJSONObject("ep");
                                AppConfig.getInstance();
                                // randomLis is a static field, cleared before the new column and
                                // line values are stored.
                                AppConfig.randomLis = null;
                                AppConfig.getInstance().setColumnEncodeNum(ep.getIntValue("column"));
                                AppConfig.getInstance().setLineEncodeNumValue(ep.getIntValue("line"));
                                AppConfig.getInstance().setFlip(ep.getBoolean("flip"));
                                AppConfig.getInstance().setBitwise_not(ep.getBoolean("bitwise_not"));
                            }
                        } catch (Exception e) {
                            ToastUtils.show(WordUtil.getString(R.string.EnterRoomError));
                        }

                        if (supportObs) {
                            // OBS path: the dialog gets the room JSON, and startLiveSuccess runs
                            // only from its callback, with the extra it supplies.
                            OBSDialog obsDialog = OBSDialog.newInstance(info[0], extra -> {
                                ((LiveAnchorActivity) mContext).startLiveSuccess(info[0], mLiveType, mLiveTypeVal,
                                        extra, supportCommand, supportVibrator);
                            });
                            obsDialog.show(((LiveActivity) mContext).getSupportFragmentManager(), "LiveUserDialogFragment");
                        } else {
                            // Non-OBS path starts only when isPlay() is false; otherwise only a
                            // toast appears.
                            if (!MyApplicationAssistant.getInstance().getDifferenceClass().isPlay()) {
                                ((LiveAnchorActivity) mContext).startLiveSuccess(info[0], mLiveType, mLiveTypeVal,
                                        null, supportCommand, supportVibrator);
                            } else {
                                ToastUtils.show(WordUtil.getString(R.string.LodingDataDontClick));
                            }
                        }
                    } else {
                        ToastUtils.show(msg);
                    }
                } else {
                    ToastUtils.show(msg);
                }
                // Cleared after every success branch, so another tap is accepted once the response
                // is handled.
                isRequestCreateRoom = false;
            }
        });
    }


    /**
     * 获取直播间分享的列表
     */
    private void loadLottery() {
        HttpUtil.getLotteryList("live", new HttpCallback() {


            @Override
            public void onError() {
                // Retries every 500 ms on the UI thread while mLiveTypeCallback is non-null
                // (release() clears it) and the activity is not finishing; repeated failures keep
                // retrying.
                super.onError();
                if (swToy != null) {
                    if (mLiveTypeCallback != null && mContext != null && !(mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
                        swToy.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because release() or finishing can happen during
                                // the delay.
                                if (mLiveTypeCallback != null && mContext != null && !(mContext instanceof Activity && ((Activity) mContext).isFinishing())) {
                                    loadLottery();
                                }
                            }
                        }, 500);

                    }
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    try {
                        // info[0] holds "lotteryList" and "defaultLotteryType".
                        JSONObject jsobj = JSON.parseObject(info[0]);
                        LotteryBean[] bb = JSON.parseObject(jsobj.getString("lotteryList"), LotteryBean[].class);
                        // An empty list returns before any adapter is set, so mSelectType stays
                        // null and starting is blocked.
                        if (bb == null || bb.length == 0) {
                            return;
                        }
                        String defaultLotteryType = jsobj.getString("defaultLotteryType");
                        List<LotteryBean> datalist = new ArrayList<>();
                        LotteryBean defBean = null;
                        for (LotteryBean lotteryBean : bb) {
                            if (lotteryBean.getLotteryType().equals("0")) {//不显示推荐
                                continue;
                            }
                            // The default entry is moved to the front and preselected: types
                            // [1,2,3] with default "2" give [2,1,3] and mSelectType "2"; with no
                            // match nothing is preselected.
                            if (lotteryBean.getLotteryType().equals(defaultLotteryType)) {
                                defBean = lotteryBean;
                            } else {
                                datalist.add(lotteryBean);
                            }
                        }

                        if (defBean != null) {
                            datalist.add(0, defBean);
                            mSelectText.setText(defBean.getName());
                            mSelectType = defBean.getLotteryType();
                        }
                        // A new adapter is built on each successful load.
                        mAdapter = new LotteryAdapter3(mContext, datalist);
                        mAdapter.setOnItemClickListener(new OnItemClickListener<LotteryBean>() {
                            @Override
                            public void onItemClick(LotteryBean bean, int position) {
                                // Tapping an item replaces the preselected lottery type.
                                mSelectText.setText(bean.getName());
                                mSelectType = bean.getLotteryType();
                            }
                        });
                        if (mLiveShareRecyclerView != null) {
                            mLiveShareRecyclerView.setAdapter(mAdapter);
                        }
                    } catch (Exception e) {
                        // Any parse error is shown as its exception message.
                        ToastUtils.show(e.getMessage());
                    }
                } else {
                    ToastUtils.show(msg);
                }
            }


        });
    }

    /**
     * Changes visibility only when needed; INVISIBLE keeps the view's space in the layout.
     */
    public void hide() {
        if (mContentView != null && mContentView.getVisibility() == View.VISIBLE) {
            mContentView.setVisibility(View.INVISIBLE);
        }
    }

    public void show() {
        if (mContentView != null && mContentView.getVisibility() != View.VISIBLE) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dropping mLiveTypeCallback also stops the loadLottery retries; a second call hits the null
     * mImageUtil, and the exception is swallowed.
     */
    public void release() {
        try {
            mImageUtil.release();
            mImageUtil = null;
            mActivityResultCallback = null;
            mLiveTypeCallback = null;
        } catch (Exception ignored) {

        }

    }

    /**
     * 压缩图片到2MB以内
     */
    private File compressImageIfNeeded(File imageFile) {
        // Returns null for a null or missing file; callers otherwise get a file back.
        if (imageFile == null || !imageFile.exists()) {
            return null;
        }

        try {
            long originalSize = imageFile.length();
            // The limit is 2 * 1024 * 1024 = 2,097,152 bytes; a 3,000,000-byte image is
            // compressed, and a 2,000,000-byte one is returned as is.
            long maxSize = 2 * 1024 * 1024; // 2MB

            // 如果图片小于等于2MB，直接返回
            if (originalSize <= maxSize) {
                return imageFile;
            }

            // 如果大于2MB，进行压缩到2MB以内
            File compressedFile = BitmapUtil.compressImageToSize(imageFile, 2);
            // The result is used only if it exists and is non-empty; otherwise the original file
            // is returned.
            if (compressedFile != null && compressedFile.exists() && compressedFile.length() > 0) {
                return compressedFile;
            }

            // 压缩失败，返回原文件
            L.e("图片压缩", "压缩失败，使用原图");
            return imageFile;
        } catch (Exception e) {
            L.e("图片压缩", "压缩异常: " + e.getMessage());
            // Any exception also falls back to the original file.
            return imageFile;
        }
    }

    @SuppressLint("UseCompatTextViewDrawableApis")
    public void setConnectStatus(int status) {
        // 2 表示已连接
        isConnect = status == 2;
        if (isConnect) {
            tvIsConnect.setText(mContext.getResources().getString(R.string.live_device_connected));
            tvIsConnect.setTextColor(mContext.getResources().getColor(R.color.green));
            // The icon tint needs API 23 or later; older devices change only the text color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Change to green
                tvIsConnect.setCompoundDrawableTintList(ContextCompat.getColorStateList(mContext, R.color.green));
            }
            mlCover.setVisibility(View.GONE);
        } else {
            tvIsConnect.setText(mContext.getResources().getString(R.string.live_device_not_connected));
            tvIsConnect.setTextColor(mContext.getResources().getColor(R.color.red));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Change to red
                tvIsConnect.setCompoundDrawableTintList(ContextCompat.getColorStateList(mContext, R.color.red));
            }
            mlCover.setVisibility(View.VISIBLE);
        }
        // The switch follows the connection state; when setChecked actually changes the state, it
        // fires the listener in init, which sets supportVibrator and, on uncheck, closes the
        // device.
        swToy.setEnabled(isConnect);
        swToy.setChecked(isConnect);
    }

}
