package base;

/**
 * Lets callers assign the package-private presenter of a BasePresenterFragment.
 */
public abstract class PresenterFragmentHelper {

    public static void bindPresenter(BasePresenterFragment fragment, Presenter presenter) {
        fragment.presenter = presenter;
    }

}
