package com.albetix.phone.gamecenter;

/**
 * What an option looks like in the grid: its row style and its span out of the 420 columns of
 * LotteryLayoutManager (420 / n puts n options on a line).
 */
public enum ItemTypesInfo {
    NONE(ItemTypeDef.NONE, 420),
    LINE_1(ItemTypeDef.ONE_LINE_1_S, 420),
    LINE_2(ItemTypeDef.ONE_LINE_2, 210),
    LINE_3(ItemTypeDef.ONE_LINE_3, 140),
    LINE_3_S(ItemTypeDef.ONE_LINE_3_S, 140),
    LINE_4_S(ItemTypeDef.ONE_LINE_4_S, 105),
    LINE_6_S(ItemTypeDef.ONE_LINE_6_S, 70),
    NIUNIU_1(ItemTypeDef.ONE_LINE_2, 210),
    NIUNIU_2(ItemTypeDef.ONE_LINE_4_S, 105),
    NIUNIU_3(ItemTypeDef.NIUNIU_TITLE, 420),
    SICBO_LINE_4_N(ItemTypeDef.ONE_LINE_4_S, 105),
    SICBO_LINE_6_1(ItemTypeDef.SICBO_LINE_6_1, 70),
    SICBO_LINE_6_2(ItemTypeDef.SICBO_LINE_6_2, 70),
    SICBO_LINE_6_3(ItemTypeDef.SICBO_LINE_6_3, 70),
    SICBO_LINE_7_N(ItemTypeDef.ONE_LINE_7_S, 60),
    MARK_SIX_TEXT(ItemTypeDef.SIX_MARK_TEXT, 210),
    MARK_SIX_NUMBER(ItemTypeDef.SIX_MARK_NUM, 210),
    MARK_SIX_TITLE(ItemTypeDef.SIX_MARK_TITLE, 420);

    public final ItemTypeDef itemType;
    public final int spanSize;

    ItemTypesInfo(ItemTypeDef itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    /**
     * Row style for a group of count options: up to three share a line, four or a multiple of
     * four go four to a line, anything longer six to a line.
     */
    public static ItemTypesInfo forCount(int count) {
        switch (count) {
            case 1:
                return LINE_1;
            case 2:
                return LINE_2;
            case 3:
                return LINE_3;
            default:
                return count % 4 == 0 || count < 6 ? LINE_4_S : LINE_6_S;
        }
    }
}
