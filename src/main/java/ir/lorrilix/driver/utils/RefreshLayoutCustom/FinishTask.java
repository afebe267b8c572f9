/*
 * Runnable that closes out a layout finish once the finish handler has been called. If the layout
 * is not in the Loading state or has no finish handler or scroller, it only retries autoLoadMore,
 * and only for load-more runs. Otherwise it moves the state to LoadFinish and asks the handler for
 * a delay. When that delay is finite, it re-anchors any drag in progress with synthetic touch
 * events and posts a ScrollBackTask that returns the content.
 */
package ir.lorrilix.driver.utils.RefreshLayoutCustom;

import refresh.RefreshState;

import android.view.MotionEvent;

class FinishTask implements Runnable {
    final boolean isLoadMore;
    final SmartRefreshLayout layout;
    final boolean success;

    FinishTask(SmartRefreshLayout smartRefreshLayout, boolean success, boolean isLoadMore) {
      this.layout = smartRefreshLayout;
      this.success = success;
      this.isLoadMore = isLoadMore;
    }

    public void run() {
      if (this.layout.state != RefreshState.Loading ||
              this.layout.finishHandler == null ||
              this.layout.scroller == null) {
        // if not loading calls auto load more
        if (this.isLoadMore) {
          this.layout.autoLoadMore(true);
          return;
        }
        return;
      }
      this.layout.setState(RefreshState.LoadFinish);
      // onFinish returns the delay before scrolling back; Integer.MAX_VALUE means no scroll back
      // is scheduled.
      int delayed = this.layout.finishHandler.onFinish(this.layout, this.success);

      // if delay is finite then animate the scroll back
      if (delayed < Integer.MAX_VALUE) {
        int finalOffset = 0;
        // When the footer is kept after a load-more and more can load, the content stops at the
        // footer height instead of zero. For example, offset -300 with footerHeight 120 gives
        // finalOffset -120 and pullDistance -180.
        boolean isClosing = this.isLoadMore &&
                        this.layout.keepFooterAfterLoad &&
                        this.layout.offset < 0 &&
                        this.layout.scroller.canLoadMore();

        if (isClosing) {
          finalOffset = Math.max(this.layout.offset, -this.layout.footerHeight);
        }

        long downTime = System.currentTimeMillis();
        int pullDistance = this.layout.offset - finalOffset;

        // While a finger is down, a synthetic down event and then a move event (actions 0 and 2),
        // shifted by pullDistance, move the gesture's reference point to match the offset the
        // content will return to.
        if (this.layout.touchStarting ||
                this.layout.isTouchMoving) {

          if (this.layout.touchStarting) {
            this.layout.startTouchY = this.layout.touchY;
            this.layout.touchStarting = false;
            this.layout.startOffset = this.layout.offset - pullDistance;
          }

          this.layout.dispatchTouchEvent(MotionEvent.obtain(
                  downTime,
                  downTime,
                  0,
                  this.layout.touchX,
                  (this.layout.touchY + pullDistance) + (this.layout.touchSlop * 2),
                  0));
          this.layout.dispatchTouchEvent(MotionEvent.obtain(
                  downTime,
                  downTime,
                  2,
                  this.layout.touchX,
                  this.layout.touchY + pullDistance,
                  0));

          if (this.layout.isTouchMoving) {
            this.layout.velocityOffset = 0;
          }
        }

        Runnable scrollbackTask = new ScrollBackTask(this, pullDistance);

        // The handler's delay applies only when the content is pulled up (negative offset);
        // otherwise the scroll back runs at once.
        this.layout.postDelayed(scrollbackTask, this.layout.offset < 0 ? delayed : 0L);
      }
    }
  }
