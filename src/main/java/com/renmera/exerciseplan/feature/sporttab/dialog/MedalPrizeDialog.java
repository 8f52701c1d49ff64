/*
 * Shows a dialog that pages through medals in a ViewPager, one rounded 138dp image per medal, with
 * a "current/total" counter and a caption that highlights the selected medal's name. setDatas must
 * be called before showSuspend. showSuspend calls show() first, which runs onCreate and inflates
 * the content, then looks up the views, builds the adapter from datas and wires the listeners. The
 * confirm button is rebound on each page change so that it opens SportPrizeShareActivity with the
 * share fields of the medal on screen and then dismisses the dialog. Closing goes through the base
 * dialog's close listener, which dismisses the dialog and then forwards closeClick to the listener
 * given to setCustomeClickListener.
 */
package com.renmera.exerciseplan.feature.sporttab.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.applog.tracker.Tracker;
import com.common.business.button.StateButton;
import com.common.business.dialog.BaseDialog;
import com.common.business.dialog2.CloseClickListener;
import com.renmera.business.bean.MedalBean;
import com.renmera.business.main.FreshmanDialog;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.activity.SportPrizeShareActivity;
import com.renmera.exerciseplan.feature.sporttab.view.ViewpagerMixTransform;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MedalPrizeDialog extends BaseDialog {
    /**
     * Only closeClick is ever called on it, after the dialog has already dismissed itself; when
     * null, the close is not reported to anyone.
     */
    FreshmanDialog.FreshmanDialogListener listener;
    public TextView mExerciseSporttabTitle;
    public ViewPager mExerciseSporttabHandViewpagerVp;
    public TextView mExerciseSporttabDescTxt;
    public CustomTextView mExerciseSporttabConfirmBtn;
    private TextView pageNumTxt;
   /**
    * Background behind the cup image; visible only while the pager is idle and hidden during a
    * drag or settle.
    */
   private ImageView cupBgImg;
    private StateButton button;

    private int screenWidth;
    /**
     * view is the content layout inflated in onCreate; each lookup in showSuspend goes through it.
     */
    private View view, rootView;

    public abstract static class BaseDialogListener implements CloseClickListener {
        abstract void btnClick();
    }

    public static class ViewHolder2 {
        public View rootView;
        public ViewHolder2(View rootView) {
            this.rootView = rootView;
        }
    }

    private ImageView img;
    /**
     * Supplies the page count, the images and the share data; it must be non-null before
     * showSuspend because the adapter's getCount reads its size.
     */
    List<MedalBean> datas;

    /**
     * Caption template whose "1s%" placeholder is replaced by the medal name; the spans from index
     * 3 to length-2 assume a two-character prefix plus a space and a space plus a two-character
     * suffix around the placeholder.
     */
    private String  descStr ="获得 1s% 奖杯";
    private SpannableString spannableString ;

    public void setDatas(List<MedalBean> datas) {
        this.datas = datas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the base dialog's content container; Android runs onCreate on the first
        // show(), so view stays null until then.
        view = LayoutInflater.from(mContext).inflate(R.layout.exercise_dialog_sporttab_xz_content_layout, mDialogBaseContentRel);
    }

    @Override
    public void showSuspend() {
        show();
        // Set after show(); back press and outside touches no longer close the dialog, leaving the
        // close listener and the confirm button as the only ways out.
        setCancelable(false);

        screenWidth = DensityUtils.getDisplayWidth();
        rootView = view.findViewById(R.id.exercise_sporttab_rootview);
        mExerciseSporttabTitle = (TextView) view.findViewById(R.id.exercise_sporttab_title);
        mExerciseSporttabHandViewpagerVp = (ViewPager) view.findViewById(R.id.exercise_sporttab_hand_viewpager_vp);
        mExerciseSporttabDescTxt = (TextView) view.findViewById(R.id.exercise_sporttab_desc_txt);
        mExerciseSporttabConfirmBtn = (CustomTextView ) view.findViewById(R.id.exercise_sporttab_confirm_btn);
        pageNumTxt = (TextView) view.findViewById(R.id.exercise_sporttab_pagenum_txt);
        cupBgImg = (ImageView) view.findViewById(R.id.exercise_sporttab_hand_viewpager_cup_bg);


        // Dismisses first and only then notifies the outside listener.
        setDialogListener(new CloseClickListener() {
            @Override
            public void closeClick() {
                MedalPrizeDialog.this.dismiss();
                if(listener != null){
                    listener.closeClick();
                }
            }

        });
        // With null or empty datas the counter, caption and confirm button are left unset; the
        // pager itself is still configured below.
        if (null!= datas  && datas.size() > 0){
            pageNumTxt.setText("1/" + datas.size());
            SpannableString firstDesc = new SpannableString(descStr.replace("1s%",datas.get(0).getMedalName()));
            // Worked example: a medal named "Gold" gives "获得 Gold 奖杯", 10 characters, so the span
            // covers [3, 8), the name plus the space after it.
            firstDesc.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.exercise_ff6040)),3,firstDesc.length()-2,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色
            firstDesc.setSpan(new StyleSpan( android.graphics.Typeface.BOLD),3,firstDesc.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mExerciseSporttabDescTxt.setText(firstDesc);
            // This binding serves page 0 only; ViewPager does not call onPageSelected for the
            // starting page, so later pages are rebound in onPageSelected.
            mExerciseSporttabConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // With a non-Activity context nothing is opened and the dialog stays up, but
                    // the click is still passed to the analytics helper below.
                    if (mContext instanceof Activity) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, SportPrizeShareActivity.class);
                        Bundle bundle = new Bundle();
                        // Concatenating with "" turns a null image or name into the text "null"
                        // instead of a null extra.
                        bundle.putString("share_img", ""+datas.get(0).getMedalImg());
                        bundle.putString("share_title", ""+datas.get(0).getMedalName());
                        bundle.putString("share_desc",datas.get(0).getMedalReasons());
                        bundle.putString("share_link", datas.get(0).getShareLink());
                        bundle.putString("share_time",datas.get(0).getMedalGetTime());
                        intent.putExtras(bundle);
                        // The source is "FoodClockChannel" only when the top activity's class name
                        // equals that string, otherwise "Popup"; it is sent only in the click log
                        // below.
                        String source =   "com.renmera.sns.activity.FoodClockActivity".equals( AppManager.getAppManager().getTopActiveActivity().getClass().getName())?"FoodClockChannel":"Popup";
                        // 埋点
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("id", datas.get(0).getRecordId());
                            obj.put("type",datas.get(0).getRecordId());
                            obj.put("name", datas.get(0).getMedalName());
                            obj.put("source",source);
                            obj.put("url", datas.get(0).getShareLink());
                            LeoLog.logElementClick("Share_Medel","",obj);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }

                        // The share screen is started before the dialog is dismissed.
                        mContext.startActivity(intent);
                        MedalPrizeDialog.this.dismiss();

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Keeps up to five pages on each side attached, so neighbouring medals shown by the page
        // transformer are not destroyed and re-created while swiping.
        mExerciseSporttabHandViewpagerVp.setOffscreenPageLimit(5);
        // 30dp gap between adjacent medal pages.
        mExerciseSporttabHandViewpagerVp.setPageMargin(DensityUtils.dip2px(30));  //或者透明的drawable 设置间距
        mExerciseSporttabHandViewpagerVp.setAdapter(new PagerAdapter() {

            /**
             * 移除页面视图
             * @param container
             * @param position 位置
             * @param object Object
             */
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            /**
             * 该方法返回一个对象，该对象表明了PagerAdapter适配器选择哪个对象放在当前的ViewPager中
             * @param container  ViewGroup viewpager
             * @param position 位置
             * @return Object
             */
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh ImageView per page; the imageView field is overwritten on each call and
                // holds only the most recently created page.
                imageView =new ImageView(getContext());
                ImageLoadFactory.getLoad().loadRoundImage(imageView,datas.get(position).getMedalImg(),0,0);
                container.addView(imageView);
                // The params are read only after addView because the container assigns default
                // layout params when the view is added; before that they would be null.
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height =DensityUtils.dip2px(138);
                layoutParams.width =DensityUtils.dip2px(138);
                imageView.setLayoutParams(layoutParams);
                return imageView;
            }


            @Override
            public int getCount() {
                return datas.size();
            }

            /**
             * 判断instantiateItem(ViewGroup, int)函数所返回来的Key与一个页面视图是否是 原来的那个关联的。
             * @param view 当前视图View
             * @param object 关联对象：通过instantiateItem()返回的对象值
             * @return boolean
             */
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself, so a plain identity comparison
                // matches a view to its key.
                return view == object;
            }

        });
        // false keeps the normal drawing order of pages while ViewpagerMixTransform adjusts each
        // page as it scrolls.
        mExerciseSporttabHandViewpagerVp.setPageTransformer(false, new ViewpagerMixTransform());
        mExerciseSporttabHandViewpagerVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Position is zero-based; for example, selecting position 2 of 5 medals shows
                // "3/5".
                pageNumTxt.setText(position + 1 + "/" + datas.size());
                spannableString = new SpannableString(descStr.replace("1s%",datas.get(position).getMedalName()));
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.exercise_ff6040)),3,spannableString.length()-2,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色
                spannableString.setSpan(new StyleSpan( android.graphics.Typeface.BOLD),3,spannableString.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mExerciseSporttabDescTxt.setText(spannableString);
                // Replaces the previous click listener, so the button always refers to the page
                // that was selected last; position is captured at selection time.
                mExerciseSporttabConfirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        if (mContext instanceof Activity) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, SportPrizeShareActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("share_img",  ""+datas.get(position).getMedalImg());
                            bundle.putString("share_title",  ""+datas.get(position).getMedalName());
                            bundle.putString("share_desc",datas.get(position).getMedalReasons());
                            bundle.putString("share_link",datas.get(position).getShareLink());
                            bundle.putString("share_time",datas.get(position).getMedalGetTime());
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            MedalPrizeDialog.this.dismiss();

                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is the idle state, reached when a drag or a settle animation finishes.
                if (state == 0) {
                    //滑动停止时显示奖杯背景
                    if (cupBgImg.getVisibility() != View.VISIBLE) {
                        cupBgImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    //滑动中隐藏奖杯背景
                    if (cupBgImg.getVisibility() != View.GONE) {
                        cupBgImg.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    private ImageView imageView;
    @Override
    public void dismissSuspend() {
        dismiss();
    }

    public void setCustomeClickListener(FreshmanDialog.FreshmanDialogListener listener) {
        this.listener = listener;
    }

    public MedalPrizeDialog(Context context) {
        // Theme 0 lets the base dialog fall back to its default theme.
        super(context, 0);
    }

    public MedalPrizeDialog(Context context, int theme) {
        super(context, theme);
    }


}
