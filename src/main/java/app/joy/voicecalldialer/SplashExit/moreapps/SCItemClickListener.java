/*
 * Receives the url of a tapped more-apps entry from both adapters.
 */
package app.joy.voicecalldialer.SplashExit.moreapps;

public interface SCItemClickListener {

    void onSCItemClick(String url);
}
