/*
 * Suspend-style contract, each call taking a Continuation, for keeping group summary notifications
 * current on summary click, notification dismiss and child removal.
 */
package app.notifications2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SummaryNotificationHandler {
    Object clearNotificationOnSummaryClick(String group, Continuation<? super Unit> $completion);

    Object updatePossibleDependentSummaryOnDismiss(int notificationId, Continuation<? super Unit> $completion);

    Object updateSummaryNotificationAfterChildRemoved(String group, boolean wasPrioritisedInGroup, Continuation<? super Unit> $completion);
}
