// Stand-in for Aliyun SLS producer (com.aliyun.sls.android.producer): a bad configuration.
package com.aliyun.sls.android.producer;

public class LogProducerException extends Exception {
    public LogProducerException(String message) {
        super(message);
    }
}
