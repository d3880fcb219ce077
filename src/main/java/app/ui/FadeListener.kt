/*
 * Sets the target's height from an integer animator on every frame and fades an optional second
 * view as the animation runs.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.View
import android.widget.LinearLayout

class FadeListener(
   private val target: LinearLayout,
   private val fadingView: View?
) : ValueAnimator.AnimatorUpdateListener {
   override fun onAnimationUpdate(animator: ValueAnimator) {
      val lp = this.target.getLayoutParams()
      lp.height = animator.getAnimatedValue() as Int
      this.target.setLayoutParams(lp)
      // Alpha falls from 1 to 0 with the animated fraction, whatever the height values are.
      this.fadingView?.setAlpha(1.0f - animator.getAnimatedFraction())
      this.target.requestLayout()
   }
}
