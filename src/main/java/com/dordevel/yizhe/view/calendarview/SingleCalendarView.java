/*
 * Draws one row of a Sunday-first month grid of six rows and seven columns, and turns taps into
 * selected dates. Each onDraw rebuilds the grid from currentDate with computeDays, which sets the
 * day number per cell, where the month starts and ends, and which cells match markedDates. It then
 * finds today's cell and the row holding clickedDate, and draws only that row, with colored
 * circles behind selected, marked and today cells. A tap goes from onTouch to handleClick, which
 * maps x to a cell in the shown row and builds clickedDate; onTouch then updates the date or range
 * and notifies the listener. The shared calendar field is scratch space that most methods first
 * reset with setTime, and initLayout in onLayout needs the sizes that onMeasure sets.
 */
package com.dordevel.yizhe.view.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dordevel.yizhe.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SingleCalendarView extends View implements View.OnTouchListener {

    /**
     * Receives the range bounds and the date just tapped; in single-select mode all three are the
     * same date.
     */
    public interface OnDateSelectListener {
        public void onDateSelected(Date startDate, Date endDate, Date clickedDate);
    }

    /**
     * Holds colors, paints and derived geometry; width, height and density must be set before
     * initLayout runs.
     */
    private class DrawParams {
        private int textColor = Color.parseColor("#666666"), fillColor = Color.parseColor("#666666"),
                lineColor = Color.parseColor("#666666");

        public String[] weekLabels = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        public int backgroundColor = Color.parseColor("#FFFFFF"), selectedColor = Color.RED,
                rangeColor = Color.parseColor("#CCFFFF"), markColor = Color.parseColor("#99CCFF");

        public float topOffset;
        public float cellWidth, cellHeight, weekRowHeight;
        public float strokeWidth;
        public float density;

        public Paint dayPaint;
        public Paint weekPaint;
        public Paint linePaint;
        public Paint fillPaint, circlePaint;
        public Paint cellPaint;

        public Path gridPath;

        public int width, height;

        public void initLayout() {
            // 控制TextSize
            float rowHeight = height / 7F;
            topOffset = 0;
            // The week header gets 0.91 of a seventh of the height and the six day rows share the
            // rest. With height 800, rowHeight ≈ 114.3, weekRowHeight ≈ 104 and cellHeight ≈ 116.
            weekRowHeight = (float) ((rowHeight + rowHeight * 0.3F) * 0.7);
            cellHeight = (height - topOffset - weekRowHeight) / 6F;
            cellWidth = (float) (width / 7F);

            // 分割线
            linePaint = new Paint();
            linePaint.setColor(lineColor);
            linePaint.setStyle(Paint.Style.STROKE);
            strokeWidth = (float) (0.5 * density);
            // Keeps the stroke at least one pixel: density 1.5 gives 0.75, raised to 1, while
            // density 3 gives 1.5.
            strokeWidth = strokeWidth < 1 ? 1 : strokeWidth;
            linePaint.setStrokeWidth(strokeWidth);

            // 日期字体
            dayPaint = new Paint();
            dayPaint.setColor(textColor);
            dayPaint.setAntiAlias(true);
            // Text sizes scale with the cells: 0.4 of cellHeight here, 0.5 of weekRowHeight for
            // the header and 0.5 of cellHeight for cellPaint.
            float dayTextSize = (float) (cellHeight * 0.4F);
            Log.d("anCalendar", "text size:" + dayTextSize);
            dayPaint.setTextSize(dayTextSize);
            dayPaint.setTypeface(Typeface.DEFAULT_BOLD);

            // 表头字体
            weekPaint = new Paint();
            weekPaint.setColor(textColor);
            weekPaint.setAntiAlias(true);
            float weekTextSize = (float) (weekRowHeight * 0.5);
            weekPaint.setTextSize(weekTextSize);

            cellPaint = new Paint();
            cellPaint.setColor(textColor);
            cellPaint.setAntiAlias(true);
            float cellTextSize = (float) (cellHeight * 0.5);
            cellPaint.setTextSize(cellTextSize);

            // The path begins at the origin, so the first line is the top border. Then come the
            // line under the header, the five lines between day rows, and vertical lines at
            // columns one to six.
            gridPath = new Path();
            gridPath.rLineTo(width, 0);
            gridPath.moveTo(0, topOffset + weekRowHeight);
            gridPath.rLineTo(width, 0);
            for (int i = 1; i < 6; i++) {
                gridPath.moveTo(0, topOffset + weekRowHeight + i * cellHeight);
                gridPath.rLineTo(width, 0);
                gridPath.moveTo(i * cellWidth, topOffset);
                gridPath.rLineTo(0, height - topOffset);
            }

            gridPath.moveTo(cellWidth * 6, topOffset);
            gridPath.rLineTo(0, height - topOffset);

            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            fillPaint.setColor(fillColor);

            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
            circlePaint.setStyle(Paint.Style.FILL);
            circlePaint.setColor(markColor);

        }
    }

    private DrawParams params;
    /**
     * selectedIndex is one less than the selected cell's index, so code compares it with (i - 1).
     * selectedRow is 1-based, and 0 means clickedDate was not found, so no row is drawn.
     */
    private int selectedIndex, selectedRow;
    /**
     * Day-of-month number for each of the 42 cells, filled row by row, with days of the previous
     * and next months at either end.
     */
    private int[] dayNumbers = new int[42];
    /**
     * monthStartOffset is the cell of day 1; monthEndOffset is the first cell after the month's
     * last day.
     */
    private int monthStartOffset, monthEndOffset;

    private Date selectedStartDate, selectedEndDate;
    private Date currentDate, clickedDate;
    private Date initialDate;
    private Date monthStartDate, monthEndDate;
    private Calendar calendar;
    /**
     * In multi-select mode, true once a range has been completed, so the next tap starts over.
     */
    private boolean rangePending = false;
    private boolean multiSelect = false;
    /**
     * markedIndexes holds the cell indexes whose date, formatted with dateFormat, appears in
     * markedDates; computeDays rebuilds it.
     */
    private ArrayList<Integer> markedIndexes = new ArrayList<Integer>();
    private ArrayList<String> markedDates = new ArrayList<String>();
    private int cellColor;
    private OnDateSelectListener listener;

    /**
     * Record whether the last tap hit a previous-month or next-month cell, so onDraw looks for
     * clickedDate's row in that part of the grid.
     */
    private boolean startPressed = false, endPressed = false;
    /**
     * Set by setCalendarData so that the next onDraw moves selectedIndex onto currentDate's cell.
     */
    private boolean resetToToday = false;
    private int todayIndex = -1;
    /**
     * markedDates strings must use this pattern for a match in computeDays.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd");

    private Context context;

    public SingleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SingleCalendarView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * 初始化定义变量
     */
    private void init() {
        // All five fields start as one shared Date instance; later code replaces these references
        // and never changes the object.
        initialDate = currentDate = selectedStartDate = selectedEndDate = clickedDate = new Date();
        calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        params = new DrawParams();
        params.density = getResources().getDisplayMetrics().density;
        setBackgroundColor(params.backgroundColor);
        // The view listens to its own touches, so taps reach onTouch.
        setOnTouchListener(this);
    }

    /**
     * 处理点击事件
     *
     * @param x x坐标
     * @param y 坐标
     */
    private void handleClick(float x, float y) {
        // With topOffset 0, this accepts y between 0 and seven cell heights.
        if (y > params.topOffset && y < (params.cellHeight * 7)) {
            // m is the 1-based column; n, the row under the finger, is only logged, because the
            // shown row is selectedRow.
            int m = (int) (Math.floor(x / params.cellWidth) + 1);
            int n = (int) (Math.floor((y - params.topOffset) / params.cellHeight) + 1);

            // Gives the cell index minus one. For example, selectedRow 3 and m 4 give 2 * 7 + 4 -
            // 2 = 16, which is cell 17.
            selectedIndex = (selectedRow - 1) * 7 + m - 2;
            Log.d("anCalendar", "downIndex:" + selectedIndex + "n:" + n);
            calendar.setTime(currentDate);
            startPressed = false;
            endPressed = false;
            // Cells before day 1 or after the last day belong to the neighboring months, so the
            // calendar moves one month before the day is set.
            if (isBeforeMonth(selectedIndex + 1)) {
                startPressed = true;
                calendar.add(Calendar.MONTH, -1);
            } else if (isAfterMonth(selectedIndex + 1)) {
                endPressed = true;
                calendar.add(Calendar.MONTH, 1);
            }
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[selectedIndex + 1]);
            clickedDate = calendar.getTime();
        }
        // Redraws even when the tap fell outside the accepted band.
        invalidate();
    }

    /**
     * 查找选定范围区域的指标
     *
     * @param startIndex  开始索引
     * @param endIndex    结束索引
     * @param calendar    日期
     * @param indexRegion 范围内索引
     */
    private void findRangeIndexes(int startIndex, int endIndex, Calendar calendar, int[] indexRegion) {
        // The calendar must already be on the month that cells startIndex to endIndex belong to.
        // Matches use compareTo == 0, so times of day must be equal to the millisecond. The scan
        // stops at the end date's cell.
        for (int i = startIndex; i < endIndex; i++) {
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[i]);
            Date temp = calendar.getTime();
            if (temp.compareTo(selectedStartDate) == 0) {
                indexRegion[0] = i;
            }
            if (temp.compareTo(selectedEndDate) == 0) {
                indexRegion[1] = i;
                break;
            }
        }
    }

    /**
     * 绘制范围背景
     *
     * @param canvas 画布
     */
    private void drawSelection(Canvas canvas) {
        // Stops early when the whole range lies outside the dates on the grid.
        if (selectedEndDate.before(monthStartDate) || selectedStartDate.after(monthEndDate)) {
            return;
        }

        int[] indexRegion = {-1, -1};
        // Searches the previous-month cells, then the current month, then the next month, and
        // stops at the first slice that holds the end date.
        calendar.setTime(currentDate);
        calendar.add(Calendar.MONTH, -1);
        // 上个月的范围
        findRangeIndexes(0, monthStartOffset, calendar, indexRegion);
        if (indexRegion[1] == -1) {
            // 当前月的范围
            calendar.setTime(currentDate);
            findRangeIndexes(monthStartOffset, monthEndOffset, calendar, indexRegion);
        }

        if (indexRegion[1] == -1) {
            // 下月的范围
            calendar.setTime(currentDate);
            calendar.add(Calendar.MONTH, 1);
            findRangeIndexes(monthEndOffset, 42, calendar, indexRegion);
        }

        // A range starting before the grid begins at cell 0, and one ending after it runs to cell
        // 41.
        if (indexRegion[0] == -1) {
            indexRegion[0] = 0;
        }

        if (indexRegion[1] == -1) {
            indexRegion[1] = 41;
        }

        for (int i = indexRegion[0]; i <= indexRegion[1]; i++) {
        }

        for (int i : markedIndexes) {
            drawCellBackground(canvas, i + monthStartOffset - 1, cellColor);
        }
    }

    /**
     * 绘制背景
     *
     * @param canvas 画布
     * @param index  标记索引
     * @param color  标记颜色
     */
    private void drawCellBackground(Canvas canvas, int index, int color) {
        int x = column(index);
        int y = row(index);
        params.circlePaint.setColor(color);
        float left = (x - 1) * params.cellWidth + params.strokeWidth;
        float top = params.topOffset + params.weekRowHeight + (y - 1) * params.cellHeight
                + params.strokeWidth;

        RectF rectF = new RectF(left + 23,
                top,
                left + params.cellWidth - params.strokeWidth - 23,
                top + params.cellHeight - params.strokeWidth);

        RectF r1 = new RectF(left,
                top,
                left + params.cellWidth - params.strokeWidth,
                top + params.cellHeight - params.strokeWidth);

        int x2 = (int) left + (int) (params.cellHeight - params.strokeWidth) / 2;
        float y2 = (float) (params.topOffset + params.cellHeight + params.strokeWidth)
                / 2.5F;
        // Leaves circlePaint black with FILL_AND_STROKE and width 1; drawDayCell sets style, width
        // and color again before it draws.
        params.circlePaint.setColor(Color.BLACK);
        params.circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        params.circlePaint.setStrokeWidth(1);
        params.circlePaint.setAntiAlias(true);
    }

    /**
     * 绘制天单元格
     *
     * @param canvas 画布
     * @param index  索引
     * @param color  标记颜色
     * @param test   字符串
     */
    private void drawDayCell(Canvas canvas, int index, int color, String test) {
        int x = column(index);
        // Always uses row 1, because only one row is drawn and it sits in the top slot.
        int y = row(0);
        params.circlePaint.setColor(color);
        float left = (x - 1) * params.cellWidth + params.strokeWidth;
        float top = params.topOffset + (y - 1) * params.cellHeight + params.strokeWidth;

        RectF rectF = new RectF(left,
                top,
                left + params.cellWidth - params.strokeWidth,
                top + params.cellHeight - params.strokeWidth);

        float x2 = (float) ((x - 1) * params.cellWidth + (params.cellWidth - params.cellPaint
                .measureText("22")) / 2F);
        float y2 = (float) ((y - 1) * params.cellHeight + params.cellHeight * 3f / 4f);

        // Radius is about 0.4 of a cell height plus stroke; with cellHeight 116 and stroke 1 it is
        // 46.8.
        float radius = (float) (params.topOffset + params.cellHeight + params.strokeWidth)
                / 2.5F;
        params.circlePaint.setStyle(Paint.Style.FILL);
        params.circlePaint.setStrokeWidth(2);
        params.circlePaint.setAntiAlias(true);
        float fx2, fy2;
        fy2 = (float) ((y - 1) * params.cellHeight + params.cellHeight * 3f / 4f);
        // fx2 and fy2 start at the left edge and baseline of the centered text. Adding half the
        // glyph bounds' width and subtracting half their height moves them to the text's visual
        // center.
        fx2 = (float) ((x - 1) * params.cellWidth + (params.cellWidth - params.cellPaint
                .measureText(test)) / 2F);
        Rect bounds = new Rect();
        params.cellPaint.getTextBounds(test, 0, test.length(), bounds);

        fx2 += bounds.width() / 2 + bounds.left;
        fy2 -= bounds.height() / 2;

        // Circles are layered from largest to smallest. For a cell that is selected, marked and
        // today, orange is drawn at radius + 8dp, then yellow at + 4dp, yellow at radius and teal
        // at radius, which leaves a teal disc inside a yellow ring and an orange ring.
        if ((index - 1) == selectedIndex) {
            if (markedIndexes.contains(index) && todayIndex != -1 && todayIndex == index) {
                // 选中、有数据、为今天填充橙色
                params.circlePaint.setStyle(Paint.Style.FILL);
                params.circlePaint.setColor(Color.parseColor("#ff5f3c"));
                canvas.drawCircle(fx2, fy2,
                        radius + DensityUtil.dpToPx(8, context), params.circlePaint);
            } else if (markedIndexes.contains(index) || (todayIndex != -1 && todayIndex == index)) {
                // 选中、有数据或为今天
                params.circlePaint.setStyle(Paint.Style.FILL);
                params.circlePaint.setColor(Color.parseColor("#ff5f3c"));
                canvas.drawCircle(fx2, fy2, radius + DensityUtil.dpToPx(4, context), params.circlePaint);
            } else {
                // 选中、无数据
                params.circlePaint.setStyle(Paint.Style.FILL);
            }
            params.circlePaint.setColor(Color.parseColor("#ff5f3c"));
            canvas.drawCircle(fx2, fy2, radius, params.circlePaint);
        }

        // A marked cell gets a yellow disc, with a yellow 4dp ring if it is also today.
        if (markedIndexes.contains(index)) {
            // 有数据
            if (todayIndex != -1 && todayIndex == index) {
                // 数据为黄色
                params.circlePaint.setColor(Color.parseColor("#ffc052"));
                canvas.drawCircle(fx2, fy2, radius + DensityUtil.dpToPx(4, context),
                        params.circlePaint);
            } else {

                params.circlePaint.setColor(Color.parseColor("#ffc052"));
            }

            canvas.drawCircle(fx2, fy2, radius, params.circlePaint);
        }

        // Today's disc is drawn last, so it covers the inner circles of the earlier steps.
        if (todayIndex != -1 && todayIndex == index) {
            // 为今天、无数据、选中、有数据，皆填充青色
            params.circlePaint.setColor(Color.parseColor("#2e7486"));
            canvas.drawCircle(fx2, fy2, radius, params.circlePaint);
        }

    }

    /**
     * 绘制单元格的字体
     *
     * @param canvas 画布
     * @param index  索引
     * @param text   文本
     * @param color  颜色
     */
    private void drawCellText(Canvas canvas, int index, String text, int color) {
        // Only cells in selectedRow are drawn. The baseline at three quarters of a cell height
        // puts them in the top slot, and the circles come first so the text stays on top.
        int x = column(index);
        int y = row(index);

        // 只绘制一行
        if (y == selectedRow) {
            params.cellPaint.setColor(color);
            float x2 = (float) ((x - 1) * params.cellWidth + (params.cellWidth - params.cellPaint
                    .measureText(text)) / 2F);
            float y2 = (float) (0 * params.cellHeight + params.cellHeight * 3f / 4);
            drawDayCell(canvas, index, color, text);
            canvas.drawText(text, x2, y2, params.cellPaint);
        }
    }

    /**
     * 是否上月的点击
     *
     * @param i 索引
     * @return 是否点击上月 true or false
     */
    private boolean isBeforeMonth(int i) {
        // Takes a cell index; true for cells 0 to monthStartOffset - 1.
        return i < monthStartOffset;
    }

    /**
     * 6行7列
     */
    private void computeDays() {
        // The calendar carries currentDate's time of day into monthStartDate and monthEndDate.
        calendar.setTime(currentDate);
        int currentIndex = 0, j = 0;

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        Log.d("anCalendar", "day in week:" + week);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Sunday maps to 8 and then to 7, so a
        // month starting on Sunday begins in the second row. The offset is never 0: a Wednesday
        // start (4) gives 3, with cells 0 to 2 from the previous month.
        int monthFirstDayOffset = (week == Calendar.SUNDAY) ? 8 : week;
        monthFirstDayOffset -= 1;

        monthStartOffset = monthFirstDayOffset;
        // current month first day
        currentIndex = monthFirstDayOffset;
        dayNumbers[currentIndex] = 1;

        if (currentIndex > 0) {
            // last month days
            j = 1;
            // With a lenient Calendar, day 0 becomes the last day of the previous month, so this
            // reads that month's length.
            calendar.set(Calendar.DAY_OF_MONTH, 0);
            int lastMonthDays = calendar.get(Calendar.DAY_OF_MONTH);
            // fill the rest days
            for (int i = currentIndex - 1; i >= 0; i--) {
                dayNumbers[i] = (lastMonthDays - j + 1);
                j++;
            }

            // The calendar is now in the previous month, so this date is the one shown in cell 0.
            calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[0]);
        }

        monthStartDate = calendar.getTime();

        calendar.setTime(currentDate);
        // last day of current month
        calendar.add(Calendar.MONTH, 1);
        // Moving forward a month and setting day 0 gives the last day of the current month, so
        // nextMonthDays is the current month's length.
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        int nextMonthDays = calendar.get(Calendar.DAY_OF_MONTH);

        j = 1;
        // Fills days 2 to the last day after day 1. For a 31-day month starting at offset 3, cells
        // 4 to 33 get 2 to 31.
        while (j < nextMonthDays) {
            currentIndex++;
            dayNumbers[currentIndex] = j + 1;
            j++;
        }

        // In that example, monthEndOffset is 34. With at most 7 leading cells and 31 days, it
        // never exceeds 38, so next-month days always follow.
        monthEndOffset = currentIndex + 1;

        j = 0;

        // 下一个月
        while (currentIndex < 41) {
            currentIndex++;
            dayNumbers[currentIndex] = j + 1;
            j++;
        }

        if (monthEndOffset < 42) {
            // The calendar is on the current month's last day, so one more day moves it into the
            // next month before cell 41's day is set.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // 目前几月底
        calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[41]);
        monthEndDate = calendar.getTime();
        // Walks one day per cell from monthStartDate, so k is each cell's index when marked dates
        // are matched.
        Calendar mca = Calendar.getInstance();
        mca.setTime(monthStartDate);
        mca.add(Calendar.DAY_OF_MONTH, -1);
        markedIndexes.clear();
        for (int k = 0; k <= 41; k++)
        {
            mca.add(Calendar.DAY_OF_MONTH, 1);
            if (markedDates.contains(dateFormat.format(mca.getTime()))) {
                markedIndexes.add(k);
            }
        }
    }

    /**
     * 是否下月的点击
     *
     * @param i 索引
     * @return 是否点击下月 true or false
     */
    private boolean isAfterMonth(int i) {
        // Takes a cell index; true for monthEndOffset and every later cell.
        return i >= monthEndOffset;
    }

    /**
     * Both are 1-based. Cell 16 is column 3, row 3.
     */
    private int column(int i) {
        return (i % 7) + 1;
    }

    // 计算Row
    private int row(int i) {
        return (i / 7) + 1;
    }

    /**
     * The list is kept by reference; its entries must be in the "yyyy:MM:dd" form used by
     * dateFormat.
     */
    public void setMarkedDates(ArrayList<String> markedDates, int color) {
        this.markedDates = markedDates;
        invalidate();
    }

    public void getCalendatData() {
        Date date = calendar.getTime();
    }

    public Date getSelectedEndDate() {
        return selectedEndDate;
    }

    public Date getSelectedStartDate() {
        return selectedStartDate;
    }

    /**
     * The month is 1-based and not zero-padded, so March gives a string ending in "-3".
     */
    public String getYearAndmonth() {
        calendar.setTime(currentDate);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        String yearAndmonth = y + "-" + m;
        return yearAndmonth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float weekRowCenter = (float) (params.topOffset + params.weekRowHeight * 3f / 4);
        // 表头日历
        for (int i = 0; i < params.weekLabels.length; i++) {
            float x2 = (float) (i * params.cellWidth + (params.cellWidth - params.weekPaint
                    .measureText(params.weekLabels[i])) / 2F);

        }
        // Must run before the steps below, since they rely on dayNumbers, the offsets and
        // markedIndexes.
        computeDays();

        drawSelection(canvas);
        calendar.setTime(currentDate);
        int clickedDay = calendar.get(Calendar.DATE);
        // The cell of currentDate. With offset 3 and day 10, that is cell 12, so a reset sets
        // selectedIndex to 11.
        int clickDayIndex = monthStartOffset + clickedDay - 1;

        if (resetToToday) {
            selectedIndex = clickDayIndex - 1;
            resetToToday = false;
        }

        // Year and 0-based month are compared as joined strings to decide whether today is in the
        // displayed month; otherwise todayIndex stays -1.
        String yearAndMonth = calendar.get(Calendar.YEAR) + "" + calendar.get(Calendar.MONTH);
        Date date = new Date(System.currentTimeMillis());
        calendar.setTime(date);
        String todayYearAndMonth = calendar.get(Calendar.YEAR) + "" + calendar.get(Calendar.MONTH);
        todayIndex = -1;
        if (yearAndMonth.equals(todayYearAndMonth)) {
            int todayDay = calendar.get(Calendar.DATE);
            todayIndex = monthStartOffset + todayDay - 1;
        }
        // 点击索引
        selectedRow = 0;
        // Finds the 1-based row with clickedDate's day. Previous-month and next-month cells count
        // only when the tap came from that part of the grid.
        OUTTER:
        for (int j = 0; j < 6; j++) {
            for (int i = 0; i < 7; i++) {

                if (isBeforeMonth((j * 7) + i)
                        && dayNumbers[(j * 7) + i] ==
                        clickedDate.getDate() && startPressed) {
                    selectedRow = j + 1;
                    break OUTTER;
                } else if (isAfterMonth((j * 7) + i)
                        && dayNumbers[(j * 7) + i] == clickedDate.getDate() && endPressed) {
                    selectedRow = j + 1;
                    break OUTTER;
                } else if (dayNumbers[(j * 7) + i] == clickedDate.getDate()
                        && !isBeforeMonth((j * 7) + i)
                        && !isAfterMonth((j * 7) + i)) {
                    selectedRow = j + 1;
                }
            }
        }

        // 当月日历
        for (int i = 0; i < 42; i++) {
            // 是否选中
            int currentColor = params.textColor;
            if (isBeforeMonth(i) && (i - 1) == selectedIndex) {
                currentColor = Color.WHITE;
            } else if (isAfterMonth(i) && (i - 1) == selectedIndex) {
                currentColor = Color.WHITE;
            } else if ((i - 1) == selectedIndex
                    || (todayIndex != -1 && todayIndex == i)
                    || markedIndexes.contains(i)) {
                currentColor = Color.WHITE;

            }
            drawCellText(canvas, i, String.valueOf(dayNumbers[i]), currentColor);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Recomputes geometry only when the bounds change, using the width and height that
        // onMeasure stored.
        if (changed) {
            params.initLayout();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs: the view is the screen's width and two fifths of its height,
        // and super.onMeasure applies these exact sizes.
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels * 2 / 5;
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                handleClick(motionEvent.getX(), motionEvent.getY());
                if (clickedDate != null) {
                    if (multiSelect) {
                        // 选择范围
                        if (!rangePending) {
                            if (clickedDate.before(selectedStartDate)) {
                                selectedEndDate = selectedStartDate;
                                selectedStartDate = clickedDate;
                            } else {
                                selectedEndDate = clickedDate;
                            }
                            rangePending = true;
                            if (listener != null) {
                                listener.onDateSelected(selectedStartDate, selectedEndDate,
                                        clickedDate);
                            }
                        } else {
                            selectedStartDate = selectedEndDate = clickedDate;
                            rangePending = false;
                        }
                    } else {
                        selectedStartDate = selectedEndDate = clickedDate;
                        if (listener != null) {
                            listener.onDateSelected(selectedStartDate, selectedEndDate, clickedDate);
                        }
                    }

                    invalidate();
                }
                return true; // event handled

            default:
                break;
        }
        return true;
    }

    /**
     * Moves the displayed month to selectedDate and marks it clicked; selectedEndDate is left
     * unchanged. The flag makes the next onDraw place selectedIndex on that date.
     */
    public void setCalendarData(Date selectedDate) {
        this.calendar.setTime(selectedDate);
        this.clickedDate = calendar.getTime();
        this.selectedStartDate = this.clickedDate;
        this.currentDate = this.clickedDate;
        this.resetToToday = true;
        invalidate();
    }

    public void setOnItemClickListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 选择多日期
     * 当切换变量false为单选日期
     */
    public void setSelectMore(boolean selectMore) {
        // Switches taps between single-date and range selection.
        this.multiSelect = selectMore;
    }
}
