/*
 * Lays children out as a vertically scrolling grid of square cells whose column count follows the
 * width in dp, and lets a long press drag one cell to a new index. onTouch writes the shared state
 * (scrollOffset, the touch point, dragIndex, targetIndex, scrollVelocity) that onLayout, the
 * drawing order and DraggableGridScrollRunnable read. During a drag the other cells move only by
 * animation, tracked in originalPositions; the children are reordered once, in commitRearrange, on
 * release.
 */
package com.dordevel.yizhe.widget.draggrid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("WrongCall")
public class DraggableGridView extends ViewGroup implements
		View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
	public static float childScale = 0.9f;
	public static int animDuration = 150;
	protected int columnCount;
	protected int scrollOffset = 0;
	/**
	 * Holds the last move's delta, which the scroll runnable uses as a fling after release.
	 */
	protected float scrollVelocity = 0;
	protected int cellSize;
	protected int cellGap;
	protected Handler handler = new Handler();
	protected int dragIndex = -1;
	/**
	 * Updated on every move, so each move's delta is measured per event rather than from the first
	 * press.
	 */
	protected int touchDownX = -1;
	protected int touchDownY = -1;
	protected int targetIndex = -1;
	protected boolean clickEnabled = true;
	protected boolean touchActive = false;
	/**
	 * Holds one entry per child, kept aligned by addView and removeViewAt: the slot the child is
	 * animated into during a drag, or -1 when it sits at its own index.
	 */
	protected ArrayList<Integer> originalPositions = new ArrayList<Integer>();
	private AdapterView.OnItemClickListener itemClickListener;
	protected android.view.View.OnClickListener clickListener;
	protected OnRearrangeListener rearrangeListener;

	/**
	 * 滚动的进程
	 */
	protected Runnable scrollRunnable = new DraggableGridScrollRunnable(this);
	protected int screenDensity;

	public DraggableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
		// Removing any pending copy keeps a single scroll loop, which starts after 500 ms and then
		// reposts itself.
		handler.removeCallbacks(scrollRunnable);
		handler.postAtTime(scrollRunnable, SystemClock.uptimeMillis() + 500);// 开启进程
		setChildrenDrawingOrderEnabled(true);
		// The cast below needs an Activity context; the density is used to convert the width to dp
		// in onLayout.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		this.screenDensity = metrics.densityDpi;
	}

	/**
	 * 根据相对坐标获得cell的索引
	 * 
	 * @param coor
	 * @return
	 */
	protected int getCellIndex(int coor) {
		// Cells start after one gap and repeat every cellSize + cellGap. With 324 and 27, a
		// coordinate of 100 gives cell 0, 400 gives cell 1, and 360 lies in a gap and gives -1.
		int offsetCoor = coor - cellGap;
		int index = 0;
		while (offsetCoor > 0) {
			if (offsetCoor < cellSize)
				return index;
			offsetCoor -= (cellSize + cellGap);
			index++;
		}
		return -1;
	}

	/**
	 * 根据相对坐标确定相应的child序列
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	public int pointToIndex(int x, int y) {
		int col = getCellIndex(x);// 获取列
		int row = getCellIndex(scrollOffset + y);// 获取行
		if (col == -1 || row == -1) {
			return -1;// 传递参数错误
		} else {
			int index = row * columnCount + col;
			if (index >= getChildCount()) {
				return -1;// 超使用范围
			} else {
				return index;
			}
		}
	}

	protected void initListeners() {
		setOnTouchListener(this);
		super.setOnClickListener(this);
		setOnLongClickListener(this);
	}

	public void addView(View child) {
		super.addView(child);
		this.originalPositions.add(-1);
	}

	/**
	 * 获得目标序列
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	protected int getTargetPosition(int x, int y) {
		// Probes half a cell to each side of the finger. The cell under the right probe is the
		// insertion point, or one past the left cell when the right probe misses.
		if (getCellIndex(scrollOffset + y) == -1) {
			return -1;// 传递参数错误
		}

		int leftPos = pointToIndex(x - cellSize / 2, y);// 取左边索引
		int rightPos = pointToIndex(x + cellSize / 2, y);// 取右边索引

		if (leftPos == -1 && rightPos == -1) {
			return -1;// 传递参数错误
		} else if (leftPos == rightPos) {
			return -1;// 传递参数错误
		} else {
			int target = -1;
			if (rightPos > -1) {
				target = rightPos;
			} else if (leftPos > -1) {
				target = leftPos + 1;
			}
			// Indexes past the dragged child drop by one once it is taken out: dragging child 0
			// with the right probe on child 3 gives 2.
			if (this.dragIndex < target) {
				target--;
			}
			return target;
		}
	}

	/**
	 * 获得移动目标子view左上角位置信息
	 * 
	 * @param index
	 * @return
	 */
	protected Point getCellOrigin(int index) {
		// With 3 columns, a cellSize of 324 and a cellGap of 27, index 4 is column 1, row 1, at x
		// 378 and y 378 minus scrollOffset.
		int col = index % columnCount;
		int row = index / columnCount;
		return new Point(cellGap + (cellSize + cellGap) * col, cellGap
				+ (cellSize + cellGap) * row - scrollOffset);
	}

	/**
	 * 拖动动画
	 */
	protected void startDragAnimation() {
		View v = getChildAt(dragIndex);
		// 调整布局
		int x = getCellOrigin(this.dragIndex).x + cellSize / 2;
		int y = getCellOrigin(this.dragIndex).y + cellSize / 2;
		int left = x - cellSize * 3 / 4;
		int top = y - cellSize * 3 / 4;
		v.layout(left, top, left + cellSize * 3 / 2, top + cellSize * 3 / 2);

		AnimationSet animSet = new AnimationSet(true);
		// The child is laid out at 1.5 times the cell size, and starting the scale at 0.667, about
		// 1/1.5, makes it first look cell-sized. It then grows and fades to half opacity, and
		// fill-after holds that state.
		ScaleAnimation scale = new ScaleAnimation(0.667f, 1, 0.667f, 1,
				cellSize * 3 / 4, cellSize * 3 / 4);
		scale.setDuration(animDuration);
		AlphaAnimation alpha = new AlphaAnimation(1, 0.5f);
		alpha.setDuration(animDuration);
		animSet.addAnimation(scale);
		animSet.addAnimation(alpha);
		animSet.setFillEnabled(true);
		animSet.setFillAfter(true);

		v.clearAnimation();
		v.startAnimation(animSet);
	}

	/**
	 * 调整布局元素，并调用响应listener
	 */
	protected void commitRearrange() {
		// call listener
		if (rearrangeListener != null) {
			// The listener is told before the reordering, with the indexes as they stand at
			// release.
			rearrangeListener.onRearrange(this.dragIndex, this.targetIndex);
		}

		ArrayList<View> children = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).clearAnimation();
			children.add(getChildAt(i));// 快照
		}
		removeAllViews();

		// Adjacent swaps shift each child in between by one slot; a target equal to the child
		// count moves the view to the end.
		while (this.dragIndex != this.targetIndex) {
			if (this.targetIndex == children.size()) {
				// target is the last child
				children.add(children.remove(this.dragIndex));
				this.dragIndex = this.targetIndex;
			} else if (this.dragIndex < this.targetIndex) {
				// shift children up
				Collections.swap(children, this.dragIndex, this.dragIndex + 1);
				this.dragIndex++;
			} else if (this.dragIndex > this.targetIndex) {
				// shift children down
				Collections.swap(children, this.dragIndex, this.dragIndex - 1);
				this.dragIndex--;
			}
		}
		for (int i = 0; i < children.size(); i++) {
			// Slots reset to -1 because every child now sits at its real index; the views go back
			// in through the overriding addView.
			this.originalPositions.set(i, -1);// 恢复原序列，更新子view动画
			addView(children.get(i));// 重新加入窗口
		}

		onLayout(true, getLeft(), getTop(), getRight(), getBottom());
	}

	/**
	 * 拖动View的复位
	 * 
	 * @param targetIndex
	 */
	protected void shiftChildren(int targetIndex) {
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (i == dragIndex) {
				continue;
			}
			// Dragging forward moves children in (dragIndex, targetIndex] back one slot, and
			// dragging backward moves those in [targetIndex, dragIndex) forward one: moving child
			// 1 to 3 sends children 2 and 3 to slots 1 and 2.
			int newPos = i;
			if (dragIndex < targetIndex && i >= dragIndex + 1
					&& i <= targetIndex) {
				newPos--;
			} else if (targetIndex < dragIndex && i >= targetIndex
					&& i < dragIndex) {
				newPos++;
			}
			int oldPos = i;
			// Each target change animates from the slot where the child last appeared. The offsets
			// are relative to its unchanged layout, and fill-after holds it in place.
			if (originalPositions.get(i) != -1) {
				oldPos = originalPositions.get(i);
			}
			if (oldPos == newPos) {
				continue;
			}

			Point oldXY = getCellOrigin(oldPos);
			Point newXY = getCellOrigin(newPos);
			Point oldOffset = new Point(oldXY.x - v.getLeft(), oldXY.y
					- v.getTop());
			Point newOffset = new Point(newXY.x - v.getLeft(), newXY.y
					- v.getTop());
			TranslateAnimation translate = new TranslateAnimation(
					Animation.ABSOLUTE, oldOffset.x, Animation.ABSOLUTE,
					newOffset.x, Animation.ABSOLUTE, oldOffset.y,
					Animation.ABSOLUTE, newOffset.y);
			translate.setDuration(animDuration);
			translate.setFillEnabled(true);
			translate.setFillAfter(true);
			v.clearAnimation();
			v.startAnimation(translate);
			originalPositions.set(i, newPos);
		}
	}

	protected void clampScroll() {
		int stretch = 3, overreach = 0;
		// max is never negative, and with overreach at 0 any offset outside the range 0 to max is
		// set to that bound and the fling stops.
		int max = getMaxScroll();
		max = Math.max(max, 0);
		if (scrollOffset < -overreach) {
			scrollOffset = -overreach;
			scrollVelocity = 0;
			return;
		} else if (scrollOffset > max + overreach) {
			scrollOffset = max + overreach;
			scrollVelocity = 0;
			return;
		}

		if (scrollOffset < 0) {
			if (scrollOffset >= -stretch) {
				scrollOffset = 0;
			} else if (!touchActive) {
				scrollOffset -= (scrollOffset / stretch);
			}
		} else if (scrollOffset > max) {
			if (scrollOffset <= max + stretch) {
				scrollOffset = max;
			} else if (!touchActive) {
				scrollOffset += ((max - scrollOffset) / stretch);
			}
		}
	}

	protected int getChildDrawingOrder(int childCount, int index) {
		// Draws the dragged child last so it stays on top: 4 children with dragIndex 1 draw in the
		// order 0, 2, 3, 1. This relies on setChildrenDrawingOrderEnabled, set in the constructor.
		if (dragIndex != -1) {
			if (index == childCount - 1) {
				index = dragIndex;
			} else if (index >= dragIndex) {
				index++;
			}
		}
		return index;
	}

	public int getLastIndex() {
		return pointToIndex(touchDownX, touchDownY);
	}

	/**
	 * 获得最大滚动距离
	 * 
	 * @return
	 */
	protected int getMaxScroll() {
		// Content height is rowCount cells plus rowCount + 1 gaps: 7 children in 3 columns make 3
		// rows, 3 * 324 + 4 * 27 = 1080, so an 800 px view scrolls up to 280.
		int rowCount = (int) Math.ceil((double) getChildCount() / columnCount);
		int max = cellSize * rowCount + (rowCount + 1) * cellGap - getHeight();
		return max;
	}

	@Override
	public void onClick(View view) {
		// Cleared once a move scrolls more than 2 px, so a scroll does not end in a click.
		if (clickEnabled) {
			if (clickListener != null) {
				clickListener.onClick(view);
			}

			if (itemClickListener != null && getLastIndex() != -1) {
				// The position is the touched child's index, the id argument is its row, and the
				// parent argument is null.
				itemClickListener
						.onItemClick(null, getChildAt(getLastIndex()),
								getLastIndex(), getLastIndex() / columnCount);// 触发点击事件
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// There are 2 columns up to 280 dp, then one more for each further step of 240, 280,
		// 320... dp that is begun: 360 dp gives 3 columns, 720 dp gives 4.
		float screenDpi = this.screenDensity / 160f;
		float width = (r - l) / screenDpi;
		this.columnCount = 2;
		width -= 280;
		for (int i = 240; width > 0; i += 40) {
			columnCount++;
			width -= i;
		}

		// Each cell gets childScale of an even split, and columnCount + 1 gaps share the rest:
		// 1080 px in 3 columns gives a cellSize of 324 and a cellGap of 27.
		this.cellSize = (r - l) / columnCount;
		this.cellSize = Math.round(cellSize * childScale);
		this.cellGap = (r - l - cellSize * columnCount) / (columnCount + 1);

		for (int i = 0; i < getChildCount(); i++) {
			// Skipped so that a relayout during a drag leaves the dragged child under the finger.
			if (i == dragIndex) {
				continue;
			} else {
				Point xy = getCellOrigin(i);
				getChildAt(i).layout(xy.x, xy.y, xy.x + cellSize,
						xy.y + cellSize);
			}
		}
	}

	@Override
	public boolean onLongClick(View view) {
		if (clickEnabled) {
			int index = getLastIndex();
			if (index != -1) {
				dragIndex = index;
				startDragAnimation();
				return true;
			}
		}
		return false;
	}

	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		// Primary pointer down.
		case MotionEvent.ACTION_DOWN: {
			clickEnabled = true;
			touchDownX = (int) event.getX();
			touchDownY = (int) event.getY();
			touchActive = true;
			break;
		}
		case MotionEvent.ACTION_UP: {
			// With a target, the children are reordered; without one, the child goes back to its
			// own cell at normal size.
			if (dragIndex != -1) {
				View v = (View) getChildAt(dragIndex);
				if (targetIndex != -1) {
					commitRearrange();
				} else {
					Point xy = getCellOrigin(dragIndex);
					v.layout(xy.x, xy.y, xy.x + cellSize, xy.y + cellSize);
				}
				v.clearAnimation();
				if (v instanceof ImageView) {
					((ImageView) v).setAlpha(255);
				}
				targetIndex = -1;
				dragIndex = -1;
			}
			touchActive = false;
			break;
		}
		case MotionEvent.ACTION_MOVE: {

			// Positive when the finger moves up, which raises scrollOffset and shows lower rows.
			int deltaY = touchDownY - (int) event.getY();// 偏移量

			if (dragIndex != -1) {
				int x = (int) event.getX();
				int y = (int) event.getY();
				int left = x - cellSize * 3 / 4;
				int top = y - cellSize * 3 / 4;
				getChildAt(dragIndex).layout(left, top, left + cellSize * 3 / 2,
						top + cellSize * 3 / 2);
				int target = getTargetPosition(x, y);
				// Other children are animated again only when the target changes, not on every
				// move.
				if (targetIndex != target && target != -1) {
					shiftChildren(target);
					targetIndex = target;
				}
			} else {
				scrollOffset += deltaY;
				clampScroll();
				if (Math.abs(deltaY) > 2) {
					clickEnabled = false;
				}
				onLayout(true, getLeft(), getTop(), getRight(), getBottom());
			}
			touchDownX = (int) event.getX();
			touchDownY = (int) event.getY();
			scrollVelocity = deltaY;
			break;
		}
		}
		// Events are consumed only while dragging, so otherwise the view's own click and
		// long-click handling still runs.
		return dragIndex != -1;
	}

	public void removeViewAt(int index) {
		super.removeViewAt(index);
		this.originalPositions.remove(index);
	}

	/**
	 * Stores the listener rather than registering it, because the grid registers itself in
	 * initListeners and forwards clicks from onClick.
	 */
	public void setOnClickListener(android.view.View.OnClickListener listener) {
		this.clickListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public void setOnRearrangeListener(OnRearrangeListener listener) {
		this.rearrangeListener = listener;
	}

}
