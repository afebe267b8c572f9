package base;

/**
 * Lets callers assign the package-private presenter of a BasePresenterSheetFragment.
 */
public abstract class PresenterSheetHelper {
    public static void bindPresenter(BasePresenterSheetFragment fragment, Presenter presenter){
        fragment.presenter=presenter;
    }

}
