/*
 * Binds a list of job postings into list-view rows, one row per element of the list given to the
 * constructor. The constructor reads the stored doctor id once. For each row, getView either
 * inflates a new layout, looks up its views through intialize and caches them in a Holder kept as
 * the row's tag, or reuses an existing row and its tag. It then fills the row's text, sets the
 * applicant blink and attaches a fresh click listener for the current position. Clicks open an
 * edit dialog, a delete confirmation that needs the doctor id, or a dialog listing the job's
 * applicants.
 */
package com.garlania.adpter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialog_whatsup;
import com.elrivia.dialog.DoctorJob_Dialog;
import com.elrivia.dialog.JobApplicant_Dialog;
import com.elrivia.model.DoctorJobDetails;
import com.privelor.activity.R;
import com.garlania.helper.Constant;

import java.util.ArrayList;

public class DoctorJobAdpt extends BaseAdapter {
    /**
     * This is the caller's list itself, not a copy, so getCount and every bind see its current
     * size and contents.
     */
    ArrayList<DoctorJobDetails> drJobObj;
    private LayoutInflater mInflater;
    private Activity activity;
    /**
     * Read once in the constructor from the shared preferences key "DrId". It is null when nothing
     * is stored, and then the delete button does nothing.
     */
    String drId;
    SharedPreferences sharedpreferences;

    public DoctorJobAdpt(Activity a, ArrayList<DoctorJobDetails> drjob) {
        activity = a;
        mInflater = LayoutInflater.from(activity);
        drJobObj = drjob;
        sharedpreferences = activity.getSharedPreferences(Constant.SHARE_PREFRANCE, activity.MODE_PRIVATE);
        drId = sharedpreferences.getString("DrId", null);
    }

    public int getCount() {
        return drJobObj.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches a row's child views so that a reused row skips the findViewById lookups. Each
     * inflated row keeps one instance as its tag.
     */
    public class Holder {
        Button btnedit, btndelete;
        TextView tv1, tv2, tv3, tv4, tv5, tv6, tvtitle, tvcname, tvpost, tvisactive, tvcdate, tvapplicants;
    }

    /**
     * Runs only for a newly inflated row. It finds every child view, sets the typefaces and turns
     * on selection once, so later binds only change text, animation and listeners.
     */
    public void intialize(View ConvertView, Holder holder) {
        holder.tv1 = (TextView) ConvertView.findViewById(R.id.tv1);
        holder.tv2 = (TextView) ConvertView.findViewById(R.id.tv2);
        holder.tv3 = (TextView) ConvertView.findViewById(R.id.tv3);
        holder.tv4 = (TextView) ConvertView.findViewById(R.id.tv4);
        holder.tv5 = (TextView) ConvertView.findViewById(R.id.tv5);
        holder.tv6 = (TextView) ConvertView.findViewById(R.id.tv6);

        holder.tvtitle = (TextView) ConvertView.findViewById(R.id.tvtitle);
        holder.tvcname = (TextView) ConvertView.findViewById(R.id.tvcname);
        holder.tvpost = (TextView) ConvertView.findViewById(R.id.tvpost);
        holder.tvisactive = (TextView) ConvertView.findViewById(R.id.tvisactive);
        holder.tvcdate = (TextView) ConvertView.findViewById(R.id.tvcdate);
        holder.tvapplicants = (TextView) ConvertView.findViewById(R.id.tvapplicants);

        holder.btnedit = (Button) ConvertView.findViewById(R.id.btnedit);
        holder.btndelete = (Button) ConvertView.findViewById(R.id.btndelete);

        // The numbered labels tv1 to tv6 only receive this typeface; nothing in this adapter sets
        // their text.
        holder.tv1.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tv2.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tv3.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tv4.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tv5.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tv6.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));

        holder.tvtitle.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tvcname.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tvpost.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tvisactive.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tvcdate.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tvapplicants.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));


        // A TextView has to be selected for marquee scrolling to run, so these fields can scroll
        // long values when the layout gives them that ellipsize mode.
        holder.tvtitle.setSelected(true);
        holder.tvcname.setSelected(true);
        holder.tvpost.setSelected(true);
        holder.tvisactive.setSelected(true);
        holder.tvcdate.setSelected(true);
        holder.tvapplicants.setSelected(true);


        // Both buttons use this icon font, so the characters in their labels are drawn as glyphs
        // from it.
        holder.btnedit.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
        holder.btndelete.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This fresh Holder is filled only on the inflate path. On the reuse path it is replaced
        // by the Holder stored in the tag, which already points at that row's views.
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.doctor_job_adpt, null);
            intialize(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A missing value and the literal text "null" in any letter case both show as "-". For
        // example, "NULL" gives "-" while "Surgeon" is shown as it is. The same rule covers
        // category, post and date below.
        String title = drJobObj.get(position).getJobTitle();
        if (title != null && (!title.equalsIgnoreCase("null"))) {
            holder.tvtitle.setText(title);
        } else {
            holder.tvtitle.setText("-");
        }
        String cname = drJobObj.get(position).getCategoryId();
        if (cname != null && (!cname.equalsIgnoreCase("null"))) {
            holder.tvcname.setText(cname);
        } else {
            holder.tvcname.setText("-");
        }
        String post = drJobObj.get(position).getPost();
        if (post != null && (!post.equalsIgnoreCase("null"))) {
            holder.tvpost.setText(post);
        } else {
            holder.tvpost.setText("-");
        }
        String cdate = drJobObj.get(position).getCreatedDate();
        if (cdate != null && (!cdate.equalsIgnoreCase("null"))) {
            holder.tvcdate.setText(cdate);
        } else {
            holder.tvcdate.setText("-");
        }

        // The applicant count sets both the text and the animation. With 3 applicants the row
        // shows underlined "3 Applicants" through Html.fromHtml and starts blinking. With 0 it
        // shows plain "No Applicants".
        Integer applicants = drJobObj.get(position).getApplicantList().size();
        if (applicants > 0) {
            holder.tvapplicants.setText(Html.fromHtml("<html><u>" + applicants + " Applicants</u></html>"));
            holder.tvapplicants.startAnimation(Constant.blinkAnimation());
        } else {
            // a recycled row may still be blinking from an earlier position
            holder.tvapplicants.clearAnimation();
            holder.tvapplicants.setText("No Applicants");
        }

        // The Boolean is unboxed for the test and shown as the word "True" or "False".
        Boolean isActive = drJobObj.get(position).getIsActive();
        if (isActive)
            holder.tvisactive.setText("True");
        else
            holder.tvisactive.setText("False");


        // A new listener is built on every bind with this call's position captured, so clicks act
        // on the item the row currently shows. The same listener serves all three views and tells
        // them apart by view id.
        OnClickListener onclick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnedit:
                        new DoctorJob_Dialog(activity, drJobObj.get(position)).show();
                        break;
                    case R.id.btndelete:
                        // The confirmation opens only when a doctor id was stored. The job id is
                        // passed as a string, together with the doctor id and the value 19.
                        String jobId = String.valueOf(drJobObj.get(position).getJobID());
                        if (drId != null && jobId != null) {
                            new CustomDialog_whatsup(activity, 19, drId, jobId).show();
                        }
                        break;
                    case R.id.tvapplicants:
                        // The applicant list is read again at click time, so an empty list opens
                        // no dialog.
                        if (drJobObj.get(position).getApplicantList().size() > 0) {
                            new JobApplicant_Dialog(activity, drJobObj.get(position).getApplicantList()).show();
                        }
                        break;
                }
            }
        };

        // Attaching listeners on every bind replaces the ones left from the row's earlier
        // position.
        holder.btnedit.setOnClickListener(onclick);
        holder.btndelete.setOnClickListener(onclick);
        holder.tvapplicants.setOnClickListener(onclick);

        return convertView;
    }
}
