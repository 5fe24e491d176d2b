/*
 * Lists messages whose content is a JSON string and lays out each row according to the types
 * string given to the constructor. "task" rows show a reward amount, and all other rows show a
 * waybill number that is hidden when empty. The time comes from Time_Now.getStringTime on the
 * record time. The rest is read from the JSON keys Desc, Title, an image key, and either Reward or
 * Number. Parse failures are caught and printed.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.Beans.Message;
import com.velralio.R;
import com.velralio.Utils.SubString_Utils;
import com.velralio.Utils.Time_Now;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Friends_Order_Adapter extends BaseAdapter{

    Context mContext;
    List<Message> mList;
    /**
     * Fixed per adapter. Only the exact value "task" selects the reward layout; any other value,
     * null included, selects the waybill layout.
     */
    String types;
    LayoutInflater mInflater;

    public Friends_Order_Adapter(Context context, List<Message> mList, String types) {
        this.mContext = context;
        this.mList = mList;
        this.types = types;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        Friends_OrderViewHolder mViewholder = null;
        if (view == null) {

            view = mInflater.inflate(R.layout.friends_order_item, null);
            mViewholder = new Friends_OrderViewHolder();

            mViewholder.mTime = (TextView) view.findViewById(R.id.friends_order_item_Time);
            mViewholder.mTitle = (TextView) view.findViewById(R.id.friends_order_item_Title);
            mViewholder.mPhoto = (SimpleDraweeView) view.findViewById(R.id.friends_order_item_Photo);
            mViewholder.mContent = (TextView) view.findViewById(R.id.friends_order_item_Content);
            mViewholder.mNumber = (TextView) view.findViewById(R.id.friends_order_item_Number);
            mViewholder.mTextView = (TextView) view.findViewById(R.id.friends_order_item_NumberText);
            mViewholder.mNumberLayout = (LinearLayout) view.findViewById(R.id.friends_order_item_NumberLayout);

            view.setTag(mViewholder);

        } else {

            mViewholder = (Friends_OrderViewHolder) view.getTag();

        }

        Message bean = mList.get(position);
        mViewholder.mTime.setText(Time_Now.getStringTime(bean.getRecordTime()));
        if ("task".equals(types)) {
            // The label reads "Reward ¥" in front of the amount.
            mViewholder.mTextView.setText("奖励 ¥");

         try {

             // getString throws JSONException for a missing key. Any absent field jumps to the
             // catch, and the views not yet set keep whatever a recycled row held.
             JSONObject jsonObject = new JSONObject(bean.getContent());
             mViewholder.mTitle.setText(jsonObject.getString("Desc"));
             mViewholder.mContent.setText(jsonObject.getString("Title"));
             // org.json's getString returns a JSON null as the text "null", which is why that
             // literal is tested. A real value is turned into a URL by
             // SubString_Utils.getImageUrl.
             if (!"null".equals(jsonObject.getString("Imgs"))&&jsonObject.getString("Imgs") != null){

                 mViewholder.mPhoto.setImageURI(Uri.parse(SubString_Utils.getImageUrl(jsonObject.getString("Imgs"))));

             }else{
                 // The empty Uri replaces the image a recycled row showed for an earlier message.
                 mViewholder.mPhoto.setImageURI(Uri.parse(""));

             }

             // Forced visible because the row may have been recycled from a waybill row whose
             // number was hidden.
             mViewholder.mNumberLayout.setVisibility(View.VISIBLE);
             mViewholder.mNumber.setText(jsonObject.getString("Reward"));

         }catch (JSONException e){

             e.printStackTrace();
         }

        } else {

            // The label reads "Waybill number:".
            mViewholder.mTextView.setText("运单编号：");
            try {
             JSONObject jsonObject = new JSONObject(bean.getContent());
                mViewholder.mTitle.setText(jsonObject.getString("Desc"));
                mViewholder.mContent.setText(jsonObject.getString("Title"));

                if (!"null".equals(jsonObject.getString("ShowsPhoto"))&&jsonObject.getString("ShowsPhoto") != null){

                    mViewholder.mPhoto.setImageURI(Uri.parse(SubString_Utils.getImageUrl(jsonObject.getString("ShowsPhoto"))));

                }else{
                    mViewholder.mPhoto.setImageURI(Uri.parse(""));

                }
                // Hidden when Number is JSON null, which reads as "null", or is empty. Otherwise
                // it is shown with the value.
                if ("null".equals(jsonObject.getString("Number"))||"".equals(jsonObject.getString("Number"))){

                    mViewholder.mNumberLayout.setVisibility(View.GONE);


                }else {

                    mViewholder.mNumberLayout.setVisibility(View.VISIBLE);
                    mViewholder.mNumber.setText(jsonObject.getString("Number"));
                }


        }catch (JSONException e){

         e.printStackTrace();
       }

        }
        return view;
    }

    /**
     * Caches one row's child views and is stored in the row's tag.
     */
    class Friends_OrderViewHolder {
        TextView mTime;
        TextView mTitle;
        SimpleDraweeView mPhoto;
        TextView mContent;
        TextView mNumber;
        TextView mTextView;
        LinearLayout mNumberLayout;
    }
}
