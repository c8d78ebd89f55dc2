/*
 * Carries a single String of content: Presenter.about(msgType) mirrors Model.about, and the String
 * result goes to an LCEC View that adds no methods.
 */
package com.melnenix.romesomall.main.mine.mvp.contract;

import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class AboutContract {
    
    
    public interface Model {
        
        Observable<BaseResponseEntity<String>> about(String msgType);
  
    }
    
    public interface View extends BaseMvpLcecView<String> {
        
    }
    
    public interface Presenter {
        
        void about(String msgType);
 
    }
}
