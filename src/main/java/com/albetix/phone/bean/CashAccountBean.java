/*
 * Holds one withdraw account: its id, a numeric type code, the account number, the bank name and
 * the holder's name.
 */
package com.albetix.phone.bean;

/**
 * A withdraw account of the user (bank card, USDT, e-wallet). type 12 is an in-game wallet.
 */
public class CashAccountBean {
    private String id;
    /**
     * The only numeric field. Any int is stored as given, and nothing here checks the code's
     * range.
     */
    private int type;
    private String account;
    private String bankName;
    private String userName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
