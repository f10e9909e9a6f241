/*
 * Static, mutable settings shared by the more-apps code: a request host, key and device id, a list
 * of app entries, an id string and two link strings.
 */
package app.joy.voicecalldialer.SplashExit.moreapps;

import java.util.ArrayList;

public class Apis {
    public static String Host = "http://moreapps.example/diversity/service/app_link/";
    public static String APIKEY = "YOUR_API_KEY";
    public static String DEVICE_ID="";
    public static ArrayList<MoreHolder> apps_list = new ArrayList<>();
    public static String PRIVACY_POLICY = "";
    public static String MORE_APPS = "";
    public static String GLOB_ID="48";

}
