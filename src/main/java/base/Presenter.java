package base;

/**
 * A screen's presenter: destroy is called when its fragment goes away.
 */
public interface Presenter {
    void destroy();
}
