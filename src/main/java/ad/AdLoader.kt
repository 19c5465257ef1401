/*
 * Loads one native ad into a container through the ad SDK and relays its show and hide results to
 * the callbacks. The held ad lives until release() destroys it, and release() may be called
 * repeatedly or before any load.
 */
package ad

import android.app.Activity
import android.view.ViewGroup
import callback.Callback
import com.coohua.adsdkgroup.AdSdk
import com.coohua.adsdkgroup.model.CAdData

/** A native ad loaded into its container through the ad SDK. */
class AdLoader private constructor(
    private val container: ViewGroup?,
    private val placement: Int,
    private val width: Int,
    private val height: Int
) {
    private var onShow: Callback<CAdData<*>>? = null
    private var onHide: Callback<String?>? = null
    private var ad: CAdData<*>? = null

    fun setOnShow(callback: Callback<CAdData<*>>) {
        onShow = callback
    }

    fun setOnHide(callback: Callback<String?>) {
        onHide = callback
    }

    fun load() {
        // Without a container nothing is loaded, and the hide callback gets a reason instead.
        if (container == null) {
            onHide?.back("no container")
            return
        }
        // The lambdas read the callback fields only when the SDK fires, so a callback set after
        // load() but before then is still used.
        ad = AdSdk.loadNative(container, placement, width, height, { onShow?.back(it) }, { onHide?.back(it) })
    }

    fun release() {
        ad?.destroy()
        ad = null
    }

    companion object {
        fun create(
            activity: Activity?, title: String, type: Int, container: ViewGroup?, placement: Int, width: Int, height: Int
        ) = AdLoader(container, placement, width, height)
    }
}
