/*
 * Gives drawable resource ids readable and often repeated names for code that sets icons and
 * backgrounds. The first block copies ids from the app's R.drawable class, and several fields name
 * the same drawable in different styles. The later blocks are literal integers that the compiler
 * does not check against the current resources. Every field is public, static and non-final, so a
 * runtime assignment changes the value for every reader.
 */
package app.resources;

import ir.lorrilix.driver.R;

@SuppressWarnings("unused")
public abstract class DrawableRes {
    public static int selected_item_background = R.drawable.selected_item_background;
    public static int item_background = R.drawable.item_background;
    /**
     * comment_item_background reads item_background, not a drawable of its own, so both names show
     * the same background.
     */
    public static int comment_item_background = R.drawable.item_background;
    public static int iconDefault = R.drawable.ic_taxi;
    public static int iconAlternate = R.drawable.ic_taxi_alternate;
    /**
     * Each of the three pins has four names (the Pin field, the Icon field, ic_..._marker and the
     * upper-case _ICON), and all four read one drawable. Editing that drawable changes all four,
     * while reassigning one field changes only that field.
     */
    public static int originPin = R.drawable.ic_origin_pin;
    public static int destinationPin = R.drawable.ic_destination_pin;
    public static int secondDestinationPin = R.drawable.ic_second_destination_pin;
    public static int originIcon = R.drawable.ic_origin_pin;
    public static int destinationIcon = R.drawable.ic_destination_pin;
    public static int secondDestinationIcon = R.drawable.ic_second_destination_pin;
    public static int ic_origin_marker = R.drawable.ic_origin_pin;
    public static int ic_destination_marker = R.drawable.ic_destination_pin;
    public static int ic_second_destination_marker = R.drawable.ic_second_destination_pin;
    public static int ORIGIN_ICON = R.drawable.ic_origin_pin;
    public static int DESTINATION_ICON = R.drawable.ic_destination_pin;
    public static int SECOND_DESTINATION_ICON = R.drawable.ic_second_destination_pin;
    public static int creditorIcon = R.drawable.ic_creditor;
    public static int debtorIcon = R.drawable.ic_debtor;
    public static int default_avatar = R.drawable.ic_default_avatar;
    /**
     * These three _black_24dp names do not match their targets: they read ic_calendar_month,
     * ic_calendar_today and ic_date_range.
     */
    public static int ic_calendar_black_24dp = R.drawable.ic_calendar_month;
    public static int ic_calendar_today_black_24dp = R.drawable.ic_calendar_today;
    public static int ic_date_range_black_24dp = R.drawable.ic_date_range;
    public static int aboutImageFallback = R.drawable.about_image_fallback;
    public static int socialMediaPlaceholder = R.drawable.social_media_placeholder;
    public static int secondStyleBackground = R.drawable.button_second_background;
    public static int BACK_ARROW = R.drawable.ic_back_arrow;
    public static int dispatcherIcon = R.drawable.ic_dispatcher;
    public static int optionBackground = R.drawable.option_background;
    public static int materialPressedBackground = R.drawable.material_pressed_background;
    /**
     * Literal ids start here. Both lettered blocks rise in value with uneven gaps; for example,
     * drawableUpperC to drawableUpperD goes from 2131165619 to 2131165620, but drawableUpperA to
     * drawableUpperB jumps 50.
     */
    public static int drawableUpperA = 2131165508;
    public static int drawableUpperB = 2131165558;
    public static int drawableUpperC = 2131165619;
    public static int drawableUpperD = 2131165620;
    public static int drawableUpperE = 2131165622;
    public static int drawableUpperF = 2131165625;
    public static int drawableUpperG = 2131165627;

    /**
     * drawableA to drawableZ all fall below drawableUpperA even though they are declared after it:
     * drawableZ is 2131165504 and drawableUpperA is 2131165508.
     */
    public static int drawableA = 2131165320;
    public static int drawableB = 2131165345;
    public static int drawableC = 2131165346;
    public static int drawableD = 2131165387;
    public static int drawableE = 2131165389;
    public static int drawableF = 2131165400;
    public static int drawableG = 2131165412;
    public static int drawableH = 2131165425;
    public static int drawableI = 2131165426;
    public static int drawableJ = 2131165434;
    public static int drawableK = 2131165443;
    public static int drawableL = 2131165450;
    public static int drawableM = 2131165454;
    public static int drawableN = 2131165459;
    public static int drawableO = 2131165460;
    public static int drawableP = 2131165462;
    public static int drawableQ = 2131165463;
    public static int drawableR = 2131165470;
    public static int drawableS = 2131165480;
    public static int drawableT = 2131165490;
    public static int drawableU = 2131165497;
    public static int drawableV = 2131165498;
    public static int drawableW = 2131165501;
    public static int drawableX = 2131165502;
    public static int drawableY = 2131165503;
    public static int drawableZ = 2131165504;
}
