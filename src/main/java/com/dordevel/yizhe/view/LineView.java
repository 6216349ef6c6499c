/*
 * Turns string data into screen points and paints them: the setters store labels and values,
 * refreshDots() converts every parsable value into a Dot at its column and y position in
 * drawDotLists, and onDraw() paints labels, range lines and dots from that list. Dots can be built
 * only once the view has a height and y labels, so onSizeChanged() rebuilds them. With animate
 * set, dots start on the plot's bottom edge with their real y kept as targetY, and the animator is
 * posted.
 */
package com.dordevel.yizhe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 折线图: the y labels on the left (getYW() wide), the x labels at the bottom (getBW() high), the
 * normal range hv/lv as dashed lines, and one line per data list. Each point of a line is the list
 * of values measured that day; every value gets a dot, the line joins the first ones. A view with
 * only y labels set (the fixed axis beside a scrolling chart) draws just the labels.
 */
public class LineView extends View {
	/**
	 * Line l takes color l mod 2, so a third line repeats the first color.
	 */
	private static final int[] LINE_COLORS = { Color.parseColor("#2e7486"), Color.parseColor("#ff5f3c") };

	private ArrayList<String> xValues = new ArrayList<String>();
	private ArrayList<String> yValues = new ArrayList<String>();
	private ArrayList<ArrayList<ArrayList<String>>> dataLists = new ArrayList<ArrayList<ArrayList<String>>>();
	private float highValue = Float.NaN, lowValue = Float.NaN;
	private boolean animate;
	ArrayList<ArrayList<Dot>> drawDotLists = new ArrayList<ArrayList<Dot>>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private final float columnWidth;

	public LineView(Context context) {
		this(context, null);
	}

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		columnWidth = 60 * density;
		textPaint.setColor(Color.parseColor("#666666"));
		textPaint.setTextSize(12 * density);
		linePaint.setStrokeWidth(2 * density);
		rangePaint.setColor(Color.parseColor("#99CCFF"));
		rangePaint.setStyle(Paint.Style.STROKE);
		rangePaint.setStrokeWidth(density);
		rangePaint.setPathEffect(new DashPathEffect(new float[] { 6 * density, 4 * density }, 0));
	}

	/** x 轴标签与正常范围 (hv 上限, lv 下限) */
	public void setXListValue(ArrayList<String> values, float hv, float lv) {
		// The caller's list is kept, not copied; dots are rebuilt only by refreshDots(), so new x
		// positions appear at the next refresh.
		xValues = values;
		highValue = hv;
		lowValue = lv;
		requestLayout();
		invalidate();
	}

	public void setXAxis(ArrayList<String> values, float hv, float lv) {
		setXListValue(values, hv, lv);
	}

	/** y 轴标签, numbers from the lowest to the highest */
	public void setYListValue(ArrayList<String> values) {
		yValues = values;
		requestLayout();
		refreshDots();
		invalidate();
	}

	public void setDataList(ArrayList<ArrayList<ArrayList<String>>> lists, boolean animate, int type) {
		dataLists = lists;
		this.animate = animate;
		refreshDots();
		invalidate();
	}

	public void setLineData(ArrayList<ArrayList<ArrayList<String>>> lists, boolean animate, int type) {
		setDataList(lists, animate, type);
	}

	/** y 轴宽度 */
	public int getYW() {
		float w = 0;
		for (String y : yValues) {
			w = Math.max(w, textPaint.measureText(y));
		}
		// The 12 dp leaves 6 dp on each side of the widest label, which onDraw() right-aligns 6 dp
		// before the plot.
		return (int) (w + 12 * density);
	}

	/** x 轴高度 */
	public int getBW() {
		// 0 without x labels, so the plot then reaches down to the bottom.
		return xValues.isEmpty() ? 0 : (int) (textPaint.getTextSize() * 2);
	}

	public void clear() {
		reset();
	}

	public void reset() {
		removeCallbacks(animator);
		xValues = new ArrayList<String>();
		yValues = new ArrayList<String>();
		dataLists = new ArrayList<ArrayList<ArrayList<String>>>();
		drawDotLists.clear();
		highValue = lowValue = Float.NaN;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
			// For example density 2, a 40 px y axis and 7 x labels give 40 + 7 × 120 = 880 px.
			setMeasuredDimension((int) (getYW() + columnWidth * xValues.size()), getMeasuredHeight());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		refreshDots();
	}

	private float plotTop() {
		return textPaint.getTextSize();
	}

	private float plotBottom() {
		// With density 1, height 200 and x labels this is 200 - 24 - 6 = 170, while plotTop() is
		// 12.
		return getHeight() - getBW() - textPaint.getTextSize() / 2;
	}

	private float columnX(int i) {
		// Columns share the width right of the y axis equally, and each point sits in its column's
		// middle: width 720, y axis 60 and 6 labels give step 110, so column 0 is at 115.
		float step = xValues.isEmpty() ? columnWidth : (getWidth() - getYW()) / (float) xValues.size();
		return getYW() + step * (i + 0.5f);
	}

	private float valueY(float v) {
		// The first and last y labels bound the range, mapped linearly from plotBottom() to
		// plotTop(): with labels 0 to 100 and the numbers above, 50 lands at 170 - 0.5 × 158 = 91;
		// an empty range puts every value at the bottom.
		float min = parse(yValues.get(0)), max = parse(yValues.get(yValues.size() - 1));
		float ratio = max > min ? (v - min) / (max - min) : 0;
		return plotBottom() - ratio * (plotBottom() - plotTop());
	}

	private static float parse(String s) {
		try {
			return Float.parseFloat(s.trim());
		} catch (Exception e) {
			return Float.NaN;
		}
	}

	private final LineDotAnimator animator = new LineDotAnimator(this);

	private void refreshDots() {
		// Any pending animation frame is cancelled before the dots it would move are replaced.
		removeCallbacks(animator);
		drawDotLists.clear();
		// Before layout the height is 0, and valueY() needs y labels, so nothing is built;
		// onSizeChanged() or setYListValue() tries again.
		if (getHeight() == 0 || yValues.isEmpty()) {
			return;
		}
		for (ArrayList<ArrayList<String>> line : dataLists) {
			ArrayList<Dot> dots = new ArrayList<Dot>();
			for (int i = 0; i < line.size(); i++) {
				// A null day gets no dot, and the line later joins across that gap.
				if (line.get(i) == null) {
					continue;
				}
				for (String value : line.get(i)) {
					float v = parse(value);
					if (!Float.isNaN(v)) {
						float y = valueY(v);
						dots.add(new Dot(columnX(i), animate ? plotBottom() : y, y, i));
					}
				}
			}
			drawDotLists.add(dots);
		}
		if (animate) {
			post(animator);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (yValues.isEmpty()) {
			return;
		}
		float textHeight = textPaint.getTextSize();
		for (String y : yValues) {
			float v = parse(y);
			if (!Float.isNaN(v)) {
				canvas.drawText(y, getYW() - textPaint.measureText(y) - 6 * density, valueY(v) + textHeight / 3, textPaint);
			}
		}
		for (int i = 0; i < xValues.size(); i++) {
			String x = xValues.get(i);
			canvas.drawText(x, columnX(i) - textPaint.measureText(x) / 2, getHeight() - textHeight / 2, textPaint);
		}
		if (xValues.isEmpty()) {
			return;
		}
		if (!Float.isNaN(highValue)) {
			canvas.drawLine(getYW(), valueY(highValue), getWidth(), valueY(highValue), rangePaint);
		}
		if (!Float.isNaN(lowValue)) {
			canvas.drawLine(getYW(), valueY(lowValue), getWidth(), valueY(lowValue), rangePaint);
		}
		for (int l = 0; l < drawDotLists.size(); l++) {
			linePaint.setColor(LINE_COLORS[l % LINE_COLORS.length]);
			Dot previous = null;
			for (Dot dot : drawDotLists.get(l)) {
				// previous stays on each column's first dot, so lines join only the first value of
				// each day to the next day's first, and later values get dots alone.
				if (previous != null && previous.column != dot.column) {
					canvas.drawLine(previous.x, previous.y, dot.x, dot.y, linePaint);
				}
				canvas.drawCircle(dot.x, dot.y, 4 * density, linePaint);
				if (previous == null || previous.column != dot.column) {
					previous = dot;
				}
			}
		}
	}

	/** 一个数据点: it rises from the x axis to its value, a step each frame. */
	class Dot {
		final float x, targetY;
		float y;
		final int column;

		Dot(float x, float y, float targetY, int column) {
			this.x = x;
			this.y = y;
			this.targetY = targetY;
			this.column = column;
		}

		void step() {
			float speed = 8 * density;
			// Moves 8 dp toward the target and snaps when within that distance, so isFinished()
			// can test exact equality; with density 1, a 79 px climb takes 10 steps.
			y = Math.abs(targetY - y) <= speed ? targetY : y + Math.signum(targetY - y) * speed;
		}

		boolean isFinished() {
			return y == targetY;
		}
	}
}
