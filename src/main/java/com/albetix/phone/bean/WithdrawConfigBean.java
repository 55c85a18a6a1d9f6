/*
 * Pairs one withdraw type's head with its list of channels. Field and accessor names match the
 * JSON keys withdrawal_big_type and users_bank_types, so renaming them breaks parsing.
 */
package com.albetix.phone.bean;

import java.util.List;

/**
 * One withdraw type (withdraw_config) and its channels.
 */
public class WithdrawConfigBean {
    private WithdrawalBigTypeBean withdrawal_big_type;
    private List<UsersBankTypeBean> users_bank_types;

    public WithdrawalBigTypeBean getWithdrawal_big_type() {
        return withdrawal_big_type;
    }

    public void setWithdrawal_big_type(WithdrawalBigTypeBean withdrawal_big_type) {
        this.withdrawal_big_type = withdrawal_big_type;
    }

    /**
     * This is null when the response has no users_bank_types key, so callers should check it
     * before iterating.
     */
    public List<UsersBankTypeBean> getUsers_bank_types() {
        return users_bank_types;
    }

    public void setUsers_bank_types(List<UsersBankTypeBean> users_bank_types) {
        this.users_bank_types = users_bank_types;
    }
}
