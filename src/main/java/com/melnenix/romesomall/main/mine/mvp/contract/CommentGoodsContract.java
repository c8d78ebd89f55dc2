/*
 * Handles reviewing purchased goods. submitComment takes no arguments, and the View's getters
 * expose the images, goods id, order id, text and star rating for it. The Model uploads images one
 * at a time and then posts the review through commentGoods.
 */
package com.melnenix.romesomall.main.mine.mvp.contract;

import android.content.Context;

import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class CommentGoodsContract {
    
    
    public interface Model {
        
        /**
         * One Base64 image per call, returning its url as one String.
         */
        Observable<BaseResponseEntity<String>> uploadImage(String img);
        
        /**
         * Besides or_id this call has one String parameter, so any further review fields, such as
         * goods id, star or image urls, must be encoded into data by the caller.
         */
        Observable<BaseResponseEntity<Object>> commentGoods(String or_id, String data);
    }
    
    public interface View extends BaseMvpView {
        
        Context getMyContext();
    
        List<String> getImg();
    
        String getGoods_id();
        
        String getOr_id();
        
        String getContent();
        
        String getStar();
    }
    
    public interface Presenter {
        
        void submitComment();
        
    }
}
