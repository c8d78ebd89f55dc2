// Replacement of the app's backend: goods details, prices, comments, collections and coupons.
package com.melnenix.romesomall.backend;

import com.melnenix.romesomall.backend.MallServer.Req;
import com.melnenix.romesomall.backend.Seed.Comment;
import com.melnenix.romesomall.backend.Seed.Coupon;
import com.melnenix.romesomall.backend.Seed.Product;
import com.melnenix.romesomall.backend.Seed.Spec;
import com.melnenix.romesomall.backend.Seed.User;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.melnenix.romesomall.backend.MallServer.map;
import static com.melnenix.romesomall.backend.MallServer.money;
import static com.melnenix.romesomall.backend.MallServer.page;
import static com.melnenix.romesomall.backend.MallServer.refuse;

final class GoodsApi {

    private final MallServer s;

    GoodsApi(MallServer s) {
        this.s = s;
        s.on("Product/product_detail", false, this::details);
        s.on("Product/get_pro_price", false, this::price);
        s.on("Product/product_comment", false, this::comments);
        s.on("Collect/collect_add", true, this::collect);
        s.on("Collect/collect_del", true, this::uncollect);
        s.on("Collect/collect_list", true, this::collections);
        s.on("Coupon/add_product_coupon", true, this::claimCoupon);
        s.on("Coupon/product_coupon_list", true, this::coupons);
    }

    private Object details(Req r) {
        Product p = s.product(r.need("pro_id", "商品不存在"));
        User u = r.optUser();
        Spec first = p.specs.get(0);
        int state = s.seckillState(p);
        Seed.Seckill k = MallServer.find(s.db.seckills, p.seckill_id);
        List<Comment> comments = commentsOf(p, false);
        Map<String, Object> m = s.card(p);
        m.putAll(map("pro_imgs", String.join(",", p.pro_imgs), "pro_text", String.join(",", p.pro_text),
                "pro_type", state, "pro_seckill_price", money(p.pro_seckill_price), "pro_stock", first.stock,
                "sp_name_arr", p.specs.stream().map(sp -> sp.sp_name).collect(Collectors.toList()),
                "pro_collect", u != null && collected(u, p) ? "1" : "0",
                "user_coupon", u != null && claimed(u, p) ? "1" : "0",
                "coupon_price", money(p.coupon_price), "coupon_meet_price", money(p.coupon_meet_price), "coupon_valid_hour", p.coupon_valid_hour,
                "shopp_number", u == null ? 0 : s.db.carts.stream().filter(c -> c.user_id == u.id).count(),
                "activity", p.activity, "comment_number", comments.size(),
                "seckill_start_time", k == null ? "" : MallServer.seckillStart(k), "seckill_end_time", k == null ? "" : MallServer.seckillEnd(k),
                "comment", comments.stream().limit(3).map(c -> comment(r, c)).collect(Collectors.toList())));
        return m;
    }

    private Object price(Req r) {
        Product p = s.product(r.get("pro_id"));
        Spec sp = MallServer.spec(p, r.get("sp_name"));
        return map("price", money(s.unitPrice(p, sp)), "pro_stock", sp.stock);
    }

    private Object comments(Req r) {
        Product p = s.product(r.get("pro_id"));
        List<Comment> all = commentsOf(p, false), withPictures = commentsOf(p, true);
        List<Comment> shown = "2".equals(r.get("stat")) ? withPictures : all;
        return map("all_comments", all.size(), "has_pic_comments", withPictures.size(),
                "comments", page(shown, r.page()).stream().map(c -> comment(r, c)).collect(Collectors.toList()));
    }

    private List<Comment> commentsOf(Product p, boolean withPictures) {
        return s.db.comments.stream().filter(c -> c.pro_id == p.id && (!withPictures || !c.com_pic.isEmpty()))
                .sorted(MallServer.NEWEST).collect(Collectors.toList());
    }

    private Map<String, Object> comment(Req r, Comment c) {
        User author = MallServer.find(s.db.users, c.user_id);
        return map("user_img", r.abs(author.user_img), "nickname", author.nickname, "pro_score", c.pro_score,
                "add_time", MallServer.time(c.time), "com_content", c.com_content, "com_pic", c.com_pic);
    }

    private boolean collected(User u, Product p) {
        return s.db.collects.stream().anyMatch(c -> c.user_id == u.id && c.pro_id == p.id);
    }

    private Object collect(Req r) {
        User u = r.user();
        Product p = s.product(r.get("pro_store_id"));
        if (collected(u, p)) {
            throw refuse("您已收藏过该商品");
        }
        Seed.Collect c = new Seed.Collect();
        c.id = s.nextId();
        c.time = MallServer.now();
        c.user_id = u.id;
        c.pro_id = p.id;
        c.sp_name = MallServer.spec(p, r.get("sp_name")).sp_name;
        s.db.collects.add(c);
        r.msg = "收藏成功";
        return null;
    }

    private Object uncollect(Req r) {
        User u = r.user();
        Product p = s.product(r.get("pro_store_id"));
        if (!s.db.collects.removeIf(c -> c.user_id == u.id && c.pro_id == p.id)) {
            throw refuse("您还没有收藏该商品");
        }
        r.msg = "已取消收藏";
        return null;
    }

    private Object collections(Req r) {
        User u = r.user();
        List<Seed.Collect> mine = s.db.collects.stream().filter(c -> c.user_id == u.id)
                .sorted(MallServer.NEWEST).collect(Collectors.toList());
        return page(mine, r.page()).stream().map(c -> {
            Map<String, Object> m = s.card(MallServer.find(s.db.products, c.pro_id));
            m.put("sp_name", c.sp_name);
            return m;
        }).collect(Collectors.toList());
    }

    private boolean claimed(User u, Product p) {
        return s.db.coupons.stream().anyMatch(c -> c.user_id == u.id && c.pro_id == p.id);
    }

    private Object claimCoupon(Req r) {
        User u = r.user();
        Product p = s.product(r.get("pro_id"));
        if (p.coupon_price <= 0) {
            throw refuse("该商品暂无优惠券");
        }
        if (claimed(u, p)) {
            throw refuse("您已领取过该优惠券");
        }
        Coupon c = new Coupon();
        c.id = s.nextId();
        c.time = MallServer.now();
        c.user_id = u.id;
        c.pro_id = p.id;
        c.coupon_price = p.coupon_price;
        c.meet_price = p.coupon_meet_price;
        c.valid_hours = p.coupon_valid_hour;
        s.db.coupons.add(c);
        r.msg = "领取成功";
        return null;
    }

    /** stat 1 usable, 2 used, 3 expired. */
    private Object coupons(Req r) {
        User u = r.user();
        String stat = r.get("stat").isEmpty() ? "1" : r.get("stat");
        return s.db.coupons.stream().filter(c -> c.user_id == u.id && stat.equals(couponStat(c)))
                .sorted(MallServer.NEWEST)
                .map(c -> map("c_id", c.id, "pro_id", c.pro_id, "coupon_price", money(c.coupon_price), "meet_price", money(c.meet_price),
                        "expire", MallServer.time(c.expires()), "stat", couponStat(c))).collect(Collectors.toList());
    }

    static String couponStat(Coupon c) {
        return c.used ? "2" : c.expires() < MallServer.now() ? "3" : "1";
    }
}
