/*
 * Loads every image path the media store reports, shows them in a grid, and sends a tapped image
 * to ReplacPhoto_Look_Activity for preview and upload. getImages runs before the adapter is
 * attached, so the bucket's list and count are ready when the grid first asks for them. When the
 * preview comes back with result code 2, the album closes, and a missing "userId" extra makes the
 * returned name go into Login_Static.myBabyPic first.
 */
package com.velralio.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velralio.Beans.Photo_ImageItem_Beans;
import com.velralio.Login_Static;
import com.velralio.R;
import com.velralio.Utils.Photo_ImageBucket;

import java.util.ArrayList;

/**
 * 相册选图（传入"album_type"，可能有"userId"）。点一张图去预览上传；没有"userId"时，
 * 上传后的图片名放进 Login_Static.myBabyPic。然后关闭相册。
 */
public class Photo_Album_Activity extends AppCompatActivity {
    TextView mReturn, mTitle;
    GridView mGridView;
    /**
     * The bucket keeps the path list and a separate count; getCount reads count, so the two must
     * be set together, as getImages does.
     */
    Photo_ImageBucket mBucket = new Photo_ImageBucket();
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_album);
        mTitle = (TextView) findViewById(R.id.plain_title);
        mTitle.setText(R.string.plain_photo_album);
        mReturn = (TextView) findViewById(R.id.plain_return);
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Null when the caller passed no "userId"; it stays null here and becomes "0" only in the
        // intent sent to the preview.
        userId = getIntent().getStringExtra("userId");
        getImages();
        mGridView = (GridView) findViewById(R.id.Photo_Album_grid);
        mGridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Comes from getImages; with no cursor or no images it is 0 and the grid is empty.
                return mBucket.count;
            }

            @Override
            public Object getItem(int position) {
                return mBucket.imageList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused as is; only a new one gets the 240-pixel-high layout
                // and centre crop.
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(Photo_Album_Activity.this);
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                // Each bind decodes the file again from its path; decodeFile returns null for an
                // unreadable file, which leaves the cell blank.
                image.setImageBitmap(BitmapFactory.decodeFile(mBucket.imageList.get(position).getImagePath()));
                return image;
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Photo_Album_Activity.this, ReplacPhoto_Look_Activity.class);
                intent.putExtra("ReplacType", 0);
                intent.putExtra("ReplacPhoto_Look", mBucket.imageList.get(position).getImagePath());
                // A missing id is sent as "0", which the preview treats as upload only; any other
                // value makes it set that user's portrait.
                intent.putExtra("userId", userId == null ? "0" : userId);
                // The request code 666 is the one matched in onActivityResult.
                startActivityForResult(intent, 666);
            }
        });
    }

    //读取手机里的图片
    private void getImages() {
        mBucket.imageList = new ArrayList<Photo_ImageItem_Beans>();
        // Only the DATA column, the file path, is asked for, with no filter or sort order, so
        // every external image comes back in the provider's default order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Photo_ImageItem_Beans item = new Photo_ImageItem_Beans();
                item.setImagePath(cursor.getString(0));
                mBucket.imageList.add(item);
            }
            cursor.close();
        }
        // Set even when the cursor is null, which leaves 0 with an empty list.
        mBucket.count = mBucket.imageList.size();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 预览上传成功返回2；带"userId"时头像已在预览里改好
        if (requestCode == 666 && resultCode == 2) {
            if (userId == null) {
                Login_Static.myBabyPic = data.getStringExtra("returnUrl");
            }
            // The album closes only on result 2; backing out of the preview leaves it open for
            // another pick.
            finish();
        }
    }
}
