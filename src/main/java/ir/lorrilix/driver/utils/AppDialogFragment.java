package ir.lorrilix.driver.utils;

import androidx.fragment.app.DialogFragment;

import common.BackHandlingFragment;

/**
 * Dialog fragment that handles the back key: by default it closes.
 */
public class AppDialogFragment extends DialogFragment implements BackHandlingFragment {
    @Override
    public void onBackPressed() {
        onClose();
    }

    public void onClose() {
        dismissAllowingStateLoss();
    }
}
