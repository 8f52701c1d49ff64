package com.renmera.fitness.main.selectstore;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * The store picker as a dialog ({@link SelectStoreActivity} with {@code isPage = false}): the store list
 * {@link AllStoreListFragment} with the page's extras, at the bottom of the screen. Dismissing it tells
 * the host activity (its {@link DialogInterface.OnDismissListener}), which then closes.
 */
public class SelectStoreDialog extends DialogFragment {

    public static SelectStoreDialog newInstance(Bundle bundle) {
        SelectStoreDialog dialog = new SelectStoreDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(View.generateViewId());
        return content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            AllStoreListFragment fragment = AllStoreListFragment.newInstance();
            fragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(view.getId(), fragment).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels * 3 / 4);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) getActivity()).onDismiss(dialog);
        }
    }
}
