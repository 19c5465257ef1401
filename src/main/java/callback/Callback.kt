/*
 * A one-method callback whose value may be null, usable as a lambda.
 */
package callback

fun interface Callback<T> {
    fun back(data: T?)
}
