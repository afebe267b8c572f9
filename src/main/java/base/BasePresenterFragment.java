package base;

import android.view.View;

public abstract class BasePresenterFragment extends BaseFragment implements MvpView {
    Presenter presenter;

    protected BasePresenterFragment() {
    }

    @Override
    public void Q0() {
        // Because the presenter is cleared here, a later R0 finds nothing to destroy.
        presenter=null;
        super.Q0();
    }

    @Override
    protected void R0(View view) {
        super.R0(view);

        // Exceptions thrown by destroy are swallowed.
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
