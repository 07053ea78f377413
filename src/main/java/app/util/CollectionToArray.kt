package app.util

private val EMPTY = arrayOfNulls<Any>(0)

/** Largest size an array may grow to while copying. */
private const val MAX_SIZE = Int.MAX_VALUE - 2

/**
 * Copies the elements of [collection] into a new array, coping with a collection
 * whose size changes while it is iterated.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    // The reported size is only a hint for the first allocation; the loop copes if iteration
    // yields more or fewer elements.
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                val next = i + 1
                result[i] = iterator.next()
                // The array is full, so only another element forces a larger copy.
                if (next >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // more elements than expected: grow by half
                    var newSize = (next * 3 + 1) ushr 1
                    // An overflowed result can come out no larger than next, so growth falls back
                    // to the MAX_SIZE cap.
                    if (newSize <= next) {
                        if (next >= MAX_SIZE) {
                            // Already at the cap, so there is no room for another element.
                            throw OutOfMemoryError()
                        }
                        newSize = MAX_SIZE
                    }
                    result = result.copyOf(newSize)
                } else if (!iterator.hasNext()) {
                    // fewer elements than expected: trim
                    return result.copyOf(next)
                }
                i = next
            }
        }
    }
    // One shared zero-length array is returned for every empty input.
    return EMPTY
}

/**
 * Copies the elements of [collection] into [array] when it is large enough, otherwise
 * into a new array of the same component type. When [array] is used and has room left,
 * the slot after the last element is set to null.
 */
@Suppress("UNCHECKED_CAST")
fun copyToArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    if (array == null) {
        throw NullPointerException()
    }
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) {
            // A null right after the last element marks the end; with no elements it goes in slot
            // 0.
            array[0] = null
        }
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }
    var result: Array<Any?> = if (size <= array.size) {
        array
    } else {
        // The new array keeps the component type of the caller's array, not plain Any.
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    }
    var i = 0
    while (true) {
        val next = i + 1
        result[i] = iterator.next()
        if (next >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }
            // more elements than expected: grow by half
            var newSize = (next * 3 + 1) ushr 1
            if (newSize <= next) {
                if (next >= MAX_SIZE) {
                    throw OutOfMemoryError()
                }
                newSize = MAX_SIZE
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            if (result === array) {
                // Only reached when next < result.size, so this slot exists and ends the copied
                // elements.
                array[next] = null
                return array
            }
            return result.copyOf(next)
        }
        i = next
    }
}
