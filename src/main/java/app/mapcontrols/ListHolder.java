/*
 * Exposes two untyped lists, entries and labels, through getters.
 */
package app.mapcontrols;

import java.util.List;

public interface ListHolder {
    List getEntries();

    List getLabels();

}
