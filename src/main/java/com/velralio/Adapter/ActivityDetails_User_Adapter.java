/*
 * Binds a list of user beans to rows that show an avatar, a name and a phone number. Each recycled
 * row reuses the ViewHolder kept in its tag, so child views are looked up only when the row is
 * first inflated. The phone is shown whole only when the row's id equals Login_Static.myUserID,
 * the signed-in user. For any other user, a number longer than seven characters has four asterisks
 * in place of its characters from index 3 to 6.
 */
package com.velralio.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.Beans.ActivityDetailsUser_Beans;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Views.MyGridView;

import java.util.List;

/**
 * Row count, items and ids all come straight from the list it was given, and the item id is just
 * the position.
 */
public class ActivityDetails_User_Adapter extends BaseAdapter {

    private Context mContext;
    List<ActivityDetailsUser_Beans> mList;

    public ActivityDetails_User_Adapter(Context mContext, List<ActivityDetailsUser_Beans> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        if (view == null) {

            viewHolder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_activitydetails_user, null);


            viewHolder.user_image = (SimpleDraweeView) view.findViewById(R.id.user_image);

            viewHolder.username = (TextView) view.findViewById(R.id.username);

            viewHolder.userPhone = (TextView) view.findViewById(R.id.userPhone);


            viewHolder.userGridView = (MyGridView) view.findViewById(R.id.userGridView);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ActivityDetailsUser_Beans myuser = mList.get(i);


        Uri mUri = Uri.parse(myuser.getUserImage());

        viewHolder.user_image.setImageURI(mUri);

        viewHolder.username.setText(myuser.getUserName());


        // Login_Static.myUserID must be non-null because equals is called on it. A null bean id
        // simply fails the match and gets the masked path.
        if (Login_Static.myUserID.equals(myuser.getId())) {

            viewHolder.userPhone.setText(myuser.getPhone());

        } else {
            // Mask the middle digits of other users' phone numbers
            if (myuser.getPhone().length() > 7) {
                // Keeps characters 0 to 2 and everything from index 7 on. So "12345678901" becomes
                // "123****8901", and an eight-character "12345678" becomes "123****8".
                viewHolder.userPhone.setText(myuser.getPhone().substring(0, 3) + "****" + myuser.getPhone().substring(7));
            } else {
                // Numbers of seven characters or fewer are shown unmasked.
                viewHolder.userPhone.setText(myuser.getPhone());
            }
        }


        return view;
    }

    /**
     * Caches one row's child views so reuse skips findViewById.
     */
    class ViewHolder {
        SimpleDraweeView user_image;
        TextView username, userPhone;
        MyGridView userGridView;
    }


}
