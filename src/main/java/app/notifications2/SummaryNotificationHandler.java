package app.notifications2;

import c5.r_2;

import h5.d_2;

public interface SummaryNotificationHandler {
    /**
     * Every call returns Object and is given its own $completion argument.
     */
    Object clearNotificationOnSummaryClick(String group, d_2<? super r_2> $completion);

    Object updatePossibleDependentSummaryOnDismiss(int notificationId, d_2<? super r_2> $completion);

    /**
     * The caller states whether the removed child was prioritised in its group.
     */
    Object updateSummaryNotificationAfterChildRemoved(String group, boolean wasPrioritisedInGroup, d_2<? super r_2> $completion);
}
