/*
 * Delegates to ClickUtils, so it shares that app-wide tap timestamp.
 */
package placement

import com.dreamlin.common.ClickUtils

object ClickThrottle {
    fun isThrottled() = ClickUtils.isFastClick()
}
