/*
 * Covers a refund application for one order. loadData and getExplain supply the screen's data and
 * the list of explanations. submitApplication takes no arguments, while the View exposes getters
 * for images, instructions, price, reason and order id, which is where that submission gets its
 * inputs before uploadImage and applyRefund are called.
 */
package com.melnenix.romesomall.main.mine.mvp.contract;

import android.content.Context;

import com.melnenix.romesomall.main.mine.entity.AllCustomerApplyEntity;
import com.melnenix.romesomall.main.mine.entity.ReturnExplainEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class AllCustomerApplyContract {
    
    
    public interface Model {
        
        Observable<BaseResponseEntity<AllCustomerApplyEntity>> loadData(String orderId);
        
        Observable<BaseResponseEntity<List<ReturnExplainEntity>>> getExplain();
        
        /**
         * Takes one image and returns one String, so a list from getImg needs one call per entry.
         */
        Observable<BaseResponseEntity<String>> uploadImage(String img);
        
        /**
         * Takes a String map rather than fixed parameters, so the caller chooses the keys and
         * nothing in this contract checks them.
         */
        Observable<BaseResponseEntity<Object>> applyRefund(Map<String, String> params);
    }
    
    public interface View extends BaseMvpLcecView<AllCustomerApplyEntity> {
        
        void onGetExplainSuccess(List<ReturnExplainEntity> returnExplain);
        
        /**
         * Lets the presenter obtain a Context through the View interface without depending on a
         * concrete screen class.
         */
        Context getMyContext();
    
        List<String> getImg();
    
        String getRe_instructions();
    
        String getRe_price();
    
        String getRe_why();
    
        String getOr_id();
    }
    
    public interface Presenter {
        
        void loadData(String orderId);
        
        void getExplain();
        
        void submitApplication();
        
    }
}
