/*
 * Binds a list of DoctorProfileDetail entries to list rows and picks one of four row layouts from
 * each entry's applied package value, 1 to 4. getView inflates a layout and fills a Holder through
 * the matching intialize method only when it gets no recycled view. Otherwise it reuses the Holder
 * stored in the view's tag. It then sets a name line and, for packages 1 to 3, a second line and
 * an address, using fallbacks read from shared preferences. Call buttons either open an address
 * dialog or place a call using the logged-in phone number resolved once in the constructor.
 * Tapping a row of package 3 or 4 opens the profile screen.
 */
package com.garlania.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivia.dialog.CustomDialogClass;
import com.elrivia.dialog.DocAddDetailsDialog;
import com.elrivia.dialog.VisitingCard_Dialog;
import com.elrivia.model.DoctorProfileDetail;
import com.privelor.activity.DoctorProfile;
import com.privelor.activity.R;
import com.garlania.helper.BundleConastant;
import com.garlania.helper.Constant;
import com.garlania.imagecache.AnimateFirstDisplayListener;
import com.garlania.imagecache.DisplayImageOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DocotorListAdpter extends BaseAdapter {

	View.OnClickListener onclick;
	private LayoutInflater mInflater;
	Activity _mcontext;
	/**
	 * Both category fields are read again from shared preferences on every bind before they are
	 * used, so a row never keeps a value left from binding an earlier row.
	 */
	String catName;
	Integer catType;
	SharedPreferences sharedpreferences;
	/**
	 * Holds the caller's list itself, not a copy, so later changes to that list show up in
	 * getCount and getView once the adapter is told to refresh.
	 */
	ArrayList<DoctorProfileDetail> DoctorList;
	/**
	 * The caller's own number, passed to Constant.call as the third argument. It is fixed when the
	 * adapter is built, so a later change of login is not reflected until a new adapter is made.
	 */
	String phoneNo;
	public static int pos = 0;

	/**
	 * Layout inflation and preference access both come from the given Activity, which is also kept
	 * to show dialogs and start the profile screen.
	 */
	public DocotorListAdpter(Activity context, ArrayList<DoctorProfileDetail> Arr) {

		this._mcontext = context;
		DoctorList = Arr;
		mInflater = LayoutInflater.from(context);
		sharedpreferences = context.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);

		// If the doctor flag was never stored it reads false, so the user phone key is used. Both
		// phone keys default to "", so phoneNo is an empty string when nothing was saved.
		Boolean isDoctor = sharedpreferences.getBoolean("LoginAsDoctor", false);
		String drPhone = sharedpreferences.getString("PhoneNo", "");
		String userPhone = sharedpreferences.getString(Constant.Phone_No, "");
		// use the phone number of whoever is logged in, doctor or user
		if (isDoctor) {
			phoneNo = drPhone;
		} else {
			phoneNo = userPhone;
		}

	}

	@Override
	public int getCount() {
		// The row count is the list size, so DoctorList must not be null when the list view asks
		// for it.
		return DoctorList.size();
	}

	@Override
	public Object getItem(int position) {
		// getView reads row data straight from DoctorList by position, so no item object is handed
		// back here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// Each package has its own row layout, so a scrolled-off row is reused only for a row of the
	// same package.
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Maps package 1..4 to view types 0..3, which must stay below getViewTypeCount. For
		// example, package 4 gives type 3. A recycled view passed to getView then always comes
		// from the same layout, which makes the tag cast there valid.
		return DoctorList.get(position).getAppliedPackage() - 1;
	}

	/**
	 * Caches the child views of one inflated row so findViewById runs only once per row. Each
	 * layout fills only some fields: imageview is left unset for package 1, and addresstxt is set
	 * only for package 1. So each case in getView may touch only the fields its own initializer
	 * filled.
	 */
	public class Holder {
		TextView doctortxt, adstxt, textprofile, doctorsub, addresstxt, tvvisiting, book_btn;
		ImageView imageview;
		Button callbtn, visitingbtn;
	}

	/**
	 * Sets up the package 4 layout. It is the only one with the visiting card and booking buttons.
	 * The booking icon gets the icon font, and its blink animation is started once at inflation,
	 * not on each bind.
	 */
	public void intializefirst(View ConvertView, Holder holder) {

		holder.imageview = (ImageView) ConvertView.findViewById(R.id.image_profile);
		holder.callbtn = (Button) ConvertView.findViewById(R.id.callbtn);
		holder.visitingbtn = (Button) ConvertView.findViewById(R.id.visitingbtn);

		holder.book_btn = (TextView) ConvertView.findViewById(R.id.book_btn);
		holder.book_btn.setTypeface(Constant.getFonts(_mcontext, "fontawesome_webfont.ttf"));
		holder.book_btn.startAnimation(Constant.blinkAnimation());

		holder.tvvisiting = (TextView) ConvertView.findViewById(R.id.tvvisiting);
		holder.tvvisiting.setTypeface(Constant.getFonts(_mcontext, "fontawesome_webfont.ttf"));
		// Being selected is what lets a single-line text view run a marquee scroll when its layout
		// asks for one. The same call is made on the name and subtitle views in the other
		// initializers.
		holder.tvvisiting.setSelected(true);

		holder.textprofile = (TextView) ConvertView.findViewById(R.id.textprofile);
		holder.doctortxt = (TextView) ConvertView.findViewById(R.id.doctortxt);
		holder.doctortxt.setSelected(true);
		holder.doctortxt.setTypeface(Constant.getFonts(_mcontext, "OpenSans-Regular.ttf"));

	}

	/**
	 * Sets up the package 3 layout: photo, call button, address text in adstxt, name and subtitle.
	 */
	public void intializesecond(View ConvertView, Holder holder) {
		holder.imageview = (ImageView) ConvertView.findViewById(R.id.image_profile);
		holder.callbtn = (Button) ConvertView.findViewById(R.id.callbtn);
		holder.adstxt = (TextView) ConvertView.findViewById(R.id.adstxt);
		holder.adstxt.setTypeface(Constant.getFonts(_mcontext, "OpenSans-Regular.ttf"));

		holder.doctortxt = (TextView) ConvertView.findViewById(R.id.doctortxt);
		holder.doctortxt.setTypeface(Constant.getFonts(_mcontext, "OpenSans-Regular.ttf"));
		holder.doctortxt.setSelected(true);
		holder.doctorsub = (TextView) ConvertView.findViewById(R.id.doctorsub);
		holder.doctorsub.setSelected(true);
		holder.doctorsub.setTypeface(Constant.getFonts(_mcontext, "OpenSans-Regular.ttf"));
		// The subtitle is made invisible here, once per inflation. Text that getView later sets on
		// it is not shown, but the view still takes up its space.
		holder.doctorsub.setVisibility(View.INVISIBLE);
	}

	/**
	 * Sets up the package 2 layout with the same set of views as the package 3 one, including a
	 * hidden subtitle.
	 */
	public void intializethird(View ConvertView, Holder holder) {
		holder.imageview = (ImageView) ConvertView.findViewById(R.id.image_profile);
		holder.callbtn = (Button) ConvertView.findViewById(R.id.callbtn);
		holder.adstxt = (TextView) ConvertView.findViewById(R.id.adstxt);
		holder.adstxt.setTypeface(Constant.getFonts(_mcontext, "OpenSans-Regular.ttf"));
		holder.doctortxt = (TextView) ConvertView.findViewById(R.id.doctortxt);
		holder.doctortxt.setTypeface(Constant.getFonts(_mcontext, "OpenSans-Regular.ttf"));
		holder.doctortxt.setSelected(true);
		holder.doctorsub = (TextView) ConvertView.findViewById(R.id.doctorsub);
		holder.doctorsub.setSelected(true);
		holder.doctorsub.setVisibility(View.INVISIBLE);
		holder.doctorsub.setTypeface(Constant.getFonts(_mcontext, "OpenSans-Regular.ttf"));
	}

	/**
	 * Sets up the package 1 layout. It has no photo, and it shows the address in addresstxt
	 * instead of adstxt.
	 */
	public void intializefourth(View ConvertView, Holder holder) {
		holder.callbtn = (Button) ConvertView.findViewById(R.id.callbtn);
		holder.doctortxt = (TextView) ConvertView.findViewById(R.id.doctortxt);
		holder.doctortxt.setTypeface(Constant.getFonts(_mcontext, "OpenSans-Regular.ttf"));
		holder.doctortxt.setSelected(true);

		holder.doctorsub = (TextView) ConvertView.findViewById(R.id.doctorsub);
		holder.doctorsub.setSelected(true);
		holder.doctorsub.setTypeface(Constant.getFonts(_mcontext, "OpenSans-Regular.ttf"));
		holder.addresstxt = (TextView) ConvertView.findViewById(R.id.addresstxt);
		holder.addresstxt.setTypeface(Constant.getFonts(_mcontext, "OpenSans-Regular.ttf"));
	}

	/**
	 * A fresh Holder is made on each call but is replaced by the recycled view's tag when there is
	 * one. The getViewTypeCount and getItemViewType pair makes sure that tag was built for the
	 * same layout.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder = new Holder();
		// The package numbers map to the layouts in reverse order: 1 uses custom_fourdoctor, 2
		// uses custom_thirddoctor, 3 uses custom_seconddoctor and 4 uses custom_firstdoctor.
		switch (DoctorList.get(position).getAppliedPackage()) {
			case 1:
				if (convertView == null) {

					convertView = mInflater.inflate(R.layout.custom_fourdoctor, null);
					intializefourth(convertView, holder);
					convertView.setTag(holder);
				} else {
					holder = (Holder) convertView.getTag();
				}
				// The last category name is used only as the last fallback for the second line. If
				// it was never stored, it reads as null.
				catName = _mcontext.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE)
						.getString(Constant.Last_Category_Name, null);
				catType = _mcontext.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE).getInt(
						Constant.CATEGORY_TYPE, 0);

				// When the stored category type is 14, the person's name leads and the clinic
				// comes next; for any other type the clinic leads. For example, first name "A",
				// empty middle, last "B" and clinic "C" show "A  B" over "C" for type 14, and "C"
				// over "A  B" otherwise. The middle name is always joined with spaces on both
				// sides.
				if (catType == 14) {
					// A field counts as missing when it is empty or holds the literal word "null"
					// in any case. The same test is repeated for first name, clinic and speciality
					// throughout getView.
					if (!(DoctorList.get(position).getFirstName().equalsIgnoreCase(""))
							&& !DoctorList.get(position).getFirstName().equalsIgnoreCase("null")
							&& DoctorList.get(position).getFirstName() != null) {
						holder.doctortxt.setText(DoctorList.get(position).getFirstName() + " "
								+ DoctorList.get(position).getMiddleName() + " " + DoctorList.get(position).getLastName());
						// Second-line priority under the name is clinic, then speciality, then the
						// stored category name.
						if (!(DoctorList.get(position).getClinicName().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getClinicName().equalsIgnoreCase("null")
								&& DoctorList.get(position).getClinicName() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getClinicName());
						} else if (!(DoctorList.get(position).getSpeciality().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getSpeciality().equalsIgnoreCase("null")
								&& DoctorList.get(position).getSpeciality() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getSpeciality());
						} else {
							holder.doctorsub.setText(catName);
						}
					} else if (!(DoctorList.get(position).getClinicName().equalsIgnoreCase(""))
							&& !DoctorList.get(position).getClinicName().equalsIgnoreCase("null")
							&& DoctorList.get(position).getClinicName() != null) {
						// With no usable name, the clinic becomes the first line, and speciality
						// or else the category name fills the second.
						holder.doctortxt.setText(DoctorList.get(position).getClinicName());
						if (!(DoctorList.get(position).getSpeciality().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getSpeciality().equalsIgnoreCase("null")
								&& DoctorList.get(position).getSpeciality() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getSpeciality());
						} else {
							holder.doctorsub.setText(catName);
						}
					}
				} else {
					// For category types other than 14, the clinic leads. Under it the second line
					// takes the full name, then speciality, then the category name.
					if (!(DoctorList.get(position).getClinicName().equalsIgnoreCase(""))
							&& !DoctorList.get(position).getClinicName().equalsIgnoreCase("null")
							&& DoctorList.get(position).getClinicName() != null) {
						holder.doctortxt.setText(DoctorList.get(position).getClinicName());
						if (!(DoctorList.get(position).getFirstName().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getFirstName().equalsIgnoreCase("null")
								&& DoctorList.get(position).getFirstName() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getFirstName() + " "
									+ DoctorList.get(position).getMiddleName() + " " + DoctorList.get(position).getLastName());
						} else if (!(DoctorList.get(position).getSpeciality().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getSpeciality().equalsIgnoreCase("null")
								&& DoctorList.get(position).getSpeciality() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getSpeciality());
						} else {
							holder.doctorsub.setText(catName);
						}
					} else if (!(DoctorList.get(position).getFirstName().equalsIgnoreCase(""))
							&& !DoctorList.get(position).getFirstName().equalsIgnoreCase("null")
							&& DoctorList.get(position).getFirstName() != null) {
						// With no usable clinic, the full name leads and the second line falls
						// back from speciality to the category name.
						holder.doctortxt.setText(DoctorList.get(position).getFirstName() + " "
								+ DoctorList.get(position).getMiddleName() + " " + DoctorList.get(position).getLastName());
						if (!(DoctorList.get(position).getSpeciality().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getSpeciality().equalsIgnoreCase("null")
								&& DoctorList.get(position).getSpeciality() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getSpeciality());
						} else {
							holder.doctorsub.setText(catName);
						}
					}
				}

				// Only the first address of the entry is shown. An empty address list clears the
				// text, so a recycled row does not show the previous entry's address.
				if (DoctorList.get(position).getAddresList().size() > 0) {
					holder.addresstxt.setText(DoctorList.get(position).getAddresList().get(0).getAddress());
				} else {
					holder.addresstxt.setText("");
				}
				// A scrolling movement method lets a long address be scrolled inside its
				// fixed-size text view.
				holder.addresstxt.setMovementMethod(new ScrollingMovementMethod());

				// The listener is set again on every bind, so it replaces the one left from the
				// row's previous position. The captured final position therefore always matches
				// the entry now shown.
				holder.callbtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// An entry with at least one address opens the address details dialog,
						// which gets the whole entry. One with none goes straight to Constant.call
						// with the entry's phone and user id, the caller's phone, true and null.
						if (DoctorList.get(position).getAddresList().size() > 0) {
							new DocAddDetailsDialog(_mcontext, DoctorList.get(position)).show();
						} else {
							Constant.call(_mcontext, DoctorList.get(position).getPhoneNo(),
									DoctorList.get(position).getUserID(), phoneNo, true, null);
						}
					}
				});

				break;
			// Package 2 follows the same naming rules as package 1, but it also loads a photo and
			// writes the address into adstxt.
			case 2:
				if (convertView == null) {

					convertView = mInflater.inflate(R.layout.custom_thirddoctor, null);
					intializethird(convertView, holder);
					convertView.setTag(holder);

				} else {
					holder = (Holder) convertView.getTag();
				}
				// The photo is requested on every bind, not only at inflation, so a recycled image
				// view is pointed at the current entry's photo URL using the shared display
				// options.
				ImageLoader.getInstance().displayImage(
						DoctorList.get(position).getPhotoURL(), holder.imageview, DisplayImageOption.getDisplayImage(),
						new AnimateFirstDisplayListener());

				catName = _mcontext.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE)
						.getString(Constant.Last_Category_Name, null);
				catType = _mcontext.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE).getInt(
						Constant.CATEGORY_TYPE, 0);
				if (catType == 14) {
					if (!(DoctorList.get(position).getFirstName().equalsIgnoreCase(""))
							&& !DoctorList.get(position).getFirstName().equalsIgnoreCase("null")
							&& DoctorList.get(position).getFirstName() != null) {
						holder.doctortxt.setText(DoctorList.get(position).getFirstName() + " "
								+ DoctorList.get(position).getMiddleName() + " " + DoctorList.get(position).getLastName());
						if (!(DoctorList.get(position).getClinicName().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getClinicName().equalsIgnoreCase("null")
								&& DoctorList.get(position).getClinicName() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getClinicName());
						} else if (!(DoctorList.get(position).getSpeciality().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getSpeciality().equalsIgnoreCase("null")
								&& DoctorList.get(position).getSpeciality() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getSpeciality());
						} else {
							holder.doctorsub.setText(catName);
						}
					} else if (!(DoctorList.get(position).getClinicName().equalsIgnoreCase(""))
							&& !DoctorList.get(position).getClinicName().equalsIgnoreCase("null")
							&& DoctorList.get(position).getClinicName() != null) {
						holder.doctortxt.setText(DoctorList.get(position).getClinicName());
						if (!(DoctorList.get(position).getSpeciality().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getSpeciality().equalsIgnoreCase("null")
								&& DoctorList.get(position).getSpeciality() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getSpeciality());
						} else {
							holder.doctorsub.setText(catName);
						}
					}
				} else {

					if (!(DoctorList.get(position).getClinicName().equalsIgnoreCase(""))
							&& !DoctorList.get(position).getClinicName().equalsIgnoreCase("null")
							&& DoctorList.get(position).getClinicName() != null) {
						holder.doctortxt.setText(DoctorList.get(position).getClinicName());
						if (!(DoctorList.get(position).getFirstName().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getFirstName().equalsIgnoreCase("null")
								&& DoctorList.get(position).getFirstName() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getFirstName() + " "
									+ DoctorList.get(position).getMiddleName() + " " + DoctorList.get(position).getLastName());
						} else if (!(DoctorList.get(position).getSpeciality().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getSpeciality().equalsIgnoreCase("null")
								&& DoctorList.get(position).getSpeciality() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getSpeciality());
						} else {
							holder.doctorsub.setText(catName);
						}
					} else if (!(DoctorList.get(position).getFirstName().equalsIgnoreCase(""))
							&& !DoctorList.get(position).getFirstName().equalsIgnoreCase("null")
							&& DoctorList.get(position).getFirstName() != null) {
						holder.doctortxt.setText(DoctorList.get(position).getFirstName() + " "
								+ DoctorList.get(position).getMiddleName() + " " + DoctorList.get(position).getLastName());
						if (!(DoctorList.get(position).getSpeciality().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getSpeciality().equalsIgnoreCase("null")
								&& DoctorList.get(position).getSpeciality() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getSpeciality());
						} else {
							holder.doctorsub.setText(catName);
						}
					}
				}
				// In this layout the first address goes to adstxt and can scroll in the same way.
				if (DoctorList.get(position).getAddresList().size() > 0) {
					holder.adstxt.setText(DoctorList.get(position).getAddresList().get(0).getAddress());
				} else {
					holder.adstxt.setText("");
				}
				holder.adstxt.setMovementMethod(new ScrollingMovementMethod());

				holder.callbtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (DoctorList.get(position).getAddresList().size() > 0) {
							new DocAddDetailsDialog(_mcontext, DoctorList.get(position)).show();
						} else {
							Constant.call(_mcontext, DoctorList.get(position).getPhoneNo(),
									DoctorList.get(position).getUserID(), phoneNo, true, null);
						}
					}
				});

				break;
			// Package 3 binds exactly like package 2 but uses the custom_seconddoctor layout.
			case 3:
				if (convertView == null) {

					convertView = mInflater.inflate(R.layout.custom_seconddoctor, null);
					intializesecond(convertView, holder);
					convertView.setTag(holder);

				} else {
					holder = (Holder) convertView.getTag();
				}
				ImageLoader.getInstance().displayImage(
						DoctorList.get(position).getPhotoURL(), holder.imageview, DisplayImageOption.getDisplayImage(),
						new AnimateFirstDisplayListener());

				catName = _mcontext.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE)
						.getString(Constant.Last_Category_Name, null);
				catType = _mcontext.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE).getInt(
						Constant.CATEGORY_TYPE, 0);

				if (catType == 14) {
					if (!(DoctorList.get(position).getFirstName().equalsIgnoreCase(""))
							&& !DoctorList.get(position).getFirstName().equalsIgnoreCase("null")
							&& DoctorList.get(position).getFirstName() != null) {
						holder.doctortxt.setText(DoctorList.get(position).getFirstName() + " "
								+ DoctorList.get(position).getMiddleName() + " " + DoctorList.get(position).getLastName());
						if (!(DoctorList.get(position).getClinicName().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getClinicName().equalsIgnoreCase("null")
								&& DoctorList.get(position).getClinicName() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getClinicName());
						} else if (!(DoctorList.get(position).getSpeciality().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getSpeciality().equalsIgnoreCase("null")
								&& DoctorList.get(position).getSpeciality() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getSpeciality());
						} else {
							holder.doctorsub.setText(catName);
						}
					} else if (!(DoctorList.get(position).getClinicName().equalsIgnoreCase(""))
							&& !DoctorList.get(position).getClinicName().equalsIgnoreCase("null")
							&& DoctorList.get(position).getClinicName() != null) {
						holder.doctortxt.setText(DoctorList.get(position).getClinicName());
						if (!(DoctorList.get(position).getSpeciality().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getSpeciality().equalsIgnoreCase("null")
								&& DoctorList.get(position).getSpeciality() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getSpeciality());
						} else {
							holder.doctorsub.setText(catName);
						}
					}
				} else {

					if (!(DoctorList.get(position).getClinicName().equalsIgnoreCase(""))
							&& !DoctorList.get(position).getClinicName().equalsIgnoreCase("null")
							&& DoctorList.get(position).getClinicName() != null) {
						holder.doctortxt.setText(DoctorList.get(position).getClinicName());
						if (!(DoctorList.get(position).getFirstName().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getFirstName().equalsIgnoreCase("null")
								&& DoctorList.get(position).getFirstName() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getFirstName() + " "
									+ DoctorList.get(position).getMiddleName() + " " + DoctorList.get(position).getLastName());
						} else if (!(DoctorList.get(position).getSpeciality().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getSpeciality().equalsIgnoreCase("null")
								&& DoctorList.get(position).getSpeciality() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getSpeciality());
						} else {
							holder.doctorsub.setText(catName);
						}
					} else if (!(DoctorList.get(position).getFirstName().equalsIgnoreCase(""))
							&& !DoctorList.get(position).getFirstName().equalsIgnoreCase("null")
							&& DoctorList.get(position).getFirstName() != null) {
						holder.doctortxt.setText(DoctorList.get(position).getFirstName() + " "
								+ DoctorList.get(position).getMiddleName() + " " + DoctorList.get(position).getLastName());
						if (!(DoctorList.get(position).getSpeciality().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getSpeciality().equalsIgnoreCase("null")
								&& DoctorList.get(position).getSpeciality() != null) {
							holder.doctorsub.setText(DoctorList.get(position).getSpeciality());
						} else {
							holder.doctorsub.setText(catName);
						}
					}
				}
				if (DoctorList.get(position).getAddresList().size() > 0) {
					holder.adstxt.setText(DoctorList.get(position).getAddresList().get(0).getAddress());
				} else {
					holder.adstxt.setText("");
				}
				holder.adstxt.setMovementMethod(new ScrollingMovementMethod());

				holder.callbtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (DoctorList.get(position).getAddresList().size() > 0) {
							new DocAddDetailsDialog(_mcontext, DoctorList.get(position)).show();
						} else {
							Constant.call(_mcontext, DoctorList.get(position).getPhoneNo(),
									DoctorList.get(position).getUserID(), phoneNo, true, null);
						}
					}
				});

				break;

			// Package 4 shows only a name line plus photo, address, and call, visiting card and
			// booking buttons.
			case 4:
				if (convertView == null) {

					convertView = mInflater.inflate(R.layout.custom_firstdoctor, null);
					intializefirst(convertView, holder);

					convertView.setTag(holder);
				} else {
					holder = (Holder) convertView.getTag();
				}

				// The main category name decides whether booking is offered: "Medical" or
				// "Pharmacy", in any case, always hides the button. When the name was never
				// stored, the button's visibility is left as it was.
				String catname = _mcontext.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE).getString(
						Constant.Main_Category_Name, null);
				if (catname != null) {
					if (catname.equalsIgnoreCase("Medical") || catname.equalsIgnoreCase("Pharmacy")) {

						holder.book_btn.setVisibility(View.GONE);

					} else {
						// For other categories the booking button is shown only when the trimmed
						// SMS appointment number is neither empty nor the word "null".
						if (!(DoctorList.get(position).getSMSAppointmentNum().trim().equalsIgnoreCase(""))
								&& !DoctorList.get(position).getSMSAppointmentNum().trim().equalsIgnoreCase("null")
								&& DoctorList.get(position).getSMSAppointmentNum().trim() != null) {
							holder.book_btn.setVisibility(View.VISIBLE);

						} else {
							holder.book_btn.setVisibility(View.GONE);
						}

					}
				}
				ImageLoader.getInstance().displayImage(
						DoctorList.get(position).getPhotoURL(), holder.imageview, DisplayImageOption.getDisplayImage(),
						new AnimateFirstDisplayListener());

				// Only the category type is read here, because this layout has no second line that
				// would need the category name as a fallback.
				catType = _mcontext.getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE).getInt(
						Constant.CATEGORY_TYPE, 0);
				// Type 14 prefers the full name and falls back to the clinic; other types prefer
				// the clinic and fall back to the name. Only one line is set.
				if (catType == 14) {
					if (!(DoctorList.get(position).getFirstName().equalsIgnoreCase(""))
							&& !DoctorList.get(position).getFirstName().equalsIgnoreCase("null")
							&& DoctorList.get(position).getFirstName() != null) {
						holder.doctortxt.setText(DoctorList.get(position).getFirstName() + " "
								+ DoctorList.get(position).getMiddleName() + " " + DoctorList.get(position).getLastName());
					} else if (!(DoctorList.get(position).getClinicName().equalsIgnoreCase(""))
							&& !DoctorList.get(position).getClinicName().equalsIgnoreCase("null")
							&& DoctorList.get(position).getClinicName() != null) {
						holder.doctortxt.setText(DoctorList.get(position).getClinicName());
					}
				} else {

					if (!(DoctorList.get(position).getClinicName().equalsIgnoreCase(""))
							&& !DoctorList.get(position).getClinicName().equalsIgnoreCase("null")
							&& DoctorList.get(position).getClinicName() != null) {
						holder.doctortxt.setText(DoctorList.get(position).getClinicName());
					} else if (!(DoctorList.get(position).getFirstName().equalsIgnoreCase(""))
							&& !DoctorList.get(position).getFirstName().equalsIgnoreCase("null")
							&& DoctorList.get(position).getFirstName() != null) {
						holder.doctortxt.setText(DoctorList.get(position).getFirstName() + " "
								+ DoctorList.get(position).getMiddleName() + " " + DoctorList.get(position).getLastName());
					}
				}
				// The first address goes into textprofile, and an empty address list clears it.
				if (DoctorList.get(position).getAddresList().size() > 0) {
					holder.textprofile.setText(DoctorList.get(position).getAddresList().get(0).getAddress());
				} else {
					holder.textprofile.setText("");
				}
				holder.textprofile.setMovementMethod(new ScrollingMovementMethod());

				// One listener serves all three buttons and routes each click by view id. It is
				// built on each bind so that it captures this row's position.
				View.OnClickListener onclick = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.callbtn:
							// The call button behaves the same as in the other packages: it shows
							// the address dialog when addresses exist, and otherwise places a
							// direct call.
							if (DoctorList.get(position).getAddresList().size() > 0) {
								new DocAddDetailsDialog(_mcontext, DoctorList.get(position)).show();
							} else {
								Constant.call(_mcontext, DoctorList.get(position).getPhoneNo(),
										DoctorList.get(position).getUserID(), phoneNo, true, null);
							}
							break;
						case R.id.visitingbtn:
							// The visiting card dialog receives the whole entry for this row.
							new VisitingCard_Dialog(_mcontext, DoctorList.get(position)).show();
							break;

						case R.id.book_btn:
							// The SMS number is checked again at click time. If it is usable, the
							// appointment dialog opens with the title "Appointment", 0 and the row
							// position; otherwise a toast message is shown.
							if ((!(DoctorList.get(position).getSMSAppointmentNum().trim().equalsIgnoreCase("")))
									&& !DoctorList.get(position).getSMSAppointmentNum().trim().equalsIgnoreCase("null")
									&& DoctorList.get(position).getSMSAppointmentNum().trim() != null) {
								new CustomDialogClass(_mcontext, "Appointment", 0, position).show();

							} else {
								Constant.showCustomToast(_mcontext, "Aappointment not allow");
							}
						default:
							break;
						}
					}
				};

				holder.callbtn.setOnClickListener(onclick);
				holder.visitingbtn.setOnClickListener(onclick);
				holder.book_btn.setOnClickListener(onclick);
				break;

			default:
				break;
		}
		// Stores the holder on the row. For a recycled row this is the same holder that was
		// already in the tag.
		convertView.setTag(holder);
		// The row click listener is also replaced on every bind so that it always uses the current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The package value is compared with equals, so it is matched by value against 3
				// and 4. Rows of packages 1 and 2 do nothing when tapped.
				if (DoctorList.get(position).getAppliedPackage().equals(3)
						|| DoctorList.get(position).getAppliedPackage().equals(4)) {

					// The entry is passed to the profile screen as an intent extra under the
					// BundleConastant.DoctorProfile key. For putExtra to accept it,
					// DoctorProfileDetail must be one of the types Intent can carry.
					_mcontext.startActivity(new Intent(_mcontext, DoctorProfile.class).putExtra(
							BundleConastant.DoctorProfile, DoctorList.get(position)));

				}

			}
		});

		// Returns either the recycled row or the newly inflated one, now bound to this position.
		return convertView;
	}
}
