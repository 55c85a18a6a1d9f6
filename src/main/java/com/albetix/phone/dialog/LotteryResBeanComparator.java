/*
 * Raw Comparator that casts both arguments to LotteryResBean and leaves the ordering to
 * SubLotteryFragment2.compareLotteryResBeans.
 */
package com.albetix.phone.dialog;

import com.albetix.phone.bean.LotteryResBean;

import java.util.Comparator;

// 定义比较器类
public final class LotteryResBeanComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return SubLotteryFragment2.compareLotteryResBeans((LotteryResBean) o1, (LotteryResBean) o2);
    }
}
