/*
 * Province, city and district picker popup backed by a fixed table of {id, name, parent id} rows.
 * Each level's rows are found with children, shown by fill in a NumberPicker, and kept in a
 * parallel list whose index equals the picker value. Scrolling a level refills every level below
 * it, and every change, as well as the first fill, goes through report to the host Activity. The
 * save button only gets the caller's listener.
 */
package com.velralio.Views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.velralio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区三级选择弹框。每次选择都通过 getProvinceAndCity（由打开它的 Activity 实现）报告当前的省、市、区及其 id；
 * 保存按钮（id myPopupWindow_place_save）交给调用者的监听。
 */
public class MyPicPopupWindow_place extends BottomPopup {

    /**
     * Implemented by the host Activity; each report calls all six setters, names first, then ids.
     */
    public interface getProvinceAndCity {
        void setProvince(String province);

        void setCity(String city);

        void setDistrict(String district);

        void setProvinceID(String pId);

        void setCityID(String cId);

        void setDistrictID(String dId);
    }

    //内置地区表：{id, 名称, 上级id}，省的上级为 "0"
    private static final String[][] REGIONS = {
            {"110000", "北京市", "0"},
            {"110100", "北京市", "110000"},
            {"110101", "东城区", "110100"},
            {"110102", "西城区", "110100"},
            {"110105", "朝阳区", "110100"},
            {"110108", "海淀区", "110100"},
            {"310000", "上海市", "0"},
            {"310100", "上海市", "310000"},
            {"310101", "黄浦区", "310100"},
            {"310104", "徐汇区", "310100"},
            {"310115", "浦东新区", "310100"},
            {"440000", "广东省", "0"},
            {"440100", "广州市", "440000"},
            {"440103", "荔湾区", "440100"},
            {"440106", "天河区", "440100"},
            {"440300", "深圳市", "440000"},
            {"440303", "罗湖区", "440300"},
            {"440304", "福田区", "440300"},
            {"440305", "南山区", "440300"},
            {"330000", "浙江省", "0"},
            {"330100", "杭州市", "330000"},
            {"330102", "上城区", "330100"},
            {"330106", "西湖区", "330100"},
            {"330200", "宁波市", "330000"},
            {"330203", "海曙区", "330200"},
            {"330212", "鄞州区", "330200"},
    };

    /**
     * Host activity; reports are sent only if it implements getProvinceAndCity.
     */
    private Activity mActivity;
    private NumberPicker mProvince, mCity, mDistrict;
    /**
     * Each list holds the rows the matching picker shows, in table order; picker value i indexes
     * the list.
     */
    private List<String[]> mProvinces, mCities, mDistricts;

    public MyPicPopupWindow_place(Activity context, View.OnClickListener itemsOnClick, String provinceId,
                                  String cityId, String districtId) {
        super(context);
        mActivity = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_place, null);
        mProvince = (NumberPicker) view.findViewById(R.id.myPopupWindow_place_province);
        mCity = (NumberPicker) view.findViewById(R.id.myPopupWindow_place_city);
        mDistrict = (NumberPicker) view.findViewById(R.id.myPopupWindow_place_district);
        view.findViewById(R.id.myPopupWindow_place_save).setOnClickListener(itemsOnClick);

        // Filled top-down because each level's rows depend on the value just chosen above it. An
        // id not found at a level falls back to the first row, e.g. provinceId 440000 with null
        // cityId shows 广东省, 广州市, 荔湾区.
        mProvinces = children("0");
        fill(mProvince, mProvinces, provinceId);
        mCities = children(mProvinces.get(mProvince.getValue())[0]);
        fill(mCity, mCities, cityId);
        mDistricts = children(mCities.get(mCity.getValue())[0]);
        fill(mDistrict, mDistricts, districtId);
        // Reports the initial selection before any scrolling, so the Activity holds values even if
        // save is pressed without moving a wheel.
        report();

        mProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province resets city and district to their first rows; earlier choices
                // below are not kept.
                mCities = children(mProvinces.get(newVal)[0]);
                fill(mCity, mCities, null);
                mDistricts = children(mCities.get(0)[0]);
                fill(mDistrict, mDistricts, null);
                report();
            }
        });
        mCity.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new city resets the district to its first row.
                mDistricts = children(mCities.get(newVal)[0]);
                fill(mDistrict, mDistricts, null);
                report();
            }
        });
        mDistrict.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Changing the district only affects what is reported.
                report();
            }
        });

        setContentView(view);
    }

    /**
     * Linear scan that keeps table order; returns an empty list when no row has that parent.
     */
    private static List<String[]> children(String parentId) {
        List<String[]> list = new ArrayList<String[]>();
        for (String[] r : REGIONS) {
            if (r[2].equals(parentId)) {
                list.add(r);
            }
        }
        return list;
    }

    //填充滚轮，选中 id 对应的一项（找不到则选第一项）
    private static void fill(NumberPicker picker, List<String[]> list, String selectedId) {
        // If several rows matched selectedId the last would win; with no match, selected stays 0.
        String[] names = new String[list.size()];
        int selected = 0;
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i)[1];
            if (list.get(i)[0].equals(selectedId)) {
                selected = i;
            }
        }
        // Clearing the old names first keeps NumberPicker from indexing the previous, possibly
        // different-length array while the range changes; the new names go in only after the range
        // matches their count.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(selected);
    }

    //把当前选择告诉 Activity
    private void report() {
        // Returns silently when the host does not implement the callback interface.
        if (!(mActivity instanceof getProvinceAndCity)) {
            return;
        }
        getProvinceAndCity callback = (getProvinceAndCity) mActivity;
        // Row element 0 is the id and element 1 the name.
        String[] p = mProvinces.get(mProvince.getValue());
        String[] c = mCities.get(mCity.getValue());
        String[] d = mDistricts.get(mDistrict.getValue());
        callback.setProvince(p[1]);
        callback.setCity(c[1]);
        callback.setDistrict(d[1]);
        callback.setProvinceID(p[0]);
        callback.setCityID(c[0]);
        callback.setDistrictID(d[0]);
    }
}
