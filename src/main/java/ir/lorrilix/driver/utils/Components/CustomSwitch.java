package ir.lorrilix.driver.utils.Components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch whose position can be set by the code without telling its change listener, so that
 * only the driver's own changes reach the listener.
 */
public class CustomSwitch extends SwitchCompat {
    private OnCheckedChangeListener changeListener;

    public CustomSwitch(Context context) {
        super(context);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeListener(OnCheckedChangeListener listener) {
        changeListener = listener;
        setOnCheckedChangeListener(listener);
    }

    /**
     * Sets the position without calling the change listener.
     */
    public void setCheckedProgramility(boolean checked) {
        setOnCheckedChangeListener(null);
        setChecked(checked);
        setOnCheckedChangeListener(changeListener);
    }
}
