package app.resources;

import ir.lorrilix.driver.R;

/**
 * Holder of resource ids under the names the code reads, static and non-final like the other
 * holders.
 */
@SuppressWarnings("unused")
public abstract class StringRes {
    public static int internet_no_connection = R.string.internet_no_connection;
    public static int password_length_error = R.string.password_length_error;
    public static int enter_pass = R.string.enter_pass;
    public static int enter_username = R.string.enter_username;
    public static int accept = R.string.accept;
    public static int app_not_active_title = R.string.app_not_active_title;
    public static int are_you_sure = R.string.are_you_sure;
    public static int block_title = R.string.block_title;
    public static int call_attention = R.string.call_attention;
    public static int call_cancel = R.string.call_cancel;
    public static int call_info = R.string.call_info;
    public static int call_support = R.string.call_support;
    public static int call_title = R.string.call_title;
    public static int chat_support = R.string.chat_support;
    public static int choose_routing_app = R.string.choose_routing_app;
    public static int close = R.string.close;
    public static int decline = R.string.decline;
    public static int exit = R.string.exit;
    public static int factor_question_message = R.string.factor_question_message;
    public static int factor_question_title = R.string.factor_question_title;
    public static int got_it = R.string.got_it;
    public static int gps_not_found_message = R.string.gps_not_found_message;
    public static int gps_not_found_title = R.string.gps_not_found_title;
    public static int increase_credit = R.string.increase_credit;
    public static int insufficient_credit_message = R.string.insufficient_credit_message;
    public static int insufficient_credit_title = R.string.insufficient_credit_title;
    public static int logout_message = R.string.logout_message;
    public static int no = R.string.no;
    public static int note_title = R.string.note_title;
    public static int ok = R.string.ok;
    public static int play_services_error = R.string.play_services_error;
    public static int question_arrive_destination = R.string.question_arrive_destination;
    public static int question_arrive_source = R.string.question_arrive_source;
    public static int question_go_to_source = R.string.question_go_to_source;
    public static int question_title = R.string.question_title;
    public static int routing_app_not_found = R.string.routing_app_not_found;
    public static int store_not_found = R.string.store_not_found;
    public static int try_again = R.string.try_again;
    public static int update = R.string.update;
    public static int update_message = R.string.update_message;
    public static int yes = R.string.yes;
    public static int receiver_data_title = R.string.receiver_data_title;
    public static int delivery_data_title = R.string.delivery_data_title;
    public static int delivery_order_label = R.string.delivery_order_label;
    public static int delivery_name_label = R.string.delivery_name_label;
    public static int delivery_phone_label = R.string.delivery_phone_label;
    public static int delivery_address_label = R.string.delivery_address_label;
    public static int delivery_note_label = R.string.delivery_note_label;
    public static int delivery_after_pay = R.string.delivery_after_pay;
    public static int delivery_prepaid = R.string.delivery_prepaid;
    public static int chooseLanguage = R.string.choose_language;
    public static int ANNOUNCEMENT_TITLE = R.string.announcement_title;
    public static int ANNOUNCEMENT_MESSAGE = R.string.announcement_message;
    public static int ACCEPT_BUTTON_TEXT = R.string.accept;
    public static int PENDING_MESSAGE = R.string.pending_message;
    public static int loginUnavailable = R.string.login_unavailable;
    public static int noAppToOpenLink = R.string.no_app_to_open_link;
    public static int whatsAppNotInstalled = R.string.whatsapp_not_installed;
    public static int persianLanguage = R.string.persian_language;
    public static int arabicLanguage = R.string.arabic_language;
    public static int englishLanguage = R.string.english_language;
}
