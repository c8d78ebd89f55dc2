/*
 * Supports adding or editing an address with a cascading region picker. The Model has one region
 * query, getArea, which returns AreaEntity lists, while the View receives Province, City and
 * County lists from the address selector library. loadCities and loadCounties each take a parent
 * id, so the levels load in order: provinces first, then the cities of one province, then the
 * counties of one city.
 */
package com.melnenix.romesomall.main.mine.mvp.contract;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;

import com.melnenix.romesomall.main.mine.entity.AreaEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class AddAddressContract {
    
    
    public interface Model {
        
        Observable<BaseResponseEntity<Object>> addAddress(String re_province, String re_city, String re_county, String re_address, String re_name, String re_phone, String re_def);
        
        /**
         * This is the Model's single region query behind all three Presenter loads, so the level
         * is set by par_id alone.
         */
        Observable<BaseResponseEntity<List<AreaEntity>>> getArea(String par_id);
        
        /**
         * Same arguments as addAddress, followed by re_id.
         */
        Observable<BaseResponseEntity<Object>> editAddress(String re_province, String re_city, String re_county, String re_address, String re_name, String re_phone, String re_def, String re_id);
        
    }
    
    public interface View extends BaseMvpView {
        
        /**
         * Receives library model types rather than AreaEntity, so results from getArea have to be
         * converted before they reach the View.
         */
        void loadProvincesSuccess(List<Province> provinces);
        
        void loadCitiesSuccess(List<City> cities);
        
        void loadCountiesSuccess(List<County> counties);
        
        void onAddAddressSuccess();
        
        void onEditAddressSuccess();
    }
    
    public interface Presenter {
        
        void loadProvinces();

        void loadCities(String provinceId);
        
        void loadCounties(String cityId);
        
        void addAddress(String re_province, String re_city, String re_county, String re_address, String re_name, String re_phone, String re_def);
        
        /**
         * Differs from addAddress only by the trailing re_id, and its success is reported through
         * onEditAddressSuccess rather than onAddAddressSuccess.
         */
        void editAddress(String re_province, String re_city, String re_county, String re_address, String re_name, String re_phone, String re_def, String re_id);
        
    }
}
