/*
 * Binds a list of team members into list-view rows showing name, speciality, an active flag,
 * creation date and a photo loaded through Universal Image Loader. A Holder stored in the row's
 * tag caches the views that intialize finds when the row is first inflated. Each getView call
 * refreshes the content and attaches a click listener tied to the current position. The edit
 * button opens an edit dialog for that member. The delete button opens a confirmation dialog, but
 * only when a doctor id was found in shared preferences at construction.
 */
package com.garlania.adpter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialog_whatsup;
import com.elrivia.dialog.DoctorTeamEdit_Dialog;
import com.elrivia.model.DoctorTeamDetails;
import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.imagecache.AnimateFirstDisplayListener;
import com.garlania.imagecache.DisplayImageOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DoctorTeamAdpt extends BaseAdapter {
    /**
     * This is the caller's list itself, not a copy, so getCount and each bind see its current
     * contents.
     */
    ArrayList<DoctorTeamDetails> drTeamObj;
    private LayoutInflater mInflater;
    private Activity activity;
    /**
     * Read once from the shared preferences key "DrId". It is null when nothing is stored, and
     * then the delete button does nothing.
     */
    String drId;
    SharedPreferences sharedpreferences;

    public DoctorTeamAdpt(Activity a, ArrayList<DoctorTeamDetails> drTeam) {
        activity = a;
        mInflater = LayoutInflater.from(activity);
        drTeamObj = drTeam;
        sharedpreferences = activity.getSharedPreferences(Constant.SHARE_PREFRANCE, activity.MODE_PRIVATE);
        drId = sharedpreferences.getString("DrId", null);
    }

    public int getCount() {
        return drTeamObj.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches a row's child views so that a reused row skips the lookups. Each inflated row keeps
     * one instance as its tag.
     */
    public class Holder {
        TextView tv1, tv2, tv3, tv4, tv5, tvname, tvspeciality, tvisactive, tvcdate;
        ImageView ivtmphoto;
        Button btnedit, btndelete;
    }

    /**
     * Runs only for a newly inflated row. It finds the views, sets typefaces and turns on
     * selection once per row.
     */
    public void intialize(View ConvertView, Holder holder) {
        holder.tv1 = (TextView) ConvertView.findViewById(R.id.tv1);
        holder.tv2 = (TextView) ConvertView.findViewById(R.id.tv2);
        holder.tv3 = (TextView) ConvertView.findViewById(R.id.tv3);
        holder.tv4 = (TextView) ConvertView.findViewById(R.id.tv4);
        holder.tv5 = (TextView) ConvertView.findViewById(R.id.tv5);

        holder.tvname = (TextView) ConvertView.findViewById(R.id.tvname);
        holder.tvspeciality = (TextView) ConvertView.findViewById(R.id.tvspeciality);
        holder.tvisactive = (TextView) ConvertView.findViewById(R.id.tvisactive);
        holder.tvcdate = (TextView) ConvertView.findViewById(R.id.tvcdate);

        holder.ivtmphoto = (ImageView) ConvertView.findViewById(R.id.ivtmphoto);

        holder.btnedit = (Button) ConvertView.findViewById(R.id.btnedit);
        holder.btndelete = (Button) ConvertView.findViewById(R.id.btndelete);

        // The numbered labels tv1 to tv5 only receive this typeface; this adapter never sets their
        // text.
        holder.tv1.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tv2.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tv3.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tv4.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tv5.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));

        holder.tvname.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tvspeciality.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tvisactive.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tvcdate.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));

        // Selection lets these fields run marquee scrolling when the layout enables it.
        holder.tvname.setSelected(true);
        holder.tvspeciality.setSelected(true);
        holder.tvisactive.setSelected(true);
        holder.tvcdate.setSelected(true);

        // Both buttons use this icon font, so their label characters are drawn as glyphs from it.
        holder.btnedit.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
        holder.btndelete.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // This fresh Holder is filled only on the inflate path. On reuse it is replaced by the
        // row's tagged Holder, which already points at that row's views.
        Holder holder = new Holder();

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.doctor_team_adpt, null);
            intialize(convertView, holder);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();

        }

        // A null value and the literal text "null" in any letter case both show as "-". For
        // example, "NULL" gives "-" while "Dentist" is shown as it is. The same rule covers
        // speciality and date.
        String name = drTeamObj.get(position).getFullName();
        if (name != null && (!name.equalsIgnoreCase("null"))) {
            holder.tvname.setText(name);
        } else {
            holder.tvname.setText("-");
        }
        String speciality = drTeamObj.get(position).getSpeciality();
        if (speciality != null && (!speciality.equalsIgnoreCase("null"))) {
            holder.tvspeciality.setText(speciality);
        } else {
            holder.tvspeciality.setText("-");
        }
        String cdate = drTeamObj.get(position).getCreatedDate();
        if (cdate != null && (!cdate.equalsIgnoreCase("null"))) {
            holder.tvcdate.setText(cdate);
        } else {
            holder.tvcdate.setText("-");
        }
        // The Boolean is unboxed for the test and shown as the word "True" or "False".
        Boolean isActive = drTeamObj.get(position).getIsActive();
        if (isActive)
            holder.tvisactive.setText("True");
        else
            holder.tvisactive.setText("False");


        // This runs on every bind so that a reused ImageView is pointed at this member's photo
        // URL, with the shared display options.
        ImageLoader.getInstance().displayImage(drTeamObj.get(position).getPhotoURL(), holder.ivtmphoto, DisplayImageOption.getDisplayImage(), new AnimateFirstDisplayListener());

        // A new listener is built on every bind with this call's position captured, so clicks act
        // on the member the row currently shows. Both buttons share it and are told apart by view
        // id.
        OnClickListener onclick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnedit:
                        new DoctorTeamEdit_Dialog(activity, drTeamObj.get(position)).show();
                        break;
                    case R.id.btndelete:
                        // The confirmation opens only when a doctor id was stored. It receives 17,
                        // the doctor id and the member id as a string.
                        String memberId = String.valueOf(drTeamObj.get(position).getId());
                        if (drId != null && memberId != null) {
                            new CustomDialog_whatsup(activity, 17, drId, memberId).show();
                        }
                        break;
                }
            }
        };

        // Attaching listeners on every bind replaces the ones left from the row's earlier
        // position.
        holder.btnedit.setOnClickListener(onclick);
        holder.btndelete.setOnClickListener(onclick);

        return convertView;
    }
}
