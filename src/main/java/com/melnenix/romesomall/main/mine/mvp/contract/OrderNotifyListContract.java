/*
 * Pages through order notifications, with the Presenter adding isRefresh to the Model's page
 * argument. OrderNotifyListEntity is imported from the home entity package, although this contract
 * sits in mine.
 */
package com.melnenix.romesomall.main.mine.mvp.contract;

import com.melnenix.romesomall.main.home.entity.OrderNotifyListEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class OrderNotifyListContract {
    
    
    public interface Model {
        
        Observable<BaseResponseEntity<List<OrderNotifyListEntity>>> loadData(String page);
    
    }
    
    public interface View extends BaseMvpLcecView<List<OrderNotifyListEntity>> {
        
        void addData(List<OrderNotifyListEntity> data);
        
        void onDataFailure();
    }
    
    public interface Presenter {
        
        void loadData(boolean isRefresh, String page);
    
    }
}
