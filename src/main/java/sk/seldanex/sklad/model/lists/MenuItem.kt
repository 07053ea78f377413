/*
 * Holds one menu entry: its type, three integer values, and an optional feature.
 */
package sk.seldanex.sklad.model.lists

import sk.seldanex.sklad.model.enums.EFeature

data class MenuItem(
    val type: MenuType,
    val name: Int,
    val icon: Int,
    val color: Int,
    val feature: EFeature? = null
)
