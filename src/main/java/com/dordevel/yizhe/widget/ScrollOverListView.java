/*
 * A ListView with a pull-down header and a load-more footer. A negative top padding equal to the
 * header's measured height hides the header. onTouchEvent turns a downward drag at the top of the
 * list into header padding at half the finger travel and moves curState between the state
 * constants, while setPullState switches the header's tip, progress and error views. FlingRunnable
 * animates the padding changes that end a gesture: it re-posts itself on the header each frame
 * and, when done, posts the runnable given as its finish action. The view registers itself as its
 * own scroll listener to track the top item and passes every scroll callback on to the listener
 * set from outside.
 */
package com.dordevel.yizhe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.L;
import com.dordevel.yizhe.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新(Pull Down Scroll Over Refresh)
 */
public class ScrollOverListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * 超过刷新线，显示释放提示
     */
    static final int IDLE = 0;
    /**
     * 下拉中
     */
    static final int PULL_DOWN = 1;
    /**
     * 刷新中，页头弹到顶部
     */
    static final int PULL_DOWN_BEFORE_REFRESH = 2;
    /**
     * 页头收回
     */
    static final int PULL_DOWN_BEFORE_IDLE = 3;
    /**
     * Nothing in this class assigns this state. While curState holds it, drags do not move the
     * header and lifting the finger changes no state.
     */
    static final int WAIT_REFRESH = 4;
    /**
     * 显示页头错误布局
     */
    static final int BEFORE_BACK_TO_TOP = 5;

    /**
     * Receives every padding change made through setHeaderPadding, together with its state, but
     * only while returnMode is on.
     */
    public interface PaddingChangeListener {
        void onPaddingChanged(int currentState, int top);
    }

    /**
     * 下拉刷新回调
     */
    public interface PullDownListener {
        public void onRefresh();

        public void onLoadMore();
    }

    /**
     * 绑定到View上处理滚动动画
     */
    private class FlingRunnable implements Runnable {
        /**
         * Set on the first run, so startTime marks the moment the animation really begins on the
         * UI thread rather than when the runnable was built.
         */
        boolean started;
        long startTime;
        /**
         * 开始的High
         */
        int startHeight;
        /**
         * 结束的High
         */
        int endHeight;

        /**
         * Length of the animation in milliseconds, computed by setRange.
         */
        int duration;
        /**
         * 动画执行完以后的动作
         */
        Runnable finishAction;

        /**
         * With factor 1 this maps t to 1 - (1 - t)^2, so the header moves quickly at first and
         * eases into its end position.
         */
        DecelerateInterpolator interpolator = new DecelerateInterpolator(1.0f);

        /**
         * 动画执行范围
         */
        public void setRange(int startHeight, int endHeight) {
            // Duration scales with distance relative to headHeight in integer math. With
            // headHeight 100, moving from -100 to 0 takes 150 ms and from 20 to 0 takes 30 ms;
            // longer moves are capped.
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            // 最长150毫秒执行完
            duration = Math.abs(this.startHeight - this.endHeight) * 150 / headHeight;
            duration = duration <= 150 ? duration : 150;
        }

        public void setFinishAction(Runnable finishAction) {
            this.finishAction = finishAction;
        }

        @Override
        public void run() {
            if (!started) {
                startTime = System.currentTimeMillis();
                started = true;
            }

            // Elapsed time since the first frame decides between another frame and the final step.
            long delta = System.currentTimeMillis() - startTime;

            if (delta < duration) {
                // Moving from 200 to 0, half the duration gives an interpolation of 0.75, so top =
                // 200 - 150 = 50.
                final float interpolatoryDelta = interpolator.getInterpolation((float) delta / duration);
                // At an interpolation of 0 the padding already equals startHeight, so the update
                // is skipped.
                if (interpolatoryDelta != 0) {
                    final int top = startHeight - (int) ((startHeight - endHeight) * interpolatoryDelta);
                    setHeaderPadding(curState, top);
                }
                // Re-posting on the header queues the next frame behind pending messages, and this
                // repeats until the duration has passed.
                headerView.post(this);
            } else {
                // 动画结束，最后的位置上
                setHeaderPadding(curState, endHeight);
                // The finish action is posted only after the final padding is exactly endHeight,
                // so it runs after this last frame.
                if (finishAction != null) {
                    post(finishAction);
                }
            }
        }
    }

    /**
     * Holds the tip and progress views; its measured height becomes headHeight.
     */
    View headContentView;
    ViewGroup headerView;
    private TextView headTipsView;
    /**
     * Shown only in BEFORE_BACK_TO_TOP and hidden by the other header states.
     */
    View headErrorView;
    private ProgressBar headProgressBar;
    private TextView headErrorTextView;
    /**
     * 页头布局的高度
     */
    private int headHeight;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    /**
     * Outside listener that receives the forwarded scroll callbacks.
     */
    private AbsListView.OnScrollListener scrollListener;
    /**
     * 下拉刷新回调
     */
    PullDownListener pullDownListener;
    /**
     * listview最顶部的item索引，非第一个“可见”
     */
    private int firstVisibleItem;
    /**
     * 开始下拉时的Y轴坐标值
     */
    private int touchStartY;
    /**
     * 当前下拉状态
     */
    volatile int curState;
    /**
     * 下拉超过达到释放刷新
     */
    private boolean flipped;
    /**
     * 处理呈现下拉状态
     */
    private boolean pullingDown;
    /**
     * 是否开启下拉的处理
     */
    public boolean pullDownEnabled = true;
    /**
     * Set true when lifting the finger in IDLE starts state 6.
     */
    public boolean loadingMore = false;
    /**
     * 是否开始跟踪下拉
     */
    private boolean pullTracking;
    private PaddingChangeListener paddingChangeListener;
    /**
     * Alternate header behaviour. It hides the header's content in several states, reports padding
     * changes to paddingChangeListener, and makes state 6 collapse the header instead of opening
     * it.
     */
    boolean returnMode = false;
    private long lastUpTime;
    private int lastTouchRawY;
    private int bottomPosition;
    /**
     * 下拉的高度最高
     */
    private int maxPullOffset = 370;
    /**
     * 页尾和屏幕左右边的距离
     */
    int footerPadding = 0;
    /**
     * root 容器
     */
    private ViewGroup contentContainer;
    protected Context context;
    protected RelativeLayout footerView;
    boolean headerLocked;
    private LayoutInflater inflater;
    /**
     * Every header added through either addHeaderView overload, in order, with the pull header
     * first.
     */
    private List<View> headerViews = new ArrayList<View>();
    /**
     * 尾部加载更多的item
     */
    private RelativeLayout moreLayout;
    private RelativeLayout selectorLayout;
    private RelativeLayout getMoreLayout;
    /**
     * 页尾的文本显示
     */
    TextView footerTextView;
    /**
     * 页尾的进度
     */
    ProgressBar footerProgressBar;
    private boolean bottomEnabled;
    /**
     * 单位像素
     */
    private int scrollOffset = 0;

    public ScrollOverListView(Context context) {
        super(context);
        // Resources are read through the application context, but init inflates layouts with the
        // context that was passed in.
        this.context = context.getApplicationContext();
        init(context);
    }

    public ScrollOverListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context.getApplicationContext();
        init(context);
    }

    public ScrollOverListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context.getApplicationContext();
        init(context);
    }

    /**
     * Package-private way into setPullState for other classes in this package.
     */
    void changeState(int targetState) {
        setPullState(targetState);
    }

    /**
     * IDLE, PULL_DOWN and BEFORE_BACK_TO_TOP store the target in curState at once. The other cases
     * start a FlingRunnable and set curState only as noted at each case.
     */
    private void setPullState(int targetState) {
        switch (targetState) {
            case IDLE:
                if (returnMode) {
                    headErrorView.setVisibility(View.INVISIBLE);
                    headContentView.setVisibility(View.INVISIBLE);
                    headProgressBar.setVisibility(View.INVISIBLE);
                    headTipsView.setVisibility(View.INVISIBLE);
                } else {
                    headErrorView.setVisibility(View.INVISIBLE);
                    headContentView.setVisibility(View.VISIBLE);
                    headProgressBar.setVisibility(View.INVISIBLE);
                    headTipsView.setVisibility(View.VISIBLE);
                    headTipsView.setText(context.getResources().getString(R.string.drop_down_list_header_release_text));
                }
                curState = targetState;
                break;
            case PULL_DOWN:
                if (returnMode) {
                    headTipsView.setVisibility(View.INVISIBLE);
                } else {
                    headProgressBar.setVisibility(View.INVISIBLE);
                    headTipsView.setVisibility(View.VISIBLE);
                }
                // Falling back below the threshold clears flipped, so crossing it again sets the
                // flag afresh.
                if (flipped) {
                    flipped = false;
                    headTipsView.setText(context.getResources().getString(R.string.drop_down_list_header_pull_text));
                } else {
                    headTipsView.setText(context.getResources().getString(R.string.drop_down_list_header_pull_text));
                }
                curState = targetState;
                break;
            case PULL_DOWN_BEFORE_REFRESH:
                headErrorView.setVisibility(View.INVISIBLE);
                headContentView.setVisibility(View.VISIBLE);
                headProgressBar.setVisibility(View.VISIBLE);
                headTipsView.setText(context.getResources().getString(R.string.drop_down_list_footer_loading_text));
                // Slides the header from its current padding to 0 (fully shown) and hands
                // targetState to the finish action. curState is left unchanged here.
                FlingRunnable refreshRunnable = new FlingRunnable();
                refreshRunnable.setRange(headerView.getPaddingTop(), 0);
                refreshRunnable.setFinishAction(new ScrollOverListStateRunnable(this, targetState));
                headerView.post(refreshRunnable);
                break;
            case PULL_DOWN_BEFORE_IDLE:
                // Only returnMode records the state here; on the other path onTouchEvent assigns
                // curState itself before calling.
                if (returnMode) {
                    curState = targetState;
                }
                FlingRunnable doneRunnable = new FlingRunnable();
                // Slides back to -headHeight, the padding that hides the header completely.
                doneRunnable.setRange(headerView.getPaddingTop(), -headHeight);
                doneRunnable.setFinishAction(new ScrollOverListFooterRunnable(this, targetState));
                headerView.post(doneRunnable);
                break;
            case BEFORE_BACK_TO_TOP:
                // Shows the error layout at once with zero top padding, without animation.
                headerView.setPadding(0, 0, 0, 0);
                headErrorView.setVisibility(View.VISIBLE);
                headContentView.setVisibility(View.INVISIBLE);
                curState = targetState;
                break;
            // State 6 is entered from onTouchEvent when the finger is lifted in IDLE.
            case 6:
                if (returnMode) {
                    // During the slide to -headHeight, curState reads PULL_DOWN_BEFORE_REFRESH,
                    // which blocks new drags until the finish action runs.
                    curState = PULL_DOWN_BEFORE_REFRESH;
                    headErrorView.setVisibility(View.INVISIBLE);
                    headContentView.setVisibility(View.INVISIBLE);
                    headProgressBar.setVisibility(View.INVISIBLE);
                    FlingRunnable refreshRunnable2 = new FlingRunnable();
                    refreshRunnable2.setRange(headerView.getPaddingTop(), -headHeight);
                    refreshRunnable2.setFinishAction(new ScrollOverListRefreshRunnable(this, targetState));
                    headerView.post(refreshRunnable2);
                    headProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    headErrorView.setVisibility(View.INVISIBLE);
                    headContentView.setVisibility(View.VISIBLE);
                    headProgressBar.setVisibility(View.VISIBLE);
                    headTipsView.setText(context.getResources().getString(R.string.drop_down_list_footer_loading_text));
                    // Outside returnMode, state 6 is stored and the header slides to 0 with the
                    // loading text and progress bar showing.
                    curState = targetState;
                    FlingRunnable autoFlingRunnable = new FlingRunnable();
                    autoFlingRunnable.setRange(headerView.getPaddingTop(), 0);
                    autoFlingRunnable.setFinishAction(new ScrollOverListLoadRunnable(this));
                    headerView.post(autoFlingRunnable);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置页头的上边距
     *
     * @param state
     * @param top
     */
    private void setHeaderPadding(int state, int top) {
        // The listener is called only in returnMode, but the padding is applied in both modes.
        if (paddingChangeListener != null && returnMode) {
            paddingChangeListener.onPaddingChanged(state, top);
        }
        headerView.setPadding(0, top, 0, 0);
    }

    /**
     * 测量
     *
     * @param child
     */
    private void measureChild(View child) {
        // The header is measured before it has a parent, so a view without params is treated as
        // full width with wrapped height.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is measured exactly. MATCH_PARENT, WRAP_CONTENT or 0 give an
        // unbounded spec, so the view reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private void init(Context context) {
        bottomPosition = 0;

        setCacheColorHint(0);
        setFadingEdgeLength(0);
        setVerticalFadingEdgeEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setScrollingCacheEnabled(false);

        inflater = LayoutInflater.from(context);
        headerView = (ViewGroup) inflater.inflate(R.layout.pull_down_head, null);
        headContentView = headerView.findViewById(R.id.head_contentLayout);
        headErrorView = headerView.findViewById(R.id.head_error_layout);
        headErrorTextView = (TextView) headerView.findViewById(R.id.head_errorTipsTextView);
        headProgressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        headTipsView = (TextView) headerView.findViewById(R.id.head_tipsTextView);

        // headHeight is taken from the content part, not from the whole header.
        measureChild(headerView);
        // 测量获得高度
        headHeight = headContentView.getMeasuredHeight();
        // 设置距离Top的高度
        headerView.setPadding(0, headHeight * -1, 0, 0);
        headerView.invalidate();

        // Goes through the overridden addHeaderView as a non-selectable header, so it becomes the
        // first entry of headerViews.
        addHeaderView(headerView, null, false);

        // Calls super because setOnScrollListener is overridden to store the outside listener.
        // This keeps the list's own scroll callbacks coming here.
        super.setOnScrollListener(this);

        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);

        initFooter(context);

        // Starts collapsed, so the first downward drag switches to PULL_DOWN.
        curState = PULL_DOWN_BEFORE_IDLE;

        // Replaces the field's 370 default with 150 dp converted to pixels.
        maxPullOffset = dipToPx(150);
    }

    /**
     * 收回页头
     */
    final void resetHeader() {
        // Slides the header closed; curState changes here only in returnMode.
        setPullState(PULL_DOWN_BEFORE_IDLE);
    }

    public int dipToPx(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 150 dp at density 2.0 gives 300.5, stored as 300.
        return (int) (dipValue * scale + 0.5f);
    }

    public void resetPosition() {
        post(new ScrollOverListFooterResetRunnable(this));
    }

    /**
     * Called from init during construction, so an override runs before any subclass field
     * initialisers.
     */
    protected void initFooter(Context context) {
        footerView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.pulldown_footer, null);
        getMoreLayout = (RelativeLayout) footerView.findViewById(R.id.get_more);
        selectorLayout = (RelativeLayout) footerView.findViewById(R.id.pulldown_selector_view);
        moreLayout = (RelativeLayout) footerView.findViewById(R.id.pulldown_more_view);
        footerTextView = (TextView) footerView.findViewById(R.id.pulldown_footer_text);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pulldown_footer_loading);
        footerView.setOnClickListener(new ScrollOverListFooterClickListener(this));

        addFooterView(footerView);

        // hideFooter goes through setFooterState(false, ...), which skips setBottomPosition, so
        // this works before an adapter is set.
        hideFooter();
    }

    /**
     * Enabling requires an adapter, because setBottomPosition throws without one. Disabling resets
     * the footer text, colour and spinner instead.
     */
    public void setFooterState(boolean enable, int position) {
        if (enable) {
            setBottomPosition(position);
        } else {
            if (footerTextView != null) {
                footerTextView.setTextColor(context.getResources().getColor(R.color.load_wording_font_color));
                footerTextView.setText(context.getResources().getString(R.string.drop_down_list_footer_default_text));
            }
            if (footerProgressBar != null) {
                footerProgressBar.setVisibility(GONE);
            }
        }
        bottomEnabled = enable;
    }

    @Override
    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        // Recorded before the super call so refreshContentLayout can subtract every header's
        // height.
        headerViews.add(v);
        super.addHeaderView(v, data, isSelectable);
    }

    public void postDelayedLoad() {
        // Runs the idle runnable 500 ms later on the UI thread.
        postDelayed(new ScrollOverListIdleRunnable(this), 500);
    }

    public void hideFooter() {
        footerView.setVisibility(GONE);
        if (footerTextView != null) {
            footerTextView.setVisibility(View.INVISIBLE);
        }
        if (footerProgressBar != null) {
            footerProgressBar.setVisibility(View.GONE);
        }

        setFooterState(false, 1);

        // A top padding of -10000 pushes the footer content out of its slot in addition to the
        // GONE visibility; the sides use footerPadding.
        footerView.setPadding(footerPadding, -10000, footerPadding, 0);
    }

    /**
     * 按列表高度减去各页头高度重新设置内容布局的高度
     */
    public void refreshContentLayout() {
        if (this.contentContainer != null) {
            View v = contentContainer.getChildAt(0);
            if (v != null) {
                contentContainer.removeAllViews();
                int dif = 10;
                for (int index = 0; index < headerViews.size(); index++) {
                    dif += headerViews.get(index).getMeasuredHeight();
                }
                v.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getHeight()
                        - contentContainer.getTop() - dif));
                contentContainer.addView(v);
            } else {
                contentContainer.setLayoutParams(new AbsListView.LayoutParams(0, 0));
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A cancel that carries a real position reports SCROLL_STATE_IDLE to the outside listener
        // before normal dispatch. A cancel at (0,0) does not.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL && (ev.getX() != 0 || ev.getY() != 0)) {
            if (scrollListener != null) {
                scrollListener.onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_IDLE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getCurState() {
        return curState;
    }

    public PullDownListener getOnPullDownListener() {
        return pullDownListener;
    }

    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (Exception e) {
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 记录第一个可见的位置
        this.firstVisibleItem = firstVisibleItem;
        // A top index of 0 means the pull header is the first row, the only case in which
        // onTouchEvent starts tracking a pull.
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Refreshes on the first non-zero height, or when both the width and a non-zero height
        // change, as on rotation.
        if ((oldh == 0 && h != 0) || (oldw != w && oldh != 0 && h != 0 && oldh != h)) {
            refreshContentLayout();
        }
    }

    /**
     * 滚动状态处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = true;
        final int action = ev.getAction();
        // Raw Y is only stored in lastTouchRawY; pull distances use the view-relative getY.
        int y = (int) ev.getRawY();
        cancelLongPress();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // touchStartY anchors every later distance in this gesture.
                if (firstVisibleItem == 0 && !pullTracking) {
                    pullTracking = true;
                    touchStartY = (int) ev.getY();
                }
                pullingDown = false;
                lastTouchRawY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A drag that started lower can still begin tracking once the list is back at the
                // top, anchored at the current finger position.
                final int tempY = (int) ev.getY();

                // 列表在顶部时开始跟踪下拉
                if (pullDownEnabled && !pullTracking && firstVisibleItem == 0) {
                    pullTracking = true;
                    touchStartY = tempY;
                }

                // Dragging moves the header only when no refresh, error or state-6 animation is
                // running.
                if (pullDownEnabled && curState != WAIT_REFRESH && curState != BEFORE_BACK_TO_TOP && curState != 6
                        && pullTracking && curState != PULL_DOWN_BEFORE_REFRESH) {
                    if (curState == IDLE) {
                        setSelection(0);
                        // Pull distance is half the finger travel. With headHeight 100, a 150 px
                        // drag gives 75, below the threshold, so IDLE falls back to PULL_DOWN;
                        // moving above the start point collapses the header.
                        if ((tempY - touchStartY) / 2 < headHeight && tempY - touchStartY > 0) {
                            setPullState(PULL_DOWN);
                        } else if (tempY - touchStartY <= 0) {
                            // curState is set first because setPullState records this state only
                            // in returnMode.
                            curState = PULL_DOWN_BEFORE_IDLE;
                            setPullState(PULL_DOWN_BEFORE_IDLE);
                        }
                    }
                    if (curState == PULL_DOWN) {
                        setSelection(0);
                        // With headHeight 100, any drag of 200 px or more reaches the threshold,
                        // so the state becomes IDLE and flipped is set.
                        if ((tempY - touchStartY) / 2 >= headHeight) {
                            flipped = true;
                            setPullState(IDLE);
                        } else if (tempY - touchStartY <= 0) {
                            curState = PULL_DOWN_BEFORE_IDLE;
                            setPullState(PULL_DOWN_BEFORE_IDLE);
                        }

                    }
                    if (curState == PULL_DOWN_BEFORE_IDLE) {
                        // A collapsing header reopens as soon as the finger is again below the
                        // start point.
                        if (tempY - touchStartY > 0) {
                            setPullState(PULL_DOWN);
                        }
                    }
                    // 已经处于下拉状态
                    if (curState == PULL_DOWN) {
                        pullingDown = true;
                        // With headHeight 100, a 120 px drag gives top = -100 + 60 = -40. The
                        // event still goes to super for normal list handling.
                        int top = (headHeight * -1) + ((tempY - touchStartY) / 2);
                        setHeaderPadding(PULL_DOWN, top);
                        return super.onTouchEvent(ev);
                    }
                    
                    if (curState == IDLE) {
						pullingDown = true;
						int top = ((tempY - touchStartY) / 2) - headHeight;
						// Past the threshold the padding is capped. At density 2.0 the cap is 300,
						// so a 900 px drag with headHeight 100 (450 - 100 = 350) stops at 300. The
						// event is consumed so the list does not scroll.
						if (top > maxPullOffset) {
							top = maxPullOffset;
						}
						setHeaderPadding(IDLE, top);
						return true;
					}
                    
                    // 已经被释放了，但此时应该还处于呈现弹回下拉头的过程
                    if (pullingDown && curState == PULL_DOWN_BEFORE_IDLE) {
                        // Moves are consumed while a header pulled in this gesture is collapsing.
                        return true;
                    }

                }

                int childCount = getChildCount();
                if (childCount == 0) {
                    return super.onTouchEvent(ev);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Lifting or cancelling leaves running refresh animations alone. Below the
                // threshold (PULL_DOWN) the header springs back hidden; past it (IDLE) state 6
                // starts and loadingMore is set.
                if (curState != PULL_DOWN_BEFORE_REFRESH && curState != WAIT_REFRESH) {
                    // 设置滚动状态
                    if (curState == PULL_DOWN) {
                    	lastUpTime = System.currentTimeMillis();
                        L.d("zxc", "Up time " + lastUpTime);
                         setPullState(PULL_DOWN_BEFORE_IDLE);
                    }
                    
                    if (curState == IDLE) {
                        setPullState(6);
                        loadingMore = true;
                    }
                }

                // All tracking flags are cleared, so the next gesture must begin fresh at the top.
                pullingDown = false;
                pullTracking = false;
                // 需要重新复原下拉
                flipped = false;
                break;
            }

            default: {
                break;
            }
        }

        lastTouchRawY = y;
        try {
            result = super.onTouchEvent(ev);
        } catch (Exception e) {

        }
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {

    }

    /**
     * Requires an adapter. Negative positions throw, while zero is accepted.
     */
    public void setBottomPosition(int position) {
        if (getAdapter() == null) {
            throw new NullPointerException("You must set adapter before setBottonPosition!");
        }
        if (position < 0) {
            throw new IllegalArgumentException("Bottom position must > 0");
        }
        bottomPosition = position;
    }

    /**
     * Overrides the tracked top index, which decides whether the next touch may start a pull.
     */
    public void setFirstItemIndex(int index) {
        this.firstVisibleItem = index;
    }

    /**
     * Also sets footerPadding to zero and hides the divider; the selector area gets the same
     * background.
     */
    public void setFooterBackground(int resID) {
        footerPadding = 0;
        if (footerView != null) {
            footerView.setBackgroundResource(resID);
            footerView.findViewById(R.id.pulldown_footer_divider).setVisibility(GONE);
        }
        if (selectorLayout != null) {
            selectorLayout.setBackgroundResource(resID);
        }
    }

    /**
     * Same as setFooterBackground except that the divider is left as it is.
     */
    public void setFooterBackgroundDivider(int resID) {
        footerPadding = 0;
        if (footerView != null) {
            footerView.setBackgroundResource(resID);
        }
        if (selectorLayout != null) {
            selectorLayout.setBackgroundResource(resID);
        }
    }

    public void setFooterDividerVisibility(int visibility) {
        if (footerView != null) {
            View divider = footerView.findViewById(R.id.pulldown_footer_divider);
            if (divider != null) {
                divider.setVisibility(visibility);
            }
        }
    }

    public void setFooterLeftAndRightPadding(int leftAndRightPadding) {
        // Converted from dp. It takes effect the next time hideFooter sets the footer padding.
        footerPadding = dipToPx(leftAndRightPadding);
    }

    /**
     * Replaces anything in the more area with the given view, sized to fill it, shows the footer
     * and hides the selector area.
     */
    public void setFooterMoreView(View view) {
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
        moreLayout.removeAllViews();
        moreLayout.setVisibility(View.VISIBLE);
        moreLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        if (selectorLayout != null) {
            selectorLayout.setVisibility(View.GONE);
        }
    }

    public void setOnPaddingChangeListener(PaddingChangeListener paddingChangeListener) {
        // Turns returnMode on, because setHeaderPadding calls the listener only in that mode.
        setReturnMode(true);
        this.paddingChangeListener = paddingChangeListener;
    }

    public void setOnPullDownListener(ScrollOverListView.PullDownListener listener) {
        pullDownListener = listener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        // Stores the listener instead of registering it, so this view stays the registered
        // listener and forwards to it.
        scrollListener = l;
    }

    public void setReturnMode(boolean isRetrunMode) {
        returnMode = isRetrunMode;
        // The header background becomes transparent whichever flag is passed.
        headerView.setBackgroundColor(0x00000000);
    }

    public void setTopPosition(int position) {
        if (getAdapter() == null) {
            throw new NullPointerException("You must set adapter before setTopPosition!");
        }
        if (position < 0) {
            throw new IllegalArgumentException("Top position must > 0");
        }
    }
}
