/*
 * Tests the job board GetJobCat, the resume upload of its apply dialog and the JobCat registration
 * form. open() and board() start the board with the category's screen name and, as a string, the
 * server's "cat31" counter in UpdateStatusValue. Rows are read by asking the list adapter for a
 * fresh view, so clicks go through each row's own listener. The first tap on a category replaces
 * the list with that category's jobs, and a tap on a job opens the apply dialog. pick() answers
 * the chooser the resume field starts, and the tests then check the toast and the last record in
 * the server's "jobApplicants" table.
 */
package com.privelor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.StubServer;

/** E24: a user browses the job board by category and applies, with a resume, to a job. */
public class GetJobCatTest extends AppTest {

	/** Opens the board as the Jobs icon of the home grid does, for a registered user. */
	private GetJobCat open() {
		// A phone number in the preferences makes the user registered; the test later finds this
		// number as PhoneNo on the stored application.
		RuntimeEnvironment.getApplication().getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE)
				.edit().putString(Constant.Phone_No, "9876543210").commit();
		// The screen's ad pager is not this job's: no ads.
		server.on("GetAdvertiseByCategoryID", p -> StubServer.fail("01"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetJobCat.class)
				.putExtra(BundleConastant.scrname, "Jobs")
				.putExtra(Constant.UpdateStatusValue, String.valueOf(server.counter("cat31")));
		GetJobCat jobs = Robolectric.buildActivity(GetJobCat.class, intent).setup().get();
		idle();
		return jobs;
	}

	private static View row(Activity a, int position) {
		ListView list = a.findViewById(R.id.subCat);
		// getView with a null convertView builds a new row, so each call returns a different view
		// and no layout pass is needed.
		return list.getAdapter().getView(position, null, list);
	}

	private static String label(Activity a, int position) {
		return ((TextView) row(a, position)).getText().toString();
	}

	/** Taps the first category, then its first job, and returns the apply dialog. */
	private static Dialog applyToFirstJob(GetJobCat jobs) {
		// The first click opens the first category and swaps the list to its jobs; row 0 is
		// fetched again so the second click lands on the first job.
		row(jobs, 0).performClick();
		row(jobs, 0).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** Picks a file in the chooser the resume field opens, which asks for a PDF document. */
	private static void pick(GetJobCat jobs, Dialog apply, File file) {
		apply.findViewById(R.id.resumetxt).performClick();
		// The resume field starts a chooser for a result; the GET_CONTENT request sits wrapped in
		// its EXTRA_INTENT.
		Intent chooser = shadowOf(jobs).getNextStartedActivityForResult().intent;
		Intent get = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		assertEquals("application/pdf", get.getType());
		assertNull(get.getData());
		// Delivers RESULT_OK with the file's URI, as if the user had picked it in the chooser.
		shadowOf(jobs).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void browseTheBoardAndApplyWithAResume() throws Exception {
		GetJobCat jobs = open();
		assertEquals(2, ((ListView) jobs.findViewById(R.id.subCat)).getAdapter().getCount());
		assertEquals("Doctor", label(jobs, 0));
		assertEquals("Hospital", label(jobs, 1));

		// Opens the second category; back then returns to the category list instead of finishing
		// the screen.
		row(jobs, 1).performClick();
		assertEquals("Staff nurse", label(jobs, 0));
		jobs.onBackPressed();
		assertFalse(jobs.isFinishing());
		assertEquals("Hospital", label(jobs, 1));

		Dialog apply = applyToFirstJob(jobs);
		assertEquals("Dental assistant", text(apply, R.id.tvjob));
		assertEquals("Assistant", text(apply, R.id.tvpost));
		assertEquals("2", text(apply, R.id.tvvacancy));
		assertEquals("12 Ring Road, Athwa, Surat", text(apply, R.id.tvaddress));

		File cv = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cv.pdf");
		// The bytes only need to start like a PDF; the same array is later compared with the
		// stored resume.
		byte[] content = "%PDF-1.4\n% Asha Rao, dental assistant\n%%EOF\n".getBytes("UTF-8");
		Files.write(cv.toPath(), content);
		pick(jobs, apply, cv);
		assertEquals(cv.getPath(), text(apply, R.id.resumetxt));
		((EditText) apply.findViewById(R.id.detailtxt)).setText("Two years at a clinic");
		apply.findViewById(R.id.send).performClick();
		idle();

		assertEquals("Job successfully applied", lastToastText());
		List<Map<String, Object>> applications = server.table("jobApplicants");
		Map<String, Object> stored = applications.get(applications.size() - 1);
		assertEquals(1L, stored.get("JobId"));
		assertEquals("9876543210", stored.get("PhoneNo"));
		assertEquals("Two years at a clinic", stored.get("Detail"));
		// The stored name is a timestamp of eight digits, an underscore and six digits followed by
		// the picked file's name, e.g. 12345678_123456cv.pdf.
		assertTrue(((String) stored.get("FileName")).matches("\\d{8}_\\d{6}cv\\.pdf"));
		// The MIME decoder skips line breaks, so the comparison holds even when the stored Base64
		// text is split over lines.
		assertArrayEquals(content, Base64.getMimeDecoder().decode((String) stored.get("Resume")));
	}

	@Test
	public void theApplyDialogWantsAPdfOrDetails() {
		GetJobCat jobs = open();
		Dialog apply = applyToFirstJob(jobs);
		int before = server.table("jobApplicants").size();

		apply.findViewById(R.id.send).performClick();
		// With neither resume nor details, the dialog refuses with a toast and stays open.
		assertEquals("Please fill any one of above fields", lastToastText());
		assertTrue(apply.isShowing());

		// A .docx is refused at pick time: the field stays empty and nothing is stored.
		pick(jobs, apply, new File(RuntimeEnvironment.getApplication().getCacheDir(), "cv.docx"));
		assertEquals("Your Resume only valid in .pdf format", lastToastText());
		assertEquals("", text(apply, R.id.resumetxt));
		assertEquals(before, server.table("jobApplicants").size());

		((EditText) apply.findViewById(R.id.detailtxt)).setText("Free from April");
		apply.findViewById(R.id.send).performClick();
		idle();
		assertEquals("Job successfully applied", lastToastText());
		assertEquals(before + 1, server.table("jobApplicants").size());
		// An application with details only is stored without a Resume value.
		assertNull(server.table("jobApplicants").get(before).get("Resume"));
	}

	/** The board as the home grid opens it, under the category's name. */
	private static GetJobCat board(String name) {
		// Unlike open(), this touches neither the preferences nor the ad handler, so callers set
		// up the server first.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetJobCat.class)
				.putExtra(BundleConastant.scrname, name)
				.putExtra(Constant.UpdateStatusValue, String.valueOf(server.counter("cat31")));
		GetJobCat jobs = Robolectric.buildActivity(GetJobCat.class, intent).setup().get();
		idle();
		return jobs;
	}

	@Test
	public void aRenamedCategoryStillListsTheJobs() {
		// Called for its setup of the preferences and the ad handler; the screen it returns is not
		// used.
		open();
		// The server renames the category; its jobs and their counter stay as they were.
		GetJobCat renamed = board("Careers");
		assertEquals(2, ((ListView) renamed.findViewById(R.id.subCat)).getAdapter().getCount());
		assertEquals("Doctor", label(renamed, 0));
	}

	@Test
	public void aFailingServerIsAskedOnceForTheJobsAndTheAds() {
		// DirectoryTest.failing makes the named call fail and returns a counter of how often it
		// was asked.
		AtomicInteger jobs = DirectoryTest.failing(Constant.getAllJobByParentCategory);
		AtomicInteger ads = DirectoryTest.failing("GetAdvertiseByCategoryID");
		GetJobCat board = board("Jobs");
		assertEquals(1, jobs.get());
		assertEquals(1, ads.get());
		// After the failed call the list never gets an adapter.
		assertNull(((ListView) board.findViewById(R.id.subCat)).getAdapter());
	}

	@Test
	public void theRegistrationFormSubmitsItsLastRowAndNothingBeforeARow() {
		JobCat form = Robolectric.buildActivity(JobCat.class, new Intent(RuntimeEnvironment.getApplication(), JobCat.class)
				.putExtra(BundleConastant.JobCategory, 1)).setup().get();
		idle();
		// A submit before any row is added shows no toast, so the last toast stays the one from
		// before.
		String before = lastToastText();
		form.findViewById(R.id.submitbtn).performClick();
		assertEquals(before, lastToastText());

		// The add control inserts a row whose EditText sits inside the stdbtn view; submit toasts
		// the last row's text.
		form.findViewById(R.id.addtxt).performClick();
		EditText row = ((View) form.findViewById(R.id.stdbtn)).findViewById(R.id.editText);
		row.setText("Night shift nurse");
		form.findViewById(R.id.submitbtn).performClick();
		assertEquals("Night shift nurse", lastToastText());
	}
}
