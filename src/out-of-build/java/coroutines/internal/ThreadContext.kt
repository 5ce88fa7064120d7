package coroutines.internal

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import markers.Symbol

@JvmField
internal val noThreadElements = Symbol(2, "NO_THREAD_ELEMENTS")

@JvmField
internal val countAccumulator = CountAccumulator()

@JvmField
internal val stateFinder = StateFinder()

@JvmField
internal val updateState = UpdateState()

/**
 * Restores context of the current thread, if needed, for the given context and the previously saved state
 * returned by [updateThreadContext] function.
 */
@Suppress("UNCHECKED_CAST")
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // This marker means no thread elements were applied, so nothing needs restoring.
    if (oldState === noThreadElements) return
    if (oldState is ThreadState) {
        // restore in reverse order
        val elements = oldState.elements
        // Elements are undone in the reverse of the order the update applied them.
        for (i in elements.size - 1 downTo 0) {
            elements[i]!!.c0(oldState.values[i])
        }
    } else {
        // With one element, the state is that element's own saved value, and the element is found
        // again by folding the context.
        val element = context.fold(null, stateFinder) as ThreadContextElement<Any?>
        element.c0(oldState)
    }
}

/**
 * Updates the current thread for the given context and returns the state to restore later.
 */
@Suppress("UNCHECKED_CAST", "IMPLICIT_BOXING_IN_IDENTITY_EQUALS")
internal fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is a cached count or element, which saves refolding the context.
    val countOrElement = oldState ?: initialThreadContextState(context)
    // A count of 0 means no elements. Any other Int means several elements gathered into a
    // ThreadState. Anything else is the single element.
    return if (countOrElement === 0) {
        noThreadElements
    } else if (countOrElement is Int) {
        context.fold(ThreadState(countOrElement, context), updateState)
    } else {
        (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}

internal fun initialThreadContextState(context: CoroutineContext): Any {
    return context.fold(0, countAccumulator)!!
}
