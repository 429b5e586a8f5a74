/*
 * RecyclerView adapter that lists referral history entries with name, product, post and expiry
 * dates, reward and mobile number. onBindViewHolder colours each card by entry type and expiry: an
 * "Other" entry past its expiry date is red with white text, an unexpired "Other" entry is white
 * with black text, and any other entry type gets the #3CB371 card colour with white text. Dates
 * are shown through Utility.ConvertDateDDMMYYYYformat and compared through Utility.datevalue
 * against today's date from Utility.getDateYMD.
 */
package com.QuateTia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.QuateTia.R;
import com.QuateTia.interfaces.RecycleItemClick;
import com.QuateTia.model.RefHistoryList;
import com.QuateTia.utils.Utility;

import java.util.ArrayList;

public class RefHistoryListAdapter extends RecyclerView.Adapter<RefHistoryListAdapter.MyViewHolder> {
  Context context;
  ArrayList<RefHistoryList> refHistoryLists;
  RecycleItemClick recycleItemClick;

  public RefHistoryListAdapter(Context context,
      ArrayList<RefHistoryList> refHistoryLists, RecycleItemClick recycleItemClick) {
    this.context = context;
    this.refHistoryLists = refHistoryLists;
    this.recycleItemClick = recycleItemClick;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.custom_ref_history_item, parent, false);
    return new MyViewHolder(itemView);
  }

  @Override
  public int getItemViewType(int position) {
    // Returning the position makes every row its own view type, so a holder is only recycled for
    // the same position.
    return position;
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, final int position) {

    holder.txt_lbl_Name.setText(refHistoryLists.get(position).Name);
    holder.txt_lbl_productName.setText(refHistoryLists.get(position).ProductName);
    holder.txt_lbl_postdate.setText(
        Utility.ConvertDateDDMMYYYYformat(refHistoryLists.get(position).PostDate));
    holder.txt_lbl_expirydate.setText(
        Utility.ConvertDateDDMMYYYYformat(refHistoryLists.get(position).ExpireDate));
    holder.txt_lbl_reward.setText(refHistoryLists.get(position).RewardPoint);
    holder.txt_lbl_mobile.setText(refHistoryLists.get(position).MobileNo);

    // The match ignores case, so "OTHER" and "other" also take this branch.
    if (refHistoryLists.get(position).EntryType.equalsIgnoreCase("Other")) {

        // Expiry needs today's value to be strictly greater than the ExpireDate value, so an entry
        // whose ExpireDate equals today's date is not treated as expired.
        if (Utility.datevalue(Utility.getDateYMD()) > Utility.datevalue(
            refHistoryLists.get(position).ExpireDate)) {
          // Every branch sets all six text colours and the card background, so a bound row never
          // keeps colours from an earlier bind.
          Settextcolor(holder.txt_lbl_Name, Color.WHITE);
          Settextcolor(holder.txt_lbl_productName, Color.WHITE);
          Settextcolor(holder.txt_lbl_postdate, Color.WHITE);
          Settextcolor(holder.txt_lbl_expirydate, Color.WHITE);
          Settextcolor(holder.txt_lbl_reward, Color.WHITE);
          Settextcolor(holder.txt_lbl_mobile, Color.WHITE);
          holder.cardView.setCardBackgroundColor(Color.RED);
        } else {
          Settextcolor(holder.txt_lbl_Name, Color.BLACK);
          Settextcolor(holder.txt_lbl_productName, Color.BLACK);
          Settextcolor(holder.txt_lbl_postdate, Color.BLACK);
          Settextcolor(holder.txt_lbl_expirydate, Color.BLACK);
          Settextcolor(holder.txt_lbl_reward, Color.BLACK);
          Settextcolor(holder.txt_lbl_mobile, Color.BLACK);

          holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        }
      }else {
      Settextcolor(holder.txt_lbl_Name, Color.WHITE);
      Settextcolor(holder.txt_lbl_productName, Color.WHITE);
      Settextcolor(holder.txt_lbl_postdate, Color.WHITE);
      Settextcolor(holder.txt_lbl_expirydate, Color.WHITE);
      Settextcolor(holder.txt_lbl_reward, Color.WHITE);
      Settextcolor(holder.txt_lbl_mobile, Color.WHITE);
      holder.cardView.setCardBackgroundColor(Color.parseColor("#3CB371"));
    }
  }

  @Override
  public int getItemCount() {
    return refHistoryLists.size();
  }

  /**
   * Helper used by onBindViewHolder to colour one label.
   */
  public void Settextcolor(TextView textView, int color) {
    textView.setTextColor(color);
  }

  /**
   * Holds the row's labels and the card_1 CardView whose background onBindViewHolder sets.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder {
    TextView txt_lbl_Name;
    TextView txt_lbl_productName;
    TextView txt_lbl_reward,txt_lbl_postdate,txt_lbl_expirydate,txt_lbl_mobile;
    ImageView img;
    LinearLayout lin_product_item;
    CardView cardView;

    public MyViewHolder(View itemView) {
      super(itemView);
      txt_lbl_Name = itemView.findViewById(R.id.txt_lbl_Name);
      txt_lbl_productName = itemView.findViewById(R.id.txt_lbl_productName);
      txt_lbl_reward = itemView.findViewById(R.id.txt_lbl_reward);
      txt_lbl_postdate = itemView.findViewById(R.id.txt_lbl_postdate);
      txt_lbl_expirydate = itemView.findViewById(R.id.txt_lbl_expirydate);
      txt_lbl_mobile = itemView.findViewById(R.id.txt_lbl_mobile);
      cardView=itemView.findViewById(R.id.card_1);
    }
  }
}
