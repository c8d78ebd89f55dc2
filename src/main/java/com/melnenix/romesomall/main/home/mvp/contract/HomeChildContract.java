/*
 * Declares the home child contract: paged HomeEntity loading with an isRefresh flag on the
 * Presenter side, add-to-cart, and a fetch of seckill goods by seckillId. The seckill result is a
 * list of HomeEntity.SeckillProductBean, not a whole HomeEntity, and the View has its own callback
 * for it beside addData and onDataFailure.
 */
package com.melnenix.romesomall.main.home.mvp.contract;

import com.melnenix.romesomall.main.home.entity.HomeEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class HomeChildContract {
    public interface View extends BaseMvpLcecView<HomeEntity> {
        void onAddCartSuccess(String msg);

        void addData(HomeEntity data);

        void onDataFailure();

        void onGetKillGoodsSuccess(List<HomeEntity.SeckillProductBean> seckillProductBeanList);
    }

    public interface Model {
        Observable<BaseResponseEntity<HomeEntity>> loadData(String page);

        Observable<BaseResponseEntity<Object>> addCart(String goodsId, String number, String specName);

        Observable<BaseResponseEntity<List<HomeEntity.SeckillProductBean>>> getKillGoods(String seckillId);
    }

    public interface Presenter {
        void loadData(boolean isRefresh, String page);

        void addCart(String goodsId, String number, String specName);

        void getKillGoods(String seckillId);
    }
}
