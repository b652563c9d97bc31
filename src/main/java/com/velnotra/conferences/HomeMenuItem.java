/*
 * Holds one home menu entry: its name, subtitle, type, image file name, ids and a notification
 * flag. Every field is fixed at construction except the flag, which setNotification and
 * toggleNotification change. HomeMenuItemAdapter reads the name, the image and the flag to draw
 * each row.
 */
package com.velnotra.conferences;

public class HomeMenuItem {
    private final String itemName;
    private final String itemMenuType;
    private final int menuItemID;
    private final String itemImageUrl;
    private final int mapID;
    private final int userID;
    private final int pageID;
    private final String itemSubTitle;
    private final int userType;
    private final String abstractType;
    private final String appButtonID;
    private final String reuseIdentifier;
    /**
     * Starts false. It is the only field that can change after construction.
     */
    private boolean isNotification = false;

    /**
     * The parameter order differs from the field order: the int ids come after reuseIdentifier.
     * The boxed userType and pageID are unboxed on assignment, so passing null for either throws
     * NullPointerException.
     */
    public HomeMenuItem (String itemName,
                         String itemMenuType,
                         String itemImageUrl,
                         String appButtonID,
                         String reuseIdentifier,
                         int menuItemID,
                         int mapID,
                         int userID,
                         String itemSubTitle,
                         String abstractType,
                         Integer userType,
                         Integer pageID
                  ) {
        this.itemName = itemName;
        this.itemMenuType = itemMenuType;
        this.itemImageUrl = itemImageUrl;
        this.appButtonID = appButtonID;
        this.reuseIdentifier = reuseIdentifier;
        this.menuItemID = menuItemID;
        this.mapID = mapID;
        this.userID = userID;
        this.pageID = pageID;
        this.itemSubTitle = itemSubTitle;
        this.userType = userType;
        this.abstractType = abstractType;

    }

    public String getItemName() { return this.itemName; }
    public String getItemSubTitle() { return this.itemSubTitle; }
    public String getMenuItemType() {
        return this.itemMenuType;
    }
    public String getAbstractType() {
        return this.abstractType;
    }
    public String getMenuItemImage() {
        return this.itemImageUrl;
    }
    public int  getMenuItemID() {
        return  this.menuItemID;
    }
    public int getPageID()  {return  this.pageID; }
    public int getMapID()  {return this.mapID; }
    public int getUserID() { return this.userID; }
    public int getUserType() { return this.userType; }
    public String getAppButtonID() {return this.appButtonID; }
    public String getReuseIdentifier() {return this.reuseIdentifier;}

    public void setNotification(boolean notification) {
        this.isNotification = notification;
    }
    public boolean getNotification() { return this.isNotification; }

    /**
     * Flips the flag, so two calls restore its original value.
     */
    public void toggleNotification() {
        this.isNotification = !this.isNotification;
    }
}
