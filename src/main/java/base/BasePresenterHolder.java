/*
 * Presenter base that keeps a view, preferences, the two ApiService instances from App and a
 * CompositeDisposable. subscribe records a key and hands the request to RequestManager with the
 * shared disposables; destroy later removes every recorded key from those disposables and detaches
 * the view.
 */
package base;

import api.ApiService;
import network.RequestCallback;

import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.utils.CompositeDisposable;

import network.RequestManager;

import preferences.AppPreferences;

import io.reactivex.Observable;

import java.util.HashSet;
import java.util.Set;

public abstract class BasePresenterHolder<V extends MvpView> implements Presenter {
    private V view;

    /**
     * Keys recorded by subscribe and trackKey; a HashSet, so a repeated key is stored once.
     */
    private Set<String> pendingKeys;
    private ApiService localStore;
    private ApiService remoteStore;
    private final CompositeDisposable disposables;
    private AppPreferences preferences;

    public BasePresenterHolder(V view, AppPreferences preferences) {
        pendingKeys = new HashSet<>();
        // Both services are read from the App singleton at construction, so App must be
        // initialised before any presenter is created.
        localStore = App.getInstance().getApiService();
        remoteStore = App.getInstance().getSecondaryApiService();

        this.view = view;
        this.preferences = preferences;
        disposables = new CompositeDisposable();
    }


    /**
     * The key is recorded before execute, so it is disposed on destroy even if execute throws, and
     * that exception is swallowed.
     */
    public void subscribe(String key, Observable request, RequestCallback requestCallback) {
        try {

            if (pendingKeys != null)
                pendingKeys.add(key);
            RequestManager.getInstance().execute(key, request, disposables, requestCallback);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void destroy() {
        // The set is not cleared here, so calling destroy again disposes the same keys again.
        for (String key : pendingKeys) {
            disposeKey(key);
        }
        // After this, getView returns null and isViewAttached returns false.
        view = null;
    }

    public void trackKey(String key) {
        try {
            if (pendingKeys != null)
                pendingKeys.add(key);
        } catch (Exception ignored) {

        }
    }

    public void disposeKey(String key) {
        // Removal is by key in the CompositeDisposable; keys never subscribed are passed through
        // the same call.
        if (disposables != null)
            disposables.remove(key);
    }

    public ApiService getApiService() {
        return localStore;
    }

    public ApiService getSecondaryApiService() {
        return remoteStore;
    }

    public AppPreferences getPreferences() {
        return preferences;
    }


    public CompositeDisposable getDisposables() {
        return disposables;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

}
