/*
 * Shows a prize won in the lucky draw as a full activity. The caller passes the prize bean and an
 * optional gift name through the launching Intent, and main reads them back to fill in the name,
 * amount text and icon. The close button finishes the activity.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.PrizeBean;
import com.albetix.phone.glide.ImgLoader;
import com.albetix.phone.utils.WordUtil;

public class LuckyDrawWinningDialog extends AbsActivity {


    /**
     * PrizeBean is read back with getSerializableExtra, so it has to travel as a Serializable.
     */
    public static void show(Context context, PrizeBean prizeBean,String giftNameStr) {
        Intent intent = new Intent(context, LuckyDrawWinningDialog.class);
        intent.putExtra("prizeBean", prizeBean);
        intent.putExtra("giftName", giftNameStr);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_luckydrawwinning;
    }

    @Override
    public void main() {
        super.main();
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        prizeBean = (PrizeBean) getIntent().getSerializableExtra("prizeBean");
        giftNameStr = getIntent().getStringExtra("giftName");
        //设置奖励文本
        tvName = findViewById(R.id.tvName);
        tvNum = findViewById(R.id.tvNum);
        ivIcon = findViewById(R.id.ivIcon);

        tvName.setText(prizeBean.getItem_name());
        // For item_type "money", the text is item_num converted by exchangeLocalMoney; for other
        // types it is giftNameStr, or the dayunit string if giftNameStr is null or empty.
        tvNum.setText("money".equals(prizeBean.getItem_type()) ? AppConfig.getInstance().exchangeLocalMoney(prizeBean.getItem_num(), true) : !TextUtils.isEmpty(giftNameStr) ? giftNameStr : WordUtil.getString(R.string.dayunit));

        //设置奖励图案
        ImgLoader.display(prizeBean.getItem_icon(), ivIcon, R.mipmap.icon_default);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private TextView tvName, tvNum;
    private ImageView ivIcon;
    private PrizeBean prizeBean;
    private String giftNameStr;
}
