/*
 * Carries one bank's code, logo, name and pinyin strings, and serves as an item for a picker view
 * from the contrarywind library, which shows it by its bank name.
 */
package com.albetix.phone.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

/**
 * 银行名称
 */

public class BankNameBean implements IPickerViewData, Serializable {
    private String bankCode;
    private String bankLogo;
    private String bankName;
    private String pinyin;

    public BankNameBean() {
        super();
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * Returns bankName as the picker row text, so the text is null until setBankName runs.
     */
    @Override
    public String getPickerViewText() {
        return this.bankName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
