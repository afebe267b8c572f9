package app.driverstatus;

/**
 * Fills the fragment's presenter and presenter5 from the component.
 */
public interface FragmentInjector {
    void inject(DriverStatusFragment fragment);
}
