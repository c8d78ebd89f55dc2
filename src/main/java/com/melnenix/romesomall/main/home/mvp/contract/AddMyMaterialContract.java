/*
 * Declares the material-posting contract. Presenter.pushDynamic has no parameters, and the View
 * exposes the images, title, goods id and Context through getters. The Model offers a per-file
 * image upload returning a string and a post that takes a string map.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import android.content.Context;

import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class AddMyMaterialContract {
    public interface View extends BaseMvpView {
        List<String> getImg();

        String getMyTitle();

        String getGoods_id();

        Context getMyContext();
    }

    public interface Model {

        Observable<BaseResponseEntity<String>> uploadImage(String filePath);

        Observable<BaseResponseEntity<Object>> pushDynamic(Map<String, String> params);
    }

    public interface Presenter {
        void pushDynamic();
    }
}
