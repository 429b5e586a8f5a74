/*
 * Spinner adapter over a string array of state names: the item is the string at a position and its
 * id is the position itself. getView recycles rows, inflating state_row only when no view is
 * passed and keeping its TextView in a ViewHolder tag. BaseAdapter's drop-down list uses the same
 * getView, so the open list shows the same rows.
 */
package com.QuateTia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.QuateTia.R;

import java.util.List;

public class StateAdapter extends BaseAdapter {

  Context context;
  List<String> listState;
  String[] stateArray;

  public StateAdapter(Context context, String[] stateArray) {
    this.context = context;
    this.stateArray = stateArray;
  }

  @Override public int getCount() {

    return stateArray.length;
  }

  @Override public Object getItem(int position) {
    return stateArray[position];
  }

  @Override public long getItemId(int position) {
    return position;
  }

  private LayoutInflater mInflater;

  @Override
  public View getView(final int position, View view, ViewGroup parent) {
    View v = view;
    final ViewHolder holder;
    // A passed view is reused, so findViewById runs only once per inflated row.
    if (v == null) {
      mInflater = (LayoutInflater) context.getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);

      v = mInflater.inflate(R.layout.state_row, null);

      holder = new ViewHolder();
      holder.text = v.findViewById(R.id.txtState);
      v.setTag(holder);
    } else {
      holder = (ViewHolder) v.getTag();
    }
    holder.text.setText(stateArray[position]);
    return v;
  }

  static class ViewHolder {
    TextView text;
  }
}
