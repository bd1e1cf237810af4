/*
 * Keeps released objects in a fixed-capacity array and hands them back last-in, first-out. size
 * counts the filled slots at the front of pool, so indices 0 until size hold objects and the rest
 * are null. acquire takes from the top, while release and releaseUnique append at index size and
 * silently drop the object when the array is full.
 */
package app.pool

import r.Poolable

/**
 * A simple object pool that reuses objects instead of creating new instances.
 */
open class ObjectPool<T : Any> {
    val pool: Array<Any?>
    var size: Int = 0
    constructor(maxSize: Int) {
        if (maxSize <= 0) {
            throw java.lang.IllegalArgumentException("The max pool size must be > 0")
        }
        pool = Array<Any?>(maxSize) { null }
    }

    constructor(){
        pool = Array<Any?>(256) { null }
    }


    open fun acquire(): T? {
        if (size > 0) {
            val index = size - 1
            @Suppress("UNCHECKED_CAST")
            val e: T = pool[index] as T
            pool[index] = null
            size--
            return e
        } else {
            return null
        }
    }


    open fun release(instance: Poolable) {
        if (size < pool.size) {
            pool[size] = instance
            size++
        }
    }

    /**
     * Scans only the filled slots by identity, so an equal but distinct object is still accepted;
     * returns false when the pool is full.
     */
    open fun releaseUnique(instance: T):Boolean {
        val pool = pool
        val size = size
        var contained=false

        for (i in 0 until size){
            val c=pool[i]
            if (c===instance) {
                contained=true
                break
            }
        }
        if (contained) {
            throw IllegalStateException("Already in the pool!")
        }
        if (this.size < pool.size) {
            pool[this.size] = instance
            this.size++
            return true
        }
        return false

    }
}
