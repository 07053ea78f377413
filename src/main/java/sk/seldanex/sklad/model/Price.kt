package sk.seldanex.sklad.model

import java.io.Serializable

/**
 *
 * Price model
 *
 */
data class Price(
    val base: Double,
    val currency: String
) : Serializable
