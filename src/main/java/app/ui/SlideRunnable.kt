/*
 * Sets a view's width, then leaves it in place for the JAVA edition or shifts it right by that
 * same width for any other edition.
 */
package app.ui

import android.view.View
import android.widget.FrameLayout

import app.weltelor.model.Edition

import diy.nexushub.orefinder.MainActivity

class SlideRunnable(
   private val view: View,
   private val activity: MainActivity,
   private val width: Int
) : Runnable {
   override fun run() {
      val lp = this.view.getLayoutParams() as FrameLayout.LayoutParams
      lp.width = width
      this.view.setLayoutParams(lp)
      this.view.setTranslationX(if (activity.gameVersion.edition === Edition.JAVA) 0.0f else width.toFloat())
   }
}
