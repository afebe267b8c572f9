/*
 * Fills its parent with a white background and shows a centered radial progress ring. The
 * constructor creates the ring, but it appears only after buildView attaches it. buildView ignores
 * its arguments and should run once, because adding a child that already has a parent throws.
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

public class FullProgressView extends ForegroundFrameLayout {

    private RadialProgressView progressView;

    public FullProgressView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);

        initProgressView();
    }

    private void initProgressView() {
        if (progressView != null) return;
        progressView = new RadialProgressView(getContext());
        // Clickable, so taps landing on the ring's strip are consumed there instead of reaching
        // the views behind it.
        progressView.setClickable(true);
        progressView.setFill(false);
        progressView.setProgressColor(0xFF545454);
        // The ring is sized 15 below HEIGHT_SIZE, the height its frame gets in buildView, which
        // leaves room inside that frame.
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
        // Both specs become EXACTLY at the offered size, so an AT_MOST offer from wrap_content
        // still fills the whole space.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),MeasureSpec.EXACTLY));
    }


}
