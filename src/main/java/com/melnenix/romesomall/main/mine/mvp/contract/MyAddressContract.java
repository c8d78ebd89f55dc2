/*
 * Manages the saved-address list: paged loading of MyAddressEntity lists with refresh and addData
 * paths, plus deletion by re_id reported through onDeleteAddressSuccess.
 */
package com.melnenix.romesomall.main.mine.mvp.contract;

import com.melnenix.romesomall.main.mine.entity.MyAddressEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;

public class MyAddressContract {
    
    
    public interface Model {
        
        Observable<BaseResponseEntity<List<MyAddressEntity>>> getMyAddress(@Field("page") String page);
        
        Observable<BaseResponseEntity<Object>> deleteAddress(String re_id);

    }
    
    public interface View extends BaseMvpLcecView<List<MyAddressEntity>> {
        
        void addData(List<MyAddressEntity> data);
        
        void onDataFailure();
    
        void onDeleteAddressSuccess();
    }
    
    public interface Presenter {
        
        /**
         * isRefresh is Presenter-only; Model.getMyAddress takes just the page.
         */
        void loadData(boolean isRefresh, String page);
    
        void deleteAddress(String re_id);
    
    }
}
