/*
 * Lists coupons filtered by coupon_stat. Unlike the paged contracts, loadData has no page
 * argument, and the View is a plain BaseMvpView that receives the whole list through setData.
 */
package com.melnenix.romesomall.main.mine.mvp.contract;

import com.melnenix.romesomall.main.mine.entity.MyCouponEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class MyCouponContract {
    
    
    public interface Model {
        
        Observable<BaseResponseEntity<List<MyCouponEntity>>> loadData(String coupon_stat);
        
    }
    
    public interface View extends BaseMvpView {
        
        void setData(List<MyCouponEntity> data);
        
    }
    
    public interface Presenter {
        
        void loadData(boolean isRefresh, String coupon_stat);
        
    }
}
