/*
 * Static setters that assign preferences and passwordService on a ChangePasswordFragment, reaching
 * its package-private fields from the same package; each stores its argument as given.
 */
package app.travel.detail;

import api.taxi.ChangePassPresenter;

import preferences.AppPreferences;

// Using the Injector class to perform field injection
public abstract class ChangePasswordFragmentInjector {

  public static void injectPreferences(ChangePasswordFragment fragment, AppPreferences preferences) {
      fragment.preferences = preferences;
    }

  public static void injectPasswordService(ChangePasswordFragment fragment, ChangePassPresenter passwordService) {
      fragment.passwordService = passwordService;
    }
}
