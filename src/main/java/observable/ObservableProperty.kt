/*
 * Holds a delegated property value and lets subclasses veto each assignment in beforeChange, which
 * allows every change by default, and react in afterChange, which runs only after the new value is
 * stored.
 */
package observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(
    private var value: V
) : ReadWriteProperty<Any?, V> {
    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): V {
        return value;
    }

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: V
    ) {
        val oldValue = this.value;
        // A veto keeps the old value and skips afterChange.
        if (!beforeChange(property, oldValue, value))
            return;
        this.value = value;
        afterChange(property, oldValue, value);
    }

    open fun beforeChange(
        property: KProperty<*>,
        oldValue: V,
        newValue: V
    ): Boolean {
        return true;
    }

    abstract fun afterChange(
        property: KProperty<*>,
        oldValue: V,
        newValue: V
    );

    override fun toString(): String {
        return "ObservableProperty(value=$value)"
    }
}
