/*
 * Fetches version information: getVersion takes no arguments, and its SettingEntity result reaches
 * a plain View through onGetVersionSuccess rather than an LCEC content path.
 */
package com.melnenix.romesomall.main.mine.mvp.contract;

import com.melnenix.romesomall.main.mine.entity.SettingEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class SettingContract {
    
    
    public interface Model {
        
        Observable<BaseResponseEntity<SettingEntity>> getVersion();
        
    }
    
    public interface View extends BaseMvpView {
        
        void onGetVersionSuccess( SettingEntity version);
        
    }
    
    public interface Presenter {
        
        void getVersion();
        
    }
}
