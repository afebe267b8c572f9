package api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import ir.lorrilix.driver.models.AppOptionsModelFromEmit;
import ir.lorrilix.driver.models.BaseModel;
import ir.lorrilix.driver.models.MessageBoxModel;
import ir.lorrilix.driver.models.PaymentRequestObj;
import ir.lorrilix.driver.models.ServerObj;
import ir.lorrilix.driver.models.SubscriptionPaymentRequestModel;
import ir.lorrilix.driver.models.WalletRequestObj;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server's REST calls. Each is a POST to the path that the caller registers the request under.
 */
public interface ApiService {

    /**
     * The rating tags. Body: taxi_id, token. Reply: comments [{id, text, star, date, time}].
     */
    @POST("getCommentList")
    Observable<ServerObj.JsonObjectResponse> getCommentList(@Body JsonObject params);

    /**
     * Rating of the passenger. Body: taxi_id, token, travel_id, rate, rate_text, rate_text_array,
     * rate_text_ids. Reply data: stored.
     */
    @POST("send_comment_req")
    Observable<ServerObj.BooleanResponse> sendComment(@Body JsonObject params);

    /**
     * Demand heat map. Body: taxi_id, token. Reply data: [{lat, lng}].
     */
    @POST("heat_map_req")
    Observable<JsonElement> getHeatMap(@Body JsonObject params);

    /**
     * Body: username, password. Reply: result, message, travel_id, taxi_data.
     */
    @POST("login_req")
    Observable<ServerObj.JsonObjectResponse> requestLogin(@Body JsonObject params);

    /**
     * Wallet top-up. Body: taxi_id, token, amount, description. Reply: the payment page address.
     */
    @POST("first_payment_request")
    Observable<PaymentRequestObj> firstPaymentRequest(@Body JsonObject params);

    /**
     * After the payment page. Fields: taxi_id, token, transaction_id. Reply: wallet_data.money.
     */
    @FormUrlEncoded
    @POST("customer_paymentverification")
    Observable<WalletRequestObj> verifyCustomerPayment(@FieldMap Map<String, String> params);

    /**
     * Body: taxi_id, token. Reply data: the subscription plans.
     */
    @POST("subscription_plans")
    Observable<JsonElement> getSubscriptionPlans(@Body JsonObject params);

    /**
     * Fields: taxi_id, token, subscription_id. Reply: paid from the wallet, or a payment page.
     */
    @FormUrlEncoded
    @POST("subscription_payment_request")
    Observable<SubscriptionPaymentRequestModel> subscriptionPaymentRequest(@FieldMap Map<String, String> params);

    /**
     * Body: taxi_id, token, amount. Reply: the payment page address for the contract debt.
     */
    @POST("contract_debt_payment_request")
    Observable<PaymentRequestObj> contractDebtPaymentRequest(@Body JsonObject params);

    /**
     * Fields: taxi_id, token, password, re_password. Reply data: whether the password changed.
     */
    @FormUrlEncoded
    @POST("change_pass_info")
    Observable<ServerObj.BooleanResponse> changePassInfo(@FieldMap Map<String, Object> params);

    /**
     * Body: taxi_id, token. Reply data: image_url, text, primary_link, secondary_link, social_media.
     */
    @POST("about_us_req")
    Observable<JsonElement> aboutUs(@Body JsonObject params);

    /**
     * Fields: taxi_id, token. The session ends on the server.
     */
    @FormUrlEncoded
    @POST("logout")
    Observable<ServerObj.BooleanResponse> logout(@FieldMap Map<String, String> params);

    /**
     * Body: taxi_id, token, player_id (the push subscription id).
     */
    @POST("send_push_id")
    Observable<ServerObj.BooleanResponse> sendPushId(@Body JsonObject params);

    /**
     * Body: travel_id, taxi_id, token. Reply: result, travel_data (the travel, any state).
     */
    @POST("gettravelupdateinfo")
    Observable<ServerObj.UpdateTravelDataResponse> getTravelUpdateInfo(@Body JsonObject params);

    /**
     * Fields: taxi_id, token. Reply: result, travel_data (the travel offered to the taxi, else its
     * active travel); result false when there is none.
     */
    @FormUrlEncoded
    @POST("getnewtravelinfo")
    Observable<ServerObj.UpdateTravelDataResponse> getNewTravelInfo(@FieldMap Map<String, String> params);

    /**
     * Fields: taxi_id, token, location (JSON text [["lng","lat"],...]), duration (seconds online).
     */
    @FormUrlEncoded
    @POST("send_online_time")
    Observable<ServerObj.BooleanResponse> sendOnlineTime(@FieldMap Map<String, String> params);

    /**
     * Open scheduled travels (remote store). Body: driverId, token, page, perPage. Data: travels.
     */
    @POST("schedule_travel_list_req")
    Observable<JsonElement> getScheduleTravels(@Body JsonObject params);

    /**
     * One open scheduled travel (remote store). Body: requestId, driverId, token. Data: the travel.
     */
    @POST("schedule_travel_info_req")
    Observable<JsonElement> getScheduleTravelInfo(@Body JsonObject params);

    /**
     * Books an open scheduled travel (remote store). Body: requestId, driverId, token. Data: message.
     */
    @POST("accept_scheduled_travel")
    Observable<JsonElement> acceptScheduledTravel(@Body JsonObject params);

    /**
     * Scheduled travels booked by the driver (remote store). Body: driverId, token, page, perPage.
     */
    @POST("claimed_schedule_travel_list_req")
    Observable<JsonElement> getClaimedScheduleTravels(@Body JsonObject params);

    /**
     * Gives a booked scheduled travel back (remote store). Body: requestId, driverId, token. Data: message.
     */
    @POST("cancel_scheduled_travel")
    Observable<JsonElement> cancelScheduledTravel(@Body JsonObject params);

    /**
     * Body: travel_id, taxi_id, token. Reply: result, travel_data.
     */
    @POST("gettravelinfo")
    Observable<ServerObj.UpdateTravelDataResponse> getTravelInfo(@Body JsonObject params);

    /**
     * Offline requests (travels no taxi took). Body: taxi_id, token, page, per_page. Data: travels.
     */
    @POST("offline_request_list_req")
    Observable<JsonElement> getOfflineRequests(@Body JsonObject params);

    /**
     * The driver's past travels, newest first. Body: taxi_id, token, page, per_page. Data: travels.
     */
    @POST("travel_list_req")
    Observable<JsonElement> getTravels(@Body JsonObject params);

    /**
     * Asks the server to connect a masked call. Body: taxi_id, travel_id, phone_number, token.
     */
    @POST("secure_call")
    Observable<ServerObj.BooleanResponse> secureCall(@Body JsonObject params);

    /**
     * Body: taxi_id, token. Reply data: today, week, month, each {income, navigation, message}.
     */
    @POST("income_info")
    Observable<BaseModel> requestIncome(@Body JsonObject params);

    /**
     * Body: page, per_page, taxi_id, token, is_android. Reply: push_list, newest first.
     */
    @POST("notifications_list_req")
    Observable<MessageBoxModel> getNotifications(@Body JsonObject params);

    /**
     * Body: taxi_id, token, last_pushed_message (the newest message the driver has seen).
     */
    @POST("update_last_pushed_message")
    Observable<BaseModel> updateLastPushedMessage(@Body JsonObject params);

    /**
     * Body: taxi_id, token. Reply data: account_name, driver_avatar, account_bank, sheba_number.
     */
    @POST("get_driver_info")
    Observable<JsonElement> requestDriverInfo(@Body JsonObject params);

    /**
     * Fields: taxi_id, token, sheba_number, account_bank, account_name. Reply data: saved.
     */
    @FormUrlEncoded
    @POST("change_account_info")
    Observable<ServerObj.BooleanResponse> changeAccountInfo(@FieldMap Map<String, Object> params);

    /**
     * The driver's wallet transactions, newest first. Body: taxi_id, token, page, per_page.
     */
    @POST("transaction_list_req")
    Observable<JsonElement> getTransactions(@Body JsonObject params);

    /**
     * Drawer header. Fields: taxi_id, token. Reply: taxi_data{driver_avatar, driver_name}.
     */
    @FormUrlEncoded
    @POST("getDriverInfo")
    Observable<ServerObj.JsonObjectResponse> getDriverInfo(@FieldMap Map<String, String> params);

    /**
     * Body: taxi_id, token. Reply data: the cancel reasons [{id, text}].
     */
    @POST("travel_cancel_reason")
    Observable<ServerObj.cancelTravelListResponse> getCancelReasons(@Body JsonObject params);

    /**
     * Body: taxi_id, token, travel_id, reason_id, text. Reply: data true when stored.
     */
    @POST("submit_cancel_reason")
    Observable<ServerObj.BooleanResponse> submitCancelReason(@Body JsonObject params);

    /**
     * Trip invoice. Fields: travel_id, taxi_id, token. Reply: factor_data.
     */
    @FormUrlEncoded
    @POST("getfactor")
    Observable<ServerObj.TravelFactorResponse> getFactor(@FieldMap Map<String, String> params);

    /**
     * Fields: taxi_id, token, current_version. Reply data: the app options, map and update check.
     */
    @FormUrlEncoded
    @POST("get_app_option")
    Observable<AppOptionsModelFromEmit> getAppOptions(@FieldMap Map<String, String> params);

    /**
     * Online switch on. Fields: taxi_id, token. Reply: result, message.
     */
    @FormUrlEncoded
    @POST("settaxiactive")
    Observable<ServerObj.TaxiOnlineResponse> setTaxiActive(@FieldMap Map<String, String> params);

    /**
     * Online switch off. Fields: taxi_id, token. Reply: result, message.
     */
    @FormUrlEncoded
    @POST("settaxiunactive")
    Observable<ServerObj.TaxiOnlineResponse> setTaxiInactive(@FieldMap Map<String, String> params);

    /**
     * "Receive requests" switch on. Body: taxi_id, token. Reply data: the driver's travel options.
     */
    @POST("activate_requests")
    Observable<JsonElement> activateRequests(@Body JsonObject params);
}
