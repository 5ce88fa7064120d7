/*
 * Keeps nodes in a binary min-heap stored in an array and ordered by their compareTo. Each node is
 * given its heap and its current slot index, which swap keeps in sync, so a node can be removed
 * from any position by removeAtImpl. The element count lives in a volatile field accessed through
 * sizeUpdater, and insert grows the array by doubling.
 */
package coroutines.internal

import Rb.Z
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

public open class ThreadSafeHeap<T: ThreadSafeHeapNode> where T: Comparable<T> {

    @Volatile
    private var `_size$volatile`: Int = 0

    @JvmField
    public var heap: Array<T?>? = null

    /**
     * Adds node to heap.
     */
    @Suppress("UNCHECKED_CAST")
    public fun insert(node: Z.c_2) {
        node.setHeap(this as Z.d_2)
        // The array is allocated lazily with room for four nodes on the first insert.
        var a = heap ?: (arrayOfNulls<ThreadSafeHeapNode>(4) as Array<T?>).also { heap = it }
        val currentSize = sizeUpdater.get(this)
        // When full the array doubles, e.g. a full array of 4 is copied into 8 slots, the new ones
        // null.
        if (currentSize >= a.size) a = a.copyOf(currentSize * 2).also { heap = it }
        sizeUpdater.set(this, currentSize + 1)
        // sift up from the end
        a[currentSize] = node as T
        node.b = currentSize
        siftUpFrom(currentSize)
    }

    /**
     * Requires a non-null array and an index below the current size. Example: heap 1,3,2,5
     * removing index 1 drops size to 3, swaps slots 1 and 3 to get 1,5,2,3; 5 is not below its
     * parent 1, and sifting down stops since slot 3 is out of range, so node 3 is returned.
     */
    public fun removeAtImpl(index: Int): T {
        val a = heap!!

        sizeUpdater.set(this, sizeUpdater.get(this) - 1)
        if (index < sizeUpdater.get(this)) {
            swap(index, sizeUpdater.get(this))
            val parentIndex = (index - 1) / 2
            // A moved element smaller than its parent can only go up; otherwise it can only go
            // down.
            if (index > 0 && (a[index]!!).compareTo(a[parentIndex]!!) < 0) {
                swap(index, parentIndex)
                siftUpFrom(parentIndex)
            } else {
                var cur = index
                while(true) {
                    val left = 2 * cur + 1
                    if (left >= sizeUpdater.get(this)) break
                    // Select smallest child
                    val right = 2 * cur + 2
                    // The right child is chosen only when present and strictly smaller, so ties go
                    // to the left child.
                    val smallest = if (right < sizeUpdater.get(this) && (a[right]!!).compareTo(a[left]!!) < 0) right else left
                    if ((a[cur]!!).compareTo(a[smallest]!!) <= 0) break
                    swap(cur, smallest)
                    cur = smallest
                }
            }
        }
        // The removed node now sits in the old last slot; it is detached with index -1 and its
        // slot cleared.
        val result = a[sizeUpdater.get(this)]!!
        result.setHeap(null)
        result.setIndex(-1)
        a[sizeUpdater.get(this)] = null
        return result
    }

    public fun siftUpFrom(idx: Int) {
        var index = idx
        val a = heap!!

        // Moves the node up while its parent compares greater; an equal parent stops it.
        while(index > 0) {
            val parent = (index - 1) / 2
            // if parent <= current then break;
            if (a[parent]!!.compareTo(a[index]!!) <= 0) break
            swap(index, parent)
            index = parent
        }
    }

    public fun swap(i: Int, j: Int) {
        val a = heap!!
        val ni = a[j]!!
        val nj = a[i]!!

        a[i] = ni
        a[j] = nj
        // Each node's stored index is updated after the move so it names its current slot.
        ni.setIndex(i)
        nj.setIndex(j)
    }

    public companion object {
        @JvmField
        public val sizeUpdater: AtomicIntegerFieldUpdater<ThreadSafeHeap<*>> =
            AtomicIntegerFieldUpdater.newUpdater(ThreadSafeHeap::class.java, "_size\$volatile")
    }
}
