/*
 * Maps readable layout names to layout resource ids for code that inflates views. Most fields copy
 * an id from the app's R.layout class, so they follow whatever the build assigns. The later blocks
 * hold literal integers that stay fixed even when resources are renumbered. Every field is public,
 * static and non-final, so an assignment at runtime changes the value seen by every reader. The
 * abstract modifier only stops direct instantiation, and nothing here needs an instance.
 */
package app.resources;

import ir.lorrilix.driver.R;

@SuppressWarnings("unused")
public abstract class LayoutIds {
    /**
     * Unless a comment below says otherwise, each field names the same layout as its resource, in
     * camelCase or snake_case. Renaming or deleting a layout file breaks the matching R reference
     * at compile time, not at runtime.
     */
    public static int button_list = R.layout.button_list;
    public static int constraint_form = R.layout.constraint_form;
    public static int drawer = R.layout.drawer;
    public static int framePanel = R.layout.frame_panel;
    public static int activity_list_layout = R.layout.activity_list_layout;
    public static int listWithButton = R.layout.list_with_button;
    public static int progressPanel = R.layout.progress_panel;
    public static int recyclerList = R.layout.recycler_list;
    public static int settingsPanel = R.layout.settings_panel;
    public static int input_dialog = R.layout.input_dialog;
    public static int progress_dialog = R.layout.progress_dialog;
    public static int toast_layout = R.layout.toast_layout;
    public static int dialog_factor = R.layout.dialog_factor;
    public static int selectable_item = R.layout.selectable_item;
    public static int ride_details = R.layout.ride_details;
    /**
     * The field and the resource share the spelling fragmen_mir_progress, so renaming only one
     * side fails to compile.
     */
    public static int fragmen_mir_progress = R.layout.fragmen_mir_progress;
    public static int full_screen = R.layout.full_screen;
    public static int details = R.layout.details;
    public static int fr_end_navigation = R.layout.fr_end_navigation;
    public static int fragment_scheduled_travels = R.layout.fragment_scheduled_travels;
    public static int tab_counter = R.layout.tab_counter;
    public static int tab_text = R.layout.tab_text;
    /**
     * custom_receiver_dialog, dialog_receiver_info and deliveryInfoDialog all resolve to
     * receiver_dialog, so any caller of the three inflates the same layout. Changing that layout
     * file changes what every one of those callers shows.
     */
    public static int custom_receiver_dialog = R.layout.receiver_dialog;
    public static int dialog_receiver_info = R.layout.receiver_dialog;
    public static int deliveryInfoDialog = R.layout.receiver_dialog;
    public static int fr_ride_details = R.layout.fr_ride_details;
    public static int fragment_mapview = R.layout.fragment_mapview;
    public static int frem_mapbox = R.layout.frem_mapbox;
    public static int income_button_row = R.layout.income_button_row;
    public static int income_item = R.layout.income_item;
    public static int loading_form = R.layout.loading_form;
    public static int messageItem = R.layout.message_item;
    public static int swipe_list = R.layout.swipe_list;
    public static int transactionRow = R.layout.transaction_row;
    /**
     * activity_main does not read a layout of that name; it resolves to coordinator_frame, which
     * is what callers of this field inflate.
     */
    public static int activity_main = R.layout.coordinator_frame;
    /**
     * loadingDialog and messageDialog read dialog_wait_loading and dialog_wait_message, names that
     * differ from the fields.
     */
    public static int loadingDialog = R.layout.dialog_wait_loading;
    public static int messageDialog = R.layout.dialog_wait_message;
    public static int scrollForm = R.layout.scroll_form;
    public static int base_recycler = R.layout.base_recycler;
    public static int button_row = R.layout.button_row;
    public static int empty_row = R.layout.empty_row;
    public static int scheduledTravelItem = R.layout.scheduled_travel_item;
    public static int travel_list_item = R.layout.travel_list_item;
    public static int travelRow = R.layout.travel_row;
    public static int retryItem = R.layout.retry_item;
    public static int requestItem = R.layout.request_item;
    public static int swipe_refresh_list = R.layout.swipe_refresh_list;
    public static int content_panel = R.layout.content_panel;
    public static int image_list = R.layout.image_list;
    public static int subscribePlanItem = R.layout.subscribe_plan_item;
    public static int dialog_amount_input = R.layout.dialog_amount_input;
    public static int dialog_pay_contract_debt = R.layout.dialog_pay_contract_debt;
    public static int floatingBubble = R.layout.floating_bubble;
    public static int editForm = R.layout.edit_form;
    public static int travelSuggestPopup = R.layout.travel_suggest_popup;
    public static int dialog_call_passenger = R.layout.dialog_call_passenger;
    public static int dialog_choose_route = R.layout.dialog_choose_route;
    public static int dialog_announcement = R.layout.dialog_announcement;
    public static int dialog_binary = R.layout.dialog_binary;
    public static int dialog_block = R.layout.dialog_block;
    public static int dialog_delivery_data = R.layout.dialog_delivery_data;
    public static int activity_frame = R.layout.activity_frame;
    /**
     * acivity_request_confirmation is spelled the same in the resource, so correcting the spelling
     * on one side alone breaks compilation.
     */
    public static int acivity_request_confirmation = R.layout.acivity_request_confirmation;
    public static int fr_terms = R.layout.fr_terms;
    /**
     * From here on the values are literal integers, not R references, so the compiler cannot catch
     * a mismatch with the current resources. Any mismatch shows up only when the id is used. The
     * upper-case letters rise in value but are not consecutive; for example, layoutUpperC is
     * 2131427414 and layoutUpperD is 2131427418.
     */
    public static int layoutUpperA = 2131427412;
    public static int layoutUpperB = 2131427413;
    public static int layoutUpperC = 2131427414;
    public static int layoutUpperD = 2131427418;
    public static int layoutUpperE = 2131427419;
    public static int layoutUpperF = 2131427420;
    public static int layoutUpperG = 2131427421;
    public static int layoutUpperH = 2131427422;
    public static int layoutUpperI = 2131427423;
    public static int layoutUpperJ = 2131427425;
    public static int layoutUpperK = 2131427431;
    public static int layoutUpperL = 2131427434;
    /**
     * The upper-case run jumps here from 2131427434 at layoutUpperL to 2131427482 at layoutUpperM,
     * so the letter order says nothing about the spacing of the ids.
     */
    public static int layoutUpperM = 2131427482;
    public static int layoutUpperN = 2131427483;
    public static int layoutUpperO = 2131427502;
    public static int layoutUpperP = 2131427503;
    public static int layoutUpperQ = 2131427504;
    public static int layoutUpperR = 2131427505;
    public static int layoutUpperS = 2131427506;
    public static int layoutUpperT = 2131427508;
    public static int layoutUpperU = 2131427509;
    public static int layoutUpperV = 2131427511;
    public static int layoutUpperW = 2131427515;
    public static int layoutUpperX = 2131427519;
    public static int layoutUpperY = 2131427520;
    public static int layoutUpperZ = 2131427522;
    /**
     * The lower-case block mixes in suffixed fields. layoutA to layoutG each have an A0 to G0
     * partner, and those values, 2131427523 to 2131427529, carry on straight after layoutUpperZ at
     * 2131427522.
     */
    public static int layoutA = 2131427356;
    public static int layoutA0 = 2131427523;
    public static int layoutB = 2131427357;
    public static int layoutB0 = 2131427524;
    public static int layoutC = 2131427358;
    public static int layoutC0 = 2131427525;
    public static int layoutD = 2131427361;
    public static int layoutD0 = 2131427526;
    public static int layoutE = 2131427364;
    public static int layoutE0 = 2131427527;
    public static int layoutF = 2131427365;
    public static int layoutF0 = 2131427528;
    public static int layoutG = 2131427366;
    public static int layoutG0 = 2131427529;
    /**
     * From layoutH onward the letters have no 0-suffixed partner, and the plain letters keep
     * rising with gaps.
     */
    public static int layoutH = 2131427370;
    public static int layoutI = 2131427372;
    public static int layoutJ = 2131427374;
    public static int layoutK = 2131427377;
    public static int layoutL = 2131427378;
    public static int layoutM = 2131427379;
    public static int layoutN = 2131427380;
    public static int layoutO = 2131427381;
    public static int layoutP = 2131427382;
    public static int layoutQ = 2131427399;
    public static int layoutR = 2131427400;
    public static int layoutS = 2131427401;
    public static int layoutT = 2131427402;
    public static int layoutU = 2131427404;
    public static int layoutV = 2131427405;
    public static int layoutW = 2131427407;
    public static int layoutX = 2131427409;
    public static int layoutY = 2131427410;
    /**
     * layoutZ at 2131427411 is one below layoutUpperA at 2131427412, so the unsuffixed lower-case
     * block ends just before the upper-case block starts.
     */
    public static int layoutZ = 2131427411;
}
