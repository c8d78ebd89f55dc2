package com.melnenix.romesomall.textlist;

import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * The generic list screen: a model that loads one page of E, a view that shows or appends it.
 */
public class RecyclerViewListContract {

    public interface View<E> extends BaseMvpLcecView<List<E>> {

        void addData(List<E> data);

        void onDataFailure();
    }

    public interface Model<E> {

        Observable<BaseResponseEntity<List<E>>> loadData(String page);
    }

    public interface Presenter<E> {

        void loadData(boolean isRefresh);
    }
}
