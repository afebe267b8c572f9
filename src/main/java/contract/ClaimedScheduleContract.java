package contract;

import base.Presenter;

/**
 * Loads the scheduled travels the driver has booked, page by page.
 */
public interface ClaimedScheduleContract extends Presenter {
    void loadClaimedTravels(int page);
}
