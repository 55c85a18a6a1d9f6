/*
 * Provides a read-only property delegate that pulls a value by key from an activity's intent
 * extras or a fragment's arguments. The first non-null value found is cached and returned from
 * then on, and the default is returned while nothing is found or the owner is another type.
 */
package com.albetix.phone.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@JvmOverloads
fun <T> extraDelegate(extra: String, default: T? = null): ExtrasDelegate<T?> {
    return ExtrasDelegate(extra, default)
}


class ExtrasDelegate<T>(
    private val extra: String,
    private val defult: T? = null
) : ReadOnlyProperty<Any?, T?> {
    /**
     * Once non-null it is never read again, so later changes to the intent or arguments are not
     * seen.
     */
    private var extras: T? = null
    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        if (thisRef is AppCompatActivity) {
            extras = getExtra(extras, extra, thisRef)
        } else if (thisRef is Fragment) {
            extras = getExtra(extras, extra, thisRef)
        }
        return if ( extras == null) {  defult  } else extras
    }
}


private fun <T> getExtra(extras: T?, extra: String, thisRef: AppCompatActivity): T? {
    var tmpExtras = extras
    if (tmpExtras == null) {
        // The Bundle value is cast to T without checking its type; a missing key gives null.
        tmpExtras = thisRef.intent?.extras?.get(extra) as T?
    }
    return tmpExtras
}

private fun <T> getExtra(extras: T?, extra: String, thisRef: Fragment): T? {
    var tmpExtras = extras
    if (tmpExtras == null) {
        tmpExtras = thisRef.arguments?.get(extra) as T?
    }
    return tmpExtras
}
