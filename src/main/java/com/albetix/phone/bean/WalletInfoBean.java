package com.albetix.phone.bean;

/**
 * A wallet the user can withdraw to: name, icon, code, balance and the page to open.
 */
public class WalletInfoBean {
    private String code;
    private String name;
    private String icon;
    private String balance;
    private String url;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
