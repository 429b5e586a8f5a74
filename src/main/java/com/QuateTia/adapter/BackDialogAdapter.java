/*
 * Adapter that shows backdialogmodel entries as rows with a title, a description and an image. It
 * keeps its own list rather than using ArrayAdapter's storage: getCount reads that list's size and
 * getView inflates custom_product_item for each position.
 */
package com.QuateTia.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuateTia.R;
import com.QuateTia.model.backdialogmodel;

import java.util.ArrayList;

public class BackDialogAdapter extends ArrayAdapter<ArrayList<backdialogmodel>> {
  private Context context;

  private ArrayList<backdialogmodel> listapp;

  public BackDialogAdapter(@NonNull Context context, @LayoutRes int resource,
      ArrayList<backdialogmodel> listapp) {
    // No items reach the superclass, so getCount is overridden to take the count from listapp;
    // getView inflates its own fixed layout.
    super(context, resource);
    this.context = context;
    this.listapp = listapp;
  }

  @Override public int getCount() {
    return listapp.size();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A new row is inflated on every call; convertView is not reused.
    View view = inflater.inflate(R.layout.custom_product_item, parent, false);

    final TextView txt_App_title = view.findViewById(R.id.txt_app_title);
    final TextView txt_App_desc = view.findViewById(R.id.txt_app_desc);
    final ImageView App_Image = view.findViewById(R.id.app_img);

    txt_App_title.setText(listapp.get(position).getApp_title());
    txt_App_desc.setText(listapp.get(position).getApp_desc());
    // getApp_image must return a drawable resource id.
    App_Image.setImageResource(listapp.get(position).getApp_image());

    return view;
  }
}
