/*
 * Carries the driver's account name, avatar, bank and sheba_number as read-only fields; with no
 * setters or constructor, each stays null until the object is filled.
 */
package ir.lorrilix.driver.models;

/**
 * The driver's bank account as the server holds it.
 */
public class DriverInfo {
    private String account_name;
    private String driver_avatar;
    private String account_bank;
    private String sheba_number;

    public String getAccount_name() {
        return account_name;
    }

    public String getDriver_avatar() {
        return driver_avatar;
    }

    public String getAccount_bank() {
        return account_bank;
    }

    public String getSheba_number() {
        return sheba_number;
    }
}
