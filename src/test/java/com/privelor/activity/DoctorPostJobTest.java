/*
 * Robolectric tests for the doctor's Manage Job screen. They cover posting, editing and deleting
 * jobs through DoctorJob_Dialog, the required fields, and the category spinner when the dialog
 * opens offline. The last test downloads an applicant's resume to external storage and checks how
 * the applicant rows are reused. The file has its own row, text, shown and type helpers. open logs
 * drmehta in through shared preferences before building the activity, and job finds a row of the
 * server's "jobs" table by JobID.
 */
package com.privelor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialog_whatsup;
import com.elrivia.dialog.DoctorJob_Dialog;
import com.elrivia.dialog.JobApplicant_Dialog;
import com.garlania.helper.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** D14, D15: a doctor posts and manages job openings, and downloads an applicant's resume. */
public class DoctorPostJobTest extends AppTest {

	/** Opens Manage Job as the doctor menu does, for drmehta logged in. */
	private DoctorPostJob open() {
		// The keys are committed before the activity is built, so its onCreate sees a logged-in
		// doctor with id 1.
		RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE).edit()
				.putString("DrId", "1").putString("UserName", "drmehta")
				.putBoolean("LoginAsDoctor", true).putBoolean("RememberMe", true).commit();
		DoctorPostJob screen = Robolectric.buildActivity(DoctorPostJob.class).setup().get();
		idle();
		return screen;
	}

	private static View row(ListView list, int position) {
		// A null convert view makes the adapter inflate a new row on each call.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static <T extends Dialog> T shown(Class<T> type) {
		// Walks the shown dialogs from newest to oldest, so when an edit dialog opens over an
		// older one of the same class the newer is returned; null if none matches.
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (type.isInstance(dialogs.get(i))) return type.cast(dialogs.get(i));
		}
		return null;
	}

	private static void type(Dialog d, int id, String value) {
		((EditText) d.findViewById(id)).setText(value);
	}

	/** Fills the job form, all but its category, with a receptionist's post. */
	private static void fillReceptionist(Dialog add) {
		// The category spinner is left alone so each test can choose it, or leave it empty, before
		// saving.
		type(add, R.id.ettitle, "Receptionist");
		type(add, R.id.etpost, "Front desk");
		type(add, R.id.etvacancy, "1");
		type(add, R.id.etaddress, "4 Station Road");
		type(add, R.id.etarea, "Varachha");
		type(add, R.id.etcity, "Surat");
	}

	private static Map<String, Object> job(long id) {
		// Matches "JobID" as a Number and returns null when no job has it, which the delete step
		// asserts.
		for (Map<String, Object> j : server.table("jobs")) {
			if (((Number) j.get("JobID")).longValue() == id) return j;
		}
		return null;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void postEditAndDeleteAJob() {
		DoctorPostJob screen = open();
		ListView jobs = screen.findViewById(R.id.lvaddress);
		assertEquals(1, jobs.getAdapter().getCount());
		assertEquals("Dental assistant", text(row(jobs, 0), R.id.tvtitle));
		assertEquals("Doctor", text(row(jobs, 0), R.id.tvcname));

		screen.findViewById(R.id.btnadd).performClick();
		idle();
		DoctorJob_Dialog add = shown(DoctorJob_Dialog.class);
		Spinner categories = add.findViewById(R.id.spcatename);
		// Selects "Hospital" by its position in the spinner's adapter; the saved job then carries
		// CategoryId 15, gets JobID 3 and takes UserId 1 from the stored DrId.
		categories.setSelection(((ArrayAdapter<CharSequence>) categories.getAdapter()).getPosition("Hospital"));
		fillReceptionist(add);
		add.findViewById(R.id.btnsave).performClick();
		idle();
		assertEquals("Operation done successfully", lastToastText());
		assertEquals(2, jobs.getAdapter().getCount());
		assertEquals("Receptionist", text(row(jobs, 1), R.id.tvtitle));
		assertEquals("Hospital", text(row(jobs, 1), R.id.tvcname));
		assertEquals(15L, job(3).get("CategoryId"));
		assertEquals(1L, job(3).get("UserId"));

		row(jobs, 1).findViewById(R.id.btnedit).performClick();
		idle();
		DoctorJob_Dialog edit = shown(DoctorJob_Dialog.class);
		// The edit dialog opens with the job's category already selected, and saving a new vacancy
		// count keeps CategoryId 15.
		assertEquals("Hospital", ((Spinner) edit.findViewById(R.id.spcatename)).getSelectedItem());
		assertEquals("Receptionist", ((EditText) edit.findViewById(R.id.ettitle)).getText().toString());
		type(edit, R.id.etvacancy, "2");
		edit.findViewById(R.id.btnsave).performClick();
		idle();
		assertEquals(2L, job(3).get("NoOfVacancy"));
		assertEquals(15L, job(3).get("CategoryId"));

		// Deletion goes through the confirmation's Savebtn; afterwards the list is back to one job
		// and job 3 is gone.
		row(jobs, 1).findViewById(R.id.btndelete).performClick();
		shown(CustomDialog_whatsup.class).findViewById(R.id.Savebtn).performClick();
		idle();
		assertEquals("Job deleted successfully", lastToastText());
		assertEquals(1, jobs.getAdapter().getCount());
		assertNull(job(3));
	}

	@Test
	public void theJobDialogWantsEveryFieldButTheDescription() {
		DoctorPostJob screen = open();
		screen.findViewById(R.id.btnadd).performClick();
		idle();
		DoctorJob_Dialog add = shown(DoctorJob_Dialog.class);

		// The fields are checked in order: title first; once title and post are filled, the
		// missing vacancy count stops the save, the dialog stays open and the table keeps its two
		// rows.
		add.findViewById(R.id.btnsave).performClick();
		assertEquals("Please enter Job Title", ((EditText) add.findViewById(R.id.ettitle)).getError().toString());

		type(add, R.id.ettitle, "Receptionist");
		type(add, R.id.etpost, "Front desk");
		add.findViewById(R.id.btnsave).performClick();
		assertEquals("Please enter No. Of Vacancy", ((EditText) add.findViewById(R.id.etvacancy)).getError().toString());
		assertTrue(add.isShowing());
		assertEquals(2, server.table("jobs").size());
	}

	/** Every network of the phone goes down, or comes back up. */
	private static void network(NetworkInfo.State state) {
		// Sets every NetworkInfo the shadow ConnectivityManager reports to the given state, so any
		// connectivity check in the app sees the same answer.
		for (NetworkInfo network : ((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(network).setConnectionStatus(state);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aJobFormOpenedOfflineGetsItsCategoriesOnSave() {
		DoctorPostJob screen = open();
		// Opened offline, the dialog gets no categories and a toast.
		network(NetworkInfo.State.DISCONNECTED);
		screen.findViewById(R.id.btnadd).performClick();
		idle();
		DoctorJob_Dialog add = shown(DoctorJob_Dialog.class);
		assertEquals("No internet connection", lastToastText());

		network(NetworkInfo.State.CONNECTED);
		fillReceptionist(add);
		// The first save after reconnecting posts nothing and keeps the dialog open, yet leaves
		// "Hospital" in the spinner; the second save, with it selected, posts job 3 with
		// CategoryId 15.
		add.findViewById(R.id.btnsave).performClick();
		idle();
		assertTrue(add.isShowing());
		assertEquals(2, server.table("jobs").size());
		Spinner categories = add.findViewById(R.id.spcatename);
		categories.setSelection(((ArrayAdapter<CharSequence>) categories.getAdapter()).getPosition("Hospital"));
		add.findViewById(R.id.btnsave).performClick();
		idle();
		assertEquals("Operation done successfully", lastToastText());
		assertEquals(15L, job(3).get("CategoryId"));
	}

	@Test
	public void downloadAnApplicantsResume() throws Exception {
		// External storage is marked mounted so the download can write its file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DoctorPostJob screen = open();
		ListView jobs = screen.findViewById(R.id.lvaddress);
		assertEquals("1 Applicants", text(row(jobs, 0), R.id.tvapplicants));
		row(jobs, 0).findViewById(R.id.tvapplicants).performClick();

		JobApplicant_Dialog applicants = shown(JobApplicant_Dialog.class);
		ListView list = applicants.findViewById(R.id.lvaddress);
		View applicant = row(list, 0);
		assertEquals("9898989898", text(applicant, R.id.tvphone));
		assertEquals("Three years in a dental clinic.", text(applicant, R.id.tvdetail));
		applicant.findViewById(R.id.tvdownload).performClick();
		idle();

		// The resume is written as "Doctor App/1.pdf" with the bytes of the Base64 "Resume"
		// column, then opened through an ACTION_VIEW intent carrying the file URI and the PDF
		// type.
		File saved = new File(Environment.getExternalStorageDirectory(), "Doctor App/1.pdf");
		byte[] sent = Base64.getDecoder().decode((String) server.table("jobApplicants").get(0).get("Resume"));
		assertArrayEquals(sent, Files.readAllBytes(saved.toPath()));
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(saved), view.getData());
		assertEquals("application/pdf", view.getType());

		// A second applicant without a resume: his row, reused for the first applicant, offers the download again.
		Map<String, Object> noResume = new LinkedHashMap<>(server.table("jobApplicants").get(0));
		noResume.put("JobApplicantId", 2L);
		noResume.remove("Resume");
		server.table("jobApplicants").add(noResume);
		jobs = open().findViewById(R.id.lvaddress);
		row(jobs, 0).findViewById(R.id.tvapplicants).performClick();
		list = shown(JobApplicant_Dialog.class).findViewById(R.id.lvaddress);
		// Reusing row 0 for applicant 2 must turn the link into "No Resume" without an animation,
		// and reusing that row for applicant 1 again must bring "Download" back.
		View without = list.getAdapter().getView(1, row(list, 0), list);
		assertEquals("No Resume", text(without, R.id.tvdownload));
		assertNull(without.findViewById(R.id.tvdownload).getAnimation());
		assertEquals("Download", text(list.getAdapter().getView(0, without, list), R.id.tvdownload));
	}
}
