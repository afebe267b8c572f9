package app.ui.base;

/**
 * Abstract base for components that can be enabled or disabled.
 */
public abstract class EnabledComponent implements Enableable {

}
