/*
 * Shows a patient's records screen with two calendar pagers (a 41-month pager and a 5-week pager),
 * a horizontal strip of case photos and a list of measured index values for the chosen date.
 * onActivityCreated wires the views and sizes both pagers from the screen height, then builds them
 * around selectedDate or today and loads records through setSelectedDate. The fields selectedDate,
 * currentDate and selectedDays are shared state: currentDate decides which day is queried,
 * selectedDate anchors the pagers when they are rebuilt, and selectedDays is handed by reference
 * to every calendar page. Record loading reruns from onResume, from onSuccess and after a
 * returning activity.
 */
package com.dordevel.yizhe.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordevel.yizhe.easemob.chatui.activity.CaseBookActivity;
import com.dordevel.yizhe.easemob.chatui.activity.CaseMessageActivity;
import com.dordevel.yizhe.easemob.chatui.activity.CaseMessageActivity.PhotoInfo;
import com.dordevel.yizhe.easemob.chatui.activity.CounterCheckActivity;
import com.dordevel.yizhe.easemob.chatui.activity.EatMedicineActivity;
import com.dordevel.yizhe.easemob.chatui.activity.PatientChangeTime;
import com.dordevel.yizhe.easemob.chatui.activity.PatientDataActivity;
import com.dordevel.yizhe.easemob.chatui.activity.PatientRecordRememberActivity;
import com.dordevel.yizhe.easemob.chatui.activity.RecordChartShow;
import com.dordevel.yizhe.easemob.chatui.adapter.CaseImageAdapter;
import com.dordevel.yizhe.gallery.PhotoItem;
import com.dordevel.yizhe.home.PatientDataPhotoActivity;
import com.dordevel.yizhe.login.ProfileHolder;
import com.dordevel.yizhe.util.DebugLog;
import com.dordevel.yizhe.util.http.api.NormIndexQuery;
import com.dordevel.yizhe.util.http.model.NormNormIndexModel;
import com.dordevel.yizhe.util.http.model.PatientCaseShowModel;
import com.dordevel.yizhe.util.http.model.PatientPhotoModel;
import com.dordevel.yizhe.view.calendarview.CalendarView;
import com.dordevel.yizhe.view.calendarview.SingleCalendarView;
import com.dordevel.yizhe.view.calendarview.mScrollView;
import com.dordevel.yizhe.view.calendarview.mviewPager;
import com.dordevel.yizhe.widget.HorizontalListView;
import com.dordevel.yizhe.base.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewRecordFragment extends BaseFragment implements View.OnClickListener {
	int itemHeight;
	private View rootView;
	private TextView titleView,addReadView,addRecordView,countText,dateText;
	mviewPager monthPager, weekPager;
	mScrollView scrollView;
	ArrayList<Date> monthDates;
	ArrayList<Date> weekDates;
	private MonthPagerAdapter monthAdapter;
	WeekPagerAdapter weekAdapter;
	private String titleText;
	private HorizontalListView listView;
	private SimpleDateFormat timeFormat,dateFormat;
	private LinearLayout moreRecordLayout;
	/**
	 * The year-month-day list given by the same reference to every calendar page that either
	 * adapter creates, so its contents decide which days are marked.
	 */
	protected ArrayList<PatientCaseShowModel.PatientCaseData> patientCases;
	private ArrayList<PatientCaseShowModel.PatientCaseData> caseData;	
	CaseImageAdapter photoAdapter;
	private PhotoInfo currentCaseMessage;
	/**
	 * Anchor date for rebuilding the pagers; null means they are built around the current time.
	 */
	protected Date selectedDate=null;
	private NormIndexQuery recordLoader;
	private List<PhotoInfo> caseMessages=null;
	private ArrayList<PhotoItem> photoItems=null;
	protected int currentWeekRow=1;
	int pendingOffset;
	/**
	 * The day whose records are loaded and whose milliseconds are passed to the activities opened
	 * from onClick; null falls back to the current time there.
	 */
	Date currentDate=null;
	protected boolean needRefresh=true;
	protected ArrayList<String> selectedDays;
	/**
	 * Maps a zero-based calendar cell to a one-based row: cells 0 to 6 give row 1, cells 7 to 13
	 * give row 2.
	 */
	private int getRowOfCell(int cell) {
		return cell / 7 + 1;
	}

	/**
	 * Returns five dates spaced a week apart, at -14, -7, 0, +7 and +14 days from time, so index 2
	 * (size/2) is the given day.
	 */
	private ArrayList<Date> buildWeekDates(long time) {
		ArrayList<Date> singledatelist = new ArrayList<Date>();
		Calendar nowcalendar = Calendar.getInstance();
		nowcalendar.setTime(new Date(time));

		nowcalendar.add(Calendar.DAY_OF_MONTH, -14);
		singledatelist.add(nowcalendar.getTime());

		nowcalendar.add(Calendar.DAY_OF_MONTH, 7);
		singledatelist.add(nowcalendar.getTime());

		singledatelist.add(new Date(time));

		// Resets to time before stepping forward, because the calendar was left at -7 days.
		nowcalendar.setTime(new Date(time));
		nowcalendar.add(Calendar.DAY_OF_MONTH, +7);
		singledatelist.add(nowcalendar.getTime());

		nowcalendar.add(Calendar.DAY_OF_MONTH, +7);
		singledatelist.add(nowcalendar.getTime());
		return singledatelist;

	}
   //往后,往前各20个月;  
	final void initMonthPager() {
		// A new adapter is created on every call, so the pager drops its old pages when it is
		// reassigned below.
		monthAdapter = new MonthPagerAdapter(getActivity());
		try {
			if(selectedDate!=null) {
				monthDates = buildMonthDates(selectedDate.getTime());
			}else {
				monthDates = buildMonthDates(System.currentTimeMillis());
			}
			
			monthAdapter.setDates(monthDates);
			monthPager.setAdapter(monthAdapter);
			// Index 20 of the 41 months is the anchor month.
			monthPager.setCurrentItem(monthDates.size()/2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		monthPager.setOnPageChangeListener(new DatePageChangeListener(this));
	}

	class MonthPagerAdapter extends PagerAdapter {
		final NewRecordFragment fragment = NewRecordFragment.this;
		private ArrayList<Date> dates;

		Context context;
		private SimpleDateFormat dateFormat;

		public MonthPagerAdapter(Context con) {
			this.context = con;

		}

		public View createPage(ViewGroup parent, int position) {

			dateFormat=new SimpleDateFormat("yyyy-MM-dd");
			
			View view = View.inflate(context, R.layout.calendar_day, null);
			CalendarView calendar = (CalendarView) view
					.findViewById(R.id.mcalendar);
			TextView tv_data = (TextView) view.findViewById(R.id.tv_data);
			try {
				// A failure to set this page's month is only logged, and the page is still added.
				calendar.setCalendarData(dates.get(position));
			} catch (Exception e) {
				e.printStackTrace();
			}
			calendar.setSelectColored(selectedDays);
			// The handler gets this page's position to know which month a clicked day belongs to.
			calendar.setOnItemClickListener(new CalendarSelectHandler(this, position));
			// The view is returned as the page key, which is why isViewFromObject compares by
			// identity.
			parent.addView(view);
			return view;
		}

		public void setDates(ArrayList<Date> mlist) {
			dates = mlist;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return dates != null ? dates.size() : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPage(container, position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}
	}

	final void initWeekPager() {
		weekAdapter = new WeekPagerAdapter(getActivity());

		try {
			if(selectedDate!=null) {
				weekDates = buildWeekDates(selectedDate.getTime());
			}else {
				weekDates = buildWeekDates(System.currentTimeMillis());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		weekAdapter.setDates(weekDates);
		weekPager.setAdapter(weekAdapter);
		// Index 2 of the five weeks is the anchor week.
		weekPager.setCurrentItem(weekDates.size()/2);
		weekPager.setOnPageChangeListener(new ReviewPageChangeListener(this));

	}

	class WeekPagerAdapter extends PagerAdapter {
		final NewRecordFragment fragment = NewRecordFragment.this;
		private ArrayList<Date> dates;
		private Context context;

		public WeekPagerAdapter(Context con) {
			this.context = con;
		}

		public View createPage(ViewGroup container, int position) {
			View view = View.inflate(context, R.layout.single_calendar_day, null);
			SingleCalendarView singlecalendar = (SingleCalendarView) view
					.findViewById(R.id.msinglecalendar);
			singlecalendar.setCalendarData(dates.get(position));
			ArrayList<String> tmpStrings = new ArrayList<String>();
			singlecalendar.setMarkedDates(selectedDays,Color.BLUE);
			singlecalendar
					.setOnItemClickListener(new SingleDateSelectListener(this));
			container.addView(view);
			return view;
		}

		public void setDates(ArrayList<Date> singlelist) {
			dates = singlelist;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return dates != null ? dates.size() : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return createPage(container, position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return (arg0 == arg1);
		}
	}

	/**
	 * Builds photoItems from caseMessages and opens the photo viewer at location in mode 1;
	 * nothing opens when there are no messages. photoItems must already exist, which
	 * onActivityCreated ensures.
	 */
	void handleWeekItemClick(int location) {
		photoItems.clear();
		if(caseMessages!=null&&caseMessages.size()>0) {
			for (int i = 0; i < caseMessages.size(); i++) {
				PhotoInfo indi = caseMessages.get(i);
				PhotoItem pis=new PhotoItem();
				PatientPhotoModel.JPhoto jp=new PatientPhotoModel.JPhoto();
				if (null != indi) {
					  if (!TextUtils.isEmpty(indi.time)) {
								try {
									DebugLog.errorThrowable("doctor", "拿到的时间：：：："+ indi.time, null);
									// Reads back the text written by setCaseData with the same
									// pattern and stores seconds: a date of 2020:05:01 becomes its
									// local midnight in milliseconds divided by 1000. A parse
									// failure leaves time unset but the item is still added.
									jp.time=new SimpleDateFormat("yyyy:MM:dd").parse(indi.time).getTime()/1000;
								} catch (ParseException e) {
									e.printStackTrace();
								}
								
							}
					   jp.url = indi.url;
					   jp.text=indi.text;
					   jp.video_url = indi.videoUrl;
					   pis.setText(indi.text);
					   pis.setUrl(indi.url);  
					   pis.setSection((CharSequence) indi.time); 
					   pis.photo=jp; 
					   pis.type=2;
					  photoItems.add(pis);
				}
			}
			if(photoItems!=null&&photoItems.size()>0) {
				PatientDataPhotoActivity.startWithType(this.getActivity(), location, photoItems,1);
			}	
		}
	}
	@Override
	public void onSuccess(Object tag) {
		super.onSuccess(tag);
		// onResume passes the host activity as the tag, so records reload for currentDate unless
		// the tag is a PatientChangeTime.
		if(tag!=null&&(tag instanceof PatientChangeTime)) {
			System.out.println("刷新了....");
		}else {
			loadRecords(currentDate);
		}
	}

	public void setTitleText(String title) {
		// Empty titles are ignored; before onActivityCreated the text is only stored and applied
		// there.
		if (!TextUtils.isEmpty(title)) {
			titleText = title;
			if (titleView != null) {
				titleView.setText(title);
			}
		}
	}

	protected void refreshWeekPager(Date tmpDate) {
		// Reassigning the adapter makes the pager rebuild its pages from the new five-week list,
		// centred on tmpDate.
		weekDates = buildWeekDates(tmpDate.getTime());
		weekAdapter.setDates(weekDates);
		weekPager.setAdapter(weekAdapter);
		weekPager.setCurrentItem(weekDates.size()/2);
		weekAdapter.notifyDataSetChanged();

	}

	protected void refreshMonthPager(Date tmpDate) {
		monthDates = buildMonthDates(tmpDate.getTime());
		monthAdapter.setDates(monthDates);
		monthPager.setAdapter(monthAdapter);
		monthPager.setCurrentItem(monthDates.size()/2);
		monthAdapter.notifyDataSetChanged();
	}

	/**
	 * Replaces the shown case photos with data and mirrors each entry into caseMessages for
	 * handleWeekItemClick. Each time must be a decimal seconds string, since Long.parseLong throws
	 * on anything else.
	 */
	protected  void setCaseData(ArrayList<PatientCaseShowModel.PatientCaseData> data){
		caseData.clear();
		caseMessages.clear();
		for (PatientCaseShowModel.PatientCaseData indi : data) {
			currentCaseMessage = new CaseMessageActivity.PhotoInfo();
			// Seconds are scaled to milliseconds and written as yyyy:MM:dd, the pattern
			// handleWeekItemClick parses.
			currentCaseMessage.time = dateFormat.format(new Date(Long.parseLong(indi.time) * 1000));
			currentCaseMessage.text = indi.text;
			currentCaseMessage.url = indi.url;
			currentCaseMessage.videoUrl = indi.video_url;
			caseMessages.add(currentCaseMessage);
		}
		// caseData now points at the caller's list, and the adapter is switched to it as well.
		caseData = data;
		 countText.setText("共" + caseData.size() + "张");
		 photoAdapter.setItems(caseData);
		photoAdapter.notifyDataSetChanged();
		
	
	}
	public void loadRecords(Date date) {
		// Adding records or readings is hidden for a time later than now; a null date counts as
		// today.
		if(date!=null&&date.getTime()>System.currentTimeMillis()) {
			addRecordView.setVisibility(View.GONE);
			addReadView.setVisibility(View.GONE);
		}else {
			addRecordView.setVisibility(View.VISIBLE);
			addReadView.setVisibility(View.VISIBLE);
		}
		if (recordLoader == null) {
			recordLoader = new NormIndexQuery();
		}
		// The old time is removed first so a null date queries without any time parameter;
		// otherwise the time goes as whole seconds, e.g. 1700000000123 ms sends "1700000000".
		recordLoader.getParams().remove("time");
		if(date!=null) {
			recordLoader.getParams().put("time", date.getTime() / 1000 + "");
		}
		recordLoader.setLoadListener(new NormIndexCallback(this));
		recordLoader.reload();
	}

	public void setSelectedDate(Date date) {
		// date must not be null, since it is formatted directly; the label shows only year and
		// month.
		currentDate=date;
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
		dateText.setText(format.format(date));
		if(currentDate.getTime()>System.currentTimeMillis()) {
			addRecordView.setVisibility(View.GONE);
			addReadView.setVisibility(View.GONE);
		}else {
			addRecordView.setVisibility(View.VISIBLE);
			addReadView.setVisibility(View.VISIBLE);
		}
		// The visibility check is repeated inside loadRecords, which also starts the query.
		loadRecords(date);
	}

	/**
	 * Worked number: day 10 of a month starting on a Wednesday (index 3) gives count 12, cell 12 of the
	 * month calendar, row 2.
	 */
	public int getRowOfDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		 calendar.setTime(date);
		 int day = calendar.get(Calendar.DAY_OF_MONTH);
		 calendar.set(Calendar.DAY_OF_MONTH, 1);
		 int week = calendar.get(Calendar.DAY_OF_WEEK);
		 // Monday-based column: Sunday is the last (7th) day of the week
		 int index = week == Calendar.SUNDAY ? 7 : week - 1;
		 int count = index + day - 1;
		 return getRowOfCell(count);
	}
	
	void afterNormSelect(NormNormIndexModel obj) {
		 // A null result changes nothing; an empty list clears the area; otherwise the old rows
		 // are replaced by one block per inner list, each value on its own line.
		 if(obj!=null){
			   if(obj.list!=null&&!obj.list.isEmpty()){
				   moreRecordLayout.removeAllViews();
				   for (ArrayList<NormNormIndexModel.NormNorm> item : obj.list) { 
						View child=View.inflate(getActivity(), R.layout.more_item_activity, null);
						 LinearLayout childview=(LinearLayout)child.findViewById(R.id.item_add_lay);
						 for (NormNormIndexModel.NormNorm norm : item) { 
							 View text=View.inflate(getActivity(), R.layout.item_text_relay, null);
							 TextView main_text_item=(TextView)text.findViewById(R.id.main_text_item);
							 TextView time_text_item=(TextView)text.findViewById(R.id.time_text_item);
							 main_text_item.setText(norm.index_name + "  " + norm.value);
							 // The time is in seconds; multiplying by 1000L gives milliseconds in
							 // long arithmetic, shown as hours and minutes.
							 time_text_item.setText(timeFormat.format(new Date(norm.time * 1000L)));
							 childview.addView(text);
						}
						 moreRecordLayout.addView(child);
				}
				} else {
					moreRecordLayout.removeAllViews();
				} 
		 }
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// selectedDays must exist before the pagers are built, because every page receives this
		// list.
		selectedDays=new ArrayList<String>();
		 titleView = (TextView) getView().findViewById(R.id.message_title); 
		    if(!TextUtils.isEmpty(titleText)){
		    	titleView.setText(titleText);
		    }
		    getView().findViewById(R.id.record_table_tv).setOnClickListener(this);
		    addRecordView=(TextView)getView().findViewById(R.id.add_record_tv);
		    addRecordView.setOnClickListener(this);
		    getView().findViewById(R.id.come_back_tv).setOnClickListener(this);
		    getView().findViewById(R.id.next_check_tv).setOnClickListener(this);
		    getView().findViewById(R.id.eat_medicine_tv).setOnClickListener(this);
		    addReadView=(TextView)getView().findViewById(R.id.add_read_tv);
		    addReadView.setOnClickListener(this);
		    getView().findViewById(R.id.chose_case_imagebutton).setOnClickListener(this);
		    dateText=(TextView)getView().findViewById(R.id.select_date_tv);
		    dateText.setOnClickListener(this);
		    countText=(TextView)getView().findViewById(R.id.cfjl_number_tv);
			listView = (HorizontalListView) getView().findViewById(R.id.horizontallistview); 
			caseData=new ArrayList<PatientCaseShowModel.PatientCaseData>();
			caseMessages=new ArrayList<CaseMessageActivity.PhotoInfo>();
			photoItems=new ArrayList<PhotoItem>();
			photoAdapter = new CaseImageAdapter(getActivity(),caseData); 
			listView.setAdapter(photoAdapter);
			listView.setOnItemClickListener(new NewRecordItemClickListener(this)); 
			moreRecordLayout=(LinearLayout)getView().findViewById(R.id.more_record_lay);
			timeFormat = new SimpleDateFormat("HH:mm");
			dateFormat = new SimpleDateFormat("yyyy:MM:dd");
			// One seventh of two fifths of the screen height: on a 1920-pixel screen 768/7 gives
			// 109.
			itemHeight = (int) ((getResources().getDisplayMetrics().heightPixels *2f/5f)/7f);
			LinearLayout ll_week = (LinearLayout) getView().findViewById(R.id.ll_week);
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) ll_week.getLayoutParams();
			ll.height = (int) ((getResources().getDisplayMetrics().heightPixels *2f/5f)/7f);
			ll_week.setLayoutParams(ll);
			monthPager = (mviewPager) getView().findViewById(R.id.mview_pager);
			weekPager = (mviewPager) getView().findViewById(R.id.single_line_view_pager);
			LinearLayout.LayoutParams lay = (LinearLayout.LayoutParams) monthPager.getLayoutParams();
			// Six rows of that height plus 5 pixels: 109.71 * 6 = 658.28, cast to 658, plus 5
			// gives 663 on a 1920-pixel screen.
			lay.height = (int)((getResources().getDisplayMetrics().heightPixels *2f/5f /7f )* 6)+5;
			monthPager.setLayoutParams(lay);
			LinearLayout.LayoutParams s_lay = (LinearLayout.LayoutParams) weekPager.getLayoutParams();
			// Two thirteenths of two fifths of the height: 768 * 2 / 13 gives 118 on a 1920-pixel
			// screen.
			s_lay.height = (int)((getResources().getDisplayMetrics().heightPixels *2f/5f*2f/13f ));
			weekPager.setLayoutParams(s_lay);
			scrollView=(mScrollView)getView().findViewById(R.id.mscrollview);
			scrollView.setOnScrollChanged(new ScrollChangeListener(this));
			// The pagers are built before setSelectedDate, which needs dateText, the add views and
			// countText already found above.
			initMonthPager();
			initWeekPager();
			setSelectedDate(new Date(System.currentTimeMillis()));
			// Row of today in the month grid, using the Monday-first layout of getRowOfDate.
			currentWeekRow=getRowOfDate(new Date(System.currentTimeMillis()));
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After the activity for 11101 returns, records reload for currentDate and currentDate
		// becomes the pager anchor.
		if(requestCode==11101) {
			 loadRecords(currentDate);
			 needRefresh=true;
			 selectedDate=currentDate;
		}
		
		if (requestCode == 10001) {
			switch (resultCode) {
			case 10004:
				try {
					// The "times" extra must match the year-month pattern; the month pager is then
					// rebuilt around the first of that month, and a parse failure is only logged.
					Date time = new SimpleDateFormat("yyyy年MM月").parse(data.getStringExtra("times"));
					refreshMonthPager(time);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// tp carries milliseconds as a decimal string, taken from currentDate or the current time.
		String tp="";
		 switch (v.getId()) {
		case R.id.record_table_tv:
			if(currentDate!=null) {
				tp = currentDate.getTime() +"";
			}else {
				tp=System.currentTimeMillis()+"";
			}
			RecordChartShow.start(getActivity(),tp);
			break;
		case R.id.chose_case_imagebutton:
			CaseBookActivity.start(getActivity(),  ProfileHolder.getInstance().getCurrentUser().getUserId(),0);
			getActivity().overridePendingTransition(R.anim.bottom_top, R.anim.stop);
			break;
		case R.id.select_date_tv:
			String str=dateText.getText().toString();
			try {
				// The label only holds year and month, so the date passed on is the first of that
				// month at midnight.
				Date dastr=new SimpleDateFormat("yyyy年MM月").parse(str);
				PatientChangeTime.start(getActivity(),Integer.valueOf(3),dastr.getTime()+"");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		case R.id.come_back_tv:
			// Clearing the anchor rebuilds both pagers around today and scrolls back to the top.
			selectedDate=null;
			scrollView.scrollTo(0, 0);
			initMonthPager();
			initWeekPager();
			break;
		case R.id.next_check_tv:
			if(currentDate!=null) {
				tp = currentDate.getTime() +"";
			}else {
				tp=System.currentTimeMillis()+"";
			}
			CounterCheckActivity.start(getActivity(),tp);
			break;
		case R.id.eat_medicine_tv:
			EatMedicineActivity.start(getActivity());
			break;
		case R.id.add_record_tv:
			if(currentDate!=null) {
				tp = currentDate.getTime() +"";
			}else {
				tp=System.currentTimeMillis()+"";
			}
			
			PatientRecordRememberActivity.launch(getActivity(),tp);
			break;
		case R.id.add_read_tv:
			if(currentDate!=null) {
				tp = currentDate.getTime() +"";
			}else {
				tp=System.currentTimeMillis()+"";
			}
			PatientDataActivity.startFromPatient(getActivity(), ProfileHolder.getInstance().getPatientId(),tp,"");
			break;
		default:
			break; 
		}
		
	}
	//构建月的数据;
	private ArrayList<Date> buildMonthDates(long time) { 
		 ArrayList<Date> monthlist = new ArrayList<Date>();  
		 Calendar nowcalendar = Calendar.getInstance();
		 
		 //之前20个月;
		 for (int i = 20; i >0; i--) {  
			 // Each pass restarts from time, so each entry is exactly i months back; a day past
			 // the end of the target month is clamped, e.g. 31 March minus one month gives the
			 // last day of February.
			 nowcalendar.setTime(new Date(time));
			 nowcalendar.add(Calendar.MONTH, -i);  
			 monthlist.add(nowcalendar.getTime()); 
		 }  
		 
		  monthlist.add(new Date(time));
		 
		  //之后20个月;
		  nowcalendar.setTime(new Date(time));
		  for (int i = 1; i <= 20; i++) {
			  // The forward months step from the running calendar, one month per pass.
			  nowcalendar.add(Calendar.MONTH, 1);
			  monthlist.add(nowcalendar.getTime());
		  }
		  // Always 41 dates: 20 before, the anchor month, 20 after.
		  return monthlist;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The default title is set before super.onCreate and applied to the view once it exists.
		titleText=getActivity().getString(R.string.record); 
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment's container adds the returned view.
		rootView=inflater.inflate(R.layout.new_patient_fragment, container, false);
		return rootView; 
	}

	@Override
	public void onResume() {
		super.onResume();
		needRefresh=true;
		// Pagers rebuilt after resuming are anchored on the day last loaded.
		selectedDate=currentDate;
		onSuccess((Object) getActivity()); 
	} 
}
