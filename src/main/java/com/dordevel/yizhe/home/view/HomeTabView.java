/*
 * Shows four tab labels that drive a ViewPager and follow its page changes. Each label's view tag
 * holds its page index, so a click calls setCurrentItem on the pager. The pager's events come back
 * through an inner forwarder, which recolours the labels and relays each event to an optional
 * outside listener. setViewPager must be called, with a pager that already has an adapter, before
 * any tab is clicked. The last scrolled page index is kept in a field that is saved and restored
 * through a small parcelable.
 */
package com.dordevel.yizhe.home.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;

public class HomeTabView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = HomeTabView.class.getSimpleName();
    private TextView chatTab;
    private TextView contactsTab;
    private TextView patientTab;
    private TextView mineTab;
    private ViewPager viewPager;
    /**
     * Registered on the pager by setViewPager; it reads pageChangeListener at each event, so the
     * outside listener may be set before or after the pager.
     */
    private final PageChangeForwarder pageListener = new PageChangeForwarder();
    /**
     * Optional outside listener that receives every pager event after this view has handled it;
     * when null, events are only used here.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Page index from the latest onPageScrolled call, written to and read back from saved instance
     * state.
     */
    private int currentPosition = 0;

    public HomeTabView(Context context) {
        this(context, null);
    }

    public HomeTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Maps a tab index to its title string and is shared with the title bar, so both use the same
     * order. Indexes 0 to 3 pick a resource; any other index leaves the id at 0, which is not a
     * valid resource id, so getString throws Resources.NotFoundException.
     */
    public static String getTabTitle(Context context, int position) {
        int titleId = 0;
        switch (position) {
            case 0:
                titleId = R.string.dynamic_state;
                break;
            case 1:
                titleId = R.string.record;
                break;
            case 2:
                titleId = R.string.adoctor;
                break;
            case 3:
                titleId = R.string.mine;
                break;
        }
        return context.getResources().getString(titleId);
    }

    /**
     * Inflates the layout into this view and tags each label with its page index: chat 0, patient
     * 1, contacts 2, mine 3. highlightTab uses the same index-to-label mapping, so the two must
     * change together.
     */
    public void initViews() {
        inflate(getContext(), R.layout.home_tab_layout, this);
        chatTab = (TextView) findViewById(R.id.home_tab_chat);
        patientTab = (TextView) findViewById(R.id.home_tab_patient);
        contactsTab = (TextView) findViewById(R.id.home_tab_contacts);
        mineTab = (TextView) findViewById(R.id.home_tab_mine);

        chatTab.setOnClickListener(this);
        chatTab.setTag(0);
        patientTab.setOnClickListener(this);
        patientTab.setTag(1);
        contactsTab.setOnClickListener(this);
        contactsTab.setTag(2);
        mineTab.setOnClickListener(this);
        mineTab.setTag(3);
    }

    /**
     * Colours the label for the given index blue and the other three black; an index outside 0 to
     * 3 changes nothing. It is called from onPageSelected, so a tab click reaches here only after
     * the pager reports the new page.
     */
    public void highlightTab(int position) {
        switch (position) {
            case 0:
                chatTab.setTextColor(Color.BLUE);
                patientTab.setTextColor(Color.BLACK);
                contactsTab.setTextColor(Color.BLACK);
                mineTab.setTextColor(Color.BLACK);
                break;
            case 1:
                chatTab.setTextColor(Color.BLACK);
                patientTab.setTextColor(Color.BLUE);
                contactsTab.setTextColor(Color.BLACK);
                mineTab.setTextColor(Color.BLACK);
                break;
            case 2:
                chatTab.setTextColor(Color.BLACK);
                patientTab.setTextColor(Color.BLACK);
                contactsTab.setTextColor(Color.BLUE);
                mineTab.setTextColor(Color.BLACK);
                break;
            case 3:
                chatTab.setTextColor(Color.BLACK);
                patientTab.setTextColor(Color.BLACK);
                contactsTab.setTextColor(Color.BLACK);
                mineTab.setTextColor(Color.BLUE);
                break;
        }
    }

    /**
     * Goes through performClick so the pager moves just as for a real tap; this needs setViewPager
     * to have run first.
     */
    public void selectChatTab() {
        chatTab.performClick();
    }

    @Override
    public void onClick(View v) {
        // The tag set in initViews is a boxed Integer: tapping the contacts label gives 2 and
        // moves the pager to page 2. viewPager stays null until setViewPager runs.
        int index = ((Integer) v.getTag()).intValue();
        viewPager.setCurrentItem(index);
    }

    //state 保存
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from this class's onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        // Let the view restore its state
        super.onRestoreInstanceState(savedState.getSuperState());
        // Set the local value for restored state
        currentPosition = savedState.position;
        // Request for a layout update
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        // Let the framework save its state of view hierarchy
        Parcelable currentState = super.onSaveInstanceState();
        // Then save the current view's state (current item)
        SavedState savedState = new SavedState(currentState);
        savedState.position = currentPosition;
        return savedState;
    }

    //===============================ViewPager=========================================
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Only stored, not registered on the pager: the forwarder relays events to it, because
        // setViewPager installs the forwarder as the pager's listener.
        this.pageChangeListener = onPageChangeListener;
    }

    /**
     * Requires an adapter already set on the pager, otherwise throws IllegalStateException.
     * ViewPager.setOnPageChangeListener keeps a single listener, so this replaces any listener set
     * on the pager directly; outside code should use this view's setOnPageChangeListener instead.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager.setOnPageChangeListener(pageListener);
    }

    private class PageChangeForwarder implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a drag, position is the leftmost page shown: halfway from page 1 to page 2 it
            // is 1 with offset 0.5, so currentPosition lags until the scroll settles.
            currentPosition = position;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            highlightTab(position);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    /**
     * Writes the super state first and then the position int; the Parcel constructor reads them
     * back in the same order, which must stay in step with writeToParcel.
     */
    static class SavedState extends BaseSavedState {
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.position);
        }

        /**
         * Standard creator object using an instance of this class
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
