package com.melnenix.romesomall.main.mine.mvp.contract;

import com.melnenix.romesomall.main.mine.entity.WaitCommentListEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class WaitCommentListContract {
    
    
    public interface Model {
        
        Observable<BaseResponseEntity<List<WaitCommentListEntity>>> loadData(String orderId);
        
    }
    
    public interface View extends BaseMvpLcecView<List<WaitCommentListEntity>> {
        
    }
    
    public interface Presenter {
        
        /**
         * Takes the order's id, not a page: no refresh flag here and no addData on the View, unlike
         * the paged lists in this package.
         */
        void loadData(String orderId);
        
    }
}
