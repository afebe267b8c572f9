/*
 * Dialog base that keeps the activity it was attached to and shows messages through that host.
 */
package base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import ir.lorrilix.driver.utils.AppDialogFragment;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;

public class BaseDialogFragment<A extends AppCompatActivity>
        extends AppDialogFragment
        implements MvpView {

    /**
     * Set in onAttach only when the context is an AppCompatActivity.
     */
    private AppCompatActivity hostActivity;

    public A getHostActivity() {
        // Falls back to getActivity() when no AppCompatActivity was attached; the cast to A is
        // unchecked.
        return (A) (hostActivity != null ? hostActivity : getActivity());
    }

    public void showMessage(String message) {

        AndroidUtilities.showMessage(message, getHostActivity());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            hostActivity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

    }
}
