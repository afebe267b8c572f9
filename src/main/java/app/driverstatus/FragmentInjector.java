package app.driverstatus;

/**
 * Fills the fragment's presenter and preferences from the component.
 */
public interface FragmentInjector {
    void inject(DriverStatusFragment fragment);
}
