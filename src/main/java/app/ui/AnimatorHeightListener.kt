/*
 * Drives a LinearLayout's height and top margin from an animator's float value, scaling both fixed
 * targets by that value on every frame.
 */
package app.ui

import android.animation.ValueAnimator
import android.widget.LinearLayout

class AnimatorHeightListener(
   private val params: LinearLayout.LayoutParams,
   private val targetHeight: Int,
   private val targetTopMargin: Int,
   private val view: LinearLayout
) : ValueAnimator.AnimatorUpdateListener {
   override fun onAnimationUpdate(animation: ValueAnimator) {
      val fraction = animation.getAnimatedValue() as Float
      // With a value of 0.5 and a target of 201, the height becomes 100, because toInt truncates.
      this.params.height = (this.targetHeight.toFloat() * fraction).toInt()
      this.params.topMargin = (this.targetTopMargin.toFloat() * fraction).toInt()
      this.view.setLayoutParams(this.params)
   }
}
