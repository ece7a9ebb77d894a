/*
 * Holds the data for one card: a title, a type tag, an image given as a resource ID or a string
 * source, optional contents and resource strings, and a per-item selection listener. Constructors
 * that take an int ID store it as given. Constructors that take a string image set the ID to -1,
 * so the adapter loads the string instead. A single static last-scroll listener is shared by every
 * item and invoked through SetItemLastScroll.
 */
package com.ralnetia.goodluck.Cardview;

public class Item {
    private int imageID = 0;
    private String title = null;
    private String type = null;
    private String strimage = null;
    private String strcontents = null;
    private String strresource = null;
    /**
     * Stays null with the three-argument constructor, so selecting such an item does nothing.
     */
    OnItemSelectedListener itemSelectedListener = null;
    /**
     * Static, so one listener serves every item. It is package-private, and SetItemLastScroll does
     * nothing while it is null.
     */
    static OnItemLastScrollListener itemLastScrollListener = null;

    /**
     * Intended values for type. getType returns whatever string the constructor received, and
     * nothing checks it against these constants.
     */
    public static final String TYPE_MENUS = "menus";
    public static final String TYPE_NOTICES = "notices";
    public static final String TYPE_AD = "ad";
    public static final String TYPE_MENUS_CONTENTS = "menus_contents";
    public static final String TYPE_ITEM   = "item";
    public static final String TYPE_ITEM1  = "item1";
    public static final String TYPE_ITEM2  = "item2";
    public static final String TYPE_ITEM3  = "item3";

    public interface OnItemSelectedListener {
        void onItemSelected(Item item, int nPosition);
    }

    public interface OnItemLastScrollListener {
        void OnItemLastScroll();
    }

    public void SetItemSelected (Item item, int nPosition) {
        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(item, nPosition);
        }
    }

    public static void SetItemLastScroll () {
        if (itemLastScrollListener != null) {
            itemLastScrollListener.OnItemLastScroll();
        }
    }

    /**
     * Both an ID and a string image are stored here. The adapter uses the string only when the ID
     * is negative.
     */
    public Item(String title, String type, int imageID, String strimage, OnItemSelectedListener listener) {
        this.imageID = imageID;
        this.title = title;
        this.type  = type;
        this.strimage = strimage;
        this.itemSelectedListener = listener;
    }

    public Item(String title, String type, int imageID, OnItemSelectedListener listener, String strcontents) {
        this.imageID = imageID;
        this.title = title;
        this.type  = type;
        this.itemSelectedListener = listener;
        this.strcontents = strcontents;
    }

    public Item(String title, String type, int imageID, OnItemSelectedListener listener) {
        this.imageID = imageID;
        this.title = title;
        this.type  = type;
        this.itemSelectedListener = listener;
    }

    public Item(String title, String type, int imageID) {
        this.imageID = imageID;
        this.title = title;
        this.type  = type;
    }

    /**
     * The -1 ID fails the adapter's non-negative test, so image loading falls through to strimage.
     */
    public Item(String title, String type, String strimage, OnItemSelectedListener listener, String strcontents) {
        this.imageID = -1;  //無効
        this.title = title;
        this.type  = type;
        this.strimage = strimage;
        this.itemSelectedListener = listener;
        this.strcontents = strcontents;
    }

    public Item(String title, String type, String strimage, OnItemSelectedListener listener, String strcontents, String strresource) {
        this.imageID = -1;  //無効
        this.title = title;
        this.type  = type;
        this.strimage = strimage;
        this.itemSelectedListener = listener;
        this.strcontents = strcontents;
        this.strresource = strresource;
    }

    public int getImageID() {
        return imageID;
    }

    public String getTitle() {
        return title;
    }

    public String getStrimage() {
        return strimage;
    }

    public String getContents () { return strcontents; }

    public String getResource () { return strresource; }

    public String getType () {
        return type;
    }
    /**
     * Builds a menu card with a resource image and a selection listener.
     */
    public static Item CreateMenus(String title, int imageID, OnItemSelectedListener listener) {
        return new Item(title, Item.TYPE_MENUS, imageID, listener);
    }
}
