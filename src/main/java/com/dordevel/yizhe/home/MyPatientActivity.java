/*
 * Lists the doctor's patients in a ViewPager with one MyPatientListFragment per patient status,
 * plus a foldable drag-and-sort grid bound to the same statuses. onCreate shows a loading dialog
 * and wires the pager, drag listeners and grid. resetFragmentList, called once statuses are
 * available, creates or updates one fragment per status, installs the adapter on first use, jumps
 * to page 0, starts loading there and dismisses the dialog. patientStatuses is static, so every
 * instance and the grid share one list.
 */
package com.dordevel.yizhe.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dordevel.yizhe.easemob.chatui.activity.BaseActivity;
import com.dordevel.yizhe.fragment.MyPatientListFragment;
import com.dordevel.yizhe.util.http.model.PatientStatusModel;
import com.dordevel.yizhe.widget.DragSortGridView;
import com.dordevel.yizhe.base.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class MyPatientActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager viewPager;

	private PagerAdapter pagerAdapter;

	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * Static and shared: the grid panel, the pager titles and fragment creation all read this one
	 * list.
	 */
	static final ArrayList<PatientStatusModel.PatientStatus> patientStatuses = new ArrayList<PatientStatusModel.PatientStatus>();

	private MyPatientListFragment currentFragment;

	/** PageTitleIndicator **/
	TabPageIndicator tabIndicator;

	private boolean initialized;

	private ProgressDialog loadingDialog3;

	private FoldableGridPanel gridController;

	/**
	 * True only until the first onResume of this instance has refreshed the current fragment.
	 */
	private boolean firstShow = true;

	/*
	 * for fragment list in the pager view adapter
	 */
	private MyPatientListFragment getFragment(int page,
			PatientStatusModel.PatientStatus ps) {
		// Reuses the fragment at index page if one exists, updating its status when it differs;
		// otherwise creates one and inserts it at page. Example: with two fragments, page 2
		// appends a new fragment at index 2.
		MyPatientListFragment pf = null;
		if (fragments.size() > page)
			pf = (MyPatientListFragment) fragments.get(page);
		if (pf == null) {
			pf = MyPatientListFragment.newInstance(page, ps);
			fragments.add(page, pf);
		} else if (!ps.equals(pf.getPatientStatus())) {
			pf.setPatientStatus(ps);
		}
		return pf;
	}

	public static void start(FragmentActivity context) {
		Intent intent = new Intent();
		intent.setClass(context, MyPatientActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onEmptyHook() {
	}

	/**
	 * Any exception is caught and only logged, so if no fragment exists at index 0 the loading
	 * dialog stays shown.
	 */
	final void resetFragmentList() {
		try {
			Log.d("aaaaaaaaaa", "resetFregmentList");
			int page = 0;
			for (PatientStatusModel.PatientStatus ps : patientStatuses) {
				getFragment(page, ps);
				page++;
			}

			// setFragments must run before setAdapter, because getCount reads the list
			// setFragments assigns.
			if (pagerAdapter == null) {
				FragmentManager mFm = getSupportFragmentManager();
				pagerAdapter = new PagerAdapter(mFm);
				// The adapter keeps a reference to this same list, so nulls it pads in getItem
				// also appear in fragments.
				pagerAdapter.setFragments(fragments);
				viewPager.setAdapter(pagerAdapter);
			}
			pagerAdapter.notifyDataSetChanged();

			viewPager.setCurrentItem(0);

			currentFragment = (MyPatientListFragment) fragments.get(0);
			currentFragment.setLoadingEnabled(true);
			loadingDialog3.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PatientStatusModel.PatientStatus getPatientStatus(int position) {
		return patientStatuses.get(position);
	}

	/*
	 * refresh current fragment of the management list
	 */
	public void refreshCurrentFragment() {

		// Does nothing until resetFragmentList has assigned currentFragment.
		if (currentFragment != null)
			currentFragment.setLoadingEnabled(true);
	}

	/*
	 * add patient button on pressed
	 */
	public void add_patient_tv(View view) {
		AddPatientActivity.start(this);
	}

	@Override
	public void back(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialized = false;
		setContentView(R.layout.my_patient_activity);

		final DragSortGridView gridView = (DragSortGridView) findViewById(R.id.vgv);
		try {
			// Indeterminate and not cancelable, so the user cannot dismiss it by tapping outside.
			loadingDialog3 = ProgressDialog.show(this, "", "数据加载...", true,
					false);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		/* 为根布局添加拖拽监听器 */
		findViewById(R.id.root_layout).setOnDragListener(
				new PatientDragListener(this, gridView));

		/* 初始化顶部ViewPager */
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// Keeps up to ten pages on each side alive, so switching tabs does not recreate the list
		// fragments.
		viewPager.setOffscreenPageLimit(10);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);

		final View moreView = (View) findViewById(R.id.add_more);
		moreView.setVisibility(View.GONE);

		gridController = new FoldableGridPanel(
				findViewById(R.id.gridview_layout_parent), moreView);
		DragSortGridView.OnOrderChangeListener listener = new PatientDragOrderListener(
				this);
		gridController.setData(patientStatuses, listener);
	}

	/**
	 * 按键处理函数
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Closes the loading dialog before finishing; the method returns true for every key, so no
		// key reaches the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (loadingDialog3.isShowing()) {
				try {
					loadingDialog3.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			back(null);
		}
		return true;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int position, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	protected void onResume() {
		// First resume of an instance: the flag is written true, read back true, the current
		// fragment is refreshed, then the flag is written false. Later resumes read false and skip
		// the refresh.
		SharedPreferences prefre = this.getSharedPreferences("isFirstShow", 0);
		if (firstShow) {
			prefre.edit().putBoolean("isFirstShow", true).commit();
		}
		boolean isFirstRun = prefre.getBoolean("isFirstShow", true);
		if (isFirstRun) {
			refreshCurrentFragment();
			firstShow = false;
			prefre.edit().putBoolean("isFirstShow", false).commit();
		}
		super.onResume();
	}

	/**
	 * Serves fragments from a list it shares with the activity, creating missing pages from
	 * patientStatuses.
	 */
	public class PagerAdapter extends FragmentStatePagerAdapter {
		// The list used in pager
		private ArrayList<Fragment> pageFragments;

		// The FragmentManager to manipulate the fragments.
		private FragmentManager fragmentManager;

		public PagerAdapter(FragmentManager fm) {
			super(fm);
			fragmentManager = fm;
		}

		/**
		 * Set the data list.
		 *
		 * @param list
		 */
		public void setFragments(ArrayList<Fragment> list) {
			// Removes the previous fragments and runs the transaction at once, so the old pages
			// are gone before the new list is in place.
			if (pageFragments != null) {
				FragmentTransaction ft = fragmentManager.beginTransaction();
				for (Fragment f : pageFragments) {
					ft.remove(f);
				}
				ft.commit();
				fragmentManager.executePendingTransactions();
			}
			pageFragments = list;

			// Make sure the adapter knows to reload the pages
			notifyDataSetChanged();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		/** Get the number of pages in the adapter. */
		@Override
		public int getCount() {
			return pageFragments.size();
		}

		/** Get the list element at given position. */
		@Override
		public Fragment getItem(int position) {
			Fragment page = null;
			/*
			 * with memory cache, need get from current pageFragments first.
			 */
			if (pageFragments.size() > position) {
				// A stored fragment is returned as is; only a null slot falls through to creation.
				page = pageFragments.get(position);
				if (page != null)
					return page;
			} else {
				// Pads the list with nulls up to position. Example: size 2 and position 4 add
				// three nulls, giving size 5.
				while (position >= pageFragments.size())
					pageFragments.add(null);
			}

			// Positions with no matching status return null rather than a fragment.
			if (position < 0 || position >= patientStatuses.size())
				return page;

			page = MyPatientListFragment.newInstance(position,
					patientStatuses.get(position));
			pageFragments.set(position, page);

			return page;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and rebuild every page on each
			// notifyDataSetChanged.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Return the page title for the top indicator
			return MyPatientActivity.this.getPatientStatus(position).name;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null and ignoring restoreState means no page state is saved across
			// recreation.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

}
