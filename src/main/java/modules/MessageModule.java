package modules;

import api.taxi.MessageListPresenter;

import app.messages.MessageListContract;
import app.travel.detail.MessageFragment;

import preferences.AppPreferences;

/**
 * Builds the message box's presenter with the screen as its view.
 */
public class MessageModule {
    private final MessageFragment fragment;

    public MessageModule(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public MessageListContract providePresenter(AppPreferences preferences) {
        return new MessageListPresenter(fragment, preferences);
    }
}
