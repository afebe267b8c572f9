package base;

/**
 * A screen that a presenter reports to.
 */
public interface MvpView {
}
