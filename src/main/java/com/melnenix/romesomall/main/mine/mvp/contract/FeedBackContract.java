/*
 * Sends feedback text: Presenter.feedback passes content to Model.feedback. The Object result
 * carries nothing the View uses, since onFeedBackSuccess takes no argument.
 */
package com.melnenix.romesomall.main.mine.mvp.contract;

import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public class FeedBackContract {
    
    
    public interface Model {
        
        Observable<BaseResponseEntity<Object>> feedback(String content);
        
    }
    
    public interface View extends BaseMvpView {
        
        void onFeedBackSuccess();
        
    }
    
    public interface Presenter {
        
        void feedback(String content);
        
    }
    
    
}
