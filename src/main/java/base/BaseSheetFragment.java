/*
 * Bottom sheet dialog base that caches its attaching activity, shows messages through it, and
 * takes back presses through BackHandlingFragment.
 */
package base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import common.BackHandlingFragment;

import ir.lorrilix.driver.utils.Components.AndroidUtilities;

public class BaseSheetFragment<A extends AppCompatActivity>
        extends BottomSheetDialogFragment
        implements MvpView, BackHandlingFragment {

    private AppCompatActivity hostActivity;

    /**
     * Back press is a no-op here.
     */
    @Override
    public void onBackPressed() {

    }


    public AppCompatActivity getHostActivity() {
        // Uses the cached host when present, otherwise the fragment's current activity.
        return (AppCompatActivity) (hostActivity != null ? hostActivity : getActivity());
    }

    public void showMessage(String message) {

        AndroidUtilities.showMessage(message, getHostActivity());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an AppCompatActivity context is cached; any other context leaves the field
        // unchanged.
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
