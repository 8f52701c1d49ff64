/*
 * Shows the first of a course's address images, at the large size, inside a scroll view, and swaps
 * in a no-route layout when the image fails to load. initView reads the URL list from the field
 * and falls back to the fragment arguments when the field is null.
 */
package com.renmera.storedetail.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.common.business.base.BaseFragment;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.storedetail.R;
import com.renmera.storedetail.util.StoreDetailActions;

import java.util.ArrayList;

public class StoreCourseNavigationListFragment extends BaseFragment {

    private ImageView iv;         //加载的图片

    private RelativeLayout noLocationrel;  //暂无路线规划rel

    /**
     * Image URL list for the course address; only its first entry is ever loaded.
     */
    private ArrayList<String> courselistBean;
    private ScrollView navigationScrollview;

    private static final String ARG_COURSE_ADDR_IMAGES = "course_addr_images";

    /**
     * The image URLs are stored here and in the arguments, and the view later shows just the first one.
     */
    public static StoreCourseNavigationListFragment getInstance(ArrayList<String> courseAddrImages) {
        StoreCourseNavigationListFragment fragment = new StoreCourseNavigationListFragment();
        fragment.courselistBean = courseAddrImages;
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_COURSE_ADDR_IMAGES, courseAddrImages);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.storedetail_fragment_store_detial_navigaion_fragment, container, false);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        iv = (ImageView) mRootView.findViewById(R.id.iv);
        noLocationrel = (RelativeLayout) mRootView.findViewById(R.id.rel_navigation_no_location_rel);
        navigationScrollview = (ScrollView) mRootView.findViewById(R.id.scroll_navigation_scroll);
        String load_imgae_url = "";
        // A fragment rebuilt by the system through its no-argument constructor has a null field,
        // so the list is read back from the arguments saved in getInstance.
        if (courselistBean == null && getArguments() != null) {
            courselistBean = getArguments().getStringArrayList(ARG_COURSE_ADDR_IMAGES);
        }
        // With a null or empty list the URL stays empty and is still passed to the loader.
        if (courselistBean != null && courselistBean.size() != 0) {
            load_imgae_url = ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, courselistBean.get(0));
        }
        StoreDetailActions.loadImgwithListener(iv, load_imgae_url, new StoreDetailActions.ImageLoadCallback() {
            @Override
            public void onComplete(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // A successful load only hides the loading dialog.
                hideLoadingDialog();
            }

            @Override
            public void onError() {
                // On error the scroll view is hidden and the no-route layout is shown in its
                // place.
                navigationScrollview.setVisibility(View.GONE);
                noLocationrel.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
