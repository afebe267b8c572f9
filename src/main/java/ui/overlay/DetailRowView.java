/*
 * Builds a fixed-height list row with an icon and label on the right and a small detail badge on
 * the left, both inside one FrameLayout. The constructor creates both text views and places them;
 * setLabel and setDetails fill them in later. The badge stays hidden until setDetails is called,
 * and onMeasure pins the row to 48 dp tall whatever height the parent offers.
 */
package ui.overlay;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.resources.ColorIds;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;
import ir.lorrilix.driver.utils.Components.LayoutHelper;

public class DetailRowView extends FrameLayout {

    /**
     * Small badge text on the left; it stays GONE, taking no space, until setDetails makes it
     * visible.
     */
    private BoldTextView detailsText;


    /**
     * Right-aligned single-line label whose right-hand compound drawable carries the row icon.
     */
    private BoldTextView labelText;


    public DetailRowView(Context context) {
        super(context);
        // Resolves the theme's selectable item background so the whole row shows press feedback;
        // setbackground later replaces it with a plain colour.
        TypedValue resolvedAttr = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, resolvedAttr, true);
        setBackgroundResource(resolvedAttr.resourceId);
        initDetailsText();
        labelText = new BoldTextView(context);

        labelText.setTextColor(0xFF545454);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        labelText.setLines(1);
        labelText.setMaxLines(1);
        labelText.setSingleLine(true);
        labelText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        labelText.setCompoundDrawablePadding(AndroidUtilities.dp(16));

        addView(detailsText, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, 36.0f, Gravity.LEFT | Gravity.CENTER_VERTICAL, 16.0f, 0.0f, 14.0f, 0.0f));
        addView(labelText, LayoutHelper.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.RIGHT, 16.0f, 0.0f, 14.0f, 0.0f));
    }

    /**
     * Guarded so a second call keeps the badge already created instead of building a new one.
     */
    private void initDetailsText() {
        if (detailsText != null) {
            return;
        }
        detailsText = new BoldTextView(getContext());
        detailsText.setGravity(Gravity.CENTER);
        detailsText.setBackground(ContextCompat.getDrawable(getContext(), AndroidUtilities.getMaterialPressedBackground()));
        detailsText.setMaxLines(1);
        detailsText.setSingleLine();
        // A size given without a unit is read as scaled pixels.
        detailsText.setTextSize(12.0f);
        detailsText.setTextColor(getContext().getResources().getColor(ColorIds.colorSixth));
        detailsText.setPadding(AndroidUtilities.dp(6), AndroidUtilities.dp(2), AndroidUtilities.dp(6), AndroidUtilities.dp(2));
        detailsText.setVisibility(View.GONE);

    }

    /**
     * icon is a vector drawable resource id drawn at the label's right end; any throwable is
     * printed and swallowed, so label text set before the failure stays.
     */
    public void setLabel(String label, int icon) {
        try {
            labelText.setText(label);
            labelText.setCompoundDrawablesWithIntrinsicBounds(null, null, VectorDrawableCompat.create(getContext().getResources(), icon, null), null);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced with an exact 48 dp, so the row ignores both the parent's
        // height and wrap_content.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48), MeasureSpec.EXACTLY));
    }

    public void setDetails(String text) {

        detailsText.setVisibility(View.VISIBLE);
        detailsText.setText(text);
    }

    public void setItemTextColor(int color) {
        labelText.setTextColor(color);
    }

    public void setbackground(int color) {
       setBackgroundColor(color);
    }


}
