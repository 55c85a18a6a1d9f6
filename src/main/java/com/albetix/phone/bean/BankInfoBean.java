/*
 * Holds the bank list of one reply; setter and getter pass the same list reference through without
 * copying it.
 */
package com.albetix.phone.bean;

import java.util.List;

/**
 * Banks of one region (User.getBankNameList).
 */
public class BankInfoBean {
    private List<BankNameBean> bank_info;

    public List<BankNameBean> getBank_info() {
        return bank_info;
    }

    public void setBank_info(List<BankNameBean> bank_info) {
        this.bank_info = bank_info;
    }
}
