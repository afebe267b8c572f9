/*
 * Controller base holding a presenter assigned by PresenterFragmentHelper; the presenter is
 * destroyed with the view and dropped when the controller is destroyed.
 */
package base;

import android.view.View;

public abstract class BasePresenterFragment extends BaseFragment implements MvpView {
    /**
     * Package-private so PresenterFragmentHelper can assign it.
     */
    Presenter presenter;

    protected BasePresenterFragment() {
    }

    @Override
    public void onDestroy() {
        // Because the presenter is cleared here, a later onDestroyView finds nothing to destroy.
        presenter=null;
        super.onDestroy();
    }

    @Override
    protected void onDestroyView(View view) {
        super.onDestroyView(view);

        // Runs after the view is torn down; any exception from destroy is ignored.
        try {
            if (getPresenter() != null)
                getPresenter().destroy();
        } catch (Exception ignored) {
        }
    }


    public Presenter getPresenter() {
        if (presenter != null)
            return presenter;
        return null;
    }

}
