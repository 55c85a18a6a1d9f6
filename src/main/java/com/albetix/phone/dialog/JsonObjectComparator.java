/*
 * Raw Comparator that casts both arguments to JSONObject and leaves the ordering to
 * SubLotteryFragment2.compareJsonObjects.
 */
package com.albetix.phone.dialog;

import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

// 定义排序规则
public final class JsonObjectComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return SubLotteryFragment2.compareJsonObjects((JSONObject) o1, (JSONObject) o2);
    }
}
