package com.dalrotia.republic26january.adapters;

/**
 * One promo app: its name, package name and icon drawable id.
 */
public class ComanAllApp {
    private String name;
    private String packageName;
    private int icon;

    public ComanAllApp(String name, String packageName, int icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getIcon() {
        return icon;
    }
}
