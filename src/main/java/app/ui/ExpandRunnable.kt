/*
 * Collapses a panel over 300 ms by animating its height and top margin from their current values
 * down to zero. When the animation ends, LayoutCleanupListener takes over with the overlay,
 * activity and label.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.animation.PathInterpolator
import android.widget.LinearLayout

import diy.nexushub.orefinder.MainActivity

class ExpandRunnable(
   private val panel: LinearLayout,
   private val interpolator: PathInterpolator,
   private val overlay: LinearLayout,
   private val activity: MainActivity,
   private val label: String
) : Runnable {
   override fun run() {
      val lp = this.panel.getLayoutParams() as LinearLayout.LayoutParams
      // Uses the drawn height rather than lp.height, which may be a wrap or match constant; before
      // layout this is 0 and there is nothing to shrink.
      val startH = this.panel.getHeight()
      val startMargin = lp.topMargin
      // Shrinks the panel's height and top margin from their current values to zero
      val animator = ValueAnimator.ofFloat(1.0f, 0.0f)
      animator.setDuration(300L)
      animator.setInterpolator(this.interpolator)
      animator.addUpdateListener(AnimatorHeightListener(lp, startH, startMargin, this.panel))
      animator.addListener(LayoutCleanupListener(this.overlay, this.panel, this.activity, this.label))
      animator.start()
   }
}
