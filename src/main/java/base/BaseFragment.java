/*
 * Screen base built on a Conductor Controller that maps controller callbacks onto fragment-style
 * hooks. onCreateView runs initActivity, the abstract createView, onViewReady and onViewCreated in
 * that order. View attach, view destroy, activity resume and back presses are forwarded to the
 * no-op hooks declared further down. Messages go through the host activity.
 */
package base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.ServerRequest;

import com.bluelinelabs.conductor.Controller;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Controller implements MvpView {

    private AppCompatActivity hostActivity;

    protected BaseFragment() {
    }

    @Override
    protected void onActivityStarted(Activity activity) {
        super.onActivityStarted(activity);

        // Caches the activity when it starts so getHostActivity has a value even before a view is
        // created.
        hostActivity = (AppCompatActivity) activity;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshes the host before createView so subclasses can reach it while building the view.
        initActivity();
        View view = createView(inflater, container);
        onViewReady(view);
        onViewCreated(view, savedInstanceState);
        return view;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);
        onDestroyView();
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);
        // Forwards to the Activity overload, passing whatever getActivity() returns at attach
        // time.
        onAttach(getActivity());
    }

    @Override
    protected void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // Resume hook fires only while this controller has a view.
        if (getView() != null)
            onResume();
    }

    @Override
    public boolean handleBack() {
        // The subclass hook gets first say; the controller's own back handling runs only when it
        // returns false.
        return onBackPressed() || super.handleBack();
    }

    /**
     * Screen hooks under their fragment names: onAttach(Activity) runs when the view is attached,
     * onViewCreated after onViewReady, onDestroyView() when the view goes, onResume() when the
     * activity resumes while the view exists, onBackPressed() on back (true = handled).
     */
    protected void onAttach(Activity activity) {
    }

    protected void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onDestroyView() {
    }

    public void onResume() {
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * Event bus handler run on the main thread; empty here, an override can react to ServerRequest
     * posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvents(ServerRequest event) {

    }

    public void initActivity() {
        // Replaces the cached host with getActivity() even when that is null.
        hostActivity = (AppCompatActivity) getActivity();
    }


    public AppCompatActivity getHostActivity() {
        // Prefers the cached host and otherwise asks the controller for its current activity.
        return (AppCompatActivity) (hostActivity != null ? hostActivity : getActivity());
    }

    protected void onViewReady(View view) {

    }

    public void showMessage(String message) {
        AndroidUtilities.showMessage(message, getHostActivity());

    }
}
