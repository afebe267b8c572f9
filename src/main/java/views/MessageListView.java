package views;

import base.MvpView;

import ir.lorrilix.driver.models.Message;

import java.util.ArrayList;

/**
 * The message box: a page of messages, or a failed page (page 1 means the whole list).
 */
public interface MessageListView extends MvpView {
    void showMessages(int page, ArrayList<Message> list);

    void onError(int page, String message, int callBackType);

    void onEmpty(int page);

    void onNoMessages();

    void onRetry();
}
