package com.symetia.wzfws.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import java.math.BigDecimal;

/**
 * Input limits for the health-record forms.
 */
public class EditTextUtil {

    /** Longest text accepted by {@link #setRegion(EditText)}. */
    private static final int MAX_TEXT_LENGTH = 50;

    private static EditTextUtil instance;

    private EditTextUtil() {
    }

    /**
     * Lazily created and synchronized. The class holds no state, so all callers share the one
     * instance.
     */
    public static synchronized EditTextUtil getInstance() {
        if (instance == null) {
            instance = new EditTextUtil();
        }
        return instance;
    }

    /**
     * Free text of at most 50 characters.
     */
    public void setRegion(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_TEXT_LENGTH)});
    }

    /**
     * Decimal numbers only; a value outside [min, max] is replaced by the nearer bound.
     */
    public void setRegionDouble(EditText editText, double min, double max) {
        // The listener only accepts these characters. A minus sign cannot be typed, so a negative
        // value can never be entered.
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        editText.addTextChangedListener(new RegionWatcher(editText, min, max));
    }

    /**
     * Whole numbers only; a value outside [min, max] is replaced by the nearer bound.
     */
    public void setRegionInt(EditText editText, double min, double max) {
        // The bounds are double to share RegionWatcher. Whole bounds still show without decimals,
        // for example "10".
        editText.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        editText.addTextChangedListener(new RegionWatcher(editText, min, max));
    }

    /**
     * Shows the number, or nothing when it is 0; whole values are shown without decimals.
     */
    public void setZeroText(EditText editText, double value) {
        // An empty field is shown for 0, so the field's hint shows instead of "0".
        if (value == 0) {
            editText.setText("");
        } else {
            editText.setText(format(value));
        }
    }

    private static String format(double value) {
        // 36.50 gives "36.5" and 100.0 gives "100". toPlainString avoids the "1E+2" that
        // stripTrailingZeros would otherwise print.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    private static class RegionWatcher implements TextWatcher {
        private final EditText editText;
        private final double min;
        private final double max;

        RegionWatcher(EditText editText, double min, double max) {
            this.editText = editText;
            this.min = min;
            this.max = max;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            double value;
            try {
                // "1." parses as 1.0. An empty field, ".", or text with two dots throws and is
                // left as typed.
                value = Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
                // empty, or only "." typed so far
                return;
            }
            String bound = null;
            // This is checked on every keystroke. With min 30, the first digit "3" is already
            // below the minimum and becomes "30".
            if (value > max) {
                bound = format(max);
            } else if (value < min) {
                bound = format(min);
            }
            if (bound != null) {
                // setText calls afterTextChanged again. The bound lies inside [min, max], so that
                // second call changes nothing and the recursion ends.
                editText.setText(bound);
                // Puts the cursor after the replaced text.
                editText.setSelection(bound.length());
            }
        }
    }
}
