/*
 * Listener on the scroll-back animation. When it ends, the listener clears isAnimating, retries
 * auto load-more for load-more runs, and returns a LoadFinish state to None.
 */
package ir.lorrilix.driver.utils.RefreshLayoutCustom;

import refresh.RefreshState;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ScrollBackListener extends AnimatorListenerAdapter {
    final ScrollBackTask task;

    ScrollBackListener(ScrollBackTask scrollBackTask) {
      super();
      this.task = scrollBackTask;
    }

    public void onAnimationCancel(Animator animation) {
      super.onAnimationEnd(animation);

    }

    /**
     * ScrollBackTask also calls this directly with null when no animation runs, so the argument is
     * never read.
     */
    public void onAnimationEnd(Animator animation) {
      this.task.finishTask.layout.isAnimating = false;
      if (this.task.finishTask.isLoadMore) {
        this.task.finishTask.layout.autoLoadMore(true);
      }
      // Checked after autoLoadMore, so only a state still at LoadFinish is reset to None.
      if (this.task.finishTask.layout.state == RefreshState.LoadFinish) {
        this.task.finishTask.layout.setState(RefreshState.None);
      }
    }
  }
