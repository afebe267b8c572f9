/*
 * Base activity that wraps its context in a locale read from the stored language preference,
 * checks display size on creation, and shows messages through AndroidUtilities. It mirrors
 * lifecycle callbacks into its own state field, which isInResumedState reads alongside the
 * framework lifecycle.
 */
package base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.Components.AndroidUtilities;
import ir.lorrilix.driver.utils.LocaleHelper;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity implements MvpView {
    /**
     * Tracked copy of the lifecycle, written by each callback below after the super call.
     */
    Lifecycle.State lifecycleState = Lifecycle.State.INITIALIZED;

    // true if either the lifecycle or the tracked state is at least RESUMED
    public boolean isInResumedState() {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
            return true;
        return lifecycleState.isAtLeast(Lifecycle.State.RESUMED);
    }

    public void showMessage(String message) {
        AndroidUtilities.showMessage(message, this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // The language preference needs at least three characters: for "fa_IR" the language is
        // substring(0, 2) = "fa" and the country is substring(3) = "IR".
        super.attachBaseContext(LocaleHelper.wrap(newBase, new Locale(App.getInstance().getPreferences().getLanguage().substring(0, 2), App.getInstance().getPreferences().getLanguage().substring(3))));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleState = Lifecycle.State.CREATED;
        AndroidUtilities.checkDisplaySize(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleState = Lifecycle.State.DESTROYED;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing drops the tracked state below RESUMED, so from here isInResumedState depends
        // only on the framework lifecycle.
        lifecycleState = Lifecycle.State.DESTROYED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleState = Lifecycle.State.RESUMED;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleState = Lifecycle.State.STARTED;
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleState = Lifecycle.State.DESTROYED;
    }
}
