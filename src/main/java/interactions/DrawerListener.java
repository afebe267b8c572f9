package interactions;

/**
 * The host of the drawer menu: told the tag of the item the driver tapped.
 */
public interface DrawerListener {
    void onDrawerItemClick(String tag);
}
