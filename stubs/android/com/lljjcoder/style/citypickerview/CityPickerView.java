// Stand-in for the citypicker dialog: a plain Dialog with province / city (/ district) ListView columns, cancel and confirm.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityParseHelper;

import java.util.Collections;
import java.util.List;

public class CityPickerView {

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private final CityParseHelper parseHelper = new CityParseHelper();
    private Column proCol, cityCol, disCol;

    public void init(Context context) {
        this.context = context;
        if (parseHelper.getProvinceBeanArrayList().isEmpty()) {
            parseHelper.initData(context);
        }
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        List<ProvinceBean> provinces = parseHelper.getProvinceBeanArrayList();
        if (context == null || provinces.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // 标题栏: 取消 / 标题 / 确定
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        color(bar, config.titleBackgroundColor);
        Button cancel = button(config.cancelText, config.cancelTextColor, config.cancelTextSize);
        TextView title = new TextView(context);
        title.setText(config.title);
        title.setGravity(Gravity.CENTER);
        style(title, config.titleTextColor, config.titleTextSize);
        Button confirm = button(config.confirmText, config.confirmTextColor, config.confirmTextSize);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        // visibleItemsCount only sizes the list area here, at 40dp per row with at least 3 rows
        // (the default 5 gives 200dp), instead of setting how many wheel items the library shows.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                40 * Math.max(config.visibleItemsCount, 3), context.getResources().getDisplayMetrics());
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        proCol = new Column(wheels, this::onProvince);
        cityCol = new Column(wheels, this::onCity);
        disCol = config.wheelType == CityConfig.WheelType.PRO_CITY_DIS ? new Column(wheels, null) : null;
        proCol.set(provinces, config.province);
        cityCol.set(((ProvinceBean) proCol.current()).getCityList(), config.city);
        if (disCol != null) {
            disCol.set(districts(), config.district);
        }

        cancel.setOnClickListener(v -> dialog.cancel());
        dialog.setOnCancelListener(d -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onSelected((ProvinceBean) proCol.current(), (CityBean) cityCol.current(),
                        disCol == null ? null : (DistrictBean) disCol.current());
            }
        });
        dialog.setContentView(root);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!config.showBackground) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    private void onProvince() {
        cityCol.set(((ProvinceBean) proCol.current()).getCityList(), null);
        onCity();
    }

    private void onCity() {
        if (disCol != null) {
            disCol.set(districts(), null);
        }
    }

    private List<DistrictBean> districts() {
        CityBean city = (CityBean) cityCol.current();
        return city == null ? Collections.<DistrictBean>emptyList() : city.getDistrictList();
    }

    private Button button(String text, String color, int size) {
        Button b = new Button(context);
        b.setText(text);
        b.setBackgroundColor(Color.TRANSPARENT);
        style(b, color, size);
        return b;
    }

    private static void style(TextView tv, String color, int size) {
        if (color != null) {
            tv.setTextColor(Color.parseColor(color));
        }
        if (size > 0) {
            tv.setTextSize(size);
        }
    }

    private static void color(View v, String color) {
        if (color != null) {
            v.setBackgroundColor(Color.parseColor(color));
        }
    }

    // 一列: 列表 + 当前选中项 (选中项标底色)
    private class Column extends ArrayAdapter<Object> {

        int checked;
        final ListView list;

        Column(LinearLayout parent, final Runnable onPick) {
            super(context, config.customItemLayout != 0 ? config.customItemLayout : android.R.layout.simple_list_item_1,
                    config.customItemLayout != 0 ? config.customItemTextViewId : 0);
            list = new ListView(context);
            list.setAdapter(this);
            list.setOnItemClickListener((p, v, position, id) -> {
                checked = position;
                notifyDataSetChanged();
                if (onPick != null) {
                    onPick.run();
                }
            });
            parent.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        // 换一组数据, 选中名为 name 的一项 (没有则第一项)
        void set(List<?> items, String name) {
            setNotifyOnChange(false);
            clear();
            addAll(items);
            checked = 0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).toString().equals(name)) {
                    checked = i;
                }
            }
            notifyDataSetChanged();
            list.setSelection(checked);
        }

        Object current() {
            return checked < getCount() ? getItem(checked) : null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = super.getView(position, convertView, parent);
            // lineColor paints the background of the checked row, with a light grey fallback,
            // rather than the wheel's selection line it sets in the library.
            v.setBackgroundColor(position == checked ? Color.parseColor(config.lineColor != null ? config.lineColor : "#e6e6e6")
                    : Color.TRANSPARENT);
            return v;
        }
    }
}
