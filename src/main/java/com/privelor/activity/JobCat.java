/*
 * Runs a form screen whose container holds user-added text rows, above a list that can show job
 * categories or one category's jobs. init binds the views and at once calls wsr_uploadResume with
 * the job id from the intent and fixed arguments. A reply on call id 13 builds a JobCatAdpter over
 * the parsed categories, and setJobdta later swaps in a SubJobCatAdpter over the chosen jobs.
 * onAddNewClicked adds rows and onDeleteClicked removes them, while a text watcher on each row
 * tracks which row is the empty one in mExclusiveEmptyView.
 */
package com.privelor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elrivia.model.JobCategory;
import com.elrivia.model.JobList;
import com.garlania.adpter.JobCatAdpter;
import com.garlania.adpter.SubJobCatAdpter;
import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.webservice.Catageory;
import com.garlania.webservice.Webservices;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobCat extends Activity implements Webservices.webserviceAsync,
		JobCatAdpter.subjobCatAdpter, SubJobCatAdpter.CallBack, View.OnClickListener {

	ListView grid;

	// Adaptor Object
	JobCatAdpter GridAdpObj;
	SubJobCatAdpter SubCatAdpterObj;

	JobCategory jobcatgeoryObj;
	ArrayList<JobCategory> jobcatgeoryObjList;
	Button submitbtn;
	Integer jobid;
	Bundle bundle;
	Catageory catgoryservice;
	EditText editText;
	Button addtxt;
	/**
	 * The row currently left empty, or null. When another row is emptied, that row takes over and
	 * the older one is removed.
	 */
	private View mExclusiveEmptyView;
	LinearLayout mContainerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.registration_form);
		init();

		GoogleAnalytics.getInstance(getApplicationContext()).dispatchLocalHits();
		GoogleAnalyticsDataUsage.sendScreenName(this, "Job Registration Screen");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submitbtn:
			// editText refers to the most recently inflated row. It is null until a row has been
			// added, and then nothing is shown.
			if (editText != null)
				Constant.showCustomToast(this, editText.getText().toString() + "");
			break;
		default:
			break;
		}
	}

	public void init() {

		addtxt = (Button) findViewById(R.id.addtxt);

		submitbtn = (Button) findViewById(R.id.submitbtn);
		submitbtn.setOnClickListener(this);
		bundle = getIntent().getExtras();
		mContainerView = (LinearLayout) findViewById(R.id.stdbtn);

		if (bundle != null) {

			// Read with a default of 0 when the extra is absent; if there is no bundle at all,
			// jobid stays null.
			jobid = bundle.getInt(BundleConastant.JobCategory, 0);
		}

		grid = (ListView) findViewById(R.id.subCat);

		jobcatgeoryObj = new JobCategory();

		catgoryservice = new Catageory();

		// The upload starts as soon as the screen opens, with fixed arguments and a path made of
		// the external storage directory followed by "/a.pdf".
		catgoryservice.wsr_uploadResume(this, "mobileNo", jobid,
				Environment.getExternalStorageDirectory() + "/a" + ".pdf",
				"detail");

	}

	@Override
	public void getResponse(Boolean status, JSONArray result, int callId) {
		switch (callId) {

		case 13:
			// A null result is ignored, and entries that fail to parse are skipped.
			if (result != null) {
				jobcatgeoryObjList = new ArrayList<JobCategory>();
				for (int index = 0; index < result.length(); index++) {
					try {
						JSONObject jsonarrObj = result.getJSONObject(index);
						JobCategory main = new JobCategory();
						main.wsr_pharse(jsonarrObj);
						jobcatgeoryObjList.add(main);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				GridAdpObj = new JobCatAdpter(this, jobcatgeoryObjList);
				// Setting the list adapter
				grid.setAdapter(GridAdpObj);

			}
			break;

		default:
			break;
		}

	}

	/**
	 * Errors are not handled, so a failed request leaves the list as it was.
	 */
	@Override
	public void getError(String description, int callId) {

	}

	@Override
	public void setJobdta(ArrayList<JobList> arrlist) {

		// A null list keeps the current list on screen.
		if (arrlist != null) {
			SubCatAdpterObj = new SubJobCatAdpter(this, arrlist, JobList.class);
			grid.setAdapter(SubCatAdpterObj);
		}

	}

	@Override
	public void CallBack(Integer id) {
		// Only category rows call back; the job rows listed here open the apply dialog.
	}

	/**
	 * Passing null makes the new row the tracked empty row, with its delete button hidden.
	 */
	public void onAddNewClicked(View v) {
		inflateEditRow(null);
		// MAKE GONE TILL A VALID TEXT HAS ENTERED
		v.setVisibility(View.GONE);
	}

	public void onDeleteClicked(View v) {
		// Removes the clicked button's direct parent, so the delete button must sit directly
		// inside the row view added to mContainerView.
		mContainerView.removeView((View) v.getParent());
	}

	private void inflateEditRow(String name) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		final View rowView = inflater.inflate(R.layout.row, null);
		// The field is overwritten with each new row, so onClick reads only the newest row.
		editText = (EditText) rowView.findViewById(R.id.editText);
		final ImageButton deleteButton = (ImageButton) rowView
				.findViewById(R.id.buttonDelete);

		// A non-empty name pre-fills the row; otherwise the row becomes the tracked empty row.
		if (name != null && !name.isEmpty()) {
			editText.setText(name);
		}

		else {

			mExclusiveEmptyView = rowView;
			deleteButton.setVisibility(View.INVISIBLE);
		}

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable edittext) {

				// Emptying a row hides addtxt and this row's delete button, and removes any other
				// row that was the empty one, so this row takes its place.
				if (edittext.toString().isEmpty()) {
					addtxt.setVisibility(View.GONE);
					deleteButton.setVisibility(View.INVISIBLE);
					// THERE CAN BE ONLY ONE EMPTY ROW
					if (mExclusiveEmptyView != null
							&& mExclusiveEmptyView != rowView) {
						mContainerView.removeView(mExclusiveEmptyView);
					}
					mExclusiveEmptyView = rowView;
				} else {
					// Typing into the tracked empty row clears the tracking, then shows addtxt and
					// the delete button so that another row can be added.
					if (mExclusiveEmptyView == rowView) {
						mExclusiveEmptyView = null;
					}
					addtxt.setVisibility(View.VISIBLE);
					deleteButton.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});

		// ADD NEW ROW JUST BEFORE ADD BUTTON
		mContainerView.addView(rowView, mContainerView.getChildCount() - 1);
	}
}
