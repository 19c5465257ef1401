/*
 * Ignores values and completion and only logs errors as warnings.
 */
package common

import android.util.Log
import rx.Observer

/** Observer of a call whose answer nobody waits for. */
class ResponseObserver : Observer<Any?> {
    override fun onNext(t: Any?) {}

    override fun onCompleted() {}

    override fun onError(e: Throwable) {
        Log.w("ResponseObserver", e)
    }
}
