/*
 * Builds ChangePassPresenter instances through a static create method, so code outside api.taxi
 * can reach the presenter's package-private constructor.
 */
package api.taxi;

import preferences.AppPreferences;
import app.travel.detail.ChangePasswordFragment;
import javax.inject.Provider;
import api.ApiService;

public abstract class ChangePassPresenterFactory implements Provider {
    public static ChangePassPresenter create(ChangePasswordFragment view, ApiService apiService, AppPreferences preferences) {
        return new ChangePassPresenter(view, apiService, preferences);
    }
}
