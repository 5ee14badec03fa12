package com.symetia.wzfws.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symetia.wzfws.App;
import com.symetia.wzfws.api.ApiResponHandler;
import com.symetia.wzfws.api.ApiService;
import com.symetia.wzfws.api.HeaderUtil;
import com.symetia.wzfws.beans.HospitalandDepBean;
import com.symetia.wzfws.utils.LocalDataBase.MyDatabase;
import com.symetia.wzfws.views.WheelView.MyLocalSetCitywheel;
import com.symetia.wzfws.views.WheelView.MyLocalSetCitywheel3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Address picking for the follow-up forms: province / city / county from the bundled "areas"
 * database, and the streets of a county from the server. The last choice (or the codes given to
 * {@link #SetCd}) is where the wheels open next time; {@link #Clean()} forgets it.
 */
public class ProvinceUtil {

    /**
     * Holds the last Context given, an Activity, until Clean() drops the instance.
     */
    private static ProvinceUtil instance;

    private Context context;
    private String title;
    private MyDatabase myDB;

    private int provinceId;
    private int cityId;
    private int countyId;
    private int streetId;

    private MyLocalSetCitywheel mycity;
    private MyLocalSetCitywheel3 mycity3;
    private Dialog loadingDialog;

    private ProvinceUtil() {
    }

    /**
     * The shared instance, now bound to this context (an Activity, since the wheels are popups).
     */
    public static synchronized ProvinceUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ProvinceUtil();
        }
        // The database opened on the old context is closed, and requestprovinceList reopens it on
        // the new one.
        if (instance.context != context) {
            if (instance.myDB != null) {
                instance.myDB.close();
                instance.myDB = null;
            }
            instance.context = context;
        }
        return instance;
    }

    /**
     * As {@link #getInstance(Context)}, with the title shown on the address wheel.
     */
    public static ProvinceUtil getInstance(Context context, String title) {
        ProvinceUtil util = getInstance(context);
        // The title stays on the shared instance until another title replaces it.
        util.title = title;
        return util;
    }

    /**
     * The codes the wheels open on (0 = none chosen).
     */
    public void SetCd(int provinceId, int cityId, int countyId, int streetId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.countyId = countyId;
        this.streetId = streetId;
    }

    /**
     * Drops the remembered codes and the context.
     */
    public void Clean() {
        if (myDB != null) {
            myDB.close();
        }
        synchronized (ProvinceUtil.class) {
            // The next getInstance builds a fresh instance with all codes at 0.
            instance = null;
        }
    }

    /**
     * Shows the province / city / county wheel at the bottom of anchor's window; the chosen codes
     * and the address text (province + city + county names) go to back.
     */
    public void requestprovinceList(View anchor, final CdBack back) {
        if (myDB == null) {
            myDB = new MyDatabase(context);
        }
        String[][] provinces = readRows(myDB.getProvinces());
        // 0 means none chosen, so the wheel opens on the first province.
        int prov = provinceId != 0 ? provinceId : Integer.parseInt(provinces[0][0]);
        String[][] cities = readRows(myDB.getCities(prov));
        int city = cityId;
        // With no city chosen, the first city of the province is used, and its counties are read
        // next.
        if (city == 0 && cities.length > 0) {
            city = Integer.parseInt(cities[0][0]);
        }
        String[][] areas = readRows(myDB.getCounties(city));
        if (areas.length == 0) {
            // a city without counties still needs one row on the wheel
            areas = new String[][]{{"0", ""}};
        }
        // context must be an Activity, or this cast throws.
        mycity = new MyLocalSetCitywheel((Activity) context, prov, city, countyId,
                provinces, cities, areas, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                provinceId = mycity.getmCurrentProviceID();
                cityId = mycity.getmCurrentCityID();
                countyId = mycity.getmCurrentDistrictID();
                // the streets belong to the old county
                streetId = 0;
                // The names are joined with no separator.
                String address = mycity.getmCurrentProviceName() + mycity.getmCurrentCityName()
                        + mycity.getmCurrentDistrictName();
                back.cd(provinceId, cityId, countyId, address);
            }
        });
        if (!TextUtils.isEmpty(title)) {
            mycity.setTitle(title);
        }
        mycity.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Loads the streets of the county (/api/area/GetStreetList) and shows them on a wheel at the
     * bottom of anchor's window; the chosen street id and name go to back.
     */
    public void GetStreetList(final Context context, final View anchor, int countyId, final StreetBack back) {
        // Without a network, nothing is shown but the toast.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            ToastUtil.show("网络异常，请检查网络！");
            return;
        }
        loadingDialog = DialogUtil.loadingDialog(context);
        loadingDialog.show();
        ApiService.getInstance();
        ApiService.service.GetStreetList(HeaderUtil.getHeader(context, App.getInstance().getLoginUser()),
                0, countyId, new ApiResponHandler() {
            @Override
            public void onData(JSONObject response) throws JSONException {
                JSONObject meta = response.getJSONObject("Meta");
                // A Status of 0 means success. Any other value shows the server's message and no
                // wheel.
                if (meta.getInt("Status") != 0) {
                    ToastUtil.show(meta.getString("Message"));
                    return;
                }
                JSONArray array = response.getJSONArray("Response");
                // Street rows are parsed as HospitalandDepBean, which holds the street id and
                // name.
                List<HospitalandDepBean> list = new Gson().fromJson(array.toString(),
                        new TypeToken<List<HospitalandDepBean>>() {
                        }.getType());
                if (list == null || list.size() == 0) {
                    ToastUtil.show("当前地区无街道可选");
                    return;
                }
                // Rows of id and name, the same shape readRows gives the address wheel.
                String[][] streets = new String[list.size()][2];
                for (int i = 0; i < list.size(); i++) {
                    streets[i][0] = String.valueOf(list.get(i).getStreetId());
                    streets[i][1] = list.get(i).getStreetName();
                }
                // Uses the context parameter, which hides the field. The wheel opens on the street
                // remembered from the last choice.
                mycity3 = new MyLocalSetCitywheel3((Activity) context, streetId, streets, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        streetId = mycity3.getmCurrentProviceID();
                        String name = mycity3.getmCurrentProviceName();
                        back.cd(streetId, name);
                    }
                });
                mycity3.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The returns in onData leave the dialog open, so it is closed here.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Cleared, so a later call starts with no dialog.
                loadingDialog = null;
            }
        });
    }

    /** Rows of id (column 0) and name (column 2); closes the cursor. */
    public static String[][] readRows(Cursor cursor) {
        // Column 0 is the id and column 2 is the name; column 1 is not read. The cursor is closed
        // here, so each call needs a fresh cursor.
        String[][] rows = new String[cursor.getCount()][2];
        // On an empty cursor, rows has length 0 and the loop does not run.
        cursor.moveToFirst();
        for (int i = 0; i < rows.length; i++) {
            rows[i][0] = cursor.getString(0);
            rows[i][1] = cursor.getString(2);
            cursor.moveToNext();
        }
        cursor.close();
        return rows;
    }

    public interface CdBack {
        void cd(int ProvCd, int CityCd, int ContCd, String address);
    }

    public interface StreetBack {
        void cd(int streetId, String address);
    }
}
