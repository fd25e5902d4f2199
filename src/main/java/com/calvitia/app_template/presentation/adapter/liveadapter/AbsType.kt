package com.calvitia.app_template.presentation.adapter.liveadapter

import androidx.databinding.ViewDataBinding

/**
 * A row type for items of type T bound through a binding of type B.
 */
abstract class AbsType<T, B : ViewDataBinding>(layout: Int, variable: Int? = null) :
    BaseType(layout, variable)
