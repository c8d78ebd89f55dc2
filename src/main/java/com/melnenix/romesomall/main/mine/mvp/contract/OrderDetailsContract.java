package com.melnenix.romesomall.main.mine.mvp.contract;

import com.melnenix.romesomall.main.mine.entity.OrderDetailsEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class OrderDetailsContract {
    
    
    public interface Model {
        
        /**
         * Details load by or_number, while cancel, confirm and delete take orId, a separate
         * parameter.
         */
        Observable<BaseResponseEntity<OrderDetailsEntity>> loadData(String or_number);
    
        Observable<BaseResponseEntity<Object>> cancelOrder(String orId);
    
        Observable<BaseResponseEntity<Object>> confirmReceive(String orId);
        
        Observable<BaseResponseEntity<Object>> deleteOrder(String orId);
    
    }
    
    /**
     * Success callbacks carry no data, so showing updated order state takes a new loadData.
     */
    public interface View extends BaseMvpLcecView<OrderDetailsEntity> {
          
        void onCancelOrderSuccess();
        
        void onConfirmReceiveSuccess();
    
        void onDeleteOrderSuccess();
    }
    
    public interface Presenter {
        
        void loadData(String or_number);
        
        void cancelOrder(String orId);
    
        void confirmReceive(String orId);
    
        void deleteOrder(String orId);
    }
}
