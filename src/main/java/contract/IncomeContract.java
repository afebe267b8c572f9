package contract;

import base.Presenter;

/**
 * The income screen's presenter.
 */
public interface IncomeContract extends Presenter {
    void loadIncomes();
}
