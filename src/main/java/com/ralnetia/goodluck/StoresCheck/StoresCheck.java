/*
 * Background task that scrapes a store search page for apps whose details link contains
 * "store/apps/details?id=ralnetia.", then opens each app's details page for its title,
 * description, large image and icon. Results live in mStores, keyed by the details href; each
 * entry is a small map using the constants "0" to "4" as field keys, plus image URLs stored as
 * keys with the value "1". onPostExecute sets mOk to "OK" when anything was found. isStore must
 * then run before any getter, because it is what points mapStore at one entry.
 */
package com.ralnetia.goodluck.StoresCheck;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class StoresCheck extends AsyncTask<Void, Void, String> {
    private Context mContext;
    private String mMainUrl;
    /**
     * Field keys of a per-store map. Only STORES_ICON_IMAGE is also used as a value: every image
     * URL seen near the app's link is put in as a key mapping to "1".
     */
    private final String STORES_TITLE = "0";
    private final String STORES_ICON_IMAGE = "1";
    private final String STORES_LARGE_IMAGE = "2";
    private final String STORES_DESCRIPTION = "3";
    private final String STORES_PACKAGE = "4";
    /**
     * The store's search page; the system property stores.url points it elsewhere, such as a page
     * served on this machine.
     */
    private final String STORES_URL = System.getProperty("stores.url", "https://play.google.com/store/search?q=pub%3AExamplePublisher&c=apps&hl=ko");
    private HashMap<String, String> mapStore;
    private HashMap<String, HashMap<String, String>> mStores;
    /**
     * Stays "" until onPostExecute receives a non-null result, so isStore returns false before the
     * task finishes.
     */
    private String mOk = "";

    public StoresCheck(Context context){
        mContext = context;
    }

    private void GetItems(String link){
        try {
            HashMap<String, String> store = mStores.get(link);
            if(mMainUrl.endsWith("/"))
                mMainUrl =  mMainUrl.substring(0, mMainUrl.length() - 1);
            if(link.startsWith("/"))
                link = link.substring(1);
            link = link.replace(mMainUrl + "/", "");
            Document doc = Jsoup.connect(mMainUrl + "/" + link + "&hl=ko").get();
            // A missing meta tag gives "", so the other tags and apps are still read.
            Elements el = doc.select("meta[property=og:title]");
            String title = el.attr("content");
            el = doc.select("meta[property=og:description]");
            String description = el.attr("content");
            el = doc.select("meta[property=og:image]");
            String image = el.attr("content");
            if (title != null && title.length() > 0) {
                // Each field is put only when absent, so the first value found for a store is
                // kept.
                if (!store.containsKey(STORES_TITLE))
                    store.put(STORES_TITLE, title);
            }
            if (title != null && title.length() > 0) {
                if (!store.containsKey(STORES_DESCRIPTION))
                    store.put(STORES_DESCRIPTION, description);
            }
            if (title != null && title.length() > 0) {
                if (!store.containsKey(STORES_LARGE_IMAGE))
                    store.put(STORES_LARGE_IMAGE, image);
            }

            String Images = "";
            if (store.containsValue(STORES_ICON_IMAGE)) {
                Images = getKey(store, STORES_ICON_IMAGE);
                String[] strings = Images.split("=");
                if (strings.length > 0)
                    Images = strings[0];
            }
            Elements img = doc.getElementsByTag("img");
            for (int itemp = 0; itemp < img.size(); itemp++) {
                String attrs = "[src" + "*=" + Images + "]";
                Elements itempE = img.select(attrs);
                for (int itemTemp = 0; itemTemp < itempE.size(); itemTemp++) {
                    String src = itempE.get(itemTemp).attr("src");
                    if (src != null && src.length() > 0) {
                        // The containsKey guard means the first matching src becomes the icon;
                        // later matches are ignored.
                        if (!store.containsKey(STORES_ICON_IMAGE))
                            store.put(STORES_ICON_IMAGE, src);
                    }
                }
            }
        }catch (IOException e) {
            // A failed details page is only printed; that store keeps just the image URLs and
            // package from GetStores.
            e.printStackTrace();
        }
    }

    /**
     * Collects every app on the search page whose details link contains "ralnetia.", skipping this
     * app's own package.
     */
    private void GetStores() {
        String ThisPackage = mContext.getPackageName();
        mStores = new HashMap<>();
        try {
            Document doc = Jsoup.connect(STORES_URL).get();
            Elements img = doc.getElementsByTag("img");
            // The site's root, which details links follow; not the search page's path and query.
            mMainUrl = new URL(new URL(doc.baseUri()), "/").toString();
            for (int item = 0; item < img.size(); item++) {
                // parents() lists ancestors nearest first; each is searched for a details link to
                // the app.
                Elements itemA = img.get(item).parents();
                for (int itemTemp = 0; itemTemp < itemA.size(); itemTemp++) {
                    String attr = "[href" + "*=" + "store/apps/details?id=ralnetia." + "]";
                    Elements itemB = itemA.get(itemTemp).select(attr);
                    // Only ancestors 0 to 2 are searched; the loop stops before checking the
                    // fourth.
                    if (itemTemp == 3)
                        break;
                    if (itemB.size() == 0)
                        continue;
                    String href = itemB.get(0).attr("href");
                    String src = img.get(item).attr("src");
                    String datasrc = img.get(item).attr("data-src");
                    // This is the text after the first "=". For "details?id=ralnetia.a" it gives
                    // "ralnetia.a".
                    String package_temp = href.split("=").length > 1 ? href.split("=")[1] : "";
                    // An image whose link points at the running app's own package is skipped and
                    // never added.
                    if (ThisPackage.equals(package_temp))
                        break;
                    // The same href can appear for several images; a new entry is made once, and
                    // later images only add URLs or a missing package.
                    if (!mStores.containsKey(href)) {
                        final HashMap<String, String> store = new HashMap<>();
                        if (!src.equals(""))
                            store.put(src, STORES_ICON_IMAGE);
                        if (!datasrc.equals(""))
                            store.put(datasrc, STORES_ICON_IMAGE);
                        store.put(STORES_PACKAGE, package_temp);
                        mStores.put(href, store);
                    } else {
                        HashMap<String, String> store = mStores.get(href);
                        if (src.length() > 0 && !store.containsKey(src))
                            store.put(src, STORES_ICON_IMAGE);
                        if (datasrc.length() > 0 && !store.containsKey(datasrc))
                            store.put(datasrc, STORES_ICON_IMAGE);
                        if (package_temp.length() > 0 && !store.containsKey(STORES_PACKAGE))
                            store.put(STORES_PACKAGE, package_temp);
                    }
                    // Stops at the first ancestor that holds a link, so each image is attached to
                    // at most one app.
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan returning the first key whose value equals value, or null if none; with several
     * matches, which one wins follows HashMap iteration order.
     */
    public static String getKey(HashMap<String, String> map, Object value) {
        for(String key : map.keySet()) {
            if(map.get(key).equals(value)){
                return key;
            }
        }
        return null;
    }

    /**
     * Each getter reads mapStore, which is null until isStore has entered its loop; missing fields
     * return "".
     */
    public String GetIconimage() {
        if(mapStore.containsKey(STORES_ICON_IMAGE))
            return mapStore.get(STORES_ICON_IMAGE);
        else
            return "";
    }

    public String GetLargeimage() {
        if(mapStore.containsKey(STORES_LARGE_IMAGE))
            return mapStore.get(STORES_LARGE_IMAGE);
        else
            return "";
    }

    public String GetStoreName() {
        if(mapStore.containsKey(STORES_PACKAGE))
            return mapStore.get(STORES_PACKAGE);
        else
            return "";
    }

    public String GetTitle() {
        if(mapStore.containsKey(STORES_TITLE))
            return mapStore.get(STORES_TITLE);
        else
            return "";
    }

    @Override
    protected String doInBackground(Void... params) {
        // Returns "OK" only when at least one store was collected; any other exception leaves the
        // result null.
        String ok = null;
        try {
            GetStores();

            for (String fItem : mStores.keySet()){
                GetItems(fItem);
            }

            if(!mStores.isEmpty())
                ok = "OK";
        }catch (Exception e){
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * Returns true at the first entry whose package contains "alltourmap", leaving mapStore on
     * that entry. If none matches, mapStore is left on the last entry visited, in HashMap order.
     */
    public boolean isStore(){
        if(!mOk.equals("OK")){
            return false;
        }else{
            for (String fItem : mStores.keySet()) {
                mapStore = mStores.get(fItem);
                if(mapStore.containsKey(STORES_PACKAGE)) {
                    if (mapStore.get(STORES_PACKAGE).contains("alltourmap")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String ok) {
        // A null result leaves mOk as "", so isStore keeps returning false.
        if(ok!=null){
            mOk = ok;
        }
        super.onPostExecute(ok);
    }
}
