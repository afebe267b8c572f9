/*
 * Shows a white strip 65 dp tall with a centered radial progress ring. The constructor creates the
 * ring, but it appears only once buildView adds it. buildView ignores its arguments and should run
 * only once, as a child that already has a parent cannot be added again.
 */
package ui.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.LayoutHelper;
import ir.lorrilix.driver.utils.Components.RadialProgressView;
import ir.lorrilix.driver.utils.ForegroundFrameLayout;

public class ProgressOverlayView extends ForegroundFrameLayout {

    private RadialProgressView progressView;

    public ProgressOverlayView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);

        initProgressView();
    }

    private void initProgressView() {
        if (progressView != null) return;
        progressView = new RadialProgressView(getContext());
        progressView.setClickable(true);
        progressView.setFill(false);
        progressView.setProgressColor(0xFF545454);
        // The ring is 15 below HEIGHT_SIZE, the height its frame gets in buildView, which leaves
        // room inside that frame.
        progressView.setSize(AndroidUtilities.HEIGHT_SIZE - 15);
        progressView.setStrokeSize(4);
        progressView.setUseCenter(false);
        progressView.setTranslationZ(AndroidUtilities.dp(3));
    }

    public View buildView(Object... args) {
        addView(progressView, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, AndroidUtilities.HEIGHT_SIZE, Gravity.CENTER));
        return this;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width takes the offered size exactly; the height is fixed at 65 dp regardless of the
        // parent.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(65),MeasureSpec.EXACTLY));
    }


}
