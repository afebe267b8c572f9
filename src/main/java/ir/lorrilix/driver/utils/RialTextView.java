package ir.lorrilix.driver.utils;

import android.content.Context;
import android.util.AttributeSet;

import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.Components.BoldTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * This is the RialTextView  class
 *
 */
public class RialTextView extends BoldTextView {
    /**
     * No initializer, so the value stored when the TextView constructor calls setText during
     * super() is kept.
     */
    String text;

    public RialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Formats a numeric string with grouping separators
     *
     * @param value String
     * @return the formatted value, or the input if it is not a number
     */
    public CharSequence formatNumber(String value) {
        try {
            // Keeps up to two fraction digits, so 1234.567 gives "1,234.57". The RTL pattern puts
            // the minus sign after the digits, so -1500 gives "1,500-". The grouping separator
            // follows the default locale.
            DecimalFormat df = new DecimalFormat(AndroidUtilities.isRTL() ? "#,###.##;#-" : "#,###.##");
            return df.format(Double.parseDouble(value));
        } catch (Exception e) {
            return value;
        }

    }

    /**
     * This is the method for  text format action
     *
     * @return String
     */
    @Override
    public CharSequence getText() {
        String formated = text.toString();
        try {
            // "1234567" gives "1,234,567". Text that is not an int, such as "12.5" or anything
            // above 2147483647, comes back unchanged.
            DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setGroupingSeparator(',');
            decimalFormat.setDecimalFormatSymbols(symbols);
            formated = decimalFormat.format(Integer.parseInt(text.toString()));
        } catch (Exception e) {
        }
        return formated;
    }

    /**
     * This is the method for text format action
     *
     * @param mText String
     * @param type  BufferType
     */
    @Override
    public void setText(CharSequence mText, BufferType type) {
        // The raw text is kept for getText, and only the formatted copy is shown. mText must not
        // be null.
        text = mText.toString();
        String formated = mText.toString();
        try {
            DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setGroupingSeparator(',');
            decimalFormat.setDecimalFormatSymbols(symbols);
            // The separator is forced to ',' whatever the locale. A parse failure shows the raw
            // text instead.
            formated = decimalFormat.format(Integer.parseInt(mText.toString()));
        } catch (Exception e) {
            super.setText(formated, type);
            return;
        }
        super.setText(formated, type);
    }
}
