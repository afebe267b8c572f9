package ir.lorrilix.driver.models;

/**
 * The driver's income today, in the last seven days and in the last thirty days.
 */
public class IncomeModel {
    private IncomeItem today;
    private IncomeItem week;
    private IncomeItem month;

    public IncomeItem getToday() {
        return today;
    }

    public IncomeItem getWeek() {
        return week;
    }

    public IncomeItem getMonth() {
        return month;
    }
}
