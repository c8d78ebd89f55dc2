/*
 * Shows an order's logistics: Presenter.loadData(orderId) mirrors Model.loadData, whose
 * CheckLogisticsEntity result goes to an LCEC View that adds no methods.
 */
package com.melnenix.romesomall.main.mine.mvp.contract;

import com.melnenix.romesomall.main.mine.entity.CheckLogisticsEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class CheckLogisticsContract {
    
    
    public interface Model {
        
        Observable<BaseResponseEntity<CheckLogisticsEntity>> loadData(String orderId);

    }
    
    public interface View extends BaseMvpLcecView<CheckLogisticsEntity> {
        
    }
    
    public interface Presenter {
        
        void loadData(String orderId);

    }
}
