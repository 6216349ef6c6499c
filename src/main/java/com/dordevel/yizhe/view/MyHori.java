/*
 * A HorizontalScrollView that gives its first child a rubber-band pull when the user keeps
 * dragging past either end. While at an edge, each move shifts the child's own content by 40% of
 * the finger movement. On release, a chart listener receives the child's offset if it passed
 * flingThreshold in either direction, and a message is then sent to a handler built around this
 * view.
 */
package com.dordevel.yizhe.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class MyHori extends HorizontalScrollView {
	/**
	 * Has no methods; the instance is only stored.
	 */
	public interface HoriListener {
	}
	public interface ChartChangeListener {
		void onChartChanged(Object data);
	}
	private HoriListener listener;
	private ChartChangeListener chartChangeListener;

	private Rect tempRect = new Rect();
	View childView;
	private int maxX = 100 + 1;// 真实总长度，也就是总坐标的最大值

	public MyHori(Context context) {
		super(context);
	}

	public MyHori(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHori(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		// Only the first child is tracked; with no child, childView stays null and touch handling
		// is skipped.
		if (getChildCount() > 0) {
			childView = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Recording the press point here lets the first MOVE delta be measured from where the
			// finger went down.
			lastX = event.getX();
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		int dx = l - oldl;
		// Accumulates net scroll, e.g. l=50, oldl=30 adds 20.
		totalScrollX += dx;
		
		super.onScrollChanged(l, t, oldl, oldt);
	}
	private int totalScrollX = 0;
	private int unusedOffset = 0;
	private int flingThreshold = 200;// 当condition > flingThreshold时判定为是fling出了当前控件
	boolean resetPending = false;// 表示经过一段时间静止后恢复了位置

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (childView != null) {
			handleTouch(ev);
		}
		return super.onTouchEvent(ev);
	}
	private float lastX = 0;
	float damping = 0.9f;
	float offsetX = 0;

	private void handleTouch(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_UP:
			if (childView.getScrollX() != 0) {
				if (chartChangeListener != null
						&& childView.getScrollX()!=0
						&& ( (childView.getScrollX()> flingThreshold)
								||(childView.getScrollX() < -flingThreshold))) {// 认为拖拽超出了界，即所绘制图表发生变化
					// With a threshold of 200, a child offset of 250 or -250 is reported, while
					// 150 is not.
					chartChangeListener.onChartChanged(childView.getScrollX());
				}
				resetPending = true;
				postScrollEnd();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float nowX = ev.getX();// 当前这次move开始处的x坐标
			// 每次move事件，移动的距离
			int deltaX = (int) (lastX - nowX);
			lastX = nowX;
			if (isAtEdge()) {// 已经在边界，则do改变边界坐标操作
				int offset = childView.getScrollX();// 既是更新到当前这次move事件，相对此类第一次边界回弹前总距离
				// Pulling stops once the offset reaches ±200, though the last step can overshoot
				// it.
				if (offset < flingThreshold && offset > -flingThreshold) {// 在相对位置小于某个值时才回弹
					float floatOffset = offset;
					childView.scrollBy((int)(deltaX*0.4f), 0);
					resetPending = false;
				}
			}
			break;
		}
	}

	private boolean isAtEdge() {
		int childViewWidth = childView.getMeasuredWidth();
		int srollViewWidth = this.getWidth();
		int tempOffset = childViewWidth - srollViewWidth;// 所有的坐标中的最大值，相对于该view的最大可滚动坐标（可见坐标）
		int scrollX = getScrollX();
		// Exact equality: the ends are 0 and child width minus view width.
		if (scrollX == 0 || scrollX == tempOffset) {
			return true;
		}
		return false;
	}

	private void postScrollEnd() {
		handler.sendEmptyMessage(0);
	}

	// 处理松手后的回弹
	private Handler handler = new HoriScrollHandler(this);

	public void setMAX_X(int mAX_X) {
		maxX = mAX_X;
	}

	public void setMyListener(HoriListener listener) {
		this.listener = listener;
	}

	public void setChartchangelistener(ChartChangeListener chartchangelistener) {
		this.chartChangeListener = chartchangelistener;
	}

}
