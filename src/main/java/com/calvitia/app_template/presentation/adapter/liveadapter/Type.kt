package com.calvitia.app_template.presentation.adapter.liveadapter

import androidx.databinding.ViewDataBinding

/**
 * The Type.
 *
 * @param T the type parameter.
 * @property areItemSame Check the item sameness.
 * @property areContentsTheSame Check the items contents are the same.
 * @property onClick On click.
 * @property onCreate On view holders create.
 * @property onBind On bind view holders.
 * @property onRecycle On recycle view holder.
 * @property onLongClick On long click.
 */
open class Type<T, B : ViewDataBinding>(layout: Int, variable: Int? = null) :
    AbsType<T, B>(layout, variable) {

    /**
     * Null until the matching builder method sets it; private set leaves those methods as the only
     * writers.
     */
    internal var areItemSame: ((T, T) -> Boolean)? = null
        private set
    internal var areContentsTheSame: ((T, T) -> Boolean)? = null
        private set
    /**
     * Holder callbacks receive the view holder with its binding B rather than the item.
     */
    internal var onClick: ((Holder<B>) -> Unit)? = null
        private set
    internal var onCreate: ((Holder<B>) -> Unit)? = null
        private set
    internal var onBind: ((Holder<B>) -> Unit)? = null
        private set
    internal var onRecycle: ((Holder<B>) -> Unit)? = null
        private set
    internal var onLongClick: ((Holder<B>) -> Unit)? = null
        private set

    /**
     * Sets the block to be invoked when items sameness check is required.
     */
    fun areItemSame(action: (T, T) -> Boolean): Type<T, B> {
        // Each builder method replaces any block set before and returns this, so calls chain, e.g.
        // Type(layout).onClick { }.onBind { }.
        areItemSame = action
        return this
    }

    /**
     * Sets the block to be invoked when items contents sameness check is required.
     */
    fun areContentsTheSame(action: (T, T) -> Boolean): Type<T, B> {
        areContentsTheSame = action
        return this
    }

    /**
     * Sets the block to be invoked when item view has been clicked.
     */
    fun onClick(action: (Holder<B>) -> Unit): Type<T, B> {
        onClick = action
        return this
    }

    /**
     * Sets the block to be invoked when view holder is created.
     */
    fun onCreate(action: (Holder<B>) -> Unit): Type<T, B> {
        onCreate = action
        return this
    }

    /**
     * Sets the block to be invoked when view holder is bound.
     */
    fun onBind(action: (Holder<B>) -> Unit): Type<T, B> {
        onBind = action
        return this
    }

    /**
     * Sets the block to be invoked when view holder is recycled.
     */
    fun onRecycle(action: (Holder<B>) -> Unit): Type<T, B> {
        onRecycle = action
        return this
    }

    /**
     * Sets the block to be invoked when on long click.
     */
    fun onLongClick(action: (Holder<B>) -> Unit): Type<T, B> {
        onLongClick = action
        return this
    }
}
