/*
 * Lets the user change their nickname. main() prefills the field from the "sign" intent extra and
 * shows the rename cost. onClick sends the trimmed text to HttpUtil.updateFields; on success it
 * updates the cached UserBean, returns the new name as the "sign" extra with RESULT_OK, and
 * finishes after a base-info refresh.
 */
package com.albetix.phone.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hjq.toast.ToastUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.http.HttpCallback;
import com.albetix.phone.http.HttpUtil;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.WordUtil;

public class EditNameActivity extends AbsActivity implements View.OnClickListener {
    private TextView mTextPrice;
    private  EditText mEditText;

    /**
     * Converts the coin amount for local display; if the conversion throws, the raw string is
     * returned unchanged.
     */
    private String getCoin(String coin) {
        try {
            coin = AppConfig.getInstance().exchangeLocalMoney(coin, true);
        } catch (Exception e) {
        }
        return coin;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_name;
    }

    @Override
    public void main() {
        setTitle(WordUtil.getString(R.string.EditNameActivity_edit_profile_update_nickname));
        mEditText = (EditText) findViewById(R.id.edit);
        mTextPrice = (TextView) findViewById(R.id.editprice);
        // Caps input at 20 characters.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        findViewById(R.id.btn_save).setOnClickListener(this);

        String name = getIntent().getStringExtra("sign");
        if (!TextUtils.isEmpty(name)) {
            // Truncates to the same 20-character limit so the length passed to setSelection
            // matches the text the filter actually keeps.
            if (name.length() > 20) {
                name = name.substring(0, 20);
            }
            mEditText.setText(name);
            mEditText.setSelection(name.length());
        }
        // The price text is built before the cost check, but it is only shown when the cost is
        // above zero; otherwise the free-rename string is used.
        String format = WordUtil.getString(R.string.EditNameActivity_edit_profile_sale_des, "", getCoin(String.valueOf(AppConfig.getInstance().getUserBean().getChangeNameCost())));
        if (AppConfig.getInstance().getUserBean().getChangeNameCost() <= 0){
            mTextPrice.setText(R.string.EditNameActivity_edit_profile_name_1);
        }else{
            mTextPrice.setText(format);
        }
    }

    @Override
    public void onClick(View v) {
        if (!canClick()) {
            return;
        }
        final String content = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(WordUtil.getString(R.string.EditNameActivity_edit_profile_name_hint));
            return;
        }

        // toJSONString quotes and escapes the name, so a nickname containing a quote still yields
        // a valid JSON object.
        final String item = "{\"user_nicename\":" + JSON.toJSONString(content) + "}";
        HttpUtil.updateFields(item, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Only a non-empty info array applies the change; code 0 with an empty array
                    // leaves the screen open without any message.
                    if (info.length > 0) {
                        ToastUtils.show(JSON.parseObject(info[0]).getString("msg"));
                        UserBean bean = AppConfig.getInstance().getUserBean();
                        if (bean != null) {
                            bean.setUserNiceName(content);
                        }
                        Intent intent = getIntent();
                        intent.putExtra("sign", content);
                        EditNameActivity.this.setResult(RESULT_OK, intent);
                        // finish() runs only inside this callback, so the screen stays open until
                        // the base-info refresh reports back.
                        HttpUtil.getBaseInfo(new CommonCallback<UserBean>() {
                            @Override
                            public void callback(UserBean userBean) {
                                finish();
                            }
                        });
                    }
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels the request tagged "updateFields" so a pending save does not report back to a
        // destroyed screen.
        HttpUtil.cancel("updateFields");
        super.onDestroy();
    }
}
