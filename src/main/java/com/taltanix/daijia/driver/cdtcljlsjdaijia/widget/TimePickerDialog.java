/*
 * Builds a three-column picker dialog for a booking time and lets the caller read the chosen texts
 * back. The Builder collects the title and button texts. Then create() inflates the layout, fills
 * the day and minute pickers from fixed arrays and the hour picker for today, and refills the
 * hours whenever the day changes. The picker references and arrays live in the Builder, so the
 * caller keeps the Builder and reads the choice through its getters.
 */
package com.taltanix.daijia.driver.cdtcljlsjdaijia.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.taltanix.daijia.driver.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Booking-time picker: day (today, tomorrow, the day after), hour and minute columns. Today's hours
 * start with the "now" entry followed by the hours still to come. The texts read back by the
 * getters are what AppUtil.parseTimeMillis(day, hour, minute) takes: hour ends in one unit
 * character, minute is a bare number.
 */
public class TimePickerDialog extends Dialog {

    public TimePickerDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the settings and, after create(), the pickers and the arrays they show. The getters
     * read those, so create() must have run first, and they always reflect the dialog made last.
     */
    public static class Builder {

        private Context context;
        private String title, positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private NumberPicker dayPicker, hourPicker, minutePicker;
        private String[] days, hours, minutes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String val) {
            title = val;
            return this;
        }

        public Builder setPositiveButton(String val, DialogInterface.OnClickListener listener) {
            this.positiveText = val;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String val, DialogInterface.OnClickListener listener) {
            this.negativeText = val;
            this.negativeListener = listener;
            return this;
        }

        public TimePickerDialog create() {
            final TimePickerDialog dialog = new TimePickerDialog(context, R.style.Dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_time_picker, null);
            ((TextView) layout.findViewById(R.id.picker_title)).setText(title);
            dayPicker = (NumberPicker) layout.findViewById(R.id.day_picker);
            hourPicker = (NumberPicker) layout.findViewById(R.id.hour_picker);
            minutePicker = (NumberPicker) layout.findViewById(R.id.minute_picker);
            days = new String[]{context.getString(R.string.today), context.getString(R.string.tomorrow),
                    context.getString(R.string.bermorgen)};
            minutes = new String[]{"00", "10", "20", "30", "40", "50"};
            fill(dayPicker, days);
            fill(minutePicker, minutes);
            fillHours(true);
            // Any day change refills the hours, so moving between tomorrow and the day after also
            // resets the hour column to its first entry.
            dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> fillHours(newVal == 0));
            bind((Button) layout.findViewById(R.id.positiveButton), positiveText, positiveListener, dialog,
                    DialogInterface.BUTTON_POSITIVE);
            bind((Button) layout.findViewById(R.id.negativeButton), negativeText, negativeListener, dialog,
                    DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        /** Today: "now", then the hours after the current one; other days: every hour. */
        private void fillHours(boolean today) {
            List<String> list = new ArrayList<>();
            int from = 0;
            if (today) {
                list.add(context.getString(R.string.now));
                // At 14:25, from is 15, so today's list is the now entry, then 15 through 23, each
                // followed by the R.string.dian text: ten entries. At any time in hour 23, from is
                // 24 and only the now entry remains.
                from = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;
            }
            for (int h = from; h < 24; h++) {
                list.add(h + context.getString(R.string.dian));
            }
            hours = list.toArray(new String[0]);
            fill(hourPicker, hours);
        }

        private static void fill(NumberPicker picker, String[] values) {
            // Clearing the displayed values before changing the range keeps NumberPicker from
            // pairing the old array with a new range of another length. The arrays passed here
            // always hold at least one entry, so the maximum never goes below 0.
            picker.setDisplayedValues(null);
            picker.setMinValue(0);
            picker.setMaxValue(values.length - 1);
            picker.setDisplayedValues(values);
            // Every refill puts the selection back on the first entry.
            picker.setValue(0);
        }

        private static void bind(Button button, String text, DialogInterface.OnClickListener listener,
                                 Dialog dialog, int which) {
            // A button with no text set through the Builder is hidden rather than shown empty.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            // Clicking only calls the listener and does not dismiss the dialog, so the listener
            // must close it itself.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            });
        }

        public String getSelectedDay() {
            return days[dayPicker.getValue()];
        }

        public String getSelectedHour() {
            return hours[hourPicker.getValue()];
        }

        public String getSelectedMinute() {
            return minutes[minutePicker.getValue()];
        }
    }
}
