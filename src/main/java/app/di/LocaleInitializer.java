package app.di;

/**
 * Runs before the locale list is built; nothing needs preparing.
 */
public abstract class LocaleInitializer {
    public static void initialize() {
    }
}
