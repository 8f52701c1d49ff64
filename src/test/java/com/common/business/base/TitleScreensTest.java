package com.common.business.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.common.business.R;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** The screens with a title bar: a titled activity holds its content under the bar; the wrapper shows a fragment under the given title. */
@RunWith(RobolectricTestRunner.class)
public class TitleScreensTest {

    public static class StoreListActivity extends AbsTitleActivity {
        @Override
        protected int getContentViewId() {
            return R.layout.dialog_prompt;
        }

        @Override
        protected void afterCreate(Bundle savedInstanceState) {
            mTopLayout.setTitle("门店");
            showContentView();
        }
    }

    public static class NoteFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setText("note");
            return text;
        }
    }

    @Test
    public void titledActivityShowsItsContentUnderTheTitle() {
        AppContextHolder.setAppContext(RuntimeEnvironment.getApplication());
        StoreListActivity activity = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        assertEquals("门店", ((TextView) activity.mTopLayout.findViewById(com.renmera.commonui.R.id.tv_title)).getText().toString());
        FrameLayout content = activity.findViewById(R.id.fl_content);
        assertNotNull(content.findViewById(R.id.tv_dialog));
        assertTrue(content.findViewById(R.id.tv_dialog).isShown());
    }

    @Test
    public void wrapperShowsTheFragmentUnderTheGivenTitle() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        Bundle args = new Bundle();
        args.putString(WrapFragmentActivity.OUT_TITLE, "笔记");
        StoreListActivity from = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        WrapFragmentActivity.Companion.gotoFragmentActivity(from, NoteFragment.class, args);
        Intent intent = shadowOf(from).getNextStartedActivity();

        WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("笔记", ((TextView) activity.getTop_layout().findViewById(com.renmera.commonui.R.id.tv_title)).getText().toString());
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragment instanceof NoteFragment);
        assertEquals("笔记", fragment.requireArguments().getString(WrapFragmentActivity.OUT_TITLE));
    }
}
