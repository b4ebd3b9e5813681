/*
 * Shows a full-screen popup with three linked wheels for choosing a province, a city and a
 * district, all read from the bundled city XML resource. The constructor loads the province list,
 * builds the adapters for the initial selection, shows the window and only then attaches the
 * listeners. Wheel changes go to PickerWheelListener, which refills the lower wheels through
 * loadCityMap and the shared cache. The OK button goes to PickerConfirmListener, and taps on the
 * dimmed background go to PickerOutsideClickListener.
 */
package com.prirarix.whistle.common.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.spinnerwheel.WheelVerticalView;
import com.prirarix.whistle.common.widget.spinnerwheel.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 地点挑选器
 */
public final class LocationPickerPopup {
    /**
     * @Description:界面布局
     */
    private View pickerView;
    /**
     * @Description:显示布局
     */
    PopupWindow popupWindow;
    /**
     * @Description: 上下文
     */
    private Activity activity;
    /**
     * @Description:确认按钮
     */
    private Button confirmButton;
    /**
     * @Description: 选择结果的回调
     */
    public interface OnLocationSelectedListener {
        /**
         * 地点选择结束后的回调
         *
         * @param province
         *            省
         * @param city
         *            市
         * @param district
         *            地区
         */
        void onLocationSelected(String province, String city, String district);
    }

    /**
     * 解析省市区的XML数据
     */
    private XmlPullParser parser;
    private List<String> provinceNames;
    /**
     * Maps a province name to the city-to-districts map returned by loadCityMap and is filled
     * lazily by PickerWheelListener. A value may be null when the province was not found. The
     * constructor's own lookup is not stored here.
     */
    Map<String, Object> cache = new HashMap<String, Object>();

    /**
     * @Description: 省市区选择对象
     */
    WheelVerticalView provinceWheel;
    WheelVerticalView cityWheel;
    WheelVerticalView districtWheel;

    /**
     * @Description: 列表的数据
     */
    ArrayWheelAdapter<String> provinceAdapter;
    ArrayWheelAdapter<String> cityAdapter;
    ArrayWheelAdapter<String> districtAdapter;

    /**
     * @Description: 当前选择对应的省市区字符串
     */
    String province;
    String city;
    String district;

    //选择后的监听器
    public OnLocationSelectedListener listener;

    /**
     * Copies a collection into a new array in its iteration order. A null collection yields an
     * empty array, which is how a city with no entry in the map ends up with an empty district
     * wheel.
     */
    static String[] toStringArray(Collection<String> strings) {
        String[] result = strings == null ? new String[] {} : new String[strings.size()];
        if (strings != null) {
            int i = 0;
            for (String str : strings) {
                result[i++] = str;
            }
        }
        return result;
    }

    /**
     * The province, city and district arguments are the preselection, and each may be empty or
     * absent from the data. The popup is shown on the activity's decor view before this returns.
     */
    public LocationPickerPopup(Activity activity, String province, String city, String district) {
        this.activity = activity;
        this.province = province;
        this.city = city;
        this.district = district;
        // Provinces are parsed first because both the province adapter and the fallback province
        // are built from this list.
        this.provinceNames = loadProvinces();

        //关闭软件盘
        WhistleUtils.hideSoftInput(activity);

        pickerView = LayoutInflater.from(activity).inflate(R.layout.wheel_location_picker, null);

        //创建弹出的POPUPWINDOW
        popupWindow = new PopupWindow(pickerView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        //设置点击空白处其它地方消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x8C000000));
        //弹出动画效果
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // PickerOutsideClickListener checks this flag before it dismisses the window.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //给背景添加一个监听器
        pickerView.setOnClickListener(new PickerOutsideClickListener(this));
        //从底部弹出
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //刷新弹窗状态
        popupWindow.update();

        //为各个滚轮设置适配器
        provinceAdapter = new ArrayWheelAdapter<String>(activity, toStringArray(provinceNames));

        // The city wheel falls back to the first province when the given one is empty or not in
        // the list. For example, a province of "" loads the cities of provinceNames.get(0).
        boolean canInitVal = true;
        if (TextUtils.isEmpty(this.province) || provinceNames.indexOf(this.province) == -1) {
            canInitVal = false;
        }
        String realProvince = !canInitVal ? provinceNames.get(0) : this.province;
        List<String> cityNames = new ArrayList<String>();
        // City names come from the map's key set, so they follow HashMap iteration order rather
        // than XML order.
        Map<String, List<String>> cityMap = loadCityMap(realProvince);
        Iterator<String> iterator = cityMap.keySet().iterator();
        while (iterator.hasNext()) {
            cityNames.add(iterator.next());
        }

        cityAdapter = new ArrayWheelAdapter<String>(activity, toStringArray(cityNames));
        // Districts come from the given city if it belongs to the chosen province, otherwise from
        // the first city on the wheel; failing both, the wheel stays empty.
        if (cityMap.containsKey(this.city)) {
            districtAdapter = new ArrayWheelAdapter<String>(activity, toStringArray(cityMap.get(this.city)));
        } else {
            if (!TextUtils.isEmpty(cityAdapter.getItemText(0))) {
                districtAdapter = new ArrayWheelAdapter<String>(activity, toStringArray(cityMap.get(cityAdapter.getItemText(0).toString())));
            } else {
                districtAdapter = new ArrayWheelAdapter<String>(activity, new String[] {});
            }

        }
        //查找滚轮对象
        provinceWheel = (WheelVerticalView) pickerView.findViewById(R.id.province);
        cityWheel = (WheelVerticalView) pickerView.findViewById(R.id.city);
        districtWheel = (WheelVerticalView) pickerView.findViewById(R.id.district);
        //指定滚轮样式
        provinceWheel.setSelectionDivider(activity.getResources().getDrawable(R.drawable.divider_hor));
        cityWheel.setSelectionDivider(activity.getResources().getDrawable(R.drawable.divider_hor));
        districtWheel.setSelectionDivider(activity.getResources().getDrawable(R.drawable.divider_hor));
        //为滚轮对象添加适配器数据
        provinceWheel.setViewAdapter(provinceAdapter);
        cityWheel.setViewAdapter(cityAdapter);
        districtWheel.setViewAdapter(districtAdapter);
        //定位到当前对应的词条
        provinceWheel.setCurrentItem(provinceAdapter.getItemIndex(this.province));
        cityWheel.setCurrentItem(cityAdapter.getItemIndex(this.city));
        districtWheel.setCurrentItem(districtAdapter.getItemIndex(this.district));
        //给滚轮添加事件监听器
        PickerWheelListener pickerWheelListener = new PickerWheelListener(this);
        //为按钮添加事件监听器
        confirmButton = (Button) pickerView.findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(new PickerConfirmListener(this));

        // The change listeners are added only after the initial setCurrentItem calls, so
        // positioning the wheels at the preselection cannot reach PickerWheelListener and reset
        // the lower wheels.
        provinceWheel.addChangingListener(pickerWheelListener);
        cityWheel.addChangingListener(pickerWheelListener);
        districtWheel.addChangingListener(pickerWheelListener);
    }

    /**
     * 读取全部的省
     */
    private List<String> loadProvinces() {
        // Each call gets a fresh parser from the resource and keeps it in the shared parser field.
        // The scan stops at the closing China tag or at the end of the document. On a parse error,
        // the provinces read so far are returned.
        parser = activity.getResources().getXml(R.xml.city);
        List<String> provinces = new ArrayList<String>();
        try {
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                String name = parser.getName();
                switch (type) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if (name.equals("Province")) {
                        // The attribute is taken by position, so each Province element must carry
                        // its name as its second attribute.
                        provinces.add(parser.getAttributeValue(1));
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if (name.equals("China")) {
                        return provinces;
                    }
                    break;
                }
                type = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provinces;
    }

    /**
     * 读取省内的全部市和城区
     * @param provinceName 省份名称
     * @return key:市，value：市内全部城区
     */
    final Map<String, List<String>> loadCityMap(String provinceName) {
        // cityMap stays null until the Province tag whose second attribute equals provinceName.
        // From then on, each City tag starts a new district list under its name, and each Area tag
        // adds to the latest city's list. Example: Province "P" > City "C1" > Areas "a" and "b"
        // gives {C1=[a, b]}.
        parser = activity.getResources().getXml(R.xml.city);
        try {
            Map<String, List<String>> cityMap = null;
            List<String> districtList = null;
            int type = parser.getEventType();
            while (type != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();
                switch (type) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if (nodeName.equals("Province")) {
                        if (provinceName.equals(parser.getAttributeValue(1))) {
                            cityMap = new HashMap<String, List<String>>();
                        }
                    } else if (nodeName.equals("City")) {
                        if (cityMap != null) {
                            districtList = new ArrayList<String>();
                            cityMap.put(parser.getAttributeValue(1), districtList);
                        }
                    } else if (nodeName.equals("Area")) {
                        if (districtList != null && parser.getAttributeValue(1) != null) {
                            districtList.add(parser.getAttributeValue(1));
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Returning at the matching Province end tag keeps later provinces from adding
                    // cities. Earlier end tags are ignored because cityMap is still null then.
                    if (nodeName.equals("Province")) {
                        if (cityMap != null) {
                            return cityMap;
                        }
                    }
                    break;
                }
                type = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the province is never found or parsing fails, so callers get null rather
        // than an empty map.
        return null;
    }

}
