package toggle;

/**
 * کنترلر استاندارد روشن/خاموش کردن
 */

public abstract class ToggleController implements Toggleable {

    @Override
    public void setEnabled(boolean enabled) {
        // Setting the current value again does nothing: no state is applied and onToggled is not
        // called.
        if(getState().isEnabled()==enabled)
            return;

        applyState(getState().toBuilder().setEnabled(enabled).build());

        // اطلاع به زیرکلاس پس از اعمال حالت جدید
        onToggled();
    }

    /** حالت فعلی. */
    protected abstract ToggleState getState();

    /** فراخوانی پس از اعمال حالت جدید */
    protected abstract void onToggled();

    /**
     * اعمال حالت جدید.
     */
    protected abstract void applyState(ToggleState state);
}
