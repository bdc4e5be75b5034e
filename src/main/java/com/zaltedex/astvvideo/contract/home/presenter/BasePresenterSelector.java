package com.zaltedex.astvvideo.contract.home.presenter;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Chooses a row presenter by the row's class and by the class of the presenter of its items, so
 * rows of different cards can each have their own row presenter.
 */
public class BasePresenterSelector extends PresenterSelector {
    private final ArrayList<Presenter> mPresenters = new ArrayList<>();
    private final HashMap<Class<?>, HashMap<Class<?>, Presenter>> mClassMap = new HashMap<>();

    /**
     * Rows of class cls whose items are shown by a childType presenter are shown by presenter.
     */
    public void addClassPresenter(Class<?> cls, Presenter presenter, Class<?> childType) {
        HashMap<Class<?>, Presenter> byChild = mClassMap.get(cls);
        if (byChild == null) {
            byChild = new HashMap<>();
            mClassMap.put(cls, byChild);
        }
        byChild.put(childType, presenter);
        if (!mPresenters.contains(presenter)) {
            mPresenters.add(presenter);
        }
    }

    @Override
    public Presenter getPresenter(Object item) {
        HashMap<Class<?>, Presenter> byChild = null;
        for (Class<?> cls = item.getClass(); cls != null && byChild == null; cls = cls.getSuperclass()) {
            byChild = mClassMap.get(cls);
        }
        if (byChild == null || !(item instanceof ListRow)) {
            return null;
        }
        ObjectAdapter adapter = ((ListRow) item).getAdapter();
        Presenter childPresenter = adapter.getPresenter(adapter.size() > 0 ? adapter.get(0) : item);
        return childPresenter == null ? null : byChild.get(childPresenter.getClass());
    }

    @Override
    public Presenter[] getPresenters() {
        return mPresenters.toArray(new Presenter[0]);
    }
}
