/*
 * Full-screen pager that shows the large image of each ImageInfo passed in the extras, starting at
 * the given index. Pages are created and removed on demand by an inline PagerAdapter; a page
 * listener and one direct call keep the "position/total" label current. Tapping any image finishes
 * the activity.
 */
package com.velralio.Views.NineGridview.preview;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velralio.R;
import com.velralio.Views.NineGridview.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览：左右滑动查看 "IMAGE_INFO" 中的图片，从 "CURRENT_ITEM" 开始，顶部显示 "当前/总数"，点击图片关闭。
 */
public class ImagePreviewActivity extends Activity {

    /**
     * Bundle keys; callers must put the list under IMAGE_INFO and the start index under
     * CURRENT_ITEM.
     */
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private List<ImageInfo> mImageInfo;
    private TextView mIndex;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ViewPager pager = (ViewPager) findViewById(R.id.imagePreview_viewPager);
        mIndex = (TextView) findViewById(R.id.imagePreview_index);

        // Missing extras or a missing list leave an empty pager instead of failing.
        Bundle bundle = getIntent().getExtras();
        int current = 0;
        if (bundle != null) {
            // Unchecked cast: the value stored under IMAGE_INFO must be a List of ImageInfo.
            mImageInfo = (List<ImageInfo>) bundle.getSerializable(IMAGE_INFO);
            current = bundle.getInt(CURRENT_ITEM, 0);
        }
        if (mImageInfo == null) {
            mImageInfo = new ArrayList<ImageInfo>();
        }

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageInfo.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own image view, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is built fresh with its large image; a null address becomes an empty
                // one.
                SimpleDraweeView image = new SimpleDraweeView(ImagePreviewActivity.this);
                String url = mImageInfo.get(position).getBigImageUrl();
                image.setImageURI(Uri.parse(url == null ? "" : url));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view instantiateItem returned.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Jumps without animation; the adapter is already set so the index can be applied.
        pager.setCurrentItem(current, false);
        // Called directly because no page-selected event fires when the start index is the current
        // page, e.g. 0.
        showIndex(current);
    }

    private void showIndex(int position) {
        // Shows a 1-based position, e.g. position 2 of 5 images gives 3/5.
        mIndex.setText((position + 1) + "/" + mImageInfo.size());
    }
}
