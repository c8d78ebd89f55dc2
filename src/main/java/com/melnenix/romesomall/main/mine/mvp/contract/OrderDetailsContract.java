/*
 * Backs one order's detail screen: loadData fetches an OrderDetailsEntity. The same three actions
 * as MyOrderContract are offered: cancel, confirm receipt and delete. Each Model call returns
 * Object and is paired with its own View callback.
 */
package com.melnenix.romesomall.main.mine.mvp.contract;

import com.melnenix.romesomall.main.mine.entity.OrderDetailsEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class OrderDetailsContract {
    
    
    public interface Model {
        
        /**
         * Details load by the same orId that cancel, confirm and delete take.
         */
        Observable<BaseResponseEntity<OrderDetailsEntity>> loadData(String orId);
    
        Observable<BaseResponseEntity<Object>> cancelOrder(String orId);
    
        Observable<BaseResponseEntity<Object>> confirmReceive(String orId);
        
        Observable<BaseResponseEntity<Object>> deleteOrder(String orId);
    
    }
    
    /**
     * Unlike MyOrderContract's View, this one has no addData or onDataFailure; one order arrives
     * as one entity through the LCEC base.
     */
    public interface View extends BaseMvpLcecView<OrderDetailsEntity> {
          
        void onCancelOrderSuccess();
        
        void onConfirmReceiveSuccess();
    
        void onDeleteOrderSuccess();
    }
    
    public interface Presenter {
        
        void loadData(String orId);
        
        void cancelOrder(String orId);
    
        void confirmReceive(String orId);
    
        void deleteOrder(String orId);
    }
}
