/*
 * Bottom sheet base that owns a presenter set through PresenterSheetHelper and destroys it on
 * destroy.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

public class BasePresenterSheetFragment<A extends AppCompatActivity, P extends Presenter>
        extends BaseSheetFragment<A> {

    Presenter presenter;


    public Presenter getPresenter() {
        if (presenter != null)
            return presenter;
        return null;
    }

    @Override
    public void onDestroy() {

        // Exceptions from presenter teardown are ignored so the presenter is still cleared and
        // super.onDestroy runs.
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
