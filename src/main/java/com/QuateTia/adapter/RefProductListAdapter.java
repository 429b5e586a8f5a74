/*
 * RecyclerView adapter listing referral products: each row shows the product name, a description
 * rendered from HTML and an image taken from a separate list at the same position. A tap on a row
 * passes its position to the RecycleItemClick given to the constructor.
 */
package com.QuateTia.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.QuateTia.R;
import com.QuateTia.interfaces.RecycleItemClick;
import com.QuateTia.model.RefProductDetailList;

import java.util.ArrayList;

public class RefProductListAdapter
    extends RecyclerView.Adapter<RefProductListAdapter.MyViewHolder> {
  Context context;
  ArrayList<RefProductDetailList> refProductDetailLists;
  RecycleItemClick recycleItemClick;
  ArrayList<Integer> ImageArray;

  /**
   * imageArray holds drawable resource ids parallel to refProductDetailLists; it needs at least as
   * many entries, since onBindViewHolder calls get(position) for every product row and a shorter
   * list throws IndexOutOfBoundsException.
   */
  public RefProductListAdapter(Context context, ArrayList<Integer> imageArray,
      ArrayList<RefProductDetailList> refProductDetailLists, RecycleItemClick recycleItemClick) {
    this.context = context;
    this.refProductDetailLists = refProductDetailLists;
    this.recycleItemClick = recycleItemClick;
    this.ImageArray =imageArray;
  }

  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.custom_refproduct_listitem, parent, false);
    return new MyViewHolder(itemView);
  }

  @Override
  public int getItemViewType(int position) {
    // Returning the position gives every row its own view type, so a holder is only recycled for
    // the same position.
    return position;
  }

  @Override
  public void onBindViewHolder(MyViewHolder holder, final int position) {

    holder.txtProductName.setText(refProductDetailLists.get(position).ProductName);
    holder.txtProductDesc.setText(
        Html.fromHtml(refProductDetailLists.get(position).ProductDesc));
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Reports the position captured when this row was bound.
        recycleItemClick.Click(position);
      }
    });

    holder.img.setImageResource(ImageArray.get(position));
  }

  @Override
  public int getItemCount() {
    return refProductDetailLists.size();
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {
    TextView txtProductName;
    TextView txtProductDesc;
    TextView txtRefCode;
    ImageView img;

    public MyViewHolder(View itemView) {
      super(itemView);
      txtProductName = itemView.findViewById(R.id.txt_productName);
      txtProductDesc = itemView.findViewById(R.id.txt_productDesc);
      img =itemView.findViewById(R.id.app_img);
    }
  }
}
