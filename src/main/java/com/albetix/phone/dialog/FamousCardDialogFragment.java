/*
 * Shows a non-cancelable card for a live-room host that lists the host's contact entries, lets the
 * viewer copy an entry, and shows spending progress toward a cost threshold. The caller sets the
 * room id, display name and avatar through the setters before the dialog is shown.
 * onActivityCreated binds the views and starts loadData, which parses the response into a CostBean
 * and hands it to initData to build the rows, the progress bar and the gift button. The bean's
 * contact_info value has three states that steer both initData and abtainInfo: non-empty, empty
 * and null. The host must be a LiveAudienceActivity, because the gift button casts mContext to it.
 */
package com.albetix.phone.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.activity.LiveAudienceActivity;
import com.albetix.phone.bean.ContactListItem;
import com.albetix.phone.bean.CostBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

public class FamousCardDialogFragment extends AbsDialogFragment implements View.OnClickListener{
    private String liveuid;
    /**
     * Last bean handed to initData; abtainInfo reads it when a row is tapped, so taps made before
     * the response arrives do nothing.
     */
    private CostBean costBean;
    private QMUIRadiusImageView2 mAvatar;
    private TextView tv_name,tv_pro,tv_sendGift;
    private LinearLayout ll_id;
    private ProgressBar progressBar;
    private String nameStr,avatar;
    /**
     * Per-contact row views, indexed by position in the contact list; slots whose item has no info
     * stay null.
     */
    private View[] ViewCard;
    private TextView[] tv_content;
    private ImageView[] iv_abtain, loTag;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_famous_card_activity;
    }

    @Override
    public int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    public boolean canCancel() {
        return false;
    }


    @Override
    public void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpUtil.dp2px(320);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRootView.findViewById(R.id.iv_close).setOnClickListener(this);
        mAvatar = (QMUIRadiusImageView2) mRootView.findViewById(R.id.avatar);
        tv_name = (TextView) mRootView.findViewById(R.id.tv_name);
        ll_id = (LinearLayout) mRootView.findViewById(R.id.ll_id);
        // Removes any rows declared in the layout, so the container holds only rows that initData
        // builds.
        int childCount = ll_id.getChildCount();
        if (childCount > 0) {
            ll_id.removeAllViews();
        }

        progressBar = (ProgressBar) mRootView.findViewById(R.id.processProgress);
        tv_pro = (TextView) mRootView.findViewById(R.id.tv_pro);
        tv_sendGift = (TextView) mRootView.findViewById(R.id.tv_sendGift);
        // nameStr must already be set here; it is formatted into the LiveContactView_WhoName
        // string.
        tv_name.setText(WordUtil.getString(R.string.LiveContactView_WhoName, nameStr));
        tv_sendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, then asks the host activity to open its gift panel.
                dismiss();
                ((LiveAudienceActivity) mContext).openGiftWindow();
            }
        });
        loadData();
    }

    /**
     * Requests contact data for liveuid and parses only info[0]. An empty response, or an
     * exception thrown while parsing or inside initData, is ignored and leaves the dialog with its
     * initial views.
     */
    public void loadData(){
        HttpUtil.getLiveContact(liveuid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (info == null || info.length == 0) {
                    return;
                }
                try {
                    CostBean costBean = JSON.parseObject(info[0], CostBean.class);
                    initData(costBean);
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Fills the card from a parsed bean. It builds one 32dp row per contact item that has info,
     * sizes the container to match, sets the progress bar and label, loads the avatar, and shows
     * or hides the gift button from contact_info.
     */
    private void initData(CostBean costBean) {
        if (costBean != null) {
            this.costBean = costBean;
            String contactInfo = costBean.getContact_info();
            String costFrate = costBean.getContact_cost_f();
            String valueFrate = costBean.getConsumption_f();
            List<ContactListItem> mContactList = costBean.getContact_list();
            tv_content = new TextView[mContactList.size()];
            iv_abtain = new ImageView[mContactList.size()];
            loTag = new ImageView[mContactList.size()];
            ViewCard = new View[mContactList.size()];
            View view;

            float density = mContext.getResources().getDisplayMetrics().density;
            int lineHeight = (int) (density * 32);

            // Placeholder row, whose button calls abtainInfo(0) to show the locked or empty
            // message. It is removed only when contactInfo is non-null and the list has at least
            // one item.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_famous_id, null, false);
            view.findViewById(R.id.iv_abtain).setOnClickListener(v -> abtainInfo(0));
            ll_id.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));

            for (int i = 0; i < mContactList.size(); i++) {
                String tv = "";
                if (contactInfo != null) {
                    int childCount = ll_id.getChildCount();
                    if (childCount > 0) {
                        // Clearing on the first pass removes the placeholder before any real rows
                        // are added.
                        if (i == 0) {
                            ll_id.removeAllViews();
                        }
                    }

                    if (!mContactList.isEmpty()) {
                        if (!TextUtils.isEmpty(mContactList.get(i).getInfo())) {
                            // Builds "app:info" and appends a full-width comma only when a next
                            // item exists and has info. For items (A,"1"), (B,"2"), (C,"") this
                            // gives "A:1，", then "B:2", and no row for C. The || short-circuit
                            // keeps the i+1 lookup from running on the last index.
                            tv = tv + mContactList.get(i).getApp_name() + ":" + mContactList.get(i).getInfo()+(i==mContactList.size()-1||TextUtils.isEmpty(mContactList.get(i+1).getInfo())?"":"，");
                        }

                        if (!TextUtils.isEmpty(tv)) {
                            // Copied into an effectively final local so each click lambda captures
                            // its own row index.
                            int finalI = i;
                            ViewCard[i] = LayoutInflater.from(mContext).inflate(R.layout.item_famous_id, null, false);
                            tv_content[i] = ViewCard[i].findViewById(R.id.tv_content);
                            iv_abtain[i] = ViewCard[i].findViewById(R.id.iv_abtain);
                            loTag[i] = ViewCard[i].findViewById(R.id.loTag);
                            iv_abtain[i].setOnClickListener(v -> abtainInfo(finalI));
                            tv_content[finalI].setText(tv);
                            ll_id.addView(ViewCard[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight));
                        }
                    }
                }
            }

            // Resizes the container to 32dp per child, matching the height each row was added
            // with.
            ll_id.getLayoutParams().height = (int) (ll_id.getChildCount() * density * 32);

            int maxProgress = 0;
            int currentProgress = 0;
            if (!TextUtils.isEmpty(costFrate)) {
                // Fractional amounts become integer hundredths on the bar. For example, "12.5"
                // gives a max of 1250, and "3.456" gives a progress of 345.
                maxProgress = (int) Math.floor(Float.valueOf(costFrate) * 100);
                progressBar.setMax(maxProgress);
            }

            if (!TextUtils.isEmpty(valueFrate)) {
                currentProgress = (int) Math.floor(Float.valueOf(valueFrate) * 100);
                progressBar.setProgress(currentProgress);
            } else {
                progressBar.setProgress(currentProgress);
                // A missing spend counts as zero both on the bar and in the label below.
                valueFrate = "0";
            }
            String str = "";
            if (!TextUtils.isEmpty(costFrate)) {
                try {
                    // The label reads spent/threshold in local currency. If the conversion throws,
                    // the raw strings are shown instead, and with no threshold the label stays
                    // empty.
                    str = AppConfig.getInstance().exchangeLocalMoney(valueFrate, false) + "/"
                            + AppConfig.getInstance().exchangeLocalMoney(costFrate, false);
                } catch (Exception e) {
                    str = valueFrate + "/" + costFrate;
                }
            }
            tv_pro.setText(str);
        }
        loadAvatar(avatar);
        // The gift button is hidden whenever contactInfo is non-null, whether entries are unlocked
        // or the card is empty. It is shown, with a repeating shake, only when contactInfo is
        // null.
        String contactInfo = this.costBean.getContact_info();
        if (!TextUtils.isEmpty(contactInfo)) {
            tv_sendGift.setVisibility(View.GONE);
        } else {
            if (contactInfo != null){
                tv_sendGift.setVisibility(View.GONE);
            }else {
                tv_sendGift.setVisibility(View.VISIBLE);
                CommonUtil.startShakeByPropertyAnim(tv_sendGift, 0.6f, 1.0f, 16, 2000, -1);
            }
        }
    }

    /**
     * Handles a tap on a row's button. With non-empty contactInfo it copies that row's text to the
     * clipboard and toasts it, ignoring positions past the array. Empty contactInfo shows
     * LiveContactView_NoCard, and null shows LiveContactView_NotEnoughGifts.
     */
    private void abtainInfo(int pos) {
        if (costBean != null) {
            String contactInfo = costBean.getContact_info();
            if (!TextUtils.isEmpty(contactInfo)) {
                if (pos >= tv_content.length) {
                    return;
                }
                CommonUtil.copy(mContext, tv_content[pos].getText().toString());
                ToastUtils.show(WordUtil.getString(R.string.publictool_copy_success) + " " + tv_content[pos].getText());
            } else if (contactInfo != null) {
                ToastUtils.show(WordUtil.getString(R.string.LiveContactView_NoCard));
            } else {
                ToastUtils.show(WordUtil.getString(R.string.LiveContactView_NotEnoughGifts));
            }
        }
    }

    public void loadAvatar(String url) {
        // When mAvatar or url is missing, an empty URL is passed to ImgLoader instead.
        if (mAvatar != null && url != null && url.length() > 0) {
            ImgLoader.displayAvatar(url, mAvatar);
        } else {
            ImgLoader.displayAvatar("", mAvatar);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    public void setLiveuid(String liveuid) {
        this.liveuid = liveuid;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
