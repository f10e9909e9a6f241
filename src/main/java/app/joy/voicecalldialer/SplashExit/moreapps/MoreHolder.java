package app.joy.voicecalldialer.SplashExit.moreapps;

/** One app of the more-apps list: its title, logo address and store address. */
public class MoreHolder {
    private final String title;
    private final String logo_img;
    private final String url;

    public MoreHolder(String title, String logo_img, String url) {
        this.title = title;
        this.logo_img = logo_img;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo_img() {
        return logo_img;
    }

    public String getUrl() {
        return url;
    }
}
