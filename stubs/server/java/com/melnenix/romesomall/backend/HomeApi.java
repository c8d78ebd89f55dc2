// Replacement of the app's backend: the home page, categories, seckill, search, stations and regions.
package com.melnenix.romesomall.backend;

import com.melnenix.romesomall.backend.MallServer.Req;
import com.melnenix.romesomall.backend.Seed.Product;
import com.melnenix.romesomall.backend.Seed.Seckill;
import com.melnenix.romesomall.backend.Seed.Station;
import com.melnenix.romesomall.backend.Seed.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import static com.melnenix.romesomall.backend.MallServer.map;
import static com.melnenix.romesomall.backend.MallServer.money;
import static com.melnenix.romesomall.backend.MallServer.page;

final class HomeApi {

    private final MallServer s;
    /** Where a caller without a known location is taken to be. */
    private double lastLat = 39.92, lastLng = 116.46;

    HomeApi(MallServer s) {
        this.s = s;
        s.on("Index/index", false, this::home);
        s.on("Index/seckill_product", false, this::seckillGoods);
        s.on("area/area_product_list", false, this::category);
        s.on("area/search_product", false, this::search);
        s.on("station/site", false, this::stations);
        s.on("Index/get_region", false, this::regions);
    }

    private Object home(Req r) {
        List<Map<String, Object>> areas = s.db.areas.stream().map(a -> map("area_id", a.id, "area_name", a.area_name,
                "area_img", a.area_img, "area_main_img", a.area_main_img)).collect(Collectors.toList());
        List<Map<String, Object>> banners = s.db.banners.stream().map(b -> map("ad_img", b.ad_img, "ad_type", b.ad_type,
                "pro_id", b.target)).collect(Collectors.toList());
        long now = MallServer.now();
        List<Map<String, Object>> times = s.db.seckills.stream().map(k -> map("seckill_id", k.id, "s_title", k.s_title,
                "tip", now < MallServer.seckillStart(k) ? "即将开始" : now < MallServer.seckillEnd(k) ? "抢购中" : "已结束",
                "start_time", MallServer.seckillStart(k), "end_time", MallServer.seckillEnd(k))).collect(Collectors.toList());
        List<Product> bySales = new ArrayList<>(s.db.products);
        bySales.sort(Comparator.comparingInt((Product p) -> p.pro_sales).reversed());
        return map("area", areas, "adve", banners, "seckill_activity_arr", times,
                "seckill_product", s.db.seckills.isEmpty() ? new ArrayList<>() : seckillList(s.db.seckills.get(0)),
                "recommend_product", page(bySales, r.page()).stream().map(s::card).collect(Collectors.toList()),
                "seckill_share", s.db.settings.seckill_share);
    }

    private Object seckillGoods(Req r) {
        Seckill k = MallServer.find(s.db.seckills, MallServer.toInt(r.get("seckill_id")));
        if (k == null) {
            throw MallServer.refuse("秒杀场次不存在");
        }
        return seckillList(k);
    }

    private List<Map<String, Object>> seckillList(Seckill k) {
        return s.db.products.stream().filter(p -> p.seckill_id == k.id).map(p -> {
            Map<String, Object> m = s.card(p);
            m.put("pro_seckill_price", money(p.pro_seckill_price));
            m.put("pro_stock", String.valueOf(p.specs.stream().mapToInt(sp -> sp.stock).sum()));
            return m;
        }).collect(Collectors.toList());
    }

    private Object category(Req r) {
        Seed.Category a = MallServer.find(s.db.areas, MallServer.toInt(r.get("area_id")));
        if (a == null) {
            throw MallServer.refuse("分类不存在");
        }
        List<Product> goods = s.db.products.stream().filter(p -> p.area_id == a.id).collect(Collectors.toList());
        return map("area_main_img", a.area_main_img, "product", page(goods, r.page()).stream().map(s::card).collect(Collectors.toList()));
    }

    /** Sort codes in pairs: 1/2 newest, 3/4 rebate, 5/6 sales, 7/8 price; the even one sorts high to low. */
    private Object search(Req r) {
        String keyword = r.get("keyword").toLowerCase(Locale.ROOT);
        int code = MallServer.toInt(r.get("pro_desc"));
        if (code < 1 || code > 8) {
            code = 2;
        }
        Comparator<Product> order;
        switch ((code + 1) / 2) {
            case 2:
                order = Comparator.comparingDouble(p -> p.self_buy_price);
                break;
            case 3:
                order = Comparator.comparingInt(p -> p.pro_sales);
                break;
            case 4:
                order = Comparator.comparingDouble(p -> p.specs.get(0).price);
                break;
            default:
                order = Comparator.comparingInt(p -> p.id);
        }
        if (code % 2 == 0) {
            order = order.reversed();
        }
        List<Product> found = s.db.products.stream().filter(p -> p.pro_name.toLowerCase(Locale.ROOT).contains(keyword))
                .sorted(order).collect(Collectors.toList());
        return map("product", page(found, r.page()).stream().map(s::card).collect(Collectors.toList()));
    }

    /**
     * Stations nearest first from the given place ("0","0" = the caller's last place); a chosen
     * station_id comes first, and its goods are listed.
     */
    private Object stations(Req r) {
        User u = r.optUser();
        double lat = parse(r.get("lat")), lng = parse(r.get("lng"));
        if (lat != 0 || lng != 0) {
            if (u != null) {
                u.lat = lat;
                u.lng = lng;
            }
            lastLat = lat;
            lastLng = lng;
        } else if (u != null && (u.lat != 0 || u.lng != 0)) {
            lat = u.lat;
            lng = u.lng;
        } else {
            lat = lastLat;
            lng = lastLng;
        }
        double fromLat = lat, fromLng = lng;
        List<Station> sites = new ArrayList<>(s.db.stations);
        sites.sort(Comparator.comparingDouble(st -> distance(fromLat, fromLng, st.lat, st.lng)));
        Station chosen = MallServer.find(s.db.stations, MallServer.toInt(r.get("station_id")));
        if (chosen != null) {
            sites.remove(chosen);
            sites.add(0, chosen);
        }
        if (sites.isEmpty()) {
            throw MallServer.refuse("附近暂无站点");
        }
        int first = sites.get(0).id;
        List<Product> goods = s.db.products.stream().filter(p -> p.station_id == first).collect(Collectors.toList());
        return map("site", sites.stream().map(st -> map("station_id", st.id, "store_name", st.store_name, "lat_lng", st.lng + "," + st.lat,
                "distance", money(distance(fromLat, fromLng, st.lat, st.lng)))).collect(Collectors.toList()),
                "first_station_product", page(goods, r.page()).stream().map(s::card).collect(Collectors.toList()));
    }

    private static double parse(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Great-circle distance in km. */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private Object regions(Req r) {
        int parent = MallServer.toInt(r.get("parent_id"));
        return s.db.regions.stream().filter(g -> g.parent_id == parent).map(g -> map("id", g.id, "name", g.name)).collect(Collectors.toList());
    }
}
