package wrappers

/** Wraps a callback under a kind number. */
class IndexedWrapper(@JvmField val kind: Int, @JvmField val callback: Any?)
