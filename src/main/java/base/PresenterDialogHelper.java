package base;

/**
 * Lets callers assign the package-private presenter of a BasePresenterDialogFragment.
 */
public abstract class PresenterDialogHelper {
    public static void bindPresenter(BasePresenterDialogFragment fragment, Presenter presenter){
        fragment.presenter=presenter;
    }

}
