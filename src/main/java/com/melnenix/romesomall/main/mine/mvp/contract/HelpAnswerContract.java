/*
 * Loads one help answer: Presenter.loadData passes messageId straight to Model.loadData, and the
 * HelpAnswerEntity result goes to an LCEC View.
 */
package com.melnenix.romesomall.main.mine.mvp.contract;

import com.melnenix.romesomall.main.mine.entity.HelpAnswerEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class HelpAnswerContract {
    
    
    public interface Model {
        
        Observable<BaseResponseEntity<HelpAnswerEntity>> loadData(String messageId);
        
    }
    
    public interface View extends BaseMvpLcecView<HelpAnswerEntity> {
        
    }
    
    public interface Presenter {
        
        void loadData(String messageId);
        
    }
    
}
