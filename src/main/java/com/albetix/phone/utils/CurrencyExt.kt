package com.albetix.phone.utils

import java.math.BigDecimal

/**
 * fromValue converted at rateValue, as String.convertAndFormatCurrency does.
 */
fun convertAndFormatCurrency(fromValue: String, rateValue: BigDecimal): String =
    fromValue.convertAndFormatCurrency(rateValue)
