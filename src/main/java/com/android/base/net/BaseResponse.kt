/*
 * The server's response envelope, which ResultMapper unwraps by comparing code to SUCCESS.
 */
package com.android.base.net

/** The server's answer: {"code": 0, "message": "...", "data": ...}; code 0 is success. */
open class BaseResponse<T> {
    var code = 0
    var message: String? = null
    var data: T? = null

    companion object {
        const val SUCCESS = 0
    }
}
