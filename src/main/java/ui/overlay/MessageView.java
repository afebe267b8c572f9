/*
 * Displays one fixed message centered on a white background that fills the space it is offered.
 * The text view is built in the constructor and added by buildView, which first calls the prepare
 * hook. buildView should run once, because re-adding an attached child throws.
 */
package ui.overlay;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import app.resources.DimenIds;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.LayoutHelper;
import ir.lorrilix.driver.utils.ForegroundFrameLayout;

public class MessageView extends ForegroundFrameLayout {

    private BoldTextView messageText;

    public MessageView(Context context, String message) {
        super(context);
        setBackgroundColor(Color.WHITE);

        initMessage(message);
    }

    private void initMessage(String message) {
        // Because of this guard, only the first call's message is ever applied.
        if (messageText != null) return;
        messageText = new BoldTextView(getContext());
        // getDimension returns pixels, so the size is applied in PX to avoid scaling it a second
        // time.
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(DimenIds.dimenFirst));
        messageText.setTextColor(0xFF545454);
        messageText.setText(message);
        messageText.setGravity(Gravity.CENTER);
    }

    /**
     * Empty hook that buildView runs before the text is added.
     */
    public void prepare() {

    }

    public View buildView(Object... args) {
        prepare();
        addView(messageText, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return this;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY));
    }


}
