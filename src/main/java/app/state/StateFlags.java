/*
 * Mutable set of public flags: three step flags, two pending flags and three booleans, all false
 * initially and after reset.
 */
package app.state;

public class StateFlags {

    public boolean[] stepFlags = new boolean[3];
    public boolean[] pendingFlags = new boolean[2];
    public boolean dirty = false;
    public boolean visible = false;
    public boolean enabled = false;

    /**
     * Reset all fields to default values.
     */
    public void reset() {
        // reset allocates new arrays instead of clearing the old ones, so code holding the old
        // arrays keeps their values.
        stepFlags = new boolean[]{false, false, false};
        pendingFlags = new boolean[]{false, false};
        dirty = false;
        visible = false;
        enabled = false;
    }
}
