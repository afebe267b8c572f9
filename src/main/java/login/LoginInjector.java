/*
 * The single-method contract the login component implements to fill a LoginFragment's
 * dependencies.
 */
package login;

public interface LoginInjector {
    void inject(LoginFragment fragment);
}
