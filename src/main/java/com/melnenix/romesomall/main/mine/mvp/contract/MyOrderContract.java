/*
 * Pages through orders filtered by or_stat. It offers three per-order actions: cancel, confirm
 * receipt and delete. Each action takes an orId and is reported by its own no-argument View
 * callback, beside addData and onDataFailure for the list.
 */
package com.melnenix.romesomall.main.mine.mvp.contract;

import com.melnenix.romesomall.main.mine.entity.MyOrderEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class MyOrderContract {
    
    
    public interface Model {
        
        Observable<BaseResponseEntity<List<MyOrderEntity>>> loadData(String or_stat, String page);
    
        Observable<BaseResponseEntity<Object>> cancelOrder(String orId);
    
        Observable<BaseResponseEntity<Object>> confirmReceive(String orId);
    
        Observable<BaseResponseEntity<Object>> deleteOrder(String orId);
        
    }
    
    public interface View extends BaseMvpLcecView<List<MyOrderEntity>> {
        
        void addData(List<MyOrderEntity> data);
        
        void onDataFailure();
    
        void onCancelOrderSuccess();
    
        void onDeleteOrderSuccess();
    
        void onConfirmReceiveSuccess();
    }
    
    public interface Presenter {
        
        /**
         * isRefresh stays at this level; Model.loadData takes only or_stat and page, and both are
         * Strings, so callers format the page number themselves.
         */
        void loadData(boolean isRefresh, String or_stat, String page);
        
        void cancelOrder(String orId);
    
        void confirmReceive(String orId);
    
        void deleteOrder(String orId);
    }
    
    
}
