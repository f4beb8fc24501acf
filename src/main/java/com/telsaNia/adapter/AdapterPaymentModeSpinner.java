/*
 * Feeds a Spinner with payment mode names read from a list of PaymentModeArrayBean objects,
 * inflating a fresh row on every call. The closed spinner shows the name in the operator layout.
 * Each drop-down row uses the dialog layout and gets a checked radio icon on its right when its
 * position equals the spinner's current selection. The spinner passed to the constructor is kept
 * only for that selection check.
 */
package com.telsaNia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telsaNia.R;
import com.telsaNia.web_service.model.GetParentBankResponseBean;

import java.util.ArrayList;

public class AdapterPaymentModeSpinner extends ArrayAdapter<String>
	{
		private final Context mContext;
		private final ArrayList<GetParentBankResponseBean.DataBean.PaymentModeArrayBean> items;
		private final int mResource;
		private Spinner spinner;
		private final LayoutInflater mInflater;
		
		/**
		 * The superclass gets the same list that is kept as items, so the row count the spinner
		 * asks for and the names read by position come from one list.
		 */
		public AdapterPaymentModeSpinner(Context context, int resource, ArrayList objects, Spinner spinner) {
			super(context, resource, 0, objects);

			mContext = context;
			mInflater = LayoutInflater.from(context);
			mResource = resource;
			items = objects;
			this.spinner=spinner;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return createItemView(position, convertView, parent);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return createIteview(position, convertView, parent);
		}
		
		/**
		 * Builds the face of the closed spinner; convertView is not reused, so a new view is
		 * inflated for each call.
		 */
		private View createIteview(int position, View convertView, ViewGroup parent){
			final View view = mInflater.inflate(R.layout.layout_operator_main, parent, false);
			
			TextView tv = view.findViewById(R.id.txt_operator);
			tv.setText(items.get(position).getModeName());
			
			ImageView img=view.findViewById(R.id.img_operator);
			
			return view;
		}

		private View createItemView(int position, View convertView, ViewGroup parent){
			final View view = mInflater.inflate(R.layout.layout_spinner_dialog, parent, false);
				
			TextView tv = view.findViewById(R.id.text1);
			tv.setText(items.get(position).getModeName());
			
			ImageView img=view.findViewById(R.id.img_operator);
			
			// mark the currently selected entry in the drop-down
			if (spinner.getSelectedItemPosition()==position){
				// Only the selected row gets the icon; other rows carry no compound drawable
				// because each view is newly inflated.
				tv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_radio_button_checked_blue_24dp,0);
			}
			
			return view;
		}
	}
