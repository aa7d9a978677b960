/*
 * Shows a dialog for adding a doctor's job posting or editing an existing one, then sends the form
 * to Doctor_WS.setUserJob. The one-argument constructor opens the add form; the two-argument one
 * stores the job and sets isUpdate, so init pre-fills the fields. When a DrId and UserName are
 * stored and the device is online, init hands the dialog to the host through JobReturn and
 * requests the main categories. setCatParams later fills the category spinner from parallel id and
 * name arrays, and save turns the selected name back into an id.
 */
package com.elrivia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elrivia.model.DoctorJobDetails;
import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.Doctor_WS;
import com.garlania.webservice.UserEntry_WS;
import com.google.android.gms.analytics.GoogleAnalytics;

public class DoctorJob_Dialog extends Dialog implements
		android.view.View.OnClickListener {
	/**
	 * Host activity cast to JobReturn; either constructor throws ClassCastException if the
	 * activity does not implement it.
	 */
	JobReturn jReturn;

	public interface JobReturn {
		void jobReturn(DoctorJob_Dialog jdialog);
	}

	Button btnsave, btncancel, btnclose;

	TextView textvw;
	EditText ettitle, etdescription, etpost, etvacancy, etaddress, etarea,
			etcity;

	Spinner spcatname;
	/**
	 * Parallel arrays: catId[i] is the id of catName[i]. Both are set together in setCatParams and
	 * stay null until then.
	 */
	String[] catName, catId;

	SharedPreferences sharedpreferences;
	String drId, userName;
	/**
	 * Stays "0" when adding; save replaces it with the job's id when editing.
	 */
	String jobId = "0";
	ArrayAdapter<CharSequence> spAdpt;
	Boolean isUpdate = false;
	DoctorJobDetails drJobObj;

	Activity activity;

	UserEntry_WS service;
	Doctor_WS d_ws;

	public DoctorJob_Dialog(Activity context) {
		super(context);
		activity = context;
		jReturn = (JobReturn) context;
	}

	/**
	 * Edit mode: drJobObj must not be null, because feelDrJobData and save dereference it.
	 */
	public DoctorJob_Dialog(Activity context, DoctorJobDetails drJobObj) {
		super(context);
		activity = context;
		this.drJobObj = drJobObj;
		jReturn = (JobReturn) context;
		isUpdate = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.doctor_job_dialog);
		init();
	}

	private void init() {
		sharedpreferences = activity.getSharedPreferences(
				Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		// Either value is null if it was never stored, and then init skips the category request.
		drId = sharedpreferences.getString("DrId", null);
		userName = sharedpreferences.getString("UserName", null);

		d_ws = new Doctor_WS();
		service = new UserEntry_WS();

		textvw = (TextView) findViewById(R.id.textvw);
		ettitle = (EditText) findViewById(R.id.ettitle);
		etdescription = (EditText) findViewById(R.id.etdescription);
		etpost = (EditText) findViewById(R.id.etpost);
		etvacancy = (EditText) findViewById(R.id.etvacancy);
		etaddress = (EditText) findViewById(R.id.etaddress);
		etarea = (EditText) findViewById(R.id.etarea);
		etcity = (EditText) findViewById(R.id.etcity);

		spcatname = (Spinner) findViewById(R.id.spcatename);

		btnsave = (Button) findViewById(R.id.btnsave);
		btncancel = (Button) findViewById(R.id.btncancel);
		btnclose = (Button) findViewById(R.id.btnclose);

		btnclose.setTypeface(Constant.getFonts(activity,
				"fontawesome_webfont.ttf"));

		textvw.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		ettitle.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		etdescription.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		etpost.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etvacancy.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		etaddress.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		etarea.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		etcity.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
		btnsave.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));
		btncancel.setTypeface(Constant.getFonts(activity,
				"OpenSans-Regular.ttf"));

		btnsave.setOnClickListener(this);
		btncancel.setOnClickListener(this);
		btnclose.setOnClickListener(this);

		// Queued analytics hits are sent first, then this screen is reported.
		GoogleAnalytics.getInstance(activity.getApplicationContext())
				.dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(activity, userName
				+ "'s Manage Job Add/Edit Dialog");

		if (!Constant.isNetworkConnected(activity))
			Constant.showCustomToast(activity, "No internet connection");

		// The host receives this dialog before the category request starts. Only setCatParams
		// fills catName and catId, which save() reads. Offline, or without a stored DrId and
		// UserName, it is never called here, and save() asks for them.
		if (drId != null && userName != null) {
			if (Constant.isNetworkConnected(activity)) {
				jReturn.jobReturn(this);
				service.wsr_maincat(activity, true);
			}
		}

		// Only the text fields are filled here; the spinner selection for an edit waits until
		// setCatParams has the categories.
		if (isUpdate)
			feelDrJobData();
	}

	@Override
	public void onClick(View v) {
		// Close and cancel both dismiss without saving anything.
		switch (v.getId()) {
		case R.id.btnclose:
		case R.id.btncancel:
			dismiss();
			break;
		case R.id.btnsave:
			save();
			break;
		}
	}

	/**
	 * Copies the job's fields into the form, skipping any value whose text is literally "null" in
	 * any case. Each getter must return non-null, because toString is called on it directly.
	 */
	private void feelDrJobData() {
		textvw.setText("Edit Job");

		String title = drJobObj.getJobTitle().toString().trim();
		String description = drJobObj.getJobDescription().toString().trim();
		String post = drJobObj.getPost().toString().trim();
		String vacancy = drJobObj.getNoOfVacancy().toString().trim();
		String address = drJobObj.getStreet().toString().trim();
		String area = drJobObj.getArea().toString().trim();
		String city = drJobObj.getCity().toString().trim();

		if (title != null && !title.equalsIgnoreCase("null"))
			ettitle.setText(title);
		if (description != null && !description.equalsIgnoreCase("null"))
			etdescription.setText(description);
		if (post != null && !post.equalsIgnoreCase("null"))
			etpost.setText(post);
		if (vacancy != null && !vacancy.equalsIgnoreCase("null"))
			etvacancy.setText(vacancy);
		if (address != null && !address.equalsIgnoreCase("null"))
			etaddress.setText(address);
		if (area != null && !area.equalsIgnoreCase("null"))
			etarea.setText(area);
		if (city != null && !city.equalsIgnoreCase("null"))
			etcity.setText(city);
	}

	/**
	 * Runs validation, then the network check, then the category check. Only when all three pass
	 * are analytics sent, the job saved and the dialog dismissed.
	 */
	private void save() {
		if (isValidate()) {
			if (Constant.isNetworkConnected(activity)) {
				// Without the categories (the dialog opened offline) nothing is saved yet: they are
				// asked for now, to be chosen first.
				if (catName == null) {
					jReturn.jobReturn(this);
					service.wsr_maincat(activity, true);
					return;
				}

				if (isUpdate) {
					jobId = String.valueOf(drJobObj.getJobID());
					GoogleAnalyticsDataUsage.sendData(activity,
							"Doctor Manage Job Add/Edit Dialog", userName
									+ " updated his/her Job.", "Job Id: "
									+ jobId);
				} else {
					GoogleAnalyticsDataUsage.sendData(activity,
							"Doctor Manage Job Add/Edit Dialog", userName
									+ " added new job.", "Doctor Id: " + drId);
				}

				// The selected name is matched case-insensitively against catName. If several
				// names match, the last one wins; with no match, catid stays null. Example:
				// selected "Dentist" with catName {"General","dentist"} gives catid = catId[1].
				String catname = spcatname.getSelectedItem().toString().trim();
				String catid = null;

				for (int i = 0; i < catName.length; i++) {
					if (catName[i].equalsIgnoreCase(catname))
						catid = catId[i];
				}

				// Arguments go in the order drId, jobId, title, description, address, area, city,
				// post, vacancy, category id, and the string "false".
				d_ws.setUserJob(activity, drId, jobId, ettitle.getText()
						.toString().trim(), etdescription.getText().toString()
						.trim(), etaddress.getText().toString().trim(),
						etarea.getText().toString().trim(), etcity.getText()
								.toString().trim(), etpost.getText().toString()
								.trim(), etvacancy.getText().toString().trim(),
						catid, String.valueOf(false));

				dismiss();
			} else {
				Constant.showCustomToast(activity,
						"No internet connection, Please try again");
			}
		}
	}

	/**
	 * Checks title, post, vacancy, address, area and city in that order. Only the first empty one
	 * gets the error and focus. The description is never checked.
	 */
	private boolean isValidate() {
		boolean result = true;
		String title = ettitle.getText().toString().trim();
		String post = etpost.getText().toString().trim();
		String vacancy = etvacancy.getText().toString().trim();
		String address = etaddress.getText().toString().trim();
		String area = etarea.getText().toString().trim();
		String city = etcity.getText().toString().trim();

		if (title != null && title.length() == 0) {
			ettitle.setError(Html
					.fromHtml("<font color='red'>Please enter Job Title</font>"));
			ettitle.requestFocus();
			result = false;
		} else if (post != null && post.length() == 0) {
			etpost.setError(Html
					.fromHtml("<font color='red'>Please enter Post</font>"));
			etpost.requestFocus();
			result = false;
		} else if (vacancy != null && vacancy.length() == 0) {
			etvacancy
					.setError(Html
							.fromHtml("<font color='red'>Please enter No. Of Vacancy</font>"));
			etvacancy.requestFocus();
			result = false;
		} else if (address != null && address.length() == 0) {
			etaddress
					.setError(Html
							.fromHtml("<font color='red'>Please enter Address</font>"));
			etaddress.requestFocus();
			result = false;
		} else if (area != null && area.length() == 0) {
			etarea.setError(Html
					.fromHtml("<font color='red'>Please enter Area</font>"));
			etarea.requestFocus();
			result = false;
		} else if (city != null && city.length() == 0) {
			etcity.setError(Html
					.fromHtml("<font color='red'>Please enter City</font>"));
			etcity.requestFocus();
			result = false;
		}
		return result;
	}

	/**
	 * Stores both arrays and builds the spinner adapter from the names. When editing, the job's
	 * getCategoryId text is looked up among those names; ArrayAdapter.getPosition returns -1 if it
	 * is absent.
	 */
	public void setCatParams(String[] catId, String[] catName) {
		this.catId = catId;
		this.catName = catName;

		spAdpt = new ArrayAdapter<CharSequence>(activity,
				android.R.layout.simple_spinner_item, this.catName);
		spAdpt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spcatname.setAdapter(spAdpt);

		if (isUpdate) {
			String catname = drJobObj.getCategoryId().toString().trim();
			if (!catname.equals(null)) {
				int spinnerPostion = spAdpt.getPosition(catname);
				spcatname.setSelection(spinnerPostion);
			}
		}
	}
}
