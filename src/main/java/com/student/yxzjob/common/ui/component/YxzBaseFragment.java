package com.student.yxzjob.common.ui.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: the view is the layout that getLayoutId() names.
 */
public abstract class YxzBaseFragment extends Fragment {

    @LayoutRes
    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * True while the fragment has its view and its activity is neither finishing nor destroyed,
     * i.e. while a late callback may still touch the views.
     */
    public boolean isAlive() {
        Activity activity = getActivity();
        return getView() != null && !isRemoving() && activity != null
                && !activity.isFinishing() && !activity.isDestroyed();
    }
}
