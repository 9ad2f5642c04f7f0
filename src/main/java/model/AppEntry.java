package model;

/** An installed app as AppsDataBase stores it; type is 0 user app, 1 browser, 4 system app. */
public class AppEntry {
    private String packageName;
    private String appName;
    private int type;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
