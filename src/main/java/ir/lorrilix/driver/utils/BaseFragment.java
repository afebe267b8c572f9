package ir.lorrilix.driver.utils;

import androidx.fragment.app.Fragment;

import common.BackHandlingFragment;

/**
 * Drawer screen that handles the back key: by default it calls onClose, which does nothing.
 */
public class BaseFragment extends Fragment implements BackHandlingFragment {
    @Override
    public void onBackPressed() {
        onClose();
    }

    public void onClose() {
    }
}
