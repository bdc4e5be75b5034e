/*
 * A settings page that shows a title over a list of resource choices built with SourceAdapter,
 * which receives this page's number and the click listener. The data list and the selected row can
 * be set at any time. Before the view exists they are only stored and handed to the adapter when
 * onCreateView builds it; afterwards they are passed on straight away.
 */
package com.zaltedex.astvvideo.contract.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltedex.astvvideo.R;
import com.zaltedex.astvvideo.bean.TvLiveNewBean;
import com.zaltedex.astvvideo.contract.live.SourceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the live settings box: its title over a list of choices, whose clicks go to the
 * listener with this page's number. The list and the row in use may be set before the page is
 * shown; they are kept and drawn when its view is made.
 */
public class EXOMenuFragment extends Fragment {

    @BindView(R.id.menu_title)
    TextView menu_title;
    @BindView(R.id.menu_recycler_view)
    RecyclerView menu_recycler_view;

    private SourceAdapter.OnClickListener listener;
    private String title = "";
    private int page;
    /**
     * Starts as an empty list, so the adapter never gets a null list unless setDataList passes
     * one.
     */
    private List<TvLiveNewBean.DataBean.SubBean.ResourceList> dataList = new ArrayList<>();
    private int currentSourcePosition = 0;
    private SourceAdapter mSourceAdapter;

    /**
     * The no-argument form leaves the listener null and the page at 0.
     */
    public EXOMenuFragment() {
    }

    public EXOMenuFragment(SourceAdapter.OnClickListener listener, String title, int page) {
        this.listener = listener;
        this.title = title;
        this.page = page;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exo_menu, container, false);
        ButterKnife.bind(this, view);
        menu_title.setText(title);
        menu_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSourceAdapter = new SourceAdapter(getActivity(), dataList, page, listener);
        // The stored row is applied before the adapter is attached, so the first draw already
        // shows it.
        mSourceAdapter.setCurrentPosition(currentSourcePosition);
        menu_recycler_view.setAdapter(mSourceAdapter);
        return view;
    }

    public void setDataList(List<TvLiveNewBean.DataBean.SubBean.ResourceList> dataList) {
        this.dataList = dataList;
        // mSourceAdapter is null until onCreateView has run. In that case only the field is kept,
        // for onCreateView to use.
        if (mSourceAdapter != null) {
            mSourceAdapter.setData(dataList);
        }
    }

    public void setCurrentSourcePosition(int currentSourcePosition) {
        this.currentSourcePosition = currentSourcePosition;
        if (mSourceAdapter != null) {
            mSourceAdapter.setCurrentPosition(currentSourcePosition);
        }
    }
}
