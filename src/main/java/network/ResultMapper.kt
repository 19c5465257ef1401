/*
 * Used in an Rx map, the thrown exception reaches onError carrying the code and message. A success
 * with no data yields null.
 */
package network

import com.android.base.net.BaseResponse
import rx.functions.Func1

/** The payload of a success; any other code becomes an error in the stream. */
class ResultMapper<T> : Func1<BaseResponse<T>, T?> {
    override fun call(response: BaseResponse<T>): T? {
        if (response.code != BaseResponse.SUCCESS) {
            throw IllegalStateException("${response.code}: ${response.message}")
        }
        return response.data
    }
}
