/*
 * A popup with three cascading pickers for province, city and district, filled from
 * AddressRepository. Choosing a province reloads the cities and, through them, the districts of
 * the first city. Choosing a city reloads its districts. Save joins the three selected names with
 * single spaces, posts the result as sLocal to the profile API, and on success notifies the
 * listener and closes. The lists live in fields that the pickers' listeners and the save handler
 * share, and dismiss clears them.
 */
package com.jalrario.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.NumberPicker;

import com.jalrario.R;
import com.jalrario.account.AddressRepository;
import com.jalrario.account.ProfileRepository;
import com.jalrario.account.ResultCallback;
import com.jalrario.application.MyApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class ModifyLocationPop extends MyBasePop {
    /**
     * Index of the current province. Only the province listener updates it, and it is read when
     * the cities change.
     */
    private int selectedProvince;
    private int selectedCity;
    private ClickWhich clickWhich;
    private ArrayList<String> provinces;
    private ArrayList<String> cities;
    private ArrayList<String> districts;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;
    private ProfileRepository updateRequester;
    private AddressRepository regionProvider;

    public ModifyLocationPop(Activity activity, @gravity int gravity) {
        super(activity, gravity);

        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        districts = new ArrayList<>();
        provincePicker = (NumberPicker) findViewInContent(R.id.num1);
        cityPicker = (NumberPicker) findViewInContent(R.id.num2);
        districtPicker = (NumberPicker) findViewInContent(R.id.num3);

        // Both helpers write divider fields through reflection. Because styleDivider runs later,
        // it wins for any field that both set.
        thinDivider(provincePicker);
        thinDivider(cityPicker);
        thinDivider(districtPicker);

        styleDivider(provincePicker);
        styleDivider(cityPicker);
        styleDivider(districtPicker);

        updateRequester = new ProfileRepository(apiService, activity);

        bindListeners();
        regionProvider = new AddressRepository();

        provinces = regionProvider.getProvinces();
        // With no provinces, the pickers stay empty and no cities are loaded.
        if (provinces.size() > 0) {
            String[] provinceArr = new String[provinces.size()];
            provinces.toArray(provinceArr);
            provincePicker.setMaxValue(provinceArr.length - 1);
            provincePicker.setMinValue(0);
            provincePicker.setDisplayedValues(provinceArr);
            loadCities(provinces.get(0));
        }

        findViewInContent(R.id.txt_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewInContent(R.id.txt_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, Object> params = new HashMap<>();
                // Each index picks from the list that currently backs its picker. For example,
                // indices 2, 0 and 1 give provinces[2], cities[0] and districts[1], joined with
                // single spaces.
                final String region = String.format("%s %s %s", provinces.get(provincePicker.getValue())
                        , cities.get(cityPicker.getValue())
                        , districts.get(districtPicker.getValue()));
                params.put("sLocal", region);

                updateRequester.updateInfo(params, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (clickWhich != null) {
                            clickWhich.onRegionSelected(region);
                        }
                        // Closes whether or not a listener is set. A failure leaves the popup open
                        // and is otherwise ignored.
                        dismiss();
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });

            }
        });
    }

    /** 给NumberPicker加样式 */
    private void styleDivider(NumberPicker numberPicker) {
        // Stops at whichever of the two named fields getDeclaredFields returns first, so each call
        // sets either the divider drawable or its height, not both. setAccessible is needed
        // because these fields are not public. Any exception is printed and ignored.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    //设置分割线的颜色值
                    pf.set(numberPicker, new ColorDrawable(ContextCompat.getColor(MyApplication.appContext, R.color.bg_color)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            } else if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, 20);//设置分割线的高度
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    private void loadCities(String province) {
        cities = regionProvider.getCities(province);
        if (cities.size() != 0) {
            String[] cityArr = new String[cities.size()];
            cities.toArray(cityArr);
            // The displayed values are cleared before the range changes, so the old array never
            // has to match the new range. The new array is set only after min and max fit its
            // length.
            cityPicker.setDisplayedValues(null);
            cityPicker.setMaxValue(cityArr.length - 1);
            cityPicker.setMinValue(0);
            cityPicker.setDisplayedValues(cityArr);
            // A province change always resets the city picker and the districts to the first city.
            cityPicker.setValue(0);
            loadDistricts(province, cities.get(0));
        }
    }

    private void loadDistricts(String province, String city) {
        // Districts reset only the range. NumberPicker clamps the current index to the new maximum
        // instead of returning to the first item.
        districts = regionProvider.getDistricts(province, city);
        if (districts.size() != 0) {
            String[] districtArr = new String[districts.size()];
            districts.toArray(districtArr);
            districtPicker.setDisplayedValues(null);
            districtPicker.setMaxValue(districtArr.length - 1);
            districtPicker.setMinValue(0);
            districtPicker.setDisplayedValues(districtArr);
        }
    }

    /**
     * 减少NumberPicker的分割线*/
    private void thinDivider(NumberPicker numberPicker) {
        // Writes only the height field, with the same reflective access and ignored exceptions as
        // styleDivider.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(numberPicker, 0.1);//设置分割线的高度
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    private void bindListeners() {
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedProvince = newVal;
                // Indexes provinces with the new value, which stays in range because the picker's
                // maximum matches the list size.
                loadCities(provinces.get(newVal));
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedCity = newVal;
                // Uses the stored selectedProvince, which starts at 0 to match the initial
                // province and is then recorded by the province listener.
                loadDistricts(provinces.get(selectedProvince), cities.get(selectedCity));
            }
        });

        districtPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });
    }

    @Override
    public View getContentView() {
        return inflateContentView(R.layout.modify_location_pop_layout);
    }

    @Override
    public View getAnimatedView() {
        return null;
    }

    @Override
    public View getClickView() {
        return findViewInContent(R.id.dismiss);
    }

    @Override
    public void dismiss() {
        // The lists are emptied and nulled after the window closes, so this instance can no longer
        // save or scroll its pickers. A new popup must be built to show them again. System.gc only
        // requests a collection.
        super.dismiss();
        if (provinces != null) {
            provinces.clear();
            provinces = null;
        }
        if (cities != null) {
            cities.clear();
            cities = null;
        }
        if (districts != null) {
            districts.clear();
            districts = null;
        }
        System.gc();
    }

    public void setClickWhich(ClickWhich clickWhich) {
        this.clickWhich = clickWhich;
    }

    public interface ClickWhich {
        void onRegionSelected(String region);
    }
}
