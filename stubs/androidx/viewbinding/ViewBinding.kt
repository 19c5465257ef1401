// Stand-in for androidx.viewbinding.ViewBinding (androidx is not served here): what a generated binding implements.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
