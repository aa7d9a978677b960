/*
 * Fragment that shows the logged-in doctor's address list. When its view is created, it reads the
 * stored doctor id and user name, wires the add and drawer buttons, and reports the screen to
 * Google Analytics. If both stored values exist and the network is up, it passes itself to the
 * host activity through DrAddress before sending the address request. That lets the host feed the
 * reply back into showAddresses. The slide menu belongs to the host activity's layout and is only
 * looked up here.
 */
package com.privelor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivia.dialog.DoctorAddressEditProfile_Dialog;
import com.elrivia.model.DoctorAddressProfileDetails;
import com.garlania.adpter.DocAddressAdpt;
import com.garlania.helper.Constant;
import com.garlania.helper.GoogleAnalyticsDataUsage;
import com.garlania.helper.MenuView;
import com.garlania.helper.SlideMenuDoctor;
import com.garlania.webservice.Doctor_WS;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.ArrayList;

/**
 * Fragment listing the doctor's saved addresses. The list stays empty until the host activity
 * passes the fetched addresses to showAddresses.
 */
public class DoctorAddressProfile extends Fragment implements View.OnClickListener, MenuView.sliderClose
{   
	/**
	 * Each is null when its preference key is missing; init then sends no address request.
	 */
	String drId,userName;
	Doctor_WS d_ws;
	FragmentManager myFm;
	SharedPreferences sharedpreferences;
    private SlideMenuDoctor slidemenu;
    private Button drawerBtn,addBtn;
    ArrayList<DoctorAddressProfileDetails> drAddressObj;
    DocAddressAdpt docAddAdpt;
	DrAddress drAddress;
	TextView textvw;
	ListView lvaddress;   
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.doctor_address_profile, container, false);	
		init(rootView);
		return rootView;
	}
	
	/**
	 * The host activity must implement this, because init casts getActivity() to it; a host
	 * without it throws ClassCastException there.
	 */
	public interface DrAddress 
	{
		public void drAddress(DoctorAddressProfile docAddProfile);
	}
		
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.drawerbtn:
			slidemenu.show();
			break;
			
		case R.id.btnadd:
			startActivity(new Intent(getActivity(),DoctorAddressEditProfile_Dialog.class));
		default :
			break;
		}		
	}
	
	@Override
	public void SlideClose() 
	{
		if (slidemenu.menuIsShown) 
			slidemenu.hide();
	}
	
	private void init(View rootView)
	{
		sharedpreferences=getActivity().getSharedPreferences(Constant.SHARE_PREFRANCE, Context.MODE_PRIVATE);
		drId = sharedpreferences.getString("DrId", null);
		userName = sharedpreferences.getString("UserName", null);
		d_ws 		= new Doctor_WS();
		myFm=getActivity().getSupportFragmentManager();
		textvw=(TextView)rootView.findViewById(R.id.textvw);
		lvaddress=(ListView)rootView.findViewById(R.id.lvaddress);
		textvw.setTypeface(Constant.getFonts(getActivity(), "OpenSans-Regular.ttf"));
		textvw.setText("Address Profile");
		
		addBtn=(Button)rootView.findViewById(R.id.btnadd);
		addBtn.setTypeface(Constant.getFonts(getActivity(), "fontawesome_webfont.ttf"));
		addBtn.setOnClickListener(this);		
		drawerBtn=(Button)rootView.findViewById(R.id.drawerbtn);
		drawerBtn.setOnClickListener(this);
		// This is looked up in the activity's layout, not in rootView, so the host must contain
		// slideMenuDoctor; SlideClose depends on it.
		slidemenu=(SlideMenuDoctor)getActivity().findViewById(R.id.slideMenuDoctor);
		
		GoogleAnalytics.getInstance(getActivity().getApplicationContext()).dispatchLocalHits();
      	GoogleAnalyticsDataUsage.sendScreenName(getActivity(), userName+"'s Address Profile Fragment");
      	
		if(!Constant.isNetworkConnected(getActivity()))
			Constant.showCustomToast(getActivity(), "No internet connection");
		
		if(drId!=null && userName!=null)
		{
			if(Constant.isNetworkConnected(getActivity()))
			{
				// The fragment registers with the host before the request is sent, so the host
				// already holds it by the time showAddresses can be called.
				drAddress=(DrAddress) getActivity();
				drAddress.drAddress(this);
				d_ws.getUserAddressList(getActivity(), drId);
			}
		}		
	}
	
	/**
	 * Each call replaces the previous list and adapter. myFm hands the activity's fragment manager
	 * to the adapter. The call must come after onCreateView, since lvaddress is only set in init.
	 */
	public void showAddresses(ArrayList<DoctorAddressProfileDetails> drAddressDetail1)
	{
			drAddressObj=drAddressDetail1;
			docAddAdpt=new DocAddressAdpt(getActivity(), drAddressObj, myFm);
			lvaddress.setAdapter(docAddAdpt);
		
	}	
}
