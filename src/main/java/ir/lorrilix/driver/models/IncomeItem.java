package ir.lorrilix.driver.models;

/**
 * One income period (or, with an item type set, a state row of the income list). Title and icon
 * are set by the app.
 */
public class IncomeItem {
    private int income;
    private int navigation;
    private String message = "";
    private transient String title;
    private transient int img;
    private transient int itemType;

    public int getIncome() {
        return income;
    }

    public int getNavigation() {
        return navigation;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
