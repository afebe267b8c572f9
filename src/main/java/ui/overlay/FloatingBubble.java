/*
 * Shows a draggable bubble in an overlay window above other apps and opens MainActivity when the
 * bubble is tapped. The constructor builds the window parameters, inflates the bubble layout and
 * calls showBubble, which adds the view at the top-left corner and installs its touch handling.
 * Dragging rewrites layoutParams.x and y and pushes them back through updateViewLayout, so
 * layoutParams holds the bubble's position between touch events. removeBubble takes the view out
 * of the window again.
 */
package ui.overlay;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import ir.lorrilix.driver.activities.MainActivity;
import app.resources.LayoutIds;
import app.resources.ViewIds;

public class FloatingBubble {
    private Context context;



    /**
     * Window parameters shared by showBubble and the touch listener; with TOP|LEFT gravity, x and
     * y are pixel offsets from the screen's top-left corner.
     */
    private WindowManager.LayoutParams layoutParams;
    int posX = 0;

    int posY = 0;

    float downX = 0.0F, downY = 0.0F;

    /**
     * Screen width minus the container width, set once after the first layout.
     */
    int anchorOffsetX;

    private View bubbleView;

    private WindowManager windowManager;

    private LayoutInflater inflater;
    /**
     * Largest finger travel in raw pixels, on each axis, for a press and release to count as a tap
     * rather than a drag.
     */
    private int touchSlop = 5;



    public FloatingBubble(Context context) {
        this.context = context;
        // The window type depends on API level: TYPE_APPLICATION_OVERLAY from Android O on,
        // TYPE_PHONE before it. NOT_FOCUSABLE leaves key input with the app underneath, and
        // NO_LIMITS lets the bubble be dragged partly off screen.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);


        if (bubbleView == null) {
            bubbleView = inflater.inflate(LayoutIds.floatingBubble, null);

        }
        showBubble();
    }

    /**
     * Each axis is checked on its own. A press at (100, 200) and release at (103, 196) gives
     * deltas 3 and 4, both within 5, so it is a tap. A release at (100, 207) is 7 off on y and
     * counts as a drag.
     */
    private boolean isWithinTouchSlop(float startX, float endX, float startY, float endY) {
        float deltaX = Math.abs(startX - endX);
        float deltaY = Math.abs(startY - endY);
        int slop = this.touchSlop;
        return !(deltaX > slop) && !(deltaY > slop);
    }

    /**
     * Failures from removeView, such as the view not being attached, are logged and ignored.
     */
    public void removeBubble() {
        try {
            if (bubbleView != null) {
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(this.bubbleView);
                bubbleView.invalidate();
            }
        } catch (Exception e) {
            Log.d("Error2", e.toString());
        }
    }


    public void showBubble() {
        try {
            // The view is added only when it has neither a window token nor a parent, so calling
            // showBubble while the bubble is shown does nothing.
            if (bubbleView.getWindowToken() == null) {

                if (bubbleView.getParent() == null) {
                    layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                    layoutParams.x = 0;
                    layoutParams.y = 0;
                    windowManager.addView(bubbleView, layoutParams);
                    //Initialize the point instance
                    Display display = windowManager.getDefaultDisplay();
                    final Point point = new Point();
                    //Set the size of point
                    display.getSize(point);
                    final FrameLayout frameLayout = bubbleView.findViewById(ViewIds.bubbleContainer);
                    final AppCompatImageView imageView = bubbleView.findViewById(ViewIds.bubbleIcon);
                    frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first, so the offset is computed only
                            // once, from the container's first measured width.
                            frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int viewWidth = frameLayout.getMeasuredWidth();

                            // For example, a 1080 px wide display and a 150 px container give 930,
                            // the x at which the container's right edge meets the screen edge.
                            anchorOffsetX = point.x - viewWidth;


                        }
                    });


                    bubbleView.setOnTouchListener(new View.OnTouchListener() {
                        private int startLayoutX, startLayoutY;
                        private float startRawX, startRawY;

                        // This time is taken when the listener is created, not on each press, so
                        // it marks when the bubble was attached.
                        long downTime = System.currentTimeMillis();

                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            // Ignore touches during the first 300 ms after the listener is attached
                            if (System.currentTimeMillis() - downTime > 300) {

                                //Getting the event type
                                switch (motionEvent.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        //Getting the Layout Parameters

                                        startLayoutX = layoutParams.x;
                                        startLayoutY = layoutParams.y;

                                        startRawX = motionEvent.getRawX();
                                        startRawY = motionEvent.getRawY();
                                        break;

                                    case MotionEvent.ACTION_UP:

                                        float endRawX = motionEvent.getRawX();
                                        float endRawY = motionEvent.getRawY();

                                        // A release close to the press point counts as a tap and opens the app
                                        if (isWithinTouchSlop(startRawX, endRawX, startRawY, endRawY)) {
                                            Intent intent = new Intent(context, MainActivity.class);
                                            intent.setAction(Intent.ACTION_VIEW);
                                            // NEW_TASK is needed because context need not be an
                                            // Activity; REORDER_TO_FRONT brings an existing
                                            // MainActivity forward instead of stacking a new one.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);

                                            context.startActivity(intent);

                                        }


                                        break;

                                    case MotionEvent.ACTION_MOVE:

                                        // The new position is the position at press time plus the
                                        // finger's raw travel. Starting at (0, 0) with a press at
                                        // (50, 80), a move to (150, 130) puts the bubble at (100,
                                        // 50).
                                        layoutParams.x = startLayoutX + (int) (motionEvent.getRawX() - startRawX);
                                        layoutParams.y = startLayoutY + (int) (motionEvent.getRawY() - startRawY);

                                        windowManager.updateViewLayout(bubbleView, layoutParams);


                                        break;
                                }
                                return false;
                            }

                            return false;

                        }
                    });
                }

            }
        } catch (Exception e) {
            Log.d("Error1", e.toString());
        }
    }


}
