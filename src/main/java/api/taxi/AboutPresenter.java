/*
 * Fetches the about-us content for the logged-in taxi and hands it to the attached AboutView. When
 * connected, loadAbout posts the stored taxi id and token through the base class's subscribe under
 * the key about_us_req, and the callback turns the first result argument into an AboutModel and
 * shows it. A failure, or no connection at all, calls onAboutFailed instead, and each view call is
 * skipped once the view has detached.
 */
package api.taxi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import preferences.AppPreferences;
import app.views.AboutView;
import base.BasePresenterHolder;
import contract.AboutContract;
import network.RequestCallback;
import ir.lorrilix.driver.application.App;
import ir.lorrilix.driver.models.AboutModel;
import ir.lorrilix.driver.utils.GsonHelper;

public class AboutPresenter extends BasePresenterHolder implements AboutContract {

    public AboutPresenter(AboutView aboutView, AppPreferences appPreferences) {
        super(aboutView, appPreferences);
    }

    @Override
    public void loadAbout() {
        if (App.getInstance().getConnectionChecker().isConnected()) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("taxi_id", getPreferences().getTaxiId());
            jsonObject.addProperty("token", getPreferences().getToken());
            subscribe("about_us_req", getApiService().aboutUs(jsonObject), new RequestCallback() {
                @Override
                public void onSuccess(Object... args) {
                    // The success payload is read from args[0] as a JsonElement and mapped onto
                    // AboutModel by GsonHelper.
                    AboutModel aboutModel = GsonHelper.fromJsonElement((JsonElement) args[0], AboutModel.class);
                    if (isViewAttached()) {
                        ((AboutView) getView()).showAbout(aboutModel);
                    }
                }

                @Override
                public void onFailure(int code, String message, JsonElement data) {
                    if (isViewAttached()) {
                        ((AboutView) getView()).onAboutFailed();
                    }
                }
            });
        } else if (isViewAttached()) {
            ((AboutView) getView()).onAboutFailed();
        }
    }
}
