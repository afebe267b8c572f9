package base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.ServerRequest;

import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends j.e_2 implements MvpView {

    private AppCompatActivity hostActivity;

    protected BaseFragment() {
    }

    @Override
    protected void F0(Activity activity) {
        super.F0(activity);

        // The cast throws ClassCastException if the activity passed in is not an
        // AppCompatActivity.
        hostActivity = (AppCompatActivity) activity;
    }

    @Override
    protected View P0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is refreshed before createView, so getHostActivity can be used while the view
        // is built. onViewReady runs only after createView returns.
        initActivity();
        View view = createView(inflater, container);
        onViewReady(view);
        return view;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void Q0() {

        super.Q0();

    }

    @Override
    protected void R0(View view) {
        super.R0(view);

    }

    /**
     * The base handler ignores ServerRequest events.
     */
    @Z5.l_2(threadMode = ThreadMode.MAIN)
    public void onUiEvents(ServerRequest event) {

    }

    public void initActivity() {
        // Replaces the cached host with k0() even when that is null.
        hostActivity = (AppCompatActivity) k0();
    }


    public AppCompatActivity getHostActivity() {
        return (AppCompatActivity) (hostActivity != null ? hostActivity : k0());
    }

    protected void onViewReady(View view) {

    }

    public void showMessage(String message) {
        AndroidUtilities.showMessage(message, getHostActivity());

    }
}
