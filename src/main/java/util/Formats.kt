package util

import app.util2.LocaleFormatter
import app.util2.PriceUtilsKt
import sk.seldanex.sklad.model.Price

/** The price as the screens show it: the base amount with three decimals, then the currency. */
fun Price.formatPrice(): String = PriceUtilsKt.formatPrice(this)

/** The amount in the number format of the device's locale. */
fun Double.formatAmount(): String = LocaleFormatter.formatNumber(this)
