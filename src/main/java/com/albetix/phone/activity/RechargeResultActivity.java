/*
 * Shows a recharge result screen whose go-back view closes it; forward() opens it from a context.
 */
package com.albetix.phone.activity;

import android.content.Context;
import android.content.Intent;

import com.albetix.phone.R;

/**充值结果页面
 * */
public class RechargeResultActivity extends AbsActivity {
    public static void forward(Context context){
        // A null context is ignored, so no screen opens and nothing is thrown.
        if(context!=null){
            context.startActivity(new Intent(context, RechargeResultActivity.class));
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_result;
    }

    @Override
    public void main() {
        findViewById(R.id.go_back).setOnClickListener(v -> finish());

    }
}
