package com.albetix.phone.gamecenter;

/**
 * Game-centre games and the lotteryType the server gives each.
 */
public enum GameType {
    SHISHI_THREE("6"),
    MARK_SIX_HK("7"),
    MARK_SIX("8"),
    ONE_CAR("9"),
    NIUNIU("10"),
    SHISHI("11"),
    SIC_BO("26"),
    SIC_BO_THREE("27"),
    BACAARAT("28"),
    JINHUA("29"),
    WHEEL("30"),
    DRAGON_TIGER("31"),
    MARK_SIX_MC("32");

    public final String type;

    GameType(String type) {
        this.type = type;
    }
}
