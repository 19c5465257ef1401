/*
 * Shared Rx scheduling; ioMain is the same transformer under another name.
 */
package util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import rx.Observable
import rx.schedulers.Schedulers

object RxUtil {
    /**
     * The main scheduler posts each task to the main looper, so Robolectric tests must idle that
     * looper to see results.
     */
    private val main = Schedulers.from(Executor { Handler(Looper.getMainLooper()).post(it) })

    /** Works on io, hands results on the main looper. */
    fun <T> schedulerHelper() = Observable.Transformer<T, T> { it.subscribeOn(Schedulers.io()).observeOn(main) }

    fun <T> ioMain() = schedulerHelper<T>()
}
