package ir.lorrilix.driver.models;

import java.util.ArrayList;

/**
 * The about page from the server: image (path on the server), text, two links ("" = none) and the
 * social media links.
 */
public class AboutModel {
    private String image_url;
    private String text;
    private String primary_link;
    private String secondary_link;
    private ArrayList<SocialMediaModel> social_media;

    public String getImage_url() {
        return image_url;
    }

    public String getText() {
        return text;
    }

    public String getPrimary_link() {
        return primary_link;
    }

    public String getSecondary_link() {
        return secondary_link;
    }

    public ArrayList<SocialMediaModel> getSocial_media() {
        return social_media;
    }
}
