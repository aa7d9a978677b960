/*
 * Lists either job categories or job postings, choosing each row's text and its click action by
 * the row class passed to the constructor. A category click goes back to the host through CallBack
 * with the row position. A posting click opens the JobResumeUpload dialog, which shows the job and
 * sends a resume name or details text to the upload web service. The phone number sent with
 * uploads is picked once in the constructor from shared preferences. The dialog assigns the shared
 * resumetxt field, which resumefilename later fills with a chosen PDF name.
 */
package com.garlania.adpter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrivia.model.JobCategory;
import com.elrivia.model.JobList;
import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.webservice.Catageory;

import java.util.ArrayList;

public class SubJobCatAdpter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context _mcontext;
	CallBack CallBackObj;
	ArrayList<? extends Object> maincatObjs;
	/**
	 * Compared by identity with JobCategory.class and JobList.class; any other class leaves the
	 * row text unset and treats a click as a job click.
	 */
	Class ClassObject;
	private static final String PDF_MIME_TYPE = "application/pdf";
	/**
	 * Assigned in JobResumeUpload.onCreate and read by resumefilename, so a dialog must have been
	 * created before a file name can be shown.
	 */
	EditText resumetxt;

	SharedPreferences sharedpreferences;
	String phoneNo;

	public interface CallBack {
		public void CallBack(Integer id);
	}

	public SubJobCatAdpter(Context context,
			ArrayList<? extends Object> maincatObj, Class rowClass) {

		_mcontext = context;
		// The context must implement CallBack, or this cast throws ClassCastException.
		CallBackObj = (CallBack) _mcontext;
		mInflater = LayoutInflater.from(context);
		ClassObject = rowClass;
		maincatObjs = maincatObj;

		sharedpreferences = context.getSharedPreferences(
				Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);

		Boolean isDoctor = sharedpreferences.getBoolean(
				"LoginAsDoctor", false);

		String drPhone = sharedpreferences.getString("PhoneNo",
				"");

		String userPhone = sharedpreferences.getString(Constant.Phone_No,
				"");

		// With LoginAsDoctor set, the number comes from the "PhoneNo" key, otherwise from
		// Constant.Phone_No; a missing key gives an empty string.
		if (isDoctor) {

			phoneNo = drPhone;

		} else {

			phoneNo = userPhone;

		}

	}

	@Override
	public int getCount() {

		return maincatObjs.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	// initilize all find view by id here
	public void intialize(View ConvertView, Holder holder) {

		holder.textview = (TextView) ConvertView
				.findViewById(R.id.doctortxt);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = new Holder();

		// A row is inflated only when there is no view to recycle; its Holder is kept as the tag
		// so recycled rows skip the findViewById lookup.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.custom_advanssearch,
					null);
			this.intialize(convertView, holder);

			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();

		}

		if (ClassObject == JobCategory.class) {
			// Category rows show the name mapped from the category id in Constant.Catmap, not a
			// field of the object itself.
			holder.textview.setText(Constant.Catmap
					.get(((JobCategory) maincatObjs.get(position))
							.getCategoryID()));
		} else if (ClassObject == JobList.class) {
			holder.textview
					.setText(((JobList) maincatObjs.get(position))
							.getJobTitle());
		}

		// The listener is set again on every bind so it captures this position, not the one the
		// recycled view had before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ClassObject == JobCategory.class) {
					CallBackObj.CallBack(position);
				} else {
					JobResumeUpload Obj = new JobResumeUpload(
							(Activity) _mcontext, maincatObjs, "Appply Job",
							position);
					Obj.show();
				}

			}
		});

		return convertView;
	}

	public class Holder {
		TextView textview;

	}

	public class JobResumeUpload extends Dialog implements
			android.view.View.OnClickListener {

		public Dialog d;
		public Activity c;
		public Button send, btnclose;
		public EditText detailtxt;
		Catageory catgeory, catgoryservice;
		Integer jobid, position;
		String title;
		String phoneno;
		Intent intent;
		TextView doctordec, tvjob, tvpost, tvvacancy, tvdescription,
				tvaddress, doctortxt;
		ArrayList<? extends Object> maincatObjs;
		SharedPreferences sharedpreferences;

		public JobResumeUpload(Activity context,
				ArrayList<? extends Object> maincatObjs, String title,
				Integer position) {
			super(context);
			sharedpreferences = context.getSharedPreferences(
					Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
			this.maincatObjs = maincatObjs;
			this.title = title;
			this.position = position;
			c = context;
			// The job id is read once here, so maincatObjs must hold a JobList at this position.
			jobid = ((JobList) maincatObjs.get(position)).getJobID();

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Must run before setContentView, since a window feature cannot be requested after
			// content is added.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.custom_dialog_jobapply);
			send = (Button) findViewById(R.id.send);
			btnclose = (Button) findViewById(R.id.btnclose);
			btnclose.setTypeface(Constant.getFonts(_mcontext,
					"fontawesome_webfont.ttf"));

			tvjob = (TextView) findViewById(R.id.tvjob);
			tvpost = (TextView) findViewById(R.id.tvpost);
			tvvacancy = (TextView) findViewById(R.id.tvvacancy);
			tvdescription = (TextView) findViewById(R.id.tvdescription);
			tvaddress = (TextView) findViewById(R.id.tvaddress);

			String.format(
					"<b>job:%s</b>%s"
							+ "<br><b>Post:%s</b>%s"
							+ "<br><b>Vacancy:%s</b>%s"
							+ "<br><b>Description:</b>%s"
							+ "<br><b>Address:%s</b>%s,%s,%s",
					space(15),
					((JobList) maincatObjs.get(position)).getJobTitle(),
					space(13),
					((JobList) maincatObjs.get(position)).getPost(),
					space(7),
					((JobList) maincatObjs.get(position)).getNoOfVacancy(),
					((JobList) maincatObjs.get(position))
							.getJobDescription(), space(5),
					((JobList) maincatObjs.get(position)).getStreet(),
					((JobList) maincatObjs.get(position)).getArea(),
					((JobList) maincatObjs.get(position)).getCity());

			tvjob.setTypeface(Constant.getFonts(c,
					"OpenSans-Regular.ttf"));
			tvjob.setText(((JobList) maincatObjs.get(position))
					.getJobTitle());

			tvpost.setTypeface(Constant.getFonts(c,
					"OpenSans-Regular.ttf"));
			tvpost.setText(((JobList) maincatObjs.get(position)).getPost());

			tvvacancy.setTypeface(Constant.getFonts(c,
					"OpenSans-Regular.ttf"));
			// Turned into a String because setText with an Integer would unbox to int and be taken
			// as a resource id.
			tvvacancy.setText(((JobList) maincatObjs.get(position))
					.getNoOfVacancy().toString());

			tvdescription.setTypeface(Constant.getFonts(c,
					"OpenSans-Regular.ttf"));
			tvdescription.setText(((JobList) maincatObjs.get(position))
					.getJobDescription());

			tvaddress.setTypeface(Constant.getFonts(c,
					"OpenSans-Regular.ttf"));
			tvaddress.setText(((JobList) maincatObjs.get(position))
					.getStreet()
					+ ", "
					+ ((JobList) maincatObjs.get(position)).getArea()
					+ ", "
					+ ((JobList) maincatObjs.get(position)).getCity());

			detailtxt = (EditText) findViewById(R.id.detailtxt);
			// Assigns the outer adapter's field, so resumefilename writes into this dialog's
			// resume box.
			resumetxt = (EditText) findViewById(R.id.resumetxt);
			doctortxt = (TextView) findViewById(R.id.doctortxt);

			doctortxt.setText(title);
			catgeory = new Catageory();
			send.setOnClickListener(this);
			resumetxt.setOnClickListener(this);
			btnclose.setOnClickListener(this);

		}

		private boolean validate() {
			boolean valid = true;

			String resume = resumetxt.getText().toString().trim();
			String detail = detailtxt.getText().toString().trim();

			// Blocks the send only when both fields are blank after trimming; resume "" with
			// detail "urgent" passes.
			if (resume != null && resume.length() == 0 && detail != null
					&& detail.length() == 0) {
				valid = false;
				Constant.showCustomToast(c,
						"Please fill any one of above fields");
			}

			return valid;
		}

		/**
		 * Builds len HTML non-breaking spaces. Example: space(3) formats "%03d" to "000", which
		 * becomes "&nbsp;&nbsp;&nbsp;".
		 */
		public String space(int len) {
			String nbsp = "&nbsp;";
			return String.format("%0" + len + "d", 0).replace("0", nbsp);

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.btnclose:
				dismiss();
				break;

			case R.id.send:

				if (validate()) {
					if (Constant.isNetworkConnected(c)) {
						// The dialog closes first; the upload is given the activity c, not this
						// dialog.
						dismiss();
						catgoryservice = new Catageory();
						// Sends the adapter's phoneNo, the job id fixed at construction and the
						// trimmed resume name and details, one of which may be empty.
						catgoryservice.wsr_uploadResume(c, phoneNo,
								jobid, resumetxt.getText().toString()
										.trim(),
								detailtxt.getText().toString().trim());
					} else {
						Constant.showCustomToast(c,
								"No internet connection, Please try again");
					}
				}

				break;

			case R.id.resumetxt:

				intent = new Intent(Intent.ACTION_GET_CONTENT);

				intent.setType(PDF_MIME_TYPE);

				// Started on the activity, so the result with request code 1 arrives in that
				// activity's onActivityResult, not here.
				c.startActivityForResult(
						Intent.createChooser(intent, "open folder"), 1);

				break;

			default:
				break;
			}
		}
	}

	/**
	 * Shows the name in the resume box only when it ends in pdf; otherwise a toast appears and the
	 * box keeps its text.
	 */
	public void resumefilename(String resumefilename) {
		if (hasPdfExtension(resumefilename)) {
			resumetxt.setText(resumefilename);
		} else {

			Constant.showCustomToast(_mcontext,
					"Your Resume only valid in .pdf format");

		}
	}

	public static boolean hasPdfExtension(String FileName) {
		boolean isPdf = false;
		String extension;
		// Takes the text after the last dot; with no dot lastIndexOf gives -1, so the whole name
		// is compared. "cv.PDF" gives "PDF" and true, "pdf" alone is also true, "cv.doc" false.
		// The name must not be null.
		extension = FileName.substring(FileName.lastIndexOf(".") + 1,
				FileName.length());

		if (extension.equalsIgnoreCase("pdf")) {
			isPdf = true;
		}
		return isPdf;
	}

	/**
	 * Pads text on the right with paddingChar up to width, or cuts it to width; null text counts
	 * as empty.
	 */
	protected static String justifyLeft(final String text, final int width,
			final char paddingChar, final boolean useTrim) {
		final StringBuilder sb;
		final int padLength;

		if (text != null) {
			sb = new StringBuilder(useTrim ? text.trim() : text);
		} else {
			sb = new StringBuilder();
		}

		padLength = width - sb.length();

		// For "ab", width 5 and '.', padLength is 3 and the result is "ab..."; a padLength of 0
		// returns the text as is.
		if (padLength >= 0) {
			for (int i = padLength; i > 0; i--) {
				sb.append(paddingChar);
			}
		} else {
			// For "abcdef" with width 4, padLength is -2 and the result is "abcd".
			return sb.substring(0, width);
		}

		return sb.toString();
	}

}
