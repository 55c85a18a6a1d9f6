package com.albetix.phone.bean;

import java.util.List;

/**
 * A withdraw channel of one withdraw type: title, account count and the fee-free settings.
 */
public class UsersBankTypeBean {
    private String title;
    private String num;
    private NoWithdrawChargeConfig no_withdrawcharge_config;

    /** Quick amounts that can be withdrawn without a fee. */
    public static class NoWithdrawChargeConfig {
        private List<QuickAmountBean> quick_amount;

        public List<QuickAmountBean> getQuick_amount() {
            return quick_amount;
        }

        public void setQuick_amount(List<QuickAmountBean> quick_amount) {
            this.quick_amount = quick_amount;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public NoWithdrawChargeConfig getNo_withdrawcharge_config() {
        return no_withdrawcharge_config;
    }

    public void setNo_withdrawcharge_config(NoWithdrawChargeConfig no_withdrawcharge_config) {
        this.no_withdrawcharge_config = no_withdrawcharge_config;
    }
}
