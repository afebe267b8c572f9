package app.messages;

import base.Presenter;

/**
 * The message box's presenter: pages start at 1.
 */
public interface MessageListContract extends Presenter {
    void loadMessages(int page);
}
