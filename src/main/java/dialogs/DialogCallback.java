package dialogs;

import base.BaseActivity;

/**
 * Callback of the dialogs that DialogsBuilder shows. Only getActivity() must be implemented: the
 * dialogs are shown on that activity. The answers default to doing nothing, so an implementer
 * overrides only the ones its dialog reports.
 */
public interface DialogCallback {

    BaseActivity getActivity();

    /**
     * The positive answer, with the values the dialog passes back (none for most dialogs).
     */
    default void onConfirm(Object... args) {
    }

    default void onCancel() {
    }

    /**
     * A result other than yes or no, such as the credit shortfall of the insufficient-credit
     * dialog.
     */
    default void onResult(Object... args) {
    }
}
