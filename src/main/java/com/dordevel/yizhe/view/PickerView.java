/*
 * A wheel picker that draws a list of strings centred on the selected item, with the other items
 * above and below shrinking and fading with distance. Dragging changes scrollOffset. Each time the
 * drag passes half a row, the list rotates head-to-tail or tail-to-head, so selectedIndex stays
 * put while the items move past it. On release, a Timer task posts to PickerHandler every 10 ms to
 * ease the offset back to 0 and then report the centred string. Lists given to the setters are
 * kept and reordered in place, and all sizes come from the measured height.
 */
package com.dordevel.yizhe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {

	public interface OnSelectListener {
		void onSelect(String text);
	}

	/**
	 * These defaults are replaced in onMeasure: maxTextSize becomes height/4 and itemSpacing
	 * becomes half of that.
	 */
	private float maxTextSize = 80;

	private float maxAlpha = 255.0f;
	private float minAlpha = 120.0f;

	/**
	 * This colour has a zero alpha byte. The per-row setAlpha calls in drawWheel and drawItem set
	 * the visible alpha.
	 */
	private int textColor = 0x333333;

	private Timer timer;
	/**
	 * The running settle task, or null when idle. Touch down cancels it, touch up replaces it, and
	 * PickerHandler clears it once the offset settles.
	 */
	HandlerTimerTask scrollTask;

	private Paint paint;

	private List<String> items;

	private OnSelectListener selectListener;

	private float lastY;
	/**
	 * Pixel offset of the centred row from the middle of the view. Positive values move every row
	 * down.
	 */
	float scrollOffset = 0;

	private int viewWidth;
	private int viewHeight;

	private boolean measured = false;

	/**
	 * Index into items of the centred row. The drag-edge handling in onTouchEvent keeps it off
	 * both ends once there are at least two items.
	 */
	private int selectedIndex;

	Handler handler = new PickerHandler(this);

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PickerView(Context context) {
		super(context);
		initView();
	}

	/**
	 * 中心线上下的间隔大小
	 */
	private float itemSpacing = 40;

	/**
	 * Returns 1 - (value/max)^2, clamped at 0. It is 1 at the centre and 0 at or beyond max.
	 * Example: max 100 and value 50 give 0.75.
	 */
	private float falloff(float max, float value) {
		float result = (float) (1.0 - Math.pow(value / max, 2));
		if (result < 0) {
			result = 0;
		}
		return result;
	}

	/**
	 * Reports only when a listener is set and items contains selectedIndex.
	 */
	final void notifySelected() {
		if (selectListener != null && items != null
				&& items.size() > selectedIndex) {
			selectListener.onSelect(items.get(selectedIndex));
		}
	}

	private void drawWheel(Canvas canvas) {
		if (items == null || items.isEmpty() || items.size() <= selectedIndex) {
			return;
		}
		// For a 400-pixel-high view, maxSpacing is 100 and the centre text ranges from 100 px at
		// offset 0 down to 50 px.
		float maxSpacing = viewHeight / 4.0f;
		float scrollSpacing = (float) (scrollOffset);
		float s1 = falloff(maxSpacing, scrollSpacing) * (maxTextSize - itemSpacing) + itemSpacing;
		paint.setTextSize(s1);
		paint.setAlpha((int)(minAlpha + (maxAlpha - minAlpha) * falloff(maxSpacing, scrollSpacing)));
		float x = 0;
		float y = 0;
		x = (float) (viewWidth / 2.0);
		y = (float) (viewHeight / 2.0 + scrollOffset);
		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
		// Subtracting the mean of the font's top and bottom puts the middle of the glyph box on y,
		// which centres the text vertically.
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

		canvas.drawText(items.get(selectedIndex), x, baseline, paint);

		// Two guide lines, at one and two thirds of the height and from 20% to 80% of the width,
		// mark the selection band.
		canvas.drawLine(viewWidth * 1/5, viewHeight/3, viewWidth * 4/5, viewHeight/3, paint);
		canvas.drawLine(viewWidth * 1/5, viewHeight * 2/3, viewWidth * 4/5, viewHeight * 2/3, paint);

		// Every item before and after the centre is drawn. Rows farther than viewHeight/4 from the
		// centre get the minimum size and alpha.
		int i = 1;
		while (selectedIndex - i >= 0) {
			drawItem(canvas, i, -1, baseline, y);
			i++;
		}

		i = 1;
		while (selectedIndex + i < items.size()) {
			drawItem(canvas, i, 1, baseline, y);
			i++;
		}
	}

	/**
	 * Rows are 2.8 × itemSpacing apart; multiNum -1 draws above and 1 below. Since y works out to
	 * the centre ± i steps plus scrollOffset, every row moves with the centre row. Example:
	 * itemSpacing 50, i 1 and offset 0 give spacing 140, beyond maxSpacing 100, so the row gets
	 * size 50 and alpha 120.
	 */
	private void drawItem(Canvas canvas, int i, int multiNum, float baselines, float ys) {
		float spacing = 2.8f * itemSpacing * i + (scrollOffset * multiNum);
		float s1 = falloff(viewHeight / 4.0f, spacing) * (maxTextSize - itemSpacing) + itemSpacing;
		paint.setTextSize(s1);
		paint.setAlpha((int)(minAlpha + (maxAlpha - minAlpha) * falloff(viewHeight / 4.0f, spacing)));
		float x = 0;
		float y = 0;
		x = (float) (viewWidth / 2.0);
		y = (float) (viewHeight / 2.0 + (multiNum * spacing));
		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
		canvas.drawText(items.get(selectedIndex + (multiNum * i)), x, baseline, paint);
	}
	
	private void onTouchDown(MotionEvent event) {
		// Touching stops any settle animation so the drag starts from the current offset.
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}
		lastY = event.getY();
	}

	/**
	 * Rotating the list instead of moving selectedIndex makes the wheel cyclic. The caller's list
	 * is modified.
	 */
	private void moveHeadToTail() {
		if (items.isEmpty()) {
			return;
		}
		String head = items.get(0);
		items.remove(0);
		items.add(head); // 从头部移动到尾部
	}

	private void moveTailToHead() {
		if (items.isEmpty()) {
			return;
		}
		String tail = items.get(items.size() - 1);
		items.remove(items.size() - 1);
		items.add(0, tail); // 从尾部移动到头部
	}

	private void onTouchMove(MotionEvent event) {
		scrollOffset += (event.getY() - lastY);
		// The threshold is half a row pitch, 1.4 × itemSpacing. After a rotation the offset shifts
		// by a full pitch, so the view looks continuous with the new centre item. Example: with
		// itemSpacing 50, an offset of 75 passes 70, rotates, and becomes -65.
		if (scrollOffset > itemSpacing * 2.8f / 2) {
			moveTailToHead();
			scrollOffset = scrollOffset - itemSpacing * 2.8f;
		} else if (scrollOffset < -2.8f * itemSpacing / 2) {
			moveHeadToTail();
			scrollOffset = scrollOffset +  itemSpacing * 2.8f;
		}

		lastY = event.getY();
		invalidate();
	}

	private void onTouchUp(MotionEvent event) {
		// A near-zero offset is snapped directly without a task. Otherwise a new task ticks every
		// 10 ms from time 0 on the timer thread.
		if (Math.abs(scrollOffset) < 0.0001) {
			scrollOffset = 0;
		} else {
			if (scrollTask != null) {
				scrollTask.cancel();
				scrollTask = null;
			}
			scrollTask = new HandlerTimerTask(handler);
			timer.schedule(scrollTask, 0, 10);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onTouchDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			// At the first item, the tail moves to the head so the selection leaves the edge.
			if (selectedIndex == 0 && items.size() >= 2) {
				moveTailToHead();
				selectedIndex = 1;
			} else if (selectedIndex == items.size() - 1 && items.size() >= 2) {
				// At the last item, the head moves to the tail.
				moveHeadToTail();
				selectedIndex = items.size() - 2;
			}
			onTouchMove(event);
			break;
		case MotionEvent.ACTION_UP:
			onTouchUp(event);
			break;
		}
		// Returning true claims the gesture, so later MOVE and UP events reach this view.
		return true;
	}

	public void setDataAndValue(List<String> datas, String value) {
		items = datas;
		System.out.println("默认值 value:" + value);
		// An empty value selects the middle item. Otherwise the last index equal to value wins,
		// and selectedIndex stays unchanged when nothing matches.
		if (TextUtils.isEmpty(value)) {
			selectedIndex = datas.size()/2;
		} else{
			if(datas!=null){
				try {
					for (int i = 0; i < datas.size(); i++) {
						String string = datas.get(i);
						if(!TextUtils.isEmpty(string) && string.equals(value)){
							selectedIndex = i;
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Reports the starting selection to any listener already set.
		notifySelected();
		invalidate();
	}
	
	public void setDataAndNumericValue(List<String> datas, String value,Object o){
		items = datas;
		System.out.println("默认值 value:" + value);
		if (TextUtils.isEmpty(value)) {
			selectedIndex = datas.size()/2;
		} else{
			if(datas!=null){
				try {
					for (int i = 0; i < datas.size(); i++) {
						String string = datas.get(i);
						// Compares as floats, so "1" and "1.0" match. A non-numeric entry or value
						// throws; the exception is caught and ends the search with the matches
						// found so far.
						if(!TextUtils.isEmpty(string) && Float.parseFloat(string) == Float.parseFloat(value)){
							selectedIndex = i;
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		notifySelected();
		invalidate();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// initView always creates a timer, so this branch runs only after a detach dropped it. It
		// then settles any leftover offset.
		if (timer == null) {
			timer = new Timer();
			onTouchUp(null);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A cancelled Timer cannot schedule again, so it is dropped here and recreated on the next
		// attach.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until onMeasure has set the sizes.
		if (measured) {
			drawWheel(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.viewHeight = getMeasuredHeight();
		this.viewWidth = getMeasuredWidth();
		// Example: a height of 400 gives maxTextSize 100 and itemSpacing 50, so rows are 140 px
		// apart.
		maxTextSize = viewHeight / 4.0f;
		itemSpacing = maxTextSize / 2.0f;
		measured = true;
		invalidate();
	}

	private void initView() {
		timer = new Timer();
		items = new ArrayList<String>();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(textColor);
	}

	/**
	 * 设置数据，默认选中中间一条
	 */
	public void setData(List<String> datas) {
		items = datas;
		selectedIndex = datas.size() / 2;
		notifySelected();
		invalidate();
	}

	public void setOnSelectListener(OnSelectListener listener) {
		selectListener = listener;
		notifySelected();
	}

	public void setSelected(int selected) {
		// Values of 0 or less become 1, and there is no upper check; an index past the end stops
		// drawing and notifying until the data grows. There is no invalidate, so the new item
		// shows on the next redraw.
		if (selected <= 0) {
			selected = 1;
		}
		selectedIndex = selected;
		notifySelected();
	}

	/**
	 * Bridges the Timer thread to the handler, so scrollOffset changes and invalidate run on the
	 * handler's thread.
	 */
	class HandlerTimerTask extends TimerTask {
		Handler handler;

		public HandlerTimerTask(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {
			handler.sendMessage(handler.obtainMessage());
		}
	}
}
