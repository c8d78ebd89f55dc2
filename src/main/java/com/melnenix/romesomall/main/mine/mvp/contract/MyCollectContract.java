/*
 * Manages the collected-goods list. It offers paged loading with refresh and addData paths, adding
 * an item to the cart, and cancelling a collect by goodsId. Each action has its own success
 * callback on the View.
 */
package com.melnenix.romesomall.main.mine.mvp.contract;

import com.melnenix.romesomall.main.mine.entity.MyCollectEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class MyCollectContract {
    
    
    public interface Model {
        
        Observable<BaseResponseEntity<List<MyCollectEntity>>> loadData(String page);
    
        /**
         * Here the third argument is named goodsSpecId, while TomorrowArriveContract.Model.addCart
         * names its third argument specName.
         */
        Observable<BaseResponseEntity<Object>> addCart(String goodsId, String goodsNumber, String goodsSpecId);
    
        Observable<BaseResponseEntity<Object>> cancelCollect(String goodsId);
        
    }
    
    public interface View extends BaseMvpLcecView<List<MyCollectEntity>> {
        
        void addData(List<MyCollectEntity> data);
        
        void onDataFailure();
    
        /**
         * Gets a message String, unlike onCancelCollectSuccess, which takes none.
         */
        void onAddCartSuccess(String msg);
    
        void onCancelCollectSuccess();
    }
    
    public interface Presenter {
        
        void loadData(boolean isRefresh, String page);
    
        void addCart(String goodsId, String goodsNumber, String goodsSpecId);
    
        void cancelCollect(String goodsId);
    
    }
}
