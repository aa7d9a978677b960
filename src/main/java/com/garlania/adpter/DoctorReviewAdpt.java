/*
 * Binds review entries into list-view rows showing name, description, phone, creation date, a
 * visibility flag and a photo loaded through Universal Image Loader. A Holder stored in the row's
 * tag caches the views that intialize finds once at inflation. Each getView call then sets the
 * text, makes the view button blink for unread reviews and attaches a per-position click listener.
 * Viewing or editing an unread review first reports it as read through the adapter's shared
 * Doctor_WS instance and sets the model's read flag, so later binds do not start the blink again.
 * Deleting opens a confirmation dialog that requires the stored doctor id.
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
import com.elrivia.dialog.DoctorReview_Dialog;
import com.elrivia.model.DoctorReviewDetails;
import com.privelor.activity.R;
import com.garlania.helper.Constant;
import com.garlania.imagecache.AnimateFirstDisplayListener;
import com.garlania.imagecache.DisplayImageOption;
import com.garlania.webservice.Doctor_WS;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DoctorReviewAdpt extends BaseAdapter {
    /**
     * This is the caller's list itself; reviewread changes its elements in place by setting their
     * read flag.
     */
    ArrayList<DoctorReviewDetails> drReviewObj;
    private LayoutInflater mInflater;
    private Activity activity;
    /**
     * Read once from the shared preferences key "DrId". It gates the delete button and is passed
     * unchanged to setUserReviewRead, even when it is null.
     */
    String drId;
    SharedPreferences sharedpreferences;
    /**
     * The adapter creates one web-service object and uses it for every row's read report.
     */
    Doctor_WS d_ws;

    public DoctorReviewAdpt(Activity a, ArrayList<DoctorReviewDetails> drReview) {
        activity = a;
        mInflater = LayoutInflater.from(activity);
        drReviewObj = drReview;
        sharedpreferences = activity.getSharedPreferences(Constant.SHARE_PREFRANCE, activity.MODE_PRIVATE);
        drId = sharedpreferences.getString("DrId", null);
        d_ws = new Doctor_WS();
    }

    public int getCount() {
        return drReviewObj.size();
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
        TextView tv1, tv2, tv3, tv4, tv5, tv6, tvcdate, tvisvisible, tvname, tvdescription, tvphone;
        ImageView ivphoto;
        Button btnedit, btndelete, btnview;
    }

    /**
     * Runs only when a row is first inflated. It finds the views, sets typefaces and turns on
     * selection, so later binds only change content, animation and listeners.
     */
    public void intialize(View ConvertView, Holder holder) {
        holder.tv1 = (TextView) ConvertView.findViewById(R.id.tv1);
        holder.tv2 = (TextView) ConvertView.findViewById(R.id.tv2);
        holder.tv3 = (TextView) ConvertView.findViewById(R.id.tv3);
        holder.tv4 = (TextView) ConvertView.findViewById(R.id.tv4);
        holder.tv5 = (TextView) ConvertView.findViewById(R.id.tv5);
        holder.tv6 = (TextView) ConvertView.findViewById(R.id.tv6);

        holder.tvname = (TextView) ConvertView.findViewById(R.id.tvname);
        holder.tvdescription = (TextView) ConvertView.findViewById(R.id.tvdescription);
        holder.tvphone = (TextView) ConvertView.findViewById(R.id.tvphone);
        holder.tvcdate = (TextView) ConvertView.findViewById(R.id.tvcdate);
        holder.tvisvisible = (TextView) ConvertView.findViewById(R.id.tvisvisible);

        holder.ivphoto = (ImageView) ConvertView.findViewById(R.id.ivphoto);

        holder.btnedit = (Button) ConvertView.findViewById(R.id.btnedit);
        holder.btndelete = (Button) ConvertView.findViewById(R.id.btndelete);
        holder.btnview = (Button) ConvertView.findViewById(R.id.btnview);

        // The numbered labels tv1 to tv6 only receive a typeface here; this adapter never sets
        // their text.
        holder.tv1.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tv2.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tv3.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tv4.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tv5.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tv6.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));

        holder.tvname.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tvphone.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tvcdate.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        holder.tvisvisible.setTypeface(Constant.getFonts(activity, "OpenSans-Regular.ttf"));
        // The description is the only field that uses the Lohit-Gujarati typeface; the other text
        // fields use OpenSans.
        holder.tvdescription.setTypeface(Constant.getFonts(activity, "Lohit-Gujarati.ttf"));


        // Selection lets these four fields run marquee scrolling when the layout enables it. The
        // visibility field is left unselected.
        holder.tvname.setSelected(true);
        holder.tvdescription.setSelected(true);
        holder.tvphone.setSelected(true);
        holder.tvcdate.setSelected(true);

        // The three action buttons use this icon font, so their label characters are drawn as
        // glyphs from it.
        holder.btnedit.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
        holder.btndelete.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
        holder.btnview.setTypeface(Constant.getFonts(activity, "fontawesome_webfont.ttf"));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Declared final so that reviewread in the click listener can stop the blink on this row's
        // view button.
        final Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.doctor_review_adpt, null);
            holder = new Holder();
            intialize(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The read flag is unboxed here. A false value starts the blink on the view button.
        if (!drReviewObj.get(position).getIsRead()) {
            holder.btnview.startAnimation(Constant.blinkAnimation());
        } else {
            // a recycled row may still be blinking from an unread review
            holder.btnview.clearAnimation();
        }


        // A null value and the literal text "null" in any letter case both show as "-". For
        // example, "Null" gives "-". The same rule covers description, phone and date.
        String name = drReviewObj.get(position).getName();
        if (name != null && (!name.equalsIgnoreCase("null"))) {
            holder.tvname.setText(name);
        } else {
            holder.tvname.setText("-");
        }
        String description = drReviewObj.get(position).getDescription();
        if (description != null && (!description.equalsIgnoreCase("null"))) {
            holder.tvdescription.setText(description);
        } else {
            holder.tvdescription.setText("-");
        }
        String phone = drReviewObj.get(position).getPhonNo();
        if (phone != null && (!phone.equalsIgnoreCase("null"))) {
            holder.tvphone.setText(phone);
        } else {
            holder.tvphone.setText("-");
        }
        String cdate = drReviewObj.get(position).getCreatedDate();
        if (cdate != null && (!cdate.equalsIgnoreCase("null"))) {
            holder.tvcdate.setText(cdate);
        } else {
            holder.tvcdate.setText("-");
        }

        // The Boolean is unboxed and shown as the word "True" or "False".
        Boolean isVisible = drReviewObj.get(position).getIsVisible();
        if (isVisible)
            holder.tvisvisible.setText("True");
        else
            holder.tvisvisible.setText("False");

        // This runs on every bind so that a reused ImageView is pointed at this row's photo URL.
        // It uses the shared display options and a new first-display listener each time.
        ImageLoader.getInstance().displayImage(drReviewObj.get(position).getPhotoURL(), holder.ivphoto, DisplayImageOption.getDisplayImage(), new AnimateFirstDisplayListener());


        // A new listener is built on every bind, capturing this position and the final holder, so
        // clicks and the read report act on the review the row currently shows.
        OnClickListener onclick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btnview:
                        // The read report runs before the dialog opens, and at most once per
                        // review while the model is unchanged, because reviewread sets the flag
                        // that this check reads. The view and edit cases differ only in the int
                        // passed to DoctorReview_Dialog: 3 here and 2 for edit.
                        if (!drReviewObj.get(position).getIsRead()) {
                            reviewread();

                        }
                        new DoctorReview_Dialog(activity, 3, drReviewObj.get(position)).show();
                        break;
                    case R.id.btnedit:
                        if (!drReviewObj.get(position).getIsRead()) {
                            reviewread();
                        }
                        new DoctorReview_Dialog(activity, 2, drReviewObj.get(position)).show();
                        break;
                    case R.id.btndelete:
                        // The confirmation opens only when a doctor id was stored. It receives 18,
                        // the doctor id and the review id as a string.
                        String reviewId = String.valueOf(drReviewObj.get(position).getReviewID());
                        if (drId != null && reviewId != null) {
                            new CustomDialog_whatsup(activity, 18, drId, reviewId).show();
                        }
                        break;
                }
            }

            // Sends the doctor id and review id to the server, marks the review read here too and
            // stops the blink on this row's view button.
            private void reviewread() {
                String rId = String.valueOf(drReviewObj.get(position).getReviewID());
                d_ws.setUserReviewRead(activity, drId, rId);
                drReviewObj.get(position).setIsRead(true);
                holder.btnview.clearAnimation();
            }
        };

        // Attaching listeners on every bind replaces the ones left from the row's earlier
        // position.
        holder.btnedit.setOnClickListener(onclick);
        holder.btndelete.setOnClickListener(onclick);
        holder.btnview.setOnClickListener(onclick);

        return convertView;
    }
}
