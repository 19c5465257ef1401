/*
 * A single instance that returns the fixed product name sent with analytics.
 */
package product

class ProductManager private constructor() {
    fun productName() = "xfny"

    companion object {
        private val instance = ProductManager()

        fun instance() = instance
    }
}
