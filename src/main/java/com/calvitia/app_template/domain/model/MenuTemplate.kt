package com.calvitia.app_template.domain.model

import com.calvitia.app_template.presentation.menu.MenuUtil

/**
 * One bottom-menu entry: its slot index, icon, title, the fragment class it opens, its type
 * (null for custom entries) and whether it is the fallback entry.
 */
data class MenuTemplate(
    val index: Int,
    val iconResId: Int,
    val menuTitle: String,
    val invokeFragmentName: String,
    val menuType: MenuUtil.MenuType? = null,
    val isFallBackItem: Boolean = false
)
