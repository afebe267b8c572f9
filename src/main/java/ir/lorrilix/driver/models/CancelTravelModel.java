package ir.lorrilix.driver.models;

/**
 * A reason the driver can give for cancelling a travel.
 */
public class CancelTravelModel {
    private String id;
    private String text;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
