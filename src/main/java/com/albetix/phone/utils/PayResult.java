package com.albetix.phone.utils;

import java.util.Map;

/**
 * Result of a payment SDK call, read from its result map ("resultStatus", "result").
 */
public class PayResult {

    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult != null ? rawResult.get("resultStatus") : null;
        result = rawResult != null ? rawResult.get("result") : null;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
