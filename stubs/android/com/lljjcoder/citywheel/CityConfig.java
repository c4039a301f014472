// Stand-in for the citypicker settings: what the picker dialog shows; most values are only kept.
package com.lljjcoder.citywheel;

public class CityConfig {

    public enum WheelType {
        PRO_CITY, PRO_CITY_DIS
    }

    public String title = "选择城市";
    public int titleTextSize;
    public String titleTextColor;
    public String titleBackgroundColor;
    public String confirmText = "确定";
    public String confirmTextColor;
    public int confirmTextSize;
    public String cancelText = "取消";
    public String cancelTextColor;
    public int cancelTextSize;
    public WheelType wheelType = WheelType.PRO_CITY_DIS;
    public boolean showBackground;
    public int visibleItemsCount = 5;
    // 默认选中的省、市、区
    public String province;
    public String city;
    public String district;
    /**
     * The fields provinceCyclic through showGAT (apart from the custom item layout, its text view
     * id and lineColor) are stored but never read by the list picker, so cyclic wheels, shadows,
     * line height and showGAT have no effect here, unlike the citypicker library.
     */
    public boolean provinceCyclic;
    public boolean cityCyclic;
    public boolean districtCyclic;
    public int customItemLayout;
    public int customItemTextViewId;
    public boolean drawShadows;
    public String lineColor;
    public int lineHeigh;
    public boolean showGAT;

    public static class Builder {

        private final CityConfig c = new CityConfig();

        public Builder title(String v) { c.title = v; return this; }

        public Builder titleTextSize(int v) { c.titleTextSize = v; return this; }

        public Builder titleTextColor(String v) { c.titleTextColor = v; return this; }

        public Builder titleBackgroundColor(String v) { c.titleBackgroundColor = v; return this; }

        public Builder confirTextColor(String v) { c.confirmTextColor = v; return this; }

        public Builder confirmText(String v) { c.confirmText = v; return this; }

        public Builder confirmTextSize(int v) { c.confirmTextSize = v; return this; }

        public Builder cancelTextColor(String v) { c.cancelTextColor = v; return this; }

        public Builder cancelText(String v) { c.cancelText = v; return this; }

        public Builder cancelTextSize(int v) { c.cancelTextSize = v; return this; }

        public Builder setCityWheelType(WheelType v) { c.wheelType = v; return this; }

        public Builder showBackground(boolean v) { c.showBackground = v; return this; }

        public Builder visibleItemsCount(int v) { c.visibleItemsCount = v; return this; }

        public Builder province(String v) { c.province = v; return this; }

        public Builder city(String v) { c.city = v; return this; }

        public Builder district(String v) { c.district = v; return this; }

        public Builder provinceCyclic(boolean v) { c.provinceCyclic = v; return this; }

        public Builder cityCyclic(boolean v) { c.cityCyclic = v; return this; }

        public Builder districtCyclic(boolean v) { c.districtCyclic = v; return this; }

        public Builder setCustomItemLayout(int v) { c.customItemLayout = v; return this; }

        public Builder setCustomItemTextViewId(int v) { c.customItemTextViewId = v; return this; }

        public Builder drawShadows(boolean v) { c.drawShadows = v; return this; }

        public Builder setLineColor(String v) { c.lineColor = v; return this; }

        public Builder setLineHeigh(int v) { c.lineHeigh = v; return this; }

        public Builder setShowGAT(boolean v) { c.showGAT = v; return this; }

        public CityConfig build() { return c; }
    }
}
