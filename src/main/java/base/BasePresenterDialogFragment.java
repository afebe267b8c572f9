/*
 * Dialog base that owns a presenter set through PresenterDialogHelper and destroys it when the
 * dialog is destroyed.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

public class BasePresenterDialogFragment<A extends AppCompatActivity, P extends Presenter>
        extends BaseDialogFragment<A> {

    /**
     * Package-private so the helper in this package can assign it.
     */
    Presenter presenter;

    @Override
    public A getHostActivity() {
        return super.getHostActivity();
    }

    public P getPresenter() {
        if (presenter != null)
            return (P) presenter;
        return null;
    }

    @Override
    public void onDestroy() {

        // Presenter teardown errors are swallowed so super.onDestroy still runs.
        try {
            if (getPresenter() != null)
                getPresenter().destroy();
        } catch (Exception ignored) {

        }
        presenter = null;

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

}
