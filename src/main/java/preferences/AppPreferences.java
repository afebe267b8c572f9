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

    /**
     * The Mapbox style of the maps: the one the server's app options name, else the setting.
     */
    public String getMapStyle() {
        return preferences.getString("map_url", ir.lorrilix.driver.application.App.getContext().getString(ir.lorrilix.driver.R.string.map_style_url));
    }

    public void setMapUrl(String url) {
        preferences.edit().putString("map_url", url).apply();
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

    /**
     * Wallet credit as the server last reported it.
     */
    public int getCredit() {
        return preferences.getInt("credit", 0);
    }

    public void setCredit(int credit) {
        preferences.edit().putInt("credit", credit).apply();
    }

    public String getTaxiId() {
        return preferences.getString("taxi_id", "");
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    /**
     * The driver's online state (1 online, 0 offline): one value, read by getIsOnline().
     */
    public void setDriverOnline(int isOnline) {
        preferences.edit().putInt("is_online", isOnline).apply();
    }

    /**
     * Travels waiting for a taxi (offline requests), as the status call last reported them.
     */
    public int getWaitingCount() {
        return preferences.getInt("waiting_count", 0);
    }

    public void setWaitingCount(int count) {
        preferences.edit().putInt("waiting_count", count).apply();
    }

    /**
     * The stored data of the driver's current travel; null when there is none.
     */
    public String getActiveTravel() {
        return preferences.getString("travel_data", null);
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
     * State of the driver's active travel (the server's travel state, e.g. taxi_confirmed or
     * travel_started); null when there is none.
     */
    public String getTravelState() {
        return preferences.getString("travel_state", null);
    }

    public void setTravelState(String travelState) {
        preferences.edit().putString("travel_state", travelState).apply();
    }

    /**
     * Full name of the active travel's customer.
     */
    public void setCustomerName(String name) {
        preferences.edit().putString("customer_name", name).apply();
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
     * Phone number that "call support" dials: the support_phone setting.
     */
    public String getSupportPhone() {
        return ir.lorrilix.driver.application.App.getContext().getString(ir.lorrilix.driver.R.string.support_phone);
    }

    /**
     * Seconds online since the online time was last reported, in steps of 6 (one location fix).
     */
    public int getLocationCounter() {
        return preferences.getInt("location_counter", 0);
    }

    public void setLocationCounter(int counter) {
        preferences.edit().putInt("location_counter", counter).apply();
    }

    /**
     * The positions saved while online, as '&'-joined lists paired by position (longitudes and
     * latitudes): each set adds one entry; an empty value clears the list.
     */
    public String getSavedLongitude() {
        return preferences.getString("saved_longitude", "");
    }

    public void setSavedLongitude(String longitude) {
        preferences.edit().putString("saved_longitude", joinPoint(getSavedLongitude(), longitude)).apply();
    }

    public String getSavedLatitude() {
        return preferences.getString("saved_latitude", "");
    }

    public void setSavedLatitude(String latitude) {
        preferences.edit().putString("saved_latitude", joinPoint(getSavedLatitude(), latitude)).apply();
    }

    private static String joinPoint(String list, String value) {
        return value.isEmpty() ? "" : list.isEmpty() ? value : list + "&" + value;
    }

    /**
     * The accepted travel shown on the main screen (JSON text); null clears it. While one is stored
     * the driver is on a travel.
     */
    public void setTravelData(String travelData) {
        preferences.edit().putString("travel_data", travelData).apply();
    }

    public boolean isOnTravel() {
        return preferences.getString("travel_data", null) != null;
    }

    /**
     * "<travel id>_<event>" of the last travel event the driver was told about.
     */
    public String getLastTravelEvent() {
        return preferences.getString("last_travel_event", null);
    }

    public void setLastTravelEvent(String event) {
        preferences.edit().putString("last_travel_event", event).apply();
    }

    /**
     * Alarm settings of a travel offer: rung as a ringtone (at the ringer's volume), or on the alarm
     * stream set to getAlarmVolume() percent of its maximum.
     */
    public boolean isRingtoneMode() {
        return preferences.getBoolean("ringtone_mode", false);
    }

    public int getAlarmVolume() {
        return preferences.getInt("alarm_volume", 100);
    }

    public void setRingtoneMode(boolean ringtoneMode) {
        preferences.edit().putBoolean("ringtone_mode", ringtoneMode).apply();
    }

    /**
     * Whether the required-settings screen shows its hint panel; closing the panel stores false.
     */
    public boolean isPermissionsHintShown() {
        return preferences.getBoolean("permissions_hint_shown", true);
    }

    public void setPermissionsHintShown(boolean shown) {
        preferences.edit().putBoolean("permissions_hint_shown", shown).apply();
    }

    /**
     * The driver's bank and IBAN ("sheba") as last saved on the server.
     */
    public void setAccountBank(String accountBank) {
        preferences.edit().putString("account_bank", accountBank).apply();
    }

    public void setShebaNumber(String shebaNumber) {
        preferences.edit().putString("sheba_number", shebaNumber).apply();
    }

    /**
     * Ends the driver's session: everything stored goes but the device's own settings (language,
     * alert sound, the required-settings hint).
     */
    public void clearSession() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet())
            if (!key.equals("language") && !key.equals("ringtone_mode") && !key.equals("alarm_volume") && !key.equals("permissions_hint_shown"))
                editor.remove(key);
        editor.commit();
    }

    /**
     * Number of open scheduled travels, as last reported by the server.
     */
    public int getScheduledCount() {
        return preferences.getInt("scheduled_count", 0);
    }

    public void setScheduledCount(int count) {
        preferences.edit().putInt("scheduled_count", count).apply();
    }
}
