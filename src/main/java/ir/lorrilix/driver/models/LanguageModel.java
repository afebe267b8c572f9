/*
 * Holds one text per language under the Gson keys "fa", "ar", "en" and "ku". getData and setData
 * choose which copies to use from the first two characters of the language stored in the app
 * preferences. Serializable lets instances be passed whole through Java serialization.
 */
package ir.lorrilix.driver.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.lorrilix.driver.application.App;

import java.io.Serializable;

public class LanguageModel implements Serializable {
    @SerializedName("fa")
    @Expose

    private String fa_data;

    @SerializedName("ar")
    @Expose
    private String ar_data;

    @SerializedName("en")
    @Expose
    private String en_data;

    @SerializedName("ku")
    @Expose
    private String ku_data;


    public String getAr_data() {
        return ar_data;
    }

    /**
     * Picks the text by the first two characters of the stored language. Any other code falls back to
     * the "ar" text. If the lookup throws, for example on a value shorter than two characters, the
     * result is "".
     */
    public String getData() {
        try {
            switch (App.getInstance().getPreferences().getLanguage().substring(0, 2)) {
                case "fa":
                    return getFa_data();
                case "ar":
                    return getAr_data();
                case "en":
                    return getEn_data();
                case "ku":
                    return getKu_data();
                default:
                    return getAr_data();

            }
        } catch (Exception ignore) {

        }
        return "";

    }

    public String getEn_data() {
        return en_data;
    }

    public String getFa_data() {
        return fa_data;
    }

    public String getKu_data() {
        return ku_data;
    }

    public void setAr_data(String ar_data) {
        this.ar_data = ar_data;
    }

    /**
     * Writes data into a chain of copies. With language "fa", all four are set. "ar" sets ar, en
     * and ku. "en" sets en, ku and then ar. "ku" sets ku and ar. Any other code sets only ar. The
     * final ar write happens after every case. If the language lookup throws, nothing is written.
     */
    public void setData(String data) {
        try {
            switch (App.getInstance().getPreferences().getLanguage().substring(0, 2)) {
                case "fa":
                    setFa_data(data);
                    setAr_data(data);
                    setEn_data(data);
                    setKu_data(data);
                    break;
                case "ar":
                    setAr_data(data);
                    setEn_data(data);
                    setKu_data(data);
                    break;
                case "en":
                    setEn_data(data);
                    setKu_data(data);
                    break;
                case "ku":
                    setKu_data(data);
                    break;
            }
            // Runs after every branch, including an unmatched code, so the "ar" text, which
            // getData also falls back to, always ends up holding the value.
            setAr_data(data);
        } catch (Exception ignore) {
        }

    }

    public void setEn_data(String en_data) {
        this.en_data = en_data;
    }

    public void setFa_data(String fa_data) {
        this.fa_data = fa_data;
    }

    public void setKu_data(String ku_data) {
        this.ku_data = ku_data;
    }
}
