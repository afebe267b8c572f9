package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The session and settings store, kept in the app's shared preferences.
 */
public class AppPreferences {
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("driver_session", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return !getToken().isEmpty();
    }

    public int getLoginState() {
        return preferences.getInt("login_state", 0);
    }

    public void setLoginState(int state) {
        preferences.edit().putInt("login_state", state).apply();
    }

    public void saveDriverInfo(String taxiId, String phone, int isOnline, String model, String name, String plaque, String avatar, String token, int credit) {
        preferences.edit().putString("taxi_id", taxiId).putString("phone", phone).putInt("is_online", isOnline)
                .putString("model", model).putString("name", name).putString("plaque", plaque)
                .putString("avatar", avatar).putString("token", token).putInt("credit", credit).apply();
    }

    public String getTaxiId() {
        return preferences.getString("taxi_id", "");
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public int getIsOnline() {
        return preferences.getInt("is_online", 0);
    }

    public String getTravelId() {
        return preferences.getString("travel_id", null);
    }

    public void setTravelId(String travelId) {
        preferences.edit().putString("travel_id", travelId).apply();
    }

    /**
     * A notice that waits for the driver, such as an account pending approval; null when there is
     * none.
     */
    public String getAnnouncement() {
        return preferences.getString("announcement", null);
    }

    public void acknowledgeAnnouncement() {
        preferences.edit().remove("announcement").apply();
    }

    public void setAnnouncementSeen(boolean seen) {
        preferences.edit().putBoolean("announcement_seen", seen).apply();
    }

    /**
     * Locale code in underscore form, such as "fa_IR".
     */
    public String getLanguage() {
        return preferences.getString("language", "fa_IR");
    }

    public void setLanguage(String language) {
        preferences.edit().putString("language", language).apply();
    }

    public boolean isRightToLeft() {
        return getLanguage().startsWith("fa");
    }

    /**
     * Whether the delivery/truck confirm dialog has been shown once.
     */
    public boolean isDeliveryConfirmShown() {
        return preferences.getBoolean("delivery_confirm_shown", false);
    }

    public void setDeliveryConfirmShown(boolean shown) {
        preferences.edit().putBoolean("delivery_confirm_shown", shown).apply();
    }

    /**
     * Whether the GPS-off dialog offers a close button (true) or only an ok button that cannot be
     * cancelled (false).
     */
    public boolean isGpsDialogDismissible() {
        return preferences.getBoolean("gps_dialog_dismissible", true);
    }

    /**
     * When set, the insufficient-credit dialog is not shown; null when there is none.
     */
    public String getCreditOverride() {
        return preferences.getString("credit_override", null);
    }

    /**
     * Phone number that "call support" dials; empty when none is stored.
     */
    public String getSupportPhone() {
        return preferences.getString("support_phone", "");
    }
}
