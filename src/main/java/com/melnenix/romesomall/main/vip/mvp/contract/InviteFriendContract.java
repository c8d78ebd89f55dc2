/*
 * Takes no parameters and has no paging. The Model returns the list of image path strings in a
 * single call, and the View declares no methods beyond BaseMvpLcecView of List<String>.
 */
package com.melnenix.romesomall.main.vip.mvp.contract;

import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

/**
 * Loads the invite images (relative paths).
 */
public class InviteFriendContract {

    public interface View extends BaseMvpLcecView<List<String>> {
    }

    public interface Model {

        Observable<BaseResponseEntity<List<String>>> loadData();
    }

    public interface Presenter {

        void loadData();
    }
}
