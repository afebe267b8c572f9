/*
 * Runnable posted by FinishTask that moves the layout back to its resting offset after a finish.
 * It hands the end of that move to ScrollBackListener.
 */
package ir.lorrilix.driver.utils.RefreshLayoutCustom;

import refresh.RefreshState;

import android.animation.Animator;
import android.animation.ValueAnimator;

class ScrollBackTask implements Runnable {
    final FinishTask finishTask;
    /**
     * Distance between the current offset and the final offset, as computed by FinishTask.
     */
    final int offset;

    ScrollBackTask(FinishTask finishTask, int i) {
      this.finishTask = finishTask;
      this.offset = i;
    }

    public void run() {
      Animator closeAnim;
      ValueAnimator.AnimatorUpdateListener updateListener;
      // With over-scroll on and the content pulled up, the scroller's update listener for the
      // current offset gets one update from a 0-to-0 animator.
      boolean isScrollBottom = this.finishTask.layout.enableOverScroll && this.offset < 0;
      if (isScrollBottom) {
        updateListener = this.finishTask.layout.scroller.createListener(this.finishTask.layout.offset);
      } else {
        updateListener = null;
      }
      if (updateListener != null) {
        ValueAnimator bottomAnim = ValueAnimator.ofInt(0, 0);
        updateListener.onAnimationUpdate(bottomAnim);
      }
      ScrollBackListener listener = new ScrollBackListener(this);

      // Branches in order: pulled down, animate to zero; over-scroll handled or offset zero,
      // cancel any rebound and jump to zero; not a kept load-more footer, animate to zero; pulled
      // past the footer, animate to -footerHeight; otherwise only reset the state.
      if (this.finishTask.layout.offset > 0) {
        closeAnim = this.finishTask.layout.springer.animateOffset(0);
      } else if (updateListener != null || this.finishTask.layout.offset == 0) {
        if (this.finishTask.layout.reboundAnimator != null) {
          this.finishTask.layout.reboundAnimator.cancel();
          this.finishTask.layout.reboundAnimator = null;
        }
        this.finishTask.layout.springer.moveTo(0, false);
        this.finishTask.layout.resetScroll();
        closeAnim = null;
      } else if (!this.finishTask.isLoadMore || !this.finishTask.layout.keepFooterAfterLoad) {
        closeAnim = this.finishTask.layout.springer.animateOffset(0);
      } else if (this.finishTask.layout.offset < (-this.finishTask.layout.footerHeight)) {
        closeAnim = this.finishTask.layout.springer.animateOffset(-this.finishTask.layout.footerHeight);
      } else {
        this.finishTask.layout.setState(RefreshState.None);
        closeAnim = null;
      }

      // With no animator, the end callback runs at once, so cleanup happens on both paths.
      if (closeAnim != null) {
        closeAnim.addListener(listener);
      } else {
        listener.onAnimationEnd(null);
      }
    }
  }
