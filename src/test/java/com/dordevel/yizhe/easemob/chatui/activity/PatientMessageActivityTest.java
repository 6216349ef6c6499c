/*
 * Edits a patient's profile field by field and checks that a second opening shows every value.
 * open goes through PatientMessageActivity.start and builds the activity from the intent it
 * launched. edit taps a row, fills the dialog that row opens and confirms it. awaitText polls a
 * text view because the profile arrives from the server after setup.
 */
package com.dordevel.yizhe.easemob.chatui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dordevel.yizhe.base.R;
import com.dordevel.yizhe.util.http.StandInLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The patient profile against the server stand-in: fields edited in their dialogs are saved, and
 * the reopened profile shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientMessageActivityTest {

	/**
	 * start only launches an intent from the given activity. The test takes that intent from the
	 * shadow and builds the screen from it, so the extras are the ones start puts in.
	 */
	static PatientMessageActivity open(Activity from, String pid) {
		PatientMessageActivity.start(from, pid);
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(PatientMessageActivity.class, intent).setup().get();
	}

	/**
	 * Relies on the row's click showing a dialog that has dialog_edittext and dialog_ok;
	 * getLatestDialog returns the one just shown.
	 */
	static void edit(PatientMessageActivity screen, int row, String value) {
		screen.findViewById(row).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_edittext)).setText(value);
		dialog.findViewById(R.id.dialog_ok).performClick();
	}

	/**
	 * The view is looked up again on each poll, so the wait sees the text once the server's answer
	 * has been shown.
	 */
	static void awaitText(final PatientMessageActivity screen, final int view, final String text) throws Exception {
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return ((TextView) screen.findViewById(view)).getText().toString().equals(text);
			}
		});
	}

	@Test
	public void savedProfileValuesShowWhenReopened() throws Exception {
		Activity home = CaseBookTest.login("13800000141");
		String pid = CaseBookTest.addPatient("赵六", "慢性肾脏病");

		final PatientMessageActivity screen = open(home, pid);
		// Waiting for the loaded name means the edits below are made after the profile has
		// arrived.
		awaitText(screen, R.id.patient_name, "赵六");
		// Tapping lady sets the sex. The reopened screen must show lady checked and man unchecked.
		screen.findViewById(R.id.lady).performClick();
		edit(screen, R.id.patientmessage_number_layout, "13900001111");
		edit(screen, R.id.patientmessage_height_layout, "172");
		edit(screen, R.id.patientmessage_weight_layout, "65");
		edit(screen, R.id.patientmessage_sfz_layout, "110101199001010011");
		screen.findViewById(R.id.bloodtype_lay).performClick();
		ListView bloodTypes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		// Item 3 of the blood type list is the one chosen, and the next assertion confirms it
		// reads AB+.
		bloodTypes.performItemClick(bloodTypes.getAdapter().getView(3, null, bloodTypes), 3, 3);
		assertEquals("AB+", ((TextView) screen.findViewById(R.id.patient_bloodtype)).getText().toString());
		// save is called directly with a null View instead of through its button. The wait below
		// treats the screen finishing as the sign that the save went through.
		screen.save(null);
		StandInLogin.await(new StandInLogin.Done() {
			public boolean done() {
				return screen.isFinishing();
			}
		});

		// A new instance loads the profile again, so its fields show what the server stored and
		// not what the first screen held.
		PatientMessageActivity again = open(home, pid);
		awaitText(again, R.id.patient_height, "172");
		assertEquals("13900001111", ((TextView) again.findViewById(R.id.patient_phonenumber)).getText().toString());
		assertEquals("65", ((TextView) again.findViewById(R.id.patient_weight)).getText().toString());
		assertEquals("110101199001010011", ((TextView) again.findViewById(R.id.patient_sfz)).getText().toString());
		assertEquals("AB+", ((TextView) again.findViewById(R.id.patient_bloodtype)).getText().toString());
		assertEquals(true, ((CheckBox) again.findViewById(R.id.lady)).isChecked());
		assertEquals(false, ((CheckBox) again.findViewById(R.id.man)).isChecked());
	}
}
