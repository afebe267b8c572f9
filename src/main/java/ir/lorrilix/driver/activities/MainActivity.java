package ir.lorrilix.driver.activities;

import activity.ActivityCallbacks;

/**
 * The main screen of a logged-in driver.
 */
public class MainActivity extends ActivityCallbacks {
}
