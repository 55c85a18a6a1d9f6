/*
 * Builds one recharge page from a serialized charge model passed through newInstance. The header
 * shows the user's account id with a copy button, plus a description whose sample amount is
 * converted by getCoin. onViewCreated sorts the model's sub-contents by type to find the rich-text
 * entry and the channel entry. Rich text appears either as HTML in a TextView or in a WebView that
 * resizes itself through a JavaScript bridge. The channel's users fill a ChargeAdapter5 list;
 * tapping a contact opens a pay page, or first shows a tip dialog when withdraw info says
 * withdrawing is off.
 */
package com.albetix.phone.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.ryan.baselib.util.AppUtils;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.adapter.ChargeAdapter5;
import com.albetix.phone.bean.ChargeConfigBean;
import com.albetix.phone.utils.ActivityUtils;
import com.albetix.phone.utils.CommonUtil;
import com.albetix.phone.utils.DpUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.List;

/**
 * 充值
 */
public class RechargeFragment04 extends Fragment {
    private TextView textView09;
    private TextView textView011;
    private TextView textView021;
    private RecyclerView recyclerView2;
    private TextView textView10;
    /**
     * Holds the WebView layout and is inflated only on the WebView path of the complex case.
     */
    private ViewStub textView1110;
    private ChargeAdapter5 mChargeAdapter;

    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean mData;
    /**
     * The "insteadClass" sub-content; its users feed the adapter.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mChannelClass;
    /**
     * The "richtextClass" sub-content; its view string is the HTML shown above the list.
     */
    private ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean mRichTextBean;
    private EditText editText;

    private String getCoin(String coin) {
        try {
            return AppConfig.getInstance().exchangeLocalMoney(coin, true);
        } catch (Exception ignore) {
            return coin;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied.
        View view = inflater.inflate(R.layout.recharge4_fragment, null);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On a touch-down outside the edit text, the keyboard is hidden. Example: the
                // field sits at screen (100,500) and is 300x80; a touch at raw (50,520) gives x =
                // -50, which is outside.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View v1 = view.findViewById(R.id.editText);
                    if (v1 != null) {
                        int[] location = new int[2];
                        v1.getLocationOnScreen(location);
                        float x = event.getRawX() - location[0];
                        float y = event.getRawY() - location[1];

                        if (x < 0 || x > v1.getWidth() || y < 0 || y > v1.getHeight()) {
                            hideKeyboard(v1);
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so the rest of the view handling
                // still gets it.
                return false;

            }
        });
        return view;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        textView09 = view.findViewById(R.id.textView09);
        textView011 = view.findViewById(R.id.textView011);
        textView021 = view.findViewById(R.id.textView021);
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        textView10 = view.findViewById(R.id.textView10);
        textView1110 = view.findViewById(R.id.textView1110);
        editText = view.findViewById(R.id.editText);

        // The account label is followed straight away by the uid that the copy button puts on the
        // clipboard.
        textView011.setText(WordUtil.getString(R.string.PayInstead_accountTitle) + AppConfig.getInstance().getUid());
        textView021.setOnClickListener(v -> {
            CommonUtil.copy(getContext(), AppConfig.getInstance().getUid());
            ToastUtils.show(WordUtil.getString(R.string.publictool_copy_success));
        });
        Bundle arguments = getArguments();
        // Requires arguments set by newInstance. They are kept, so a recreated fragment reads
        // the model again.
        if (arguments.containsKey("KEY")) {
            mData = (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean) arguments.getSerializable("KEY");
        }
        // Without a model, only the account row and copy button are set up.
        if (mData == null) {
            return;
        }
        //des
        if (TextUtils.isEmpty(WordUtil.getString(R.string.publictool_des))) {
            textView09.setVisibility(View.GONE);
        } else {
            textView09.setVisibility(View.VISIBLE);
            textView09.setText(" " + WordUtil.getString(R.string.charge4_desDetail, "").replace("3000", getCoin("3000")) + " ");
        }

        List<ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean> subContent = mData.getSubContent();
        boolean hasRichText = false;
        boolean hasReq = false;
        boolean isComplex = false;
        // Order matters: rich text after a request entry sets isComplex, and a request after rich
        // text clears it. For [reqClass, richtextClass] the page is complex; for [richtextClass,
        // reqClass] it is not. For repeated types, the last entry wins.
        for (ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean subContentBean : subContent) {
            if (subContentBean.getType().equals("richtextClass")) {//富文本
                mRichTextBean = subContentBean;
                if (hasReq) {
                    isComplex = true;
                }
                hasRichText = true;
            } else if (subContentBean.getType().equals("reqClass")) {
                if (hasRichText) {
                    isComplex = false;
                }
                hasReq = true;
                //网络请求
            } else if (subContentBean.getType().equals("insteadClass")) {
                mChannelClass = subContentBean;
            }
        }
        textView10.setText(WordUtil.getString(R.string.charge4_desDetail1, "").replace("3000", getCoin("3000")));
        // In the complex case, API 21, 22 and 23 render the HTML in the TextView with
        // Html.fromHtml. Later versions use the WebView.
        if (isComplex) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1
                    || Build.VERSION.SDK_INT == Build.VERSION_CODES.M){
                textView1110.setVisibility(View.GONE);
                textView10.setVisibility(View.VISIBLE);
                textView10.setText(Html.fromHtml(mRichTextBean.getContent().getViewString()));
            }else {
                // The stub is replaced by its layout on inflate, so only the WebView reference is
                // kept.
                WebView webView = (WebView) textView1110.inflate().findViewById(R.id.webView);

                webView.getSettings().setDefaultTextEncodingName("UTF-8");// 设置默认编码
                // Renders in software instead of with hardware acceleration.
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//取消硬件加速

                webView.getSettings().setJavaScriptEnabled(true);
                textView10.setVisibility(View.GONE);
                textView1110.setVisibility(View.VISIBLE);
                // With a null base URL the page loads as about:blank, which the client below
                // leaves inside the WebView.
                webView.loadDataWithBaseURL(null, mRichTextBean.getContent().getViewString(), "text/html", "UTF-8", null);
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Once the page is loaded, script hands the body's scroll height to the
                        // bridge named "android".
                        webView.loadUrl("javascript:window.android.onContentHeightReceived(document.body.scrollHeight);");
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Any other link opens in an outside activity if one can handle it; if
                        // none can, returning false lets the WebView load it itself.
                        if (url.equals("about:blank")) {
                            return false;
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            startActivity(intent);
                            return true;
                        }
                        return false;
                    }

                });
                // JavaScript interface methods run off the main thread, so the layout change is
                // posted to the WebView's thread.
                webView.addJavascriptInterface(new Object() {
                    @JavascriptInterface
                    public void onContentHeightReceived(int contentHeight) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                                // Each callback sets the height to the reported content height.
                                layoutParams.height = DpUtil.dp2px(contentHeight);
                                webView.setLayoutParams(layoutParams);
                            }
                        });
                    }
                }, "android");
            }

        } else {
            // Not complex: the TextView path is used with the description text set above.
            textView1110.setVisibility(View.GONE);
            textView10.setVisibility(View.VISIBLE);
        }
        // The list shows the users of the channel entry.
        mChargeAdapter = new ChargeAdapter5(R.layout.item_recharges_mode4, mChannelClass.getContent().getUsers());
        mChargeAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // Null withdraw info, or isWithdrawable true, goes straight to the pay page. Otherwise
            // a tip dialog stands in between.
            if (AppConfig.getInstance().getWithdrawInfo() == null || AppConfig.getInstance().getWithdrawInfo().getBoolean("isWithdrawable")) {
                ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.UsersInfo usersInfo = mChannelClass.getContent().getUsers().get(position);
                // item2, item3 and item4 map to pay type 0, 1 and 2, each with that user's
                // matching contact field.
                if (view1.getId() == R.id.item2) {
                    mChargeAdapter.toPayPage(0, usersInfo.getQq());

                } else if (view1.getId() == R.id.item3) {
                    mChargeAdapter.toPayPage(1, usersInfo.getWechat());

                } else if (view1.getId() == R.id.item4) {
                    mChargeAdapter.toPayPage(2, usersInfo.getAlipay());
                }
            } else {
                // The left button dismisses and follows the "jump" scheme from withdraw info. The
                // right button continues to the same pay page as the direct path.
                TipDialog5 vPhone = new TipDialog5();
                vPhone.setTitle(WordUtil.getString(R.string.WithDrawActivityChargeTips));
                vPhone.setContact(AppConfig.getInstance().getWithdrawInfo().getString("msg"));
                vPhone.setLeft(WordUtil.getString(R.string.publictool_confirm));
                vPhone.setRight(WordUtil.getString(R.string.WithDrawActivityContinueCharge));
                vPhone.setmOnClickListener(new TipDialog5.onClickListener() {

                    @Override
                    public void onLeft() {
                        vPhone.dismiss();
                        ActivityUtils.startIntentFromScheme(getActivity(), 0, AppConfig.getInstance().getWithdrawInfo().getString("jump"), "");
                    }

                    @Override
                    public void onRight() {
                        vPhone.dismiss();
                        // Looks up the tapped user again from the captured position when the
                        // dialog button is pressed.
                        ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean.SubContentBean.ContentBean.UsersInfo usersInfo = mChannelClass.getContent().getUsers().get(position);
                        if (view1.getId() == R.id.item2) {
                            mChargeAdapter.toPayPage(0, usersInfo.getQq());

                        } else if (view1.getId() == R.id.item3) {
                            mChargeAdapter.toPayPage(1, usersInfo.getWechat());

                        } else if (view1.getId() == R.id.item4) {
                            mChargeAdapter.toPayPage(2, usersInfo.getAlipay());
                        }
                    }
                });
                // Shown on the child fragment manager, which ties the dialog to this fragment.
                vPhone.show(getChildFragmentManager(), "");
            }
        });
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView2.setAdapter(mChargeAdapter);
    }

    /**
     * Stores the model as a Serializable under "KEY", the key that onViewCreated reads back.
     */
    public static RechargeFragment04 newInstance(ChargeConfigBean.DataBean.ChargeClassBean.ModelsBean position) {

        Bundle args = new Bundle();
        args.putSerializable("KEY", position);
        RechargeFragment04 fragment = new RechargeFragment04();
        fragment.setArguments(args);
        return fragment;
    }

    public void hideKeyboard(View v) {
        // A null view is ignored; otherwise the keyboard is hidden for that view's window.
        if (v != null) {
            getContext();
            InputMethodManager imm = (InputMethodManager) AppUtils.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
}
