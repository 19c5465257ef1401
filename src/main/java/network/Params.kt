/*
 * A builder of query values, new for each call; initPure is just another way to get a new one.
 */
package network

/** Query params; a null value is left out, since QueryMap refuses nulls. */
class Params private constructor() {
    private val params = mutableMapOf<String, Any>()

    fun put(key: String, value: Any?): Params {
        if (value != null) params[key] = value
        return this
    }

    fun params(): Map<String, Any> = params

    companion object {
        fun instance() = Params()

        fun initPure() = instance()
    }
}
