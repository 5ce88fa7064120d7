package callbacks

/** A callback of the given kind, kept by MainActivity in CallbackHolder; nothing reads it. */
class IndexedCallback(@JvmField val kind: Int)
