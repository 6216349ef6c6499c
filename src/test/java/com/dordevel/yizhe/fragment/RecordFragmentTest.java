package com.dordevel.yizhe.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.dordevel.yizhe.easemob.chatui.ChatLogin;
import com.dordevel.yizhe.launch.Screens;
import com.dordevel.yizhe.util.http.api.BaseRequest;
import com.dordevel.yizhe.util.http.api.DatumRecordAdd;
import com.dordevel.yizhe.util.http.model.BaseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The record tab FragmentFactory builds: the legend of the server's indicators, a measurement
 * charted.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

	@Test
	public void theRecordTabChartsWhatWasMeasured() throws Exception {
		Screens.server();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ChatLogin.login(host, "13800000019");
		DatumRecordAdd add = new DatumRecordAdd();
		add.getParams().put("id", "1");
		add.getParams().put("v", "128");
		add.getParams().put("type", "1");
		final boolean[] added = new boolean[1];
		add.setLoadListener(new BaseRequest.LoadListener<BaseModel>() {
			public void onLoadStart() {
			}

			public void onLoaded(int pageFlag, BaseModel model) {
				added[0] = true;
			}

			public void onLoadError(int pageFlag, int errorCode, String msg) {
			}
		});
		add.reload();
		Screens.waitFor(() -> added[0]);

		RecordFragment record = (RecordFragment) FragmentFactory.getInstance().createFragment(1);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, record).commit();
		Screens.waitFor(() -> record.indicatorXDataModel != null && record.chartLegendData.size() == 3);
		assertEquals("血压", record.chartLegendData.get(0).get("title.key"));
		assertEquals(1, record.selectedChartId);
		assertEquals("128", record.indicatorXDataModel.data.get(record.indicatorXDataModel.data.size() - 1).v);
	}

	/** The days the records tab's calendar marks as review days ("yyyy:MM:dd"). */
	public static java.util.List<String> reviewDays(NewRecordFragment records) {
		return records.selectedDays;
	}
}
