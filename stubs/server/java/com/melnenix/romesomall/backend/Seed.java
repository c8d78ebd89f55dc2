// Replacement of the app's backend: the records it keeps in memory, first read from seed.json.
package com.melnenix.romesomall.backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The whole state. Times are epoch seconds; a seed record gives "ago" (hours before the start)
 * instead, so that dates such as "today" and "this week" hold whenever the server starts.
 */
final class Seed {

    Settings settings = new Settings();
    List<Category> areas = new ArrayList<>();
    List<Region> regions = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<Seckill> seckills = new ArrayList<>();
    List<Station> stations = new ArrayList<>();
    List<Product> products = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Material> materials = new ArrayList<>();
    List<Recommend> recommends = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<News> order_news = new ArrayList<>();
    List<Withdrawal> withdrawals = new ArrayList<>();
    List<Collect> collects = new ArrayList<>();
    List<CartLine> carts = new ArrayList<>();
    List<Feedback> feedback = new ArrayList<>();

    static class Rec {
        int id;
        long time;
        double ago;
    }

    static class Settings {
        String version = "1.0";
        String mall_name = "";
        String official_img = "";
        String withdraw_tip = "";
        String seckill_share = "";
        String app_invite_img = "";
        Map<String, String> about = new HashMap<>();
        List<String> invite_posters = new ArrayList<>();
        List<String> refund_reasons = new ArrayList<>();
        List<String> delivery_slots = new ArrayList<>();
        double freight;
        double free_freight_over;
        int unpaid_minutes = 30;
        int aftermarket_days = 7;
    }

    static class Category extends Rec {
        String area_name, area_img, area_main_img;
    }

    static class Region extends Rec {
        int parent_id;
        String name;
    }

    static class Banner extends Rec {
        String ad_img, ad_type;
        int target;
    }

    static class Seckill extends Rec {
        String s_title;
        int start_hour, end_hour;
    }

    static class Station extends Rec {
        String store_name, business_hours, station_address, station_phone, station_contact;
        double lat, lng;
    }

    static class Spec {
        String sp_name;
        double price, market;
        int stock;
    }

    static class Product extends Rec {
        int area_id, station_id, seckill_id, pro_sales, coupon_valid_hour;
        String pro_name, pro_img, activity;
        List<String> pro_imgs = new ArrayList<>(), pro_text = new ArrayList<>();
        double pro_market_price, pro_seckill_price, self_buy_price, coupon_price, coupon_meet_price;
        List<Spec> specs = new ArrayList<>();
    }

    static class User extends Rec {
        String openid, unionid = "", nickname, user_img, user_sex = "0", gr_id = "1", invite, user_int = "0";
        int pid;
        double balance, lat, lng;
    }

    static class Address extends Rec {
        int user_id;
        String re_provice, re_city, re_county, re_address, re_name, re_phone, re_def;
    }

    static class Coupon extends Rec {
        int user_id, pro_id;
        double coupon_price, meet_price, valid_hours;
        boolean used;

        long expires() {
            return time + (long) (valid_hours * 3600);
        }
    }

    static class Line {
        int pro_id, num;
        String sp_name;
        double price, commission;
        boolean commented;
    }

    static class Refund {
        String re_why, re_price, re_instructions, re_number, imgs;
        long time;
    }

    static class Order extends Rec {
        int user_id, station_id, c_id, stat;
        String or_number, or_type = "1", rece_name = "", rece_phone = "", or_address = "", remark = "", delivery_time = "";
        double moneys, disc, weight, money;
        long received;
        boolean hidden;
        List<Line> lines = new ArrayList<>();
        Refund refund;
    }

    static class Comment extends Rec {
        int pro_id, user_id, or_id;
        String pro_score, com_content, com_pic = "";
    }

    static class Material extends Rec {
        int pro_id, user_id, share_number;
        String title;
        List<String> imgs = new ArrayList<>();
    }

    static class Recommend extends Rec {
        int type, share_number;
        String nickname, user_img, title, main_img = "", mp4_url = "";
        List<String> imgs = new ArrayList<>();
    }

    static class Message extends Rec {
        int type, read_number;
        String message_title, message_img = "", message_content;
    }

    static class News extends Rec {
        int user_id;
        String new_text;
        boolean read;
    }

    static class Withdrawal extends Rec {
        int user_id;
        double price;
        String tip;
    }

    static class Collect extends Rec {
        int user_id, pro_id;
        String sp_name;
    }

    static class CartLine extends Rec {
        int user_id, pro_id, num;
        String sp_name;
    }

    static class Feedback extends Rec {
        int user_id;
        String content;
    }

    /** Reads /seed.json from the class path, else stubs/server/data/seed.json under the working directory. */
    static Seed load(Gson gson) throws IOException {
        InputStream in = Seed.class.getResourceAsStream("/seed.json");
        Path file = Paths.get("stubs", "server", "data", "seed.json");
        if (in == null && Files.exists(file)) {
            in = Files.newInputStream(file);
        }
        if (in == null) {
            throw new IOException("seed.json is neither on the class path nor at " + file.toAbsolutePath());
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, Seed.class);
        }
    }

    /**
     * Turns "ago" into times, fills in what orders derive from their products (prices,
     * commissions, totals, numbers) and answers the highest id, from which new ids count on.
     */
    int prepare(long now) {
        int max = 0;
        for (List<? extends Rec> list : Arrays.asList(areas, banners, seckills, stations, products, users, addresses,
                coupons, orders, comments, materials, recommends, messages, order_news, withdrawals, collects, carts, feedback)) {
            for (Rec r : list) {
                if (r.time == 0) {
                    r.time = now - (long) (r.ago * 3600);
                }
                max = Math.max(max, r.id);
            }
        }
        for (Order o : orders) {
            double moneys = 0;
            for (Line l : o.lines) {
                Product p = MallServer.find(products, l.pro_id);
                if (l.sp_name == null) {
                    l.sp_name = p.specs.get(0).sp_name;
                }
                if (l.price == 0) {
                    l.price = MallServer.spec(p, l.sp_name).price;
                }
                l.commission = p.self_buy_price;
                moneys += l.price * l.num;
            }
            o.moneys = moneys;
            o.money = Math.max(0, moneys - o.disc) + o.weight;
            if (o.or_number == null) {
                o.or_number = MallServer.day(o.time).replace("-", "") + String.format("%06d", o.id);
            }
            if (o.received == 0 && (o.stat == 4 || o.stat == 7)) {
                o.received = o.time;
            }
            if (o.refund != null && o.refund.time == 0) {
                o.refund.time = o.time;
            }
        }
        return max + 1000;
    }
}
