/*
 * Builds bottom-navigation menu data. A companion chooses one of five menu resources from an
 * integer type. BottomMenu.Builder assigns running indexes to entries and keys a map by them. Each
 * entry names its fragment as a fully qualified class name: built-in entries take it from the
 * MenuType and FragmentMenu enums, and custom and fallback entries pass it in. build takes an
 * immutable snapshot of the builder's map.
 */
package com.calvitia.app_template.presentation.menu

import com.calvitia.app_template.R
import com.calvitia.app_template.domain.model.MenuTemplate

class MenuUtil {

    companion object {
        /**
         * Types 1 to 4 select the matching menu resource and every other value falls back to menu
         * 5. For example, 3 gives bottom_nav_menu_3, while 0 or 7 gives bottom_nav_menu_5.
         */
        fun getMenuLayoutToInflate(menuType: Int): Int {
            return when (menuType) {
                1 -> R.menu.bottom_nav_menu_1
                2 -> R.menu.bottom_nav_menu_2
                3 -> R.menu.bottom_nav_menu_3
                4 -> R.menu.bottom_nav_menu_4
                else -> R.menu.bottom_nav_menu_5
            }
        }
    }

    class BottomMenu private constructor(builder: Builder) {
        /**
         * toMap copies the entries, so clearing or adding to the builder afterwards does not
         * change a menu that was already built.
         */
        val menuMap: Map<Int, MenuTemplate> = builder.menuMapObj.toMap()

        class Builder {
            val menuMapObj = mutableMapOf<Int, MenuTemplate>()
            // Pre-incremented before every added entry, so the first entry gets key 0 and the keys
            // follow the order of the calls.
            private var index = -1

            // A skipped item consumes no index, so the keys stay contiguous. For example, Home,
            // then Map with skipAddingMenu set, then a custom entry gives keys 0 and 1.
            fun addMenu(drawableId: Int, title: String, skipAddingMenu: Boolean = false, menuType: MenuType): Builder {
                if (!skipAddingMenu) {
                    val className = getClassAtIndex(menuType)
                    val menuItem = MenuTemplate(
                        index = ++index,
                        iconResId = drawableId,
                        menuTitle = title,
                        invokeFragmentName = className,
                        menuType = menuType
                    )
                    menuMapObj[index] = menuItem
                }
                return this
            }

            // Takes the class name directly and passes no menuType, so the entry is not tied to
            // any MenuType.
            fun addCustomMenu(drawableId: Int, title: String, invokableClassName: String): Builder {
                val menuItem = MenuTemplate(
                    index = ++index,
                    iconResId = drawableId,
                    menuTitle = title,
                    invokeFragmentName = invokableClassName
                )
                menuMapObj[index] = menuItem
                return this
            }

            // Despite the name, this adds the fallback as one more entry at the next index with
            // isFallBackItem set. Calling it twice adds two fallback entries.
            fun setFallBack(drawableId: Int, title: String, invokableClassName: String): Builder {
                val menuItem = MenuTemplate(
                    index = ++index,
                    iconResId = drawableId,
                    menuTitle = title,
                    invokeFragmentName = invokableClassName,
                    isFallBackItem = true
                )
                menuMapObj[index] = menuItem
                return this
            }

            // The when covers every MenuType value, so each type resolves to exactly one
            // FragmentMenu class name.
            private fun getClassAtIndex(index: MenuType): String {
                return when (index) {
                    MenuType.Home -> FragmentMenu.HomeFragment.className
                    MenuType.Building -> FragmentMenu.BuildingFragment.className
                    MenuType.Favorites -> FragmentMenu.FavoritesFragment.className
                    MenuType.Map -> FragmentMenu.MapFragment.className
                    MenuType.Menu -> FragmentMenu.MenuFragment.className
                    MenuType.Alert -> FragmentMenu.AlertFragment.className
                    MenuType.Category -> FragmentMenu.CategoryFragment.className
                }
            }

            fun build(): BottomMenu {
                return BottomMenu(this)
            }

            // Clearing leaves the index counter unchanged, so new entries keep counting up unless
            // resetMenuIndex is also called.
            fun clear() {
                menuMapObj.clear()
            }

            fun resetMenuIndex() {
                // Restores the starting value so that the next added entry gets key 0.
                index = -1
            }

        }

    }

    enum class MenuType {
        Menu,
        Home,
        Favorites,
        Map,
        Building,
        Alert,
        Category
    }

    /**
     * Fully qualified class names are used here so each bottom-menu entry can refer to its
     * fragment as a string.
     */
    enum class FragmentMenu(val className: String) {
        HomeFragment("com.calvitia.app_template.presentation.properties.PropertyHomeFragment"),
        BuildingFragment("com.calvitia.ui_components.presentation.BuildingListFragment"),
        FavoritesFragment("com.calvitia.template_core.ui.favorites.FavoritesFragment"),
        MapFragment("com.calvitia.app_template.presentation.AppTemplateMapFragment"),
        MenuFragment("com.calvitia.app_template.presentation.menu.MenuFragment"),
        AlertFragment("com.calvitia.alerts.ui.AlertsSimpleListDialogFragment"),
        CategoryFragment("com.calvitia.app_template.presentation.category.CategoryListFragment"),
    }
}
