/*
 * On Android R and later, applies system-bar insets by moving the top bar below the top inset and
 * padding the container so its content clears the bottom inset. The insets are returned unchanged,
 * and earlier releases get no adjustment.
 */
package app.ui

import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.LinearLayout

import app.weltelor.ui.ViewHelpers

import diy.nexushub.orefinder.MainActivity

class InsetsPaddingListener2(
   private val topBar: SwipeDismissLayout,
   private val activity: MainActivity,
   private val container: LinearLayout
) : View.OnApplyWindowInsetsListener {
   override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
         val bars = insets.getInsets(WindowInsets.Type.systemBars())
         val params = this.topBar.getLayoutParams() as FrameLayout.LayoutParams
         // 12 dp of spacing plus the top system-bar inset; the container's bottom padding likewise
         // adds 24 dp to the bottom inset.
         params.topMargin = ViewHelpers.dp(this.activity, 12) + bars.top
         this.container.setPadding(ViewHelpers.dp(this.activity, 24), ViewHelpers.dp(this.activity, 18), ViewHelpers.dp(this.activity, 24), bars.bottom + ViewHelpers.dp(this.activity, 24))
         this.topBar.requestLayout()
      }

      return insets
   }
}
