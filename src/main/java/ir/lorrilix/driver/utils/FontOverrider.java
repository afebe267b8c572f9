package ir.lorrilix.driver.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * This is the FontOverrider  class
 *
 */
public class FontOverrider {

    /**
     * This is the method for replace a font with specified asset
     *
     * @param context  Context
     * @param staticTypefaceFieldName String
     * @param fontAssetName  String
     */
    public void replaceTypefaceField(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            Typeface interFont = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            // Static Typeface fields are looked up by name through reflection, so the names must
            // match the platform's field names exactly.
            Field defaultField = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            defaultField.setAccessible(true);
            // The null target works only because the field is static.
            defaultField.set(null, interFont);
        } catch (Exception e) {
            // Ignore failures; fallback fonts remain in place if the asset cannot be applied.
        }
    }

    /**
     * This is the method for replace all default Fonts with specified asset
     *
     * @param context  Context
     * @param regularFontAssetName  String
     */
    public void replaceAllDefaultFonts(Context context, String regularFontAssetName) {
        // Apply to the serif, monospace and default system faces
        replaceTypefaceField(context, "SERIF", regularFontAssetName);
        replaceTypefaceField(context, "MONOSPACE", regularFontAssetName);

        // Only SERIF, MONOSPACE and DEFAULT are replaced. If an asset or field fails, that face
        // keeps its existing typeface.
        replaceTypefaceField(context, "DEFAULT", regularFontAssetName);
    }
}
