/*
 * Treats a throwable as noisy when a DeadSystemException appears anywhere in its cause chain. The
 * same check runs recursively on the suppressed exceptions of every link in that chain. One
 * visited set is shared across the whole search, so each throwable is checked at most once.
 */
package com.stripe.core.logging

import android.os.DeadSystemException

class NoisyExceptionFilterAndroidImpl : NoisyExceptionFilter {
    override fun Throwable.isNoisy(): Boolean {
        return shouldFilterOutNoisyException(this, mutableSetOf())
    }

    private fun shouldFilterOutNoisyException(
        e: Throwable?,
        visitedExceptions: MutableSet<Throwable>,
    ): Boolean {
        var ex = e
        while (ex != null) {
            if (ex is DeadSystemException) {
                return true
            }
            // Stop on cycles in the cause/suppressed chain
            if (!visitedExceptions.add(ex)) {
                return false
            }
            // Suppressed exceptions are searched depth-first before the walk moves on to the
            // cause. A false result from one of them lets this loop keep going.
            ex.suppressed.forEach {
                if (shouldFilterOutNoisyException(it, visitedExceptions = visitedExceptions)) {
                    return true
                }
            }
            ex = ex.cause
        }
        return false
    }
}
