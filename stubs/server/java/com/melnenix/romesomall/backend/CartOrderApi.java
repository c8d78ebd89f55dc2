// Replacement of the app's backend: the cart, pricing, orders and their states, payment requests and refunds.
package com.melnenix.romesomall.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.melnenix.romesomall.backend.MallServer.Req;
import com.melnenix.romesomall.backend.Seed.Address;
import com.melnenix.romesomall.backend.Seed.CartLine;
import com.melnenix.romesomall.backend.Seed.Coupon;
import com.melnenix.romesomall.backend.Seed.Line;
import com.melnenix.romesomall.backend.Seed.Order;
import com.melnenix.romesomall.backend.Seed.Product;
import com.melnenix.romesomall.backend.Seed.Spec;
import com.melnenix.romesomall.backend.Seed.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import static com.melnenix.romesomall.backend.MallServer.map;
import static com.melnenix.romesomall.backend.MallServer.money;
import static com.melnenix.romesomall.backend.MallServer.refuse;
import static com.melnenix.romesomall.backend.MallServer.split;
import static com.melnenix.romesomall.backend.MallServer.toInt;

/**
 * Order states (or_stat): 0 wait-pay, 1 cancelled, 2 wait-send, 3 wait-receive, 4 completed,
 * 5 refund under review, 6 refunded, 7 received (wait-comment), 8 wait self-pickup, 9 out for delivery.
 */
final class CartOrderApi {

    private static final String[] STATE_TEXT = {"待付款", "已取消", "待发货", "待收货", "已完成", "退款中", "已退款", "待评价", "待自提", "配送中"};
    /** The order-list filters: status 2..6 of get_order_all, as lists of states. */
    private static final Map<String, List<Integer>> TABS = new LinkedHashMap<>();

    static {
        TABS.put("2", Arrays.asList(0));
        TABS.put("3", Arrays.asList(2));
        TABS.put("4", Arrays.asList(3, 8, 9));
        TABS.put("5", Arrays.asList(7));
        TABS.put("6", Arrays.asList(5, 6));
    }

    private final MallServer s;

    CartOrderApi(MallServer s) {
        this.s = s;
        s.on("Shopp/add_shopp", true, this::addToCart);
        s.on("Shopp/update_pro_number", true, this::changeCartNumber);
        s.on("Shopp/del_shopp", true, this::deleteCart);
        s.on("Shopp/shopp_list", true, this::cart);
        s.on("Order/purchase_order", true, r -> confirmation(quote(r, r.user())));
        s.on("Order/add_order", true, this::addOrder);
        s.on("Order/delivery_time", false, this::deliveryTimes);
        s.on("Pay/pay", true, this::pay);
        s.on("Order/get_order_all", true, this::orderList);
        s.on("Order/get_order", true, r -> order(r, mine(r)));
        s.on("Order/cancel_order", true, r -> change(r, 1, "订单已取消", 0));
        s.on("Order/true_goods", true, r -> change(r, 7, "确认收货成功", 3, 8, 9));
        s.on("Order/update_or_show", true, this::deleteOrder);
        s.on("Order/express_logistics", true, this::logistics);
        s.on("Order/none_order_comment", true, this::waitingComments);
        s.on("Order/comments", true, this::comment);
        s.on("order/refund_reason", false, this::refundReasons);
        s.on("Refund/apply_refund", true, this::applyRefund);
    }

    // ---- cart ----

    private Object addToCart(Req r) {
        User u = r.user();
        Product p = s.product(r.get("pro_id"));
        Spec sp = MallServer.spec(p, r.get("sp_name"));
        int num = Math.max(1, toInt(r.get("pro_num")));
        CartLine line = s.db.carts.stream().filter(c -> c.user_id == u.id && c.pro_id == p.id && c.sp_name.equals(sp.sp_name))
                .findFirst().orElse(null);
        int total = num + (line == null ? 0 : line.num);
        if (total > sp.stock) {
            throw refuse("库存不足");
        }
        if (line == null) {
            line = new CartLine();
            line.id = s.nextId();
            line.time = MallServer.now();
            line.user_id = u.id;
            line.pro_id = p.id;
            line.sp_name = sp.sp_name;
            s.db.carts.add(line);
        }
        line.num = total;
        r.msg = "加入购物车成功";
        return null;
    }

    private CartLine cartLine(User u, String id) {
        CartLine line = MallServer.find(s.db.carts, toInt(id));
        if (line == null || line.user_id != u.id) {
            throw refuse("购物车商品不存在");
        }
        return line;
    }

    private Object changeCartNumber(Req r) {
        CartLine line = cartLine(r.user(), r.get("sh_id"));
        int num = toInt(r.get("pro_num"));
        if (num < 1) {
            throw refuse("不能少于1");
        }
        Product p = MallServer.find(s.db.products, line.pro_id);
        if (num > MallServer.spec(p, line.sp_name).stock) {
            throw refuse("已超过库存");
        }
        line.num = num;
        return null;
    }

    private Object deleteCart(Req r) {
        User u = r.user();
        List<String> ids = split(r.get("sh_id"));
        if (ids.isEmpty()) {
            throw refuse("请选择商品");
        }
        ids.forEach(id -> s.db.carts.remove(cartLine(u, id)));
        r.msg = "删除成功";
        return null;
    }

    /** The user's cart lines grouped by the store that sells them. */
    private Object cart(Req r) {
        User u = r.user();
        Map<Integer, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (CartLine c : s.db.carts) {
            if (c.user_id != u.id) {
                continue;
            }
            Product p = MallServer.find(s.db.products, c.pro_id);
            Spec sp = MallServer.spec(p, c.sp_name);
            String tip = sp.stock == 0 ? "已售罄" : sp.stock < c.num ? "库存不足" : p.station_id != 0 ? "次日达" : "";
            groups.computeIfAbsent(p.station_id, k -> new ArrayList<>()).add(map("sh_id", c.id, "pro_id", p.id, "pro_num", c.num,
                    "pro_shop_price", money(s.unitPrice(p, sp)), "pro_market_price", money(MallServer.market(p, sp)), "pro_img", p.pro_img,
                    "pro_name", p.pro_name, "sp_name", c.sp_name, "tip", tip));
        }
        return groups.entrySet().stream().map(e -> map("station_id", e.getKey(), "station_name", s.storeName(e.getKey()),
                "product", e.getValue())).collect(Collectors.toList());
    }

    // ---- pricing ----

    /** What an order would be: its lines, address, coupon and sums. */
    private static final class Quote {
        final List<Line> lines = new ArrayList<>();
        final List<CartLine> cartLines = new ArrayList<>();
        int stationId = -1, num;
        Address address;
        Coupon coupon;
        List<Coupon> usable = new ArrayList<>();
        double moneys, disc, weight, money;
    }

    private Quote quote(Req r, User u) {
        Quote q = new Quote();
        List<String> nums = split(r.get("pro_num"));
        String prodinfo = r.get("prodinfo");
        if (!prodinfo.isEmpty()) {
            String[] parts = prodinfo.split(",", 2);
            Product p = s.product(parts[0]);
            addLine(q, p, MallServer.spec(p, parts.length > 1 ? parts[1] : ""), nums.isEmpty() ? 1 : toInt(nums.get(0)));
        } else {
            List<String> ids = split(r.get("sh_id"));
            if (ids.isEmpty()) {
                throw refuse("请选择商品");
            }
            for (int i = 0; i < ids.size(); i++) {
                CartLine c = cartLine(u, ids.get(i));
                Product p = MallServer.find(s.db.products, c.pro_id);
                addLine(q, p, MallServer.spec(p, c.sp_name), i < nums.size() ? toInt(nums.get(i)) : c.num);
                q.cartLines.add(c);
            }
        }
        String reId = r.get("re_id");
        q.address = reId.isEmpty() ? defaultAddress(u) : MallServer.find(s.db.addresses, toInt(reId));
        if (q.address != null && q.address.user_id != u.id) {
            throw refuse("收货地址不存在");
        }
        for (Coupon c : s.db.coupons) {
            if (c.user_id == u.id && "1".equals(GoodsApi.couponStat(c)) && c.meet_price <= q.moneys
                    && q.lines.stream().anyMatch(l -> l.pro_id == c.pro_id)) {
                q.usable.add(c);
            }
        }
        String cId = r.get("c_id");
        if (!cId.isEmpty()) {
            q.coupon = q.usable.stream().filter(c -> c.id == toInt(cId)).findFirst().orElseThrow(() -> refuse("该优惠券不可用"));
            q.disc = Math.min(q.coupon.coupon_price, q.moneys);
        }
        q.weight = q.moneys >= s.db.settings.free_freight_over ? 0 : s.db.settings.freight;
        q.money = q.moneys - q.disc + q.weight;
        return q;
    }

    private void addLine(Quote q, Product p, Spec sp, int num) {
        if (num < 1) {
            throw refuse("商品数量有误");
        }
        if (num > sp.stock) {
            throw refuse(p.pro_name + "库存不足");
        }
        if (q.stationId >= 0 && q.stationId != p.station_id) {
            throw refuse("不同店铺的商品请分开结算");
        }
        q.stationId = p.station_id;
        Line l = new Line();
        l.pro_id = p.id;
        l.sp_name = sp.sp_name;
        l.num = num;
        l.price = s.unitPrice(p, sp);
        l.commission = p.self_buy_price;
        q.lines.add(l);
        q.num += num;
        q.moneys += l.price * num;
    }

    private Address defaultAddress(User u) {
        List<Address> mine = s.db.addresses.stream().filter(a -> a.user_id == u.id).collect(Collectors.toList());
        return mine.stream().filter(a -> "1".equals(a.re_def)).findFirst().orElse(mine.isEmpty() ? null : mine.get(0));
    }

    static String fullAddress(Address a) {
        return a.re_provice + a.re_city + a.re_county + a.re_address;
    }

    private Object confirmation(Quote q) {
        Address a = q.address;
        return map("or_address", a == null ? "" : fullAddress(a), "re_id", a == null ? "" : a.id, "rece_name", a == null ? "" : a.re_name,
                "rece_phone", a == null ? "" : a.re_phone, "or_num", q.num, "discounts_price", money(q.disc), "or_moneys", money(q.moneys),
                "or_weight", money(q.weight), "or_money", money(q.money), "c_id", q.coupon == null ? "" : q.coupon.id,
                "exist_station", q.stationId > 0 ? "1" : "0", "station_data", s.station(q.stationId),
                "orprod_data", q.lines.stream().map(this::line).collect(Collectors.toList()),
                "coupon_list", q.usable.stream().map(c -> map("c_id", c.id, "meet_price", money(c.meet_price), "coupon_price", money(c.coupon_price),
                        "add_time", MallServer.time(c.expires()))).collect(Collectors.toList()));
    }

    private Map<String, Object> line(Line l) {
        Product p = MallServer.find(s.db.products, l.pro_id);
        return map("pro_id", p.id, "pro_img", p.pro_img, "pro_name", p.pro_name, "sp_name", l.sp_name, "goods_type", p.station_id > 0 ? "2" : "1",
                "pro_money", money(l.price), "pro_num", l.num);
    }

    // ---- orders ----

    /** shipping_method: 0 no choice (mall goods), 1 home delivery, 2 self-pickup at the station. */
    private Object addOrder(Req r) {
        User u = r.user();
        Quote q = quote(r, u);
        boolean pickup = q.stationId > 0 && "2".equals(r.get("shipping_method"));
        if (!pickup && q.address == null) {
            throw refuse("请选择收货地址");
        }
        if (q.stationId > 0 && !pickup && r.get("delivery_time").isEmpty()) {
            throw refuse("请选择配送时间");
        }
        Order o = new Order();
        o.id = s.nextId();
        o.time = MallServer.now();
        o.user_id = u.id;
        o.station_id = Math.max(0, q.stationId);
        o.or_number = MallServer.time(o.time).replaceAll("[^0-9]", "") + String.format("%04d", o.id % 10000);
        o.or_type = pickup ? "2" : "1";
        if (!pickup) {
            o.rece_name = q.address.re_name;
            o.rece_phone = q.address.re_phone;
            o.or_address = fullAddress(q.address);
        }
        o.remark = r.get("or_leave_json");
        o.delivery_time = r.get("delivery_time");
        o.lines.addAll(q.lines);
        o.moneys = q.moneys;
        o.disc = q.disc;
        o.weight = q.weight;
        o.money = o.moneys - o.disc + o.weight;
        if (q.coupon != null) {
            q.coupon.used = true;
            o.c_id = q.coupon.id;
        }
        for (Line l : o.lines) {
            Product p = MallServer.find(s.db.products, l.pro_id);
            MallServer.spec(p, l.sp_name).stock -= l.num;
            p.pro_sales += l.num;
        }
        s.db.carts.removeAll(q.cartLines);
        s.db.orders.add(o);
        s.news(u.id, "您的订单" + o.or_number + "已提交，请在" + s.db.settings.unpaid_minutes + "分钟内完成支付");
        r.msg = "下单成功";
        return map("or_id", o.id, "price", money(o.money));
    }

    private long overdue(Order o) {
        return o.time + s.db.settings.unpaid_minutes * 60L;
    }

    /** Cancels the orders left unpaid past their time, as a read of the orders first does. */
    void expireUnpaid() {
        for (Order o : s.db.orders) {
            if (o.stat == 0 && overdue(o) < MallServer.now()) {
                cancel(o);
                s.news(o.user_id, "您的订单" + o.or_number + "超时未支付，已自动取消");
            }
        }
    }

    private void cancel(Order o) {
        o.stat = 1;
        for (Line l : o.lines) {
            Product p = MallServer.find(s.db.products, l.pro_id);
            MallServer.spec(p, l.sp_name).stock += l.num;
            p.pro_sales = Math.max(0, p.pro_sales - l.num);
        }
        Coupon c = MallServer.find(s.db.coupons, o.c_id);
        if (c != null) {
            c.used = false;
        }
    }

    private Order mine(Req r) {
        User u = r.user();
        expireUnpaid();
        Order o = MallServer.find(s.db.orders, toInt(r.get("or_id")));
        if (o == null || o.user_id != u.id || o.hidden) {
            throw refuse("订单不存在");
        }
        return o;
    }

    boolean aftermarketOpen(Order o) {
        return (o.stat == 4 || o.stat == 7) && MallServer.now() < o.received + s.db.settings.aftermarket_days * 86400L;
    }

    /** Counts of the user's orders per list filter, as User/index shows them. */
    Map<String, Object> counts(User u) {
        expireUnpaid();
        List<Order> mine = s.db.orders.stream().filter(o -> o.user_id == u.id && !o.hidden).collect(Collectors.toList());
        return map("obligation_order", count(mine, "2"), "send_goods_order", count(mine, "3"), "delivery_order", count(mine, "4"),
                "appraise_order", count(mine, "5"), "refund_order", count(mine, "6"), "completed_order", mine.stream().filter(o -> o.stat == 4).count());
    }

    private static long count(List<Order> orders, String tab) {
        return orders.stream().filter(o -> TABS.get(tab).contains(o.stat)).count();
    }

    /** status 1 all, 2 wait-pay, 3 wait-send, 4 wait-receive, 5 wait-comment, 6 refunds. */
    private Object orderList(Req r) {
        User u = r.user();
        expireUnpaid();
        List<Integer> states = TABS.get(r.get("status"));
        List<Order> list = s.db.orders.stream().filter(o -> o.user_id == u.id && !o.hidden && (states == null || states.contains(o.stat)))
                .sorted(MallServer.NEWEST).collect(Collectors.toList());
        return MallServer.page(list, r.page()).stream().map(o -> order(r, o)).collect(Collectors.toList());
    }

    /** One order, in the shape that both the order screens and the after-sales screen read. */
    private Map<String, Object> order(Req r, Order o) {
        Seed.Refund f = o.refund;
        return map("or_id", o.id, "or_number", o.or_number, "or_stat", o.stat, "or_text", STATE_TEXT[o.stat], "or_type", o.or_type,
                "store_name", s.storeName(o.station_id), "rece_name", o.rece_name, "rece_phone", o.rece_phone, "or_address", o.or_address,
                "or_num", o.lines.stream().mapToInt(l -> l.num).sum(), "or_moneys", money(o.moneys), "or_disc", money(o.disc),
                "or_weight", money(o.weight), "or_money", money(o.money), "or_addtime", MallServer.time(o.time),
                "or_leave", o.remark, "delivery_time", o.delivery_time, "unpaid_overdue_time", overdue(o),
                "aftermarket_end_time", aftermarketOpen(o) ? "1" : "0", "station", s.station(o.station_id),
                "refund", f == null ? map("re_why", "", "re_price", "", "re_instructions", "", "add_time", "", "re_number", "", "imgs", "")
                        : map("re_why", f.re_why, "re_price", f.re_price, "re_instructions", f.re_instructions,
                        "add_time", MallServer.time(f.time), "re_number", f.re_number, "imgs", f.imgs),
                "orprod", o.lines.stream().map(this::line).collect(Collectors.toList()));
    }

    /** Moves the order from one of the given states to the new one. */
    private Object change(Req r, int to, String done, Integer... from) {
        Order o = mine(r);
        if (!Arrays.asList(from).contains(o.stat)) {
            throw refuse("订单状态已变更，请刷新");
        }
        if (to == 1) {
            cancel(o);
        } else {
            o.stat = to;
            o.received = MallServer.now();
        }
        s.news(o.user_id, "您的订单" + o.or_number + (to == 1 ? "已取消" : "已确认收货，快去评价吧"));
        r.msg = done;
        return null;
    }

    private Object deleteOrder(Req r) {
        Order o = mine(r);
        if (o.stat != 1 && o.stat != 4 && o.stat != 6) {
            throw refuse("该订单不能删除");
        }
        o.hidden = true;
        r.msg = "删除成功";
        return null;
    }

    private Object deliveryTimes(Req r) {
        List<Map<String, Object>> times = new ArrayList<>();
        for (int d = 1; d <= 2; d++) {
            for (String slot : s.db.settings.delivery_slots) {
                times.add(map("id", times.size() + 1, "time_str", LocalDate.now().plusDays(d) + " " + slot));
            }
        }
        return times;
    }

    /** The WeChat pay request for an unpaid order; the payment itself happens in WeChat. */
    private Object pay(Req r) {
        Order o = mine(r);
        if (o.stat != 0) {
            throw refuse("订单状态已变更，请刷新");
        }
        if (!"weix".equals(r.get("pay_type"))) {
            throw refuse("暂不支持该支付方式");
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // This stub makes up the payment request itself: the app id and partner id are fixed, the
        // prepay id is built from the order number, and the sign is an MD5 of the map's text plus
        // the amount. A real WeChat Pay request carries a prepay id issued by WeChat's unified
        // order API, and a sign made by WeChat's rule over the sorted fields and the merchant key.
        Map<String, Object> p = map("appid", "wx0000000000000000", "partnerid", "1900000109", "prepayid", "wx" + o.or_number,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", MallServer.now());
        p.put("sign", md5(p.toString() + money(o.money)));
        return map("parameter", p);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The parcel's steps, newest first, as the JSON text the app parses again. */
    private Object logistics(Req r) {
        Order o = mine(r);
        List<Object[]> steps = new ArrayList<>();
        steps.add(new Object[]{o.time, "订单已提交"});
        boolean paid = o.stat != 0 && o.stat != 1;
        boolean sent = Arrays.asList(3, 4, 7, 9).contains(o.stat) || (o.stat >= 5 && o.stat <= 6 && o.received > 0);
        if (paid) {
            steps.add(new Object[]{o.time + 300, "订单已支付，等待商家发货"});
        }
        if (sent) {
            steps.add(new Object[]{o.time + 3600, "商品已从" + s.storeName(o.station_id) + "发出，运单号 SF" + o.or_number});
            steps.add(new Object[]{o.time + 7200, "快件运输中，正在派送"});
        }
        if (o.received > 0 && o.stat != 3 && o.stat != 9) {
            steps.add(new Object[]{o.received, "已签收，感谢您的购买"});
        }
        if (o.refund != null) {
            steps.add(new Object[]{o.refund.time, o.stat == 6 ? "退款已完成" : "已申请退款，等待审核"});
        }
        JsonArray data = new JsonArray();
        long now = MallServer.now();
        steps.stream().filter(st -> (long) st[0] <= now).sorted((a, b) -> Long.compare((long) b[0], (long) a[0])).forEach(st -> {
            JsonObject step = new JsonObject();
            step.addProperty("time", MallServer.time((long) st[0]));
            step.addProperty("context", (String) st[1]);
            data.add(step);
        });
        JsonObject text = new JsonObject();
        text.add("data", data);
        return map("logistics", text.toString(), "or_number", o.or_number);
    }

    private Object waitingComments(Req r) {
        Order o = mine(r);
        return o.lines.stream().filter(l -> o.stat == 7 && !l.commented).map(l -> {
            Product p = MallServer.find(s.db.products, l.pro_id);
            return map("pro_id", p.id, "pro_name", p.pro_name, "pro_img", p.pro_img, "sp_name", l.sp_name);
        }).collect(Collectors.toList());
    }

    /** data = [{pro_id, pro_score, com_content, com_pic}]; the order completes once every line is commented. */
    private Object comment(Req r) {
        Order o = mine(r);
        if (o.stat != 7) {
            throw refuse("该订单不能评价");
        }
        JsonArray items;
        try {
            JsonElement parsed = new JsonParser().parse(r.need("data", "评价商品内容不能为空"));
            items = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        } catch (JsonParseException | IllegalStateException e) {
            throw refuse("评价内容格式错误");
        }
        if (items.size() == 0) {
            throw refuse("评价商品内容不能为空");
        }
        for (JsonElement e : items) {
            if (!e.isJsonObject()) {
                throw refuse("评价内容格式错误");
            }
            JsonObject item = e.getAsJsonObject();
            int proId = toInt(text(item, "pro_id"));
            Line line = o.lines.stream().filter(l -> l.pro_id == proId && !l.commented).findFirst()
                    .orElseThrow(() -> refuse("该商品已评价或不在订单中"));
            int score = Math.max(0, Math.min(100, toInt(text(item, "pro_score"))));
            if (text(item, "com_content").isEmpty() && text(item, "com_pic").isEmpty()) {
                throw refuse("评价商品内容不能为空");
            }
            Seed.Comment c = new Seed.Comment();
            c.id = s.nextId();
            c.time = MallServer.now();
            c.pro_id = proId;
            c.user_id = o.user_id;
            c.or_id = o.id;
            c.pro_score = String.valueOf(score == 0 ? 100 : score);
            c.com_content = text(item, "com_content");
            c.com_pic = String.join(",", split(text(item, "com_pic")));
            s.db.comments.add(c);
            line.commented = true;
        }
        if (o.lines.stream().allMatch(l -> l.commented)) {
            o.stat = 4;
        }
        r.msg = "评价成功";
        return null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private Object refundReasons(Req r) {
        List<Map<String, Object>> reasons = new ArrayList<>();
        for (String title : s.db.settings.refund_reasons) {
            reasons.add(map("id", reasons.size() + 1, "title", title));
        }
        return reasons;
    }

    /** A refund before sending (state 2) or an after-sales claim (received, within its days). */
    private Object applyRefund(Req r) {
        Order o = mine(r);
        if (o.stat != 2 && !aftermarketOpen(o)) {
            throw refuse("该订单不能申请售后");
        }
        String why = r.need("re_why", "请选择退款原因");
        double price;
        try {
            price = Double.parseDouble(r.need("re_price", "请输入退款金额"));
        } catch (NumberFormatException e) {
            throw refuse("退款金额有误");
        }
        if (price <= 0 || price > o.money + 1e-9) {
            throw refuse("退款金额不能超过订单金额" + money(o.money));
        }
        Seed.Refund f = new Seed.Refund();
        f.re_why = why;
        f.re_price = money(price);
        f.re_instructions = r.get("re_instructions");
        f.imgs = String.join(",", split(r.get("imgs")));
        f.time = MallServer.now();
        f.re_number = "TK" + o.or_number;
        o.refund = f;
        o.stat = 5;
        s.news(o.user_id, "您的订单" + o.or_number + "已提交退款申请，等待审核");
        r.msg = "申请已提交";
        return null;
    }
}
