/*
 * Keeps three {id, name} arrays in step with three non-looping wheels: each wheel shows its
 * array's names, and each getter maps a wheel's selected position back to the row at that index.
 * The constructor fills all three from the caller's arrays. Afterwards a province change replaces
 * the city and county arrays from the database, and a city change replaces the county array, so
 * the arrays match what the wheels show. Confirm dismisses and then calls the caller's listener,
 * which reads the choice through the getters.
 */
package com.symetia.wzfws.views.WheelView;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symetia.wzfws.R;
import com.symetia.wzfws.utils.LocalDataBase.MyDatabase;
import com.symetia.wzfws.utils.ProvinceUtil;
import com.symetia.wzfws.views.WheelView.loopview.LoopView;
import com.symetia.wzfws.views.WheelView.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup with province, city and county wheels. Rows are {id, name}. Turning the province
 * wheel reloads the cities (and turning either reloads the counties) from the local area database.
 * The listener given to the constructor runs on confirm; the getters then give the chosen rows.
 */
public class MyLocalSetCitywheel extends PopupWindow {

    private static final int DIM_COLOR = 0x66000000;

    private final Activity activity;
    private final TextView titleView;
    private final LoopView provinceView;
    private final LoopView cityView;
    private final LoopView districtView;
    private String[][] provinces;
    private String[][] cities;
    private String[][] areas;
    /**
     * Opened on the first wheel turn and then reused; the caller's initial arrays need no
     * database.
     */
    private MyDatabase database;

    /** type: the callers pass 0; the popup always offers all three levels. */
    public MyLocalSetCitywheel(Activity activity, int provinceId, int cityId, int districtId,
                               String[][] provinces, String[][] cities, String[][] areas, int type,
                               final View.OnClickListener okListener) {
        super(LayoutInflater.from(activity).inflate(R.layout.pickers_wheel_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        View view = getContentView();
        setBackgroundDrawable(new ColorDrawable(DIM_COLOR));
        setOutsideTouchable(true);
        titleView = (TextView) view.findViewById(R.id.pickers_title);
        titleView.setText("选择地区");
        provinceView = (LoopView) view.findViewById(R.id.pickers_wheel1);
        cityView = (LoopView) view.findViewById(R.id.pickers_wheel2);
        districtView = (LoopView) view.findViewById(R.id.pickers_wheel3);
        provinceView.setNotLoop();
        cityView.setNotLoop();
        districtView.setNotLoop();

        // The province array is set only here; later only the city and county arrays change.
        this.provinces = provinces;
        provinceView.setItems(names(provinces));
        provinceView.setCurrentPosition(indexOf(provinces, provinceId));
        // The initial city and county rows are taken from the caller as given, selected by cityId
        // and districtId.
        updateCity(cities, cityId);
        updateArea(areas, districtId);

        // The listeners are attached only after the first fill, so that fill never reaches the
        // database.
        provinceView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Passing 0 selects the first city unless a row's id is "0"; loadAreas then reads
                // that new city, so this order of the two calls matters.
                updateCity(ProvinceUtil.readRows(getDatabase().getCities(getmCurrentProviceID())), 0);
                loadAreas();
            }
        });
        cityView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                loadAreas();
            }
        });

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // The blank view and cancel only dismiss; the caller's listener is not called.
        view.findViewById(R.id.pickers_blank).setOnClickListener(close);
        view.findViewById(R.id.pickers_cancel).setOnClickListener(close);
        view.findViewById(R.id.pickers_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing does not reset the wheels, so okListener can still read the choice
                // through the getters.
                dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Shows these cities, selecting the one with cityId (the first if none has it). */
    public void updateCity(String[][] cities, int cityId) {
        // The array and the wheel are replaced together so idAt and nameAt index the same rows the
        // wheel shows.
        this.cities = cities;
        cityView.setItems(names(cities));
        cityView.setCurrentPosition(indexOf(cities, cityId));
    }

    /** Shows these counties, selecting the one with areaId (the first if none has it). */
    public void updateArea(String[][] areas, int areaId) {
        this.areas = areas;
        districtView.setItems(names(areas));
        districtView.setCurrentPosition(indexOf(areas, areaId));
    }

    private void loadAreas() {
        String[][] list = ProvinceUtil.readRows(getDatabase().getCounties(getmCurrentCityID()));
        // A city without counties still gets one empty row, as the callers build it.
        if (list.length == 0) {
            // This placeholder keeps the wheel from being empty; its id reads back as 0 and its
            // name as an empty string.
            list = new String[][]{{"0", ""}};
        }
        updateArea(list, 0);
    }

    private MyDatabase getDatabase() {
        if (database == null) {
            database = new MyDatabase(activity);
        }
        return database;
    }

    /**
     * Column 1 of each row is the shown name; null rows give an empty wheel.
     */
    static List<String> names(String[][] rows) {
        List<String> names = new ArrayList<>();
        if (rows != null) {
            for (String[] row : rows) {
                names.add(row[1]);
            }
        }
        return names;
    }

    /**
     * Matches the id as decimal text against column 0: for rows {{"11","A"},{"12","B"}} and id 12
     * it returns 1; an unknown id or null rows give 0, the first row.
     */
    static int indexOf(String[][] rows, int id) {
        if (rows != null) {
            String key = String.valueOf(id);
            for (int i = 0; i < rows.length; i++) {
                if (key.equals(rows[i][0])) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Column 0 must parse as a decimal int; a null array or a position at or past the end gives 0.
     */
    static int idAt(String[][] rows, int index) {
        if (rows == null || index >= rows.length) {
            return 0;
        }
        return Integer.parseInt(rows[index][0]);
    }

    /**
     * Same bounds rule as idAt, giving an empty name instead of 0.
     */
    static String nameAt(String[][] rows, int index) {
        if (rows == null || index >= rows.length) {
            return "";
        }
        return rows[index][1];
    }

    /**
     * Each getter pairs one wheel's selected position with the array that filled it, so its value
     * follows the last reload.
     */
    public int getmCurrentProviceID() {
        return idAt(provinces, provinceView.getSelectedItem());
    }

    public int getmCurrentCityID() {
        return idAt(cities, cityView.getSelectedItem());
    }

    public int getmCurrentDistrictID() {
        return idAt(areas, districtView.getSelectedItem());
    }

    public String getmCurrentProviceName() {
        return nameAt(provinces, provinceView.getSelectedItem());
    }

    public String getmCurrentCityName() {
        return nameAt(cities, cityView.getSelectedItem());
    }

    public String getmCurrentDistrictName() {
        return nameAt(areas, districtView.getSelectedItem());
    }
}
