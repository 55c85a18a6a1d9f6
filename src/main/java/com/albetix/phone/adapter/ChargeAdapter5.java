/*
 * Lists payer entries with a name and an available quota, and offers toPayPage to hand a string
 * off to another installed app. convert parses the quota and shortens it into hundreds, thousands
 * or ten-thousands with a localized suffix. For a quota of zero or more it enables the row's text,
 * buttons and icons; for a negative quota it disables them and swaps the icons. Three child views
 * report taps through the base adapter's item-child listener.
 */
package com.albetix.phone.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.R;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

public class ChargeAdapter5 extends BaseQuickAdapter<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.UsersInfo, BaseViewHolder> {

    private onClickListener mOnClickListener;
    private int mCurPos;

    public ChargeAdapter5(int layoutId, @Nullable List<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.UsersInfo> data) {
        super(layoutId, data);
    }


    /**
     * Null or empty names return false without a lookup; otherwise getApplicationInfo either
     * succeeds or throws NameNotFoundException, which maps to false.
     */
    private boolean checkApkExist(Context context, String packageName)
    {
        if (packageName == null || "".equals(packageName))
            return false;
        try
        {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.UsersInfo item) {
        int pos = helper.getAdapterPosition();

        // Clicks on these child views go to the base adapter's item-child click listener, not to
        // the onClickListener below.
        helper.addOnClickListener(R.id.item2);
        helper.addOnClickListener(R.id.item3);
        helper.addOnClickListener(R.id.item4);

        helper.setText(R.id.textView01,item.getName());
        // The quota must be a numeric string, because Double.parseDouble throws on anything else.
        double money = Double.parseDouble(item.getQuota());
        // Each tier picks the largest unit that fits and floors the quotient as a double: 25000
        // gives "2.0" with the ten-thousands suffix, 1500 gives "1.0" with the thousands suffix
        // and 150 gives "1.0" with the hundreds suffix. Below 100, negatives included, the raw
        // quota string is shown.
        if (money >= 10000) {
            helper.setText(R.id.textView02, WordUtil.getString(R.string.PayInsteadCell_canPayamount) + Math.floor(money / 10000) + WordUtil.getString(R.string.PayInsta_tenTh));
        } else if (money >= 1000) {
            helper.setText(R.id.textView02, WordUtil.getString(R.string.PayInsteadCell_canPayamount) + Math.floor(money / 1000) + WordUtil.getString(R.string.PayInsta_Th));
        } else if (money >= 100) {
            helper.setText(R.id.textView02, WordUtil.getString(R.string.PayInsteadCell_canPayamount) + Math.floor(money / 100) + WordUtil.getString(R.string.PayInsta_hund));
        } else {
            helper.setText(R.id.textView02, WordUtil.getString(R.string.PayInsteadCell_canPayamount) + item.getQuota());
        }

        // Zero counts as available; every view is set in both branches, so a recycled row never
        // keeps the previous row's enabled state or icons.
        if (money >=0){
            helper.getView(R.id.textView01).setEnabled(true);
            helper.getView(R.id.textView02).setEnabled(true);
            helper.getView(R.id.textView03).setEnabled(true);
            helper.getView(R.id.textView04).setEnabled(true);
            helper.getView(R.id.textView05).setEnabled(true);
            helper.getView(R.id.item2).setEnabled(true);
            helper.getView(R.id.item3).setEnabled(true);
            helper.getView(R.id.item4).setEnabled(true);

            helper.setImageResource(R.id.image01,R.mipmap.recharge01);
            helper.setImageResource(R.id.image02,R.mipmap.recharge04 );
            helper.setImageResource(R.id.image03,R.mipmap.recharge05);
        }else{
            helper.getView(R.id.textView01).setEnabled(false);
            helper.getView(R.id.textView02).setEnabled(false);
            helper.getView(R.id.textView03).setEnabled(false);
            helper.getView(R.id.textView04).setEnabled(false);
            helper.getView(R.id.textView05).setEnabled(false);
            helper.getView(R.id.item2).setEnabled(false);
            helper.getView(R.id.item3).setEnabled(false);
            helper.getView(R.id.item4).setEnabled(false);

            helper.setImageResource(R.id.image01,R.mipmap.recharge02);
            helper.setImageResource(R.id.image02,R.mipmap.recharge03 );
            helper.setImageResource(R.id.image03,R.mipmap.recharge06);
        }


        // Stores the bind-time position of the tapped row and redraws every row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurPos = pos;
                notifyDataSetChanged();
            }
        });

    }

    public interface onClickListener {
         void onClick(String title);
    }

    public void setOnClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
    /**
     * For type 0, 1 or 2, str is first copied through CommonUtil.copy and the app is launched if
     * its package is installed. A broadcast with a type-specific action and a type-specific toast
     * then follow whether or not the app was found. Any other type does nothing.
     */
    public void toPayPage(int type,String str) {
        Intent intent = new Intent();
        if (type==0){//qq
            CommonUtil.copy(mContext,str);
            if(checkApkExist(mContext,"com.tencent.mobileqq")) {
                PackageManager packageManager = mContext.getApplicationContext().getPackageManager();
                // The launch intent comes from the package manager's own launcher entry for the
                // package, rather than from a fixed component as in the other two branches.
                Intent it = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
                mContext.startActivity(it);
            }
            Intent intent2 = new Intent();
            intent2.setAction("com.tt.gbtz.mobileqq");
            mContext.getApplicationContext().sendBroadcast(intent2);
            ToastUtils.show(WordUtil.getString(R.string.PayInsteadCell_installQQ));
        }else if (type==1){//wx
            CommonUtil.copy(mContext,str);
            if(checkApkExist(mContext,"com.tencent.mm")) {
                ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from mContext even when it is not
                // an Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cn);
                mContext.startActivity(intent);
            }
            Intent intent2 = new Intent();
            intent2.setAction("com.tt.gbtz.mm");
            mContext.getApplicationContext().sendBroadcast(intent2);
            ToastUtils.show(WordUtil.getString(R.string.PayInsteadCell_installWechat));
        }else if (type==2){//alipay
            CommonUtil.copy(mContext,str);
            if(checkApkExist(mContext,"com.eg.android.AlipayGphone")) {
                //已安装
                Intent intent1 = new Intent();
                // An explicit component with MAIN/LAUNCHER targets one activity of the installed
                // app; startActivity throws ActivityNotFoundException if that activity cannot be
                // resolved.
                ComponentName cn = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.FastStartActivity");
                intent1 .setAction(Intent.ACTION_MAIN);
                intent1 .addCategory(Intent.CATEGORY_LAUNCHER);
                intent1 .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1 .setComponent(cn);
                mContext.startActivity(intent1 );
            }
            Intent intent2 = new Intent();
            intent2.setAction("com.tt.gbtz.AlipayGphone");
            mContext.getApplicationContext().sendBroadcast(intent2);
            ToastUtils.show(WordUtil.getString(R.string.PayInsteadCell_installAlipay));
        }
    }
}
