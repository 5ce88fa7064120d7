package coroutines.internal

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Links are held as Any? and read through field updaters. The next link may hold the Removed
 * marker.
 */
public abstract class LockFreeLinkedListNode<N: LockFreeLinkedListNode<N>>(prev: ListSegment?) {
    // Doubly-linked list
    @Volatile
    private var `_next$volatile`: Any? = null
    @Volatile
    private var `_prev$volatile`: Any? = prev

    public fun cleanPrev() {
        // Only the prev link is cleared. The next link stays, so traversal from this node can
        // still move forward.
        prevUpdater.set(this, null)
    }

    @Suppress("UNCHECKED_CAST")
    public fun getNext(): N? {
        val n = nextUpdater.get(this)
        // The Removed marker reads as null, the same as the end of the list.
        return if (n === Removed) null else n as N
    }

    public abstract fun isRemoved() : Boolean

    public fun remove() {
        // A node with no next, the tail, is never unlinked here.
        if (getNext() == null) return
        while (true) {
            // closest node on the left that is not removed
            var prev = prevUpdater.get(this) as LockFreeLinkedListNode<*>?
            while (prev != null && prev.isRemoved()) prev = prevUpdater.get(prev) as LockFreeLinkedListNode<*>?

            // closest node on the right that is not removed, or the last one
            var next: LockFreeLinkedListNode<*> = getNext()!!
            // This stops at the last node even if that node is removed.
            while (next.isRemoved()) next = next.getNext() ?: break

            // link them, keeping a cleared prev pointer cleared
            while (true) {
                val oldPrev = prevUpdater.get(next)
                // The CAS loop keeps a cleared prev link cleared, so it never points back into the
                // list again.
                if (prevUpdater.compareAndSet(next, oldPrev, if (oldPrev == null) null else prev)) break
            }
            if (prev != null) {
                nextUpdater.set(prev, next)
            }
            // check if prev or next were removed meanwhile
            if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) continue
            return
        }
    }

    public companion object {
        @JvmField
        public val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeLinkedListNode::class.java, Any::class.java, "_next\$volatile")
        @JvmField
        public val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeLinkedListNode::class.java, Any::class.java, "_prev\$volatile")
    }
}
