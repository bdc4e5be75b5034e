package com.zaltedex.astvvideo.contract.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A pager page that loads its data only when shown: fetchData() runs once, as soon as the page is
 * both visible to the user and has its view.
 */
public abstract class BaseLazyLoadFragment extends Fragment {
    private boolean isViewCreated = false;
    private boolean isVisibleToUser = false;
    private boolean isDataFetched = false;

    public abstract void fetchData();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    private void prepareFetchData() {
        if (isVisibleToUser && isViewCreated && !isDataFetched) {
            isDataFetched = true;
            fetchData();
        }
    }
}
