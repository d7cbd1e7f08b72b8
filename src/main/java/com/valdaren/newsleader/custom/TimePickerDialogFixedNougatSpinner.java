/*
 * Swaps the time picker of a TimePickerDialog to the spinner delegate on devices running exactly
 * Nougat, using reflection on platform internals. Each constructor lets the superclass build the
 * dialog and its picker, then calls fixSpinner. fixSpinner resolves the picker mode from the theme
 * and, when it is 2, replaces the picker's delegate with a newly built spinner delegate. It then
 * restores the time, format and listener on that delegate. findField finds private fields by name,
 * falling back to matching by type.
 */
package com.valdaren.newsleader.custom;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TimePicker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class TimePickerDialogFixedNougatSpinner extends TimePickerDialog {

    /**
     * Both constructors patch the picker only after super has created it. Any reflection failure
     * surfaces as a RuntimeException from the constructor, so no dialog object is returned.
     */
    public TimePickerDialogFixedNougatSpinner(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, callBack, hourOfDay, minute, is24HourView);
        fixSpinner(context, hourOfDay, minute, is24HourView);

    }

    public TimePickerDialogFixedNougatSpinner(Context context, int theme, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, theme, callBack, hourOfDay, minute, is24HourView);
        fixSpinner(context, hourOfDay, minute, is24HourView);
    }

    private void fixSpinner(Context context, int hour, int minute, boolean is24HourView) {
        // Android 7.0 Nougat fix
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            try {
                // The styleable array and the index of the mode attribute are internal to the
                // platform, so both are read by reflection. The mode falls back to 2 when the
                // theme sets none.
                Class<?> classForid = Class.forName("com.android.internal.R$styleable");
                Field timePickerStyleableField = classForid.getField("TimePicker");
                int[] timePickerStyleable = (int[]) timePickerStyleableField.get(null);
                final TypedArray a = context.obtainStyledAttributes(null, timePickerStyleable, android.R.attr.timePickerStyle, 0);
                Field timePickerModeStyleableField = classForid.getField("TimePicker_timePickerMode");
                int timePickerModeStyleable = timePickerModeStyleableField.getInt(null);
                final int mode = a.getInt(timePickerModeStyleable, 2);
                a.recycle();

                // Only a resolved mode of 2 leads to the delegate swap; any other mode leaves the
                // picker unchanged.
                if (mode == 2) {
                    // Two lookups happen in sequence: first the dialog's TimePicker, then that
                    // picker's delegate field. Both are made accessible by findField.
                    Field field = findField(TimePickerDialog.class, TimePicker.class, "mTimePicker");
                    final TimePicker mTimePicker = (TimePicker) field.get(this);
                    field = findField(TimePicker.class, Class.forName("android.widget.TimePicker$TimePickerDelegate"), "mDelegate");
                    Object delegate = field.get(mTimePicker);
                    Class<?> spinnerDelegateClass = Class.forName("android.widget.TimePickerSpinnerDelegate");
                    // When the delegate already is the spinner class, nothing is replaced, so a
                    // picker that already uses spinners is not rebuilt.
                    if (delegate.getClass() != spinnerDelegateClass) {
                        field.set(mTimePicker, null); // throw out the current delegate
                        mTimePicker.removeAllViews(); // remove the views of the old delegate
                        Constructor<?> spinnerDelegateConstructor = spinnerDelegateClass.getConstructor(TimePicker.class, Context.class, AttributeSet.class, int.class, int.class);
                        spinnerDelegateConstructor.setAccessible(true);
                        // construct a new instance of SpinnerDelegate for this TimePicker
                        Object spinnerDelegate = spinnerDelegateConstructor.newInstance(mTimePicker, context, null, android.R.attr.timePickerStyle, 0);
                        field.set(mTimePicker, spinnerDelegate); // set the newly instance of SpinnerDelegate to mDelegate
                        // restore the dialog's state on the new delegate
                        mTimePicker.setIs24HourView(is24HourView);
                        mTimePicker.setCurrentHour(hour);
                        mTimePicker.setCurrentMinute(minute);
                        mTimePicker.setOnTimeChangedListener(this);
                    }
                }
            } catch (Exception e) {
                // Every reflection failure, such as a missing internal class, field or
                // constructor, is wrapped here. This makes building the dialog fail rather than
                // show the old picker silently.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Returns the field declared directly on objectClass with the expected name, made accessible.
     * If there is none, it returns the first declared field whose type equals fieldClass exactly,
     * and null when neither exists. Superclass fields are not searched.
     */
    private static Field findField(Class<?> objectClass, Class<?> fieldClass, String expectedName) {
        try {
            Field field = objectClass.getDeclaredField(expectedName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
        }

        // Standard approach failed.  Try looking for it by type.

        // search using type
        for (Field field : objectClass.getDeclaredFields()) {
            if (field.getType() != fieldClass)
                continue;

            field.setAccessible(true);
            return field;
        }
        return null;
    }
}
