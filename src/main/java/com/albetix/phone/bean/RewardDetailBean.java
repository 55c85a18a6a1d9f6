/*
 * Holds a coin amount as a string and a list of RewardDetailItemBean entries. Serializing it needs
 * RewardDetailItemBean to be Serializable too whenever items is non-null.
 */
package com.albetix.phone.bean;

import java.io.Serializable;
import java.util.List;

public class RewardDetailBean implements Serializable {
    private String coin;
    private List<RewardDetailItemBean> items;

    public String getCoin() {
        return coin;
    }

    public List<RewardDetailItemBean> getItems() {
        return items;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public void setItems(List<RewardDetailItemBean> items) {
        this.items = items;
    }
}
