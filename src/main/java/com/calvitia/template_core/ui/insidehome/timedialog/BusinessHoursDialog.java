/*
 * Shows a bottom sheet with the weekly opening hours from an InsideHomeViewModel, Monday first,
 * under a header with the city and time zone, and today's date with today's row in bold. It must
 * be made through newInstance so the view model is set; otherwise onCreate closes the sheet.
 * onCreateView inflates the binding, then onViewCreated calls processWorkingTimes, which groups
 * the Hours entries by day index and fills the seven rows, and finally reports the screen to
 * analytics.
 */
package com.calvitia.template_core.ui.insidehome.timedialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calvitia.positioning.coreObjects.Hours;
import com.calvitia.template_core.R;
import com.calvitia.template_core.databinding.TimeTableFragmentBinding;
import com.calvitia.template_core.ui.insidehome.InsideHomeViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class BusinessHoursDialog extends BottomSheetDialogFragment {
    /**
     * Only set by the private constructor and not saved in a Bundle, so it is null after the
     * system recreates the fragment.
     */
    private InsideHomeViewModel mViewModel;
    private TimeTableFragmentBinding mBinding;

    /**
     * The public no-argument constructor lets the fragment manager recreate the sheet; it leaves
     * mViewModel null.
     */
    public BusinessHoursDialog() {
    }

    private BusinessHoursDialog(InsideHomeViewModel viewModel) {
        mViewModel = viewModel;
        setCancelable(true);
    }

    /**
     * Maps Calendar constants to rows that start on Monday: MONDAY goes to day1/time1 and SUNDAY
     * to day7/time7. Any other value leaves every row plain.
     */
    private void makeTodaysRowBold(int dayOfWeek) {
        switch(dayOfWeek) {
            case Calendar.SUNDAY: mBinding.day7.setTypeface(null, Typeface.BOLD);
                                  mBinding.time7.setTypeface(null, Typeface.BOLD);
                                  break;
            case Calendar.MONDAY:mBinding.day1.setTypeface(null, Typeface.BOLD);
                                 mBinding.time1.setTypeface(null, Typeface.BOLD);
                                 break;
            case Calendar.TUESDAY:mBinding.day2.setTypeface(null, Typeface.BOLD);
                                  mBinding.time2.setTypeface(null, Typeface.BOLD);
                                  break;
            case Calendar.WEDNESDAY:mBinding.day3.setTypeface(null, Typeface.BOLD);
                                    mBinding.time3.setTypeface(null, Typeface.BOLD);
                                    break;
            case Calendar.THURSDAY:mBinding.day4.setTypeface(null, Typeface.BOLD);
                                   mBinding.time4.setTypeface(null, Typeface.BOLD);
                                   break;
            case Calendar.FRIDAY:mBinding.day5.setTypeface(null, Typeface.BOLD);
                                 mBinding.time5.setTypeface(null, Typeface.BOLD);
                                 break;
            case Calendar.SATURDAY:mBinding.day6.setTypeface(null, Typeface.BOLD);
                                   mBinding.time6.setTypeface(null, Typeface.BOLD);
                                   break;
        }
    }

    public static BusinessHoursDialog newInstance(InsideHomeViewModel viewModel) {
        return new BusinessHoursDialog(viewModel);
    }

    private void processWorkingTimes() {
        String city = mViewModel.getCurrentCityAndCountryLongName();
        TimeZone tz = mViewModel.getCurrentLocationTimeZone();

        // A null city gives an empty name and a null time zone drops the ", zone" part, so with
        // both missing the label is "()"; the zone name is TimeZone's long display name in the
        // default locale.
        String cityAndCountryName = "(" + (city == null ? "" : city) +
                ((tz != null) ? (", " + tz.getDisplayName()) : "") + ")";
        mBinding.cityCountryName.setText(cityAndCountryName);

        List<Hours> weekHours = mViewModel.getWeekWorkingHours();
        // Keyed by Hours day index: 0 = Sunday, 1 = Monday, ... 6 = Saturday
        Map<Integer, List<String>> workHours = new HashMap<>();

        // Several Hours entries for one day are collected in the order received; a day with no
        // entry stays out of the map and shows as closed.
        for (Hours hours : weekHours) {
            int dayOfWeek = hours.getDayOfWeek();
            List<String> list = workHours.get(dayOfWeek);
            if (list == null) {
                list = new ArrayList<>();
            }
            // Needs an attached context, which holds because this runs from onViewCreated.
            list.add(hours.getOpenCloseTime(getContext()));

            // The put is needed only for a list created above; a list already in the map has been
            // changed in place.
            workHours.put(dayOfWeek, list);
        }

        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // This calendar only produces localized weekday names: each set of DAY_OF_WEEK is followed
        // by getDisplayName for that day, and each row reads map key 1 to 6 for Monday to Saturday
        // and key 0 for Sunday.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        setDayOfWeekText(mBinding.day1, calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        setHoursText(mBinding.time1, workHours.get(1));

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        setDayOfWeekText(mBinding.day2, calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        setHoursText(mBinding.time2, workHours.get(2));

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        setDayOfWeekText(mBinding.day3, calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        setHoursText(mBinding.time3, workHours.get(3));

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
        setDayOfWeekText(mBinding.day4, calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        setHoursText(mBinding.time4, workHours.get(4));

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        setDayOfWeekText(mBinding.day5, calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        setHoursText(mBinding.time5, workHours.get(5));

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        setDayOfWeekText(mBinding.day6, calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        setHoursText(mBinding.time6, workHours.get(6));

        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        setDayOfWeekText(mBinding.day7, calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        setHoursText(mBinding.time7, workHours.get(0));

        Calendar rightNow = Calendar.getInstance(Locale.getDefault());
        // Today's weekday is read here and later passed to makeTodaysRowBold.
        int dayOfWeek = rightNow.get(Calendar.DAY_OF_WEEK);

        rightNow.setFirstDayOfWeek(Calendar.MONDAY);
        rightNow.setTimeInMillis(System.currentTimeMillis());
        // Builds the long month name, a space, the day of the month, a comma and the year, all
        // from the default locale.
        String todayData = rightNow.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
                + " " + rightNow.get(Calendar.DAY_OF_MONTH) + ", "
                + rightNow.get(Calendar.YEAR);

        mBinding.todayDate.setText(todayData);
        makeTodaysRowBold(dayOfWeek);
    }

    private void setDayOfWeekText(TextView tv, String text) {
        tv.setText(text);
    }

    /**
     * Joins a day's entries with newlines, trimming each one and skipping leading blanks. For "
     * 9:00-12:00" and "13:00-17:00 " the reduce gives "9:00-12:00" and then
     * "9:00-12:00\n13:00-17:00". An empty list sets empty text rather than the closed label.
     */
    private static void setHoursText(TextView tv, List<String> hours) {
        if (hours == null) {
            tv.setText(R.string.closed);
        } else {
            String text = hours.stream().reduce("", (s1, s2) -> {
                return (s1.trim().length() > 0) ? (s1.trim() + "\n" + s2.trim()) : s2.trim();
            });

            tv.setText(text.trim());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the fragment manager after a recreation, the sheet has no view model to
        // read the hours from, so it closes.
        if (mViewModel == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding must exist before processWorkingTimes runs, since it writes to these views.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.time_table_fragment, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Filled only once the view exists, and again each time the view is recreated.
        processWorkingTimes();

        // Reports the "INDOOR_HOURS" screen to analytics each time the view is created.
        mViewModel.getCoreApi().analytics().updateScreen("INDOOR_HOURS");
    }
}
