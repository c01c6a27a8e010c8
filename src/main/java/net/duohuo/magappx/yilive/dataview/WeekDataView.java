/*
 * Shows a row of day cells, each with a weekday label above a month-day date. The cell at child
 * index i stands for the day i-3 from today, so child 3 is today. Tapping a cell turns it red,
 * turns the others grey, and reports that whole day to the listener as a start and end timestamp
 * string. Nothing is selected or reported until a listener is set, and setting one selects today.
 */
package net.duohuo.magappx.yilive.dataview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import net.duohuo.magapp.R;

public class WeekDataView extends LinearLayout {


    /**
     * isToday is true only for child 3. startTime and endTime are the same day as yyyyMMdd,
     * followed by 000000 and 235959.
     */
    public interface OnWeekSelectListener {
        void onWeekSelect(boolean isToday,String startTime, String endTime);
    }

    ViewGroup viewGroup;
    /**
     * -1 means no cell is selected yet, so the first selectDay call never returns early.
     */
    int currentIndex=-1;
    OnWeekSelectListener onWeekSelectListener;

    public WeekDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Every direct child of this layout must be a LinearLayout whose first two children are
        // TextViews, or the casts below throw ClassCastException.
        viewGroup = (ViewGroup)inflater.inflate(R.layout.view_week_layout, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(viewGroup,layoutParams);
        for(int i=0;i<viewGroup.getChildCount();i++){
            LinearLayout linearLayout = (LinearLayout) viewGroup.getChildAt(i);
            TextView week = (TextView) linearLayout.getChildAt(0);
            TextView date = (TextView) linearLayout.getChildAt(1);
            // Child i shows offset i-3: for example, child 0 is three days ago and child 5 is two
            // days ahead.
            week.setText(getWeek(i-3));
            date.setText(getDate(i-3));
            final int index=i;
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectDay(index);
                }
            });
        }
    }


    private void selectDay(int index) {
        // Tapping the cell that is already selected neither recolors the cells nor calls the
        // listener again.
        if(currentIndex==index){
            return;
        }
        currentIndex=index;
        for(int i=0;i<viewGroup.getChildCount();i++) {
            LinearLayout linearLayout = (LinearLayout) viewGroup.getChildAt(i);
            TextView week = (TextView) linearLayout.getChildAt(0);
            TextView date = (TextView) linearLayout.getChildAt(1);

            week.setTextColor(ContextCompat.getColor(getContext(),i != index? R.color.grey_light : R.color.red_f93434));
            date.setTextColor(ContextCompat.getColor(getContext(),i != index? R.color.grey_light : R.color.red_f93434));
            if(i==index){
                if(onWeekSelectListener!=null){
                    onWeekSelectListener.onWeekSelect(index==3,getStartTime(index-3),getEndTime(index-3));
                }
            }
        }
    }


    public void setOnWeekSelectListener(OnWeekSelectListener onWeekSelectListener) {
        this.onWeekSelectListener = onWeekSelectListener;
        // Reports today at once. If today is already selected, the early return in selectDay skips
        // the call, so a replacement listener is not notified.
        selectDay(3);
    }

    /**
     * Offsets 0 and 1 get fixed words for today and tomorrow. Other offsets, including negative
     * ones, use the default locale's short weekday name, and Calendar.add rolls across month and
     * year ends.
     */
    public String getWeek(int dayOffset) {
        if(dayOffset==0){
            return "今天";
        }
        if(dayOffset==1){
            return "明天";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, dayOffset);
        return new SimpleDateFormat("E", Locale.getDefault()).format(calendar.getTime());
    }

    public String getDate(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, dayOffset);
        return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Paired with getEndTime for the same offset, this bounds the day from its first second to its
     * last.
     */
    public String getStartTime(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, dayOffset);
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(calendar.getTime())+"000000";
    }

    public String getEndTime(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, dayOffset);
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(calendar.getTime())+"235959";
    }
}
