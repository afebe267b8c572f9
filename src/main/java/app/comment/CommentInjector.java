package app.comment;

/**
 * Binds the rating screen's presenter from the component.
 */
public interface CommentInjector {
    void inject(CommentFragment fragment);
}
