/*
 * Runs blocks one at a time, in the order they were submitted, on a single background thread.
 */
package util

import java.util.concurrent.Executors

object AsyncRunner {
    private val executor = Executors.newSingleThreadExecutor()

    fun execute(block: () -> Unit) = executor.execute(block)
}
