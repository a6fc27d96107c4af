package com.drabedex.legacystb.models;

/** The menu colours as a setup server describes them; nothing in this build sets it. */
public class DataModelMac {
    private AppInfo appInfo;

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public static class AppInfo {
        private String menuColor;
        private String menuSelectedColor;

        public String getMenuColor() {
            return menuColor;
        }

        public String getMenuSelectedColor() {
            return menuSelectedColor;
        }
    }
}
