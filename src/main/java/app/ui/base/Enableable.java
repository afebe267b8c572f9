package app.ui.base;

/**
 * Behavior-only interface for components supporting setEnabled().
 */
public interface Enableable {
    /**
     * Implementations receive true to enable the component and false to disable it.
     */
    void setEnabled(boolean enabled);
}
