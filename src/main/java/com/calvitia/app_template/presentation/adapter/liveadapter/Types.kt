/*
 * Extensions that narrow a nullable Types receiver to its elements of reified type T, then count,
 * find, iterate or map them; a null receiver gives 0, null, no calls or null.
 */
package com.calvitia.app_template.presentation.adapter.liveadapter

import kotlin.collections.count
import kotlin.collections.firstOrNull
import kotlin.collections.forEach
import kotlin.collections.map

/**
 * JvmName gives each of these extensions its own distinct name on the JVM.
 */
@JvmName("kcount")
inline fun <reified T : Any> Types?.count(predicate: (T) -> Boolean): Int =
    this?.filterIsInstance<T>()?.count(predicate) ?: 0

@JvmName("kfirstOrNull")
inline fun <reified T : Any> Types?.firstOrNull(predicate: (T) -> Boolean): T? =
    this?.filterIsInstance<T>()?.firstOrNull(predicate)

@JvmName("kforEach")
inline fun <reified T : Any> Types?.forEach(action: (T) -> Unit) {
    this?.filterIsInstance<T>()?.forEach(action)
}

@JvmName("kmap")
inline fun <reified T : Any, R : Any> Types?.map(transform: (T) -> R): List<R>? =
    this?.filterIsInstance<T>()?.map(transform)
