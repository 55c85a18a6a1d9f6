package com.albetix.phone.event;

/**
 * The user's coin balance changed; chargeSuccess marks a change caused by a recharge.
 */
public class CoinChangeEvent {
    private final String coin;
    private final boolean chargeSuccess;

    public CoinChangeEvent(String coin, boolean chargeSuccess) {
        this.coin = coin;
        this.chargeSuccess = chargeSuccess;
    }

    public String getCoin() {
        return coin;
    }

    public boolean isChargeSuccess() {
        return chargeSuccess;
    }
}
