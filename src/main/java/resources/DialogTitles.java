package resources;

import ir.lorrilix.driver.R;

/**
 * Holder of dialog style ids under the names the code reads, static and non-final like the other
 * holders.
 */
@SuppressWarnings("unused")
public abstract class DialogTitles {
    public static int subscriptions = R.style.SubscriptionSheet;
}
