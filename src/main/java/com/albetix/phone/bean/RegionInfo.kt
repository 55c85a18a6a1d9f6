/*
 * Holds one region's record as fastjson maps it from snake_case JSON keys. The record includes a
 * currency name, a short form, icons, and an exchange rate that stays as text until it is read as
 * a number.
 */
package com.albetix.phone.bean

import com.alibaba.fastjson.annotation.JSONField
import java.math.BigDecimal

data class RegionInfo (
    /**
     *     汇率
     */
    @JSONField(name = "exchange_rate")
    val exchangeRate: String = "1",
    @JSONField(name = "id")
    val id: String,
    @JSONField(name = "region")
    val region: String,
    /**
     *     币种名
     */
    @JSONField(name = "region_curreny")
    val regionCurreny: String = "",
    /**
     *     币种简写
     */
    @JSONField(name = "region_curreny_char")
    val regionCurrenyChar: String = "",
    /**
     *     货币图标
     */
    @JSONField(name = "region_curreny_icon")
    val regionCurrenyIcon: String,
    @JSONField(name = "region_curreny_icon_aid")
    val regionCurrenyIconAid: String,
    /**
     *     图标
     */
    @JSONField(name = "region_icon")
    val regionIcon: String,
    @JSONField(name = "region_icon_aid")
    val regionIconAid: String
) {
    /**
     * Parses exchangeRate again on each read and strips trailing zeros, so "1.50" gives 1.5 and
     * "100" gives 1E+2; text that is not a number throws NumberFormatException.
     */
    val exchangeRateValue: BigDecimal get() = BigDecimal(exchangeRate).stripTrailingZeros()
}
