/*
 * Created and posted by create404Response on each failure. Each run builds its own log producer
 * from AppConfig, sends the single record, destroys the producer, then opens the dialog.
 */
package com.albetix.phone.http;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.aliyun.sls.android.producer.Log;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.albetix.phone.AppConfig;
import com.albetix.phone.R;
import com.albetix.phone.utils.DialogUitl;
import com.albetix.phone.utils.VersionUtil;
import com.albetix.phone.utils.WordUtil;

import java.util.Locale;

/**
 * Sends one log record of a failed H5 request, then shows a dialog whose button reloads the
 * current page. It runs on the WebView's thread.
 */
class Report404Task implements Runnable {
    /**
     * Values captured at post time; responseCode, failedUrl and contStr become the log contents,
     * and webView is the page the dialog reloads.
     */
    final GenericGameWebViewClient outerClient;
    final Context context;
    final String responseCode;
    final String failedUrl;
    final String contStr;
    final WebView webView;

    public Report404Task(GenericGameWebViewClient outerClient, Context context, String responseCode, String failedUrl, String contStr, WebView webView) {
        this.outerClient = outerClient;
        this.context = context;
        this.responseCode = responseCode;
        this.failedUrl = failedUrl;
        this.contStr = contStr;
        this.webView = webView;
    }

    @Override
    public void run() {
        Log log = new Log();
        String mEndpoint = AppConfig.LOG_ENDPOINT;
        String mProject = AppConfig.LOG_PROJECT;
        String mLogstore = AppConfig.LOG_STORE;
        String ak = AppConfig.LOG_ACCESS_KEY_ID;
        String sk = AppConfig.LOG_ACCESS_KEY_SECRET;
        // An empty uid leaves out the user_ID tag below.
        String uId = AppConfig.getInstance().getUid();

        LogProducerConfig config = null;
        try {
            // The connection values come from AppConfig LOG_ fields, in constructor order.
            config = new LogProducerConfig(context, mEndpoint, mProject, mLogstore, ak, sk);
        } catch (LogProducerException e) {
            // A config failure escapes run as an unchecked exception, so no log is sent and no
            // dialog is shown.
            throw new RuntimeException(e);
        }
        config.setTopic("安卓H5失败内容");
        config.addTag("plat_ID", AppConfig.COS);
        config.addTag("device_ID", AppConfig.getInstance().getPhoneDeviceId());
        // The version tag reads as the full version followed by the short one in brackets.
        config.addTag("system_version", VersionUtil.getVersion() + "(" + VersionUtil.getShortVersionStr() + ")");
        if (!TextUtils.isEmpty(uId)) config.addTag("user_ID", uId);
        //设置日志
        log.putContent("错误码", responseCode);
        // contStr is "-1" for a rejected status, the raw and decoded body text for an undecodable
        // reply, or an exception message.
        log.putContent("错误链接", failedUrl);
        log.putContent("内容", contStr);

        LogProducerClient client;
        try {
            client = new LogProducerClient(config, new LogProducerCallback() {
                @Override
                public void onCall(int resultCode, String errorMessage, final String logBytes, int rawLength, int compressedLength) {
                    final String result = String.format(Locale.ENGLISH,
                            "%s %s %s %s %s",
                            LogProducerResult.fromInt(resultCode),
                            errorMessage, logBytes, rawLength, compressedLength);
                }
            });
        } catch (LogProducerException e) {
            throw new RuntimeException(e);
        }
        LogProducerResult result = client.addLog(log, 0);
        boolean r = result.isLogProducerResultOk();
        // The producer is destroyed right after queueing, so a new one is made for every failure.
        client.destroyLogProducer();
        // Title and button text come from string resources; the message shows the code, e.g.
        // "code:503".
        DialogUitl.showSimpleDialog(context, WordUtil.getString(R.string.Illegal_request), "code:" + responseCode, false, WordUtil.getString(R.string.reload), new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // The reload is posted to the WebView rather than called inline, then the dialog
                // closes; a null dialog is simply not dismissed.
                webView.post(() -> webView.reload());
                if (dialog != null) dialog.dismiss();
            }
        });
    }
}
