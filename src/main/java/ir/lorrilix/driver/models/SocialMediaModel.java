package ir.lorrilix.driver.models;

/**
 * A social media link of the about page: logo (path on the server) and address.
 */
public class SocialMediaModel {
    private String logo;
    private String address;

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }
}
