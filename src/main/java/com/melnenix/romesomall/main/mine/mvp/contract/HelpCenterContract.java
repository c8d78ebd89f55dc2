/*
 * Pages through help-center entries of one messageType. The Presenter adds an isRefresh flag to
 * the Model's arguments. The View has both the LCEC content path and addData, so a refresh and a
 * further page can be delivered differently, with onDataFailure for errors.
 */
package com.melnenix.romesomall.main.mine.mvp.contract;

import com.melnenix.romesomall.main.mine.entity.HelpCenterEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class HelpCenterContract {
    
    
    public interface Model {
        
        Observable<BaseResponseEntity<List<HelpCenterEntity>>> loadData(String messageType, String page);
        
    }
    
    public interface View extends BaseMvpLcecView<List<HelpCenterEntity>> {
        
        void addData(List<HelpCenterEntity> data);
        
        void onDataFailure();
    }
    
    public interface Presenter {
        
        void loadData(boolean isRefresh, String messageType, String page);
        
    }
}
