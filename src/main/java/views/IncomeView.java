package views;

import base.MvpView;

import ir.lorrilix.driver.models.IncomeItem;

import java.util.ArrayList;

/**
 * The income screen: type 1 of showMessage and onEmpty means the whole list failed.
 */
public interface IncomeView extends MvpView {
    void showIncomes(ArrayList<IncomeItem> items);

    void showMessage(int type, String message, int callBackType);

    void onEmpty(int type);

    void onRetry();
}
