/*
 * A single process-wide slot; each assignment replaces the previous callback.
 */
package hooks

/** Holds the callback MainActivity sets while it configures the engine. */
object CallbackHolder {
    @JvmField
    var callback: Any? = null
}
