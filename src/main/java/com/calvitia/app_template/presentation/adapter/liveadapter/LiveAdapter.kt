/*
 * Shows a list of mixed items in RecyclerView rows, each through the data-binding layout
 * registered for its class. Registration goes through map, and typeOf resolves an item by its
 * exact class first, then by any registered class it is an instance of. The layout id also serves
 * as the view type, so creation inflates that layout and wires the create and click callbacks once
 * per holder. Each bind sets the item variable and then runs the bind callback.
 */
package com.calvitia.app_template.presentation.adapter.liveadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import kotlin.collections.firstOrNull

typealias Types = Iterable<Any>

/**
 * A RecyclerView adapter for a list of items, each shown through the data-binding layout of its
 * type: the item goes into the layout's variable, then the type's callbacks run.
 */
class LiveAdapter(
    private val list: List<Any>,
    private val variable: Int? = null
) : RecyclerView.Adapter<Holder<ViewDataBinding>>() {

    // Registered types keyed by item class; mutableMapOf keeps insertion order, and that order
    // decides the fallback match in typeOf.
    private val map = mutableMapOf<Class<*>, BaseType>()

    /** Shows items of class T with the given layout; block configures the type's callbacks. */
    inline fun <reified T : Any, B : ViewDataBinding> map(
        layout: Int,
        noinline block: (Type<T, B>.() -> Unit)? = null
    ): LiveAdapter = map(T::class.java, Type<T, B>(layout).apply { block?.invoke(this) })

    // Registering the same class again replaces its earlier type; returning this lets
    // registrations be chained.
    fun map(clazz: Class<*>, type: BaseType): LiveAdapter {
        map[clazz] = type
        return this
    }

    fun into(recyclerView: RecyclerView): LiveAdapter {
        recyclerView.adapter = this
        return this
    }

    // Example: with Any registered first and String second, a String item hits the exact lookup,
    // while an Int falls back to the Any entry; an item with no match throws
    // IllegalStateException.
    private fun typeOf(item: Any): BaseType =
        map[item.javaClass]
            ?: map.entries.firstOrNull { it.key.isInstance(item) }?.value
            ?: throw IllegalStateException("No type for ${item.javaClass.name}")

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int = typeOf(list[position]).layout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<ViewDataBinding> {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), viewType, parent, false
        )
        val holder = Holder(binding)
        // When several types use one layout, the first registered with it supplies the create and
        // click callbacks.
        val type = map.values.first { it.layout == viewType }
        if (type is Type<*, *>) {
            @Suppress("UNCHECKED_CAST")
            type as Type<Any, ViewDataBinding>
            type.onCreate?.invoke(holder)
            // Listeners receive the holder rather than an item, so a click reports whatever the
            // holder is bound to at that moment; the long-click listener returns true to consume
            // the event.
            type.onClick?.let { onClick -> holder.itemView.setOnClickListener { onClick(holder) } }
            type.onLongClick?.let { onLongClick ->
                holder.itemView.setOnLongClickListener { onLongClick(holder); true }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder<ViewDataBinding>, position: Int) {
        val item = list[position]
        // The type's own variable wins over the adapter-wide one; when both are null, no item is
        // set on the binding.
        val type = typeOf(item)
        (type.variable ?: variable)?.let { holder.binding.setVariable(it, item) }
        // Applies the new values at once instead of on the next frame, so the views already show
        // this item when onBind runs.
        holder.binding.executePendingBindings()
        if (type is Type<*, *>) {
            @Suppress("UNCHECKED_CAST")
            (type as Type<Any, ViewDataBinding>).onBind?.invoke(holder)
        }
    }

    override fun onViewRecycled(holder: Holder<ViewDataBinding>) {
        // A holder whose item was removed has no adapter position, and then onRecycle is skipped.
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION) {
            val type = typeOf(list[position])
            if (type is Type<*, *>) {
                @Suppress("UNCHECKED_CAST")
                (type as Type<Any, ViewDataBinding>).onRecycle?.invoke(holder)
            }
        }
    }
}
