package ir.lorrilix.driver.models;

/**
 * Data for one drawer entry: name, tag and id, plus a details text, a text color and a background
 * color. Details defaults to "" and both colors default to 0. The three-argument constructor keeps
 * all these defaults. The five-argument one sets background and details but leaves the text color
 * at 0, which only its setter changes.
 */
public class DrawerLayoutModel {
    private String drawerItemName;
    private String drawerItemTag;
    private int drawerItemId;
    /**
     * Never null through the three-argument constructor, but the five-argument constructor and the
     * setter can store null.
     */
    private String drawerItemDetails = "";
    private int drawerItemTextColor = 0;
    private int itemBackgroundColor = 0;

    public DrawerLayoutModel(String drawerItemName, String drawerItemTag, int drawerItemId) {
        this.drawerItemName = drawerItemName;
        this.drawerItemTag = drawerItemTag;
        this.drawerItemId = drawerItemId;
    }

    public String getDrawerItemDetails() {
        return drawerItemDetails;
    }

    public int getDrawerItemId() {
        return drawerItemId;
    }

    public String getDrawerItemName() {
        return drawerItemName;
    }

    public String getDrawerItemTag() {
        return drawerItemTag;
    }

    public int getDrawerItemTextColor() {
        return drawerItemTextColor;
    }

    public int getItemBackgroundColor() {
        return itemBackgroundColor;
    }

    public void setDrawerItemDetails(String drawerItemDetails) {
        this.drawerItemDetails = drawerItemDetails;
    }

    public void setDrawerItemId(int drawerItemId) {
        this.drawerItemId = drawerItemId;
    }

    public void setDrawerItemName(String drawerItemName) {
        this.drawerItemName = drawerItemName;
    }

    public void setDrawerItemTag(String drawerItemTag) {
        this.drawerItemTag = drawerItemTag;
    }

    public void setDrawerItemTextColor(int drawerItemTextColor) {
        this.drawerItemTextColor = drawerItemTextColor;
    }

    public void setItemBackgroundColor(int itemBackgroundColor) {
        this.itemBackgroundColor = itemBackgroundColor;
    }

    /**
     * The argument order is background color before details, the reverse of the field order.
     */
    public DrawerLayoutModel(String drawerItemName, String drawerItemTag, int drawerItemId, int itemBackgroundColor, String drawerItemDetails) {
        this.drawerItemName = drawerItemName;
        this.drawerItemTag = drawerItemTag;
        this.drawerItemId = drawerItemId;
        this.itemBackgroundColor = itemBackgroundColor;
        this.drawerItemDetails = drawerItemDetails;
    }
}
