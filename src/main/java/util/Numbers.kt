package util

import java.math.BigDecimal
import java.math.RoundingMode

/** The number rounded half up to the given count of decimals: 1.23456.roundTo(4) is 1.2346. */
fun Double.roundTo(decimals: Int): Double =
    BigDecimal.valueOf(this).setScale(decimals, RoundingMode.HALF_UP).toDouble()
