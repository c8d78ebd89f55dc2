// Replacement of the app's backend: the VIP centre, fans, earnings from the fans' orders and withdrawals.
package com.melnenix.romesomall.backend;

import com.melnenix.romesomall.backend.MallServer.Req;
import com.melnenix.romesomall.backend.Seed.Order;
import com.melnenix.romesomall.backend.Seed.User;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.melnenix.romesomall.backend.MallServer.map;
import static com.melnenix.romesomall.backend.MallServer.money;
import static com.melnenix.romesomall.backend.MallServer.page;
import static com.melnenix.romesomall.backend.MallServer.refuse;

/**
 * A user earns the rebate (self_buy_price per unit) of each paid order of his fans (users whose
 * pid is his id). Earning states: 2 returned (order refunded), 3 paid out (order completed),
 * 4 not yet paid out (any other paid order).
 */
final class VipApi {

    private final MallServer s;

    VipApi(MallServer s) {
        this.s = s;
        s.on("Center/index", true, this::centre);
        s.on("Center/estimated_income", true, this::earnings);
        s.on("Center/fans_list", true, this::fans);
        s.on("Center/fans_detail", true, this::fan);
        s.on("Withdraw/withdraw_list", true, this::withdrawals);
        s.on("Withdraw/withdraw_tip", false, r -> s.db.settings.withdraw_tip);
        s.on("Withdraw/withdraw_add", true, this::withdraw);
    }

    private List<User> fansOf(User u) {
        return s.db.users.stream().filter(f -> f.pid == u.id).collect(Collectors.toList());
    }

    /** The paid orders of the given buyers, newest first. */
    private List<Order> paidOrders(List<User> buyers) {
        s.orders.expireUnpaid();
        return s.db.orders.stream().filter(o -> o.stat != 0 && o.stat != 1 && buyers.stream().anyMatch(b -> b.id == o.user_id))
                .sorted(MallServer.NEWEST).collect(Collectors.toList());
    }

    private static double commission(Order o) {
        return o.lines.stream().mapToDouble(l -> l.commission * l.num).sum();
    }

    private static String earningState(Order o) {
        return o.stat == 5 || o.stat == 6 ? "2" : o.stat == 4 ? "3" : "4";
    }

    private static double sum(List<Order> orders, long from) {
        return orders.stream().filter(o -> o.time >= from && !"2".equals(earningState(o))).mapToDouble(VipApi::commission).sum();
    }

    /** Start of the range for type 1 today, 2 this week, 3 this month, else all time. */
    private static long rangeStart(String type) {
        LocalDate today = LocalDate.now();
        switch (type) {
            case "1":
                return MallServer.startOfDay(today);
            case "2":
                return MallServer.startOfDay(today.with(DayOfWeek.MONDAY));
            case "3":
                return MallServer.startOfDay(today.withDayOfMonth(1));
            default:
                return 0;
        }
    }

    private Object centre(Req r) {
        User u = r.user();
        List<User> fans = fansOf(u);
        List<Order> orders = paidOrders(fans);
        return map("user_data", map("user_img", r.abs(u.user_img), "gr_id", u.gr_id, "nickname", u.nickname, "invite", u.invite,
                "balance", money(u.balance)),
                "today_projected_revenue", money(sum(orders, rangeStart("1"))), "week_projected_revenue", money(sum(orders, rangeStart("2"))),
                "month_projected_revenue", money(sum(orders, rangeStart("3"))), "all_projected_revenue", money(sum(orders, 0)),
                "fans_number", fans.size(), "all_order", orders.size(),
                "app_invite_img", s.db.settings.app_invite_img.replace("{invite}", u.invite),
                "school_business", MessageApi.latest(s, 2, 3), "system_informs", MessageApi.latest(s, 1, 3));
    }

    /** start_time/end_time (any y-m-d form) override type's range; stat 1 all; or_number narrows by order number. */
    private Object earnings(Req r) {
        User u = r.user();
        long now = MallServer.now();
        long from = rangeStart(r.get("type")), to = now;
        LocalDate start = date(r.get("start_time")), end = date(r.get("end_time"));
        if (start != null && end != null) {
            from = MallServer.startOfDay(start);
            to = MallServer.startOfDay(end.plusDays(1)) - 1;
        }
        String stat = r.get("stat"), number = r.get("or_number");
        long lo = from, hi = to;
        List<Order> all = paidOrders(fansOf(u));
        List<Order> list = all.stream().filter(o -> o.time >= lo && o.time <= hi && (stat.isEmpty() || "1".equals(stat) || stat.equals(earningState(o)))
                && o.or_number.contains(number)).collect(Collectors.toList());
        long first = all.stream().mapToLong(o -> o.time).min().orElse(now);
        return map("start_time", MallServer.day(from == 0 ? first : from), "end_time", MallServer.day(Math.min(to, now)),
                "or_all_commission", money(list.stream().mapToDouble(VipApi::commission).sum()),
                "list", page(list, r.page()).stream().map(o -> {
                    User buyer = MallServer.find(s.db.users, o.user_id);
                    Map<String, Object> m = orderEarning(o);
                    m.putAll(map("user_img", r.abs(buyer.user_img), "nickname", buyer.nickname, "add_time", MallServer.time(o.time)));
                    return m;
                }).collect(Collectors.toList()));
    }

    private static LocalDate date(String text) {
        Matcher m = Pattern.compile("(\\d{4})\\D*(\\d{1,2})\\D*(\\d{1,2})").matcher(text);
        try {
            return m.find() ? LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : null;
        } catch (java.time.DateTimeException e) {
            throw refuse("日期格式错误");
        }
    }

    private Map<String, Object> orderEarning(Order o) {
        return map("or_id", o.id, "or_number", o.or_number, "or_num", o.lines.stream().mapToInt(l -> l.num).sum(),
                "or_commission", money(commission(o)), "commission_stat", earningState(o),
                "or_product", o.lines.stream().map(l -> {
                    Seed.Product p = MallServer.find(s.db.products, l.pro_id);
                    return map("pro_img", p.pro_img, "pro_name", p.pro_name, "pro_num", l.num, "pro_money", money(l.price * l.num),
                            "pro_commission", money(l.commission * l.num));
                }).collect(Collectors.toList()));
    }

    private Object fans(Req r) {
        List<User> fans = fansOf(r.user());
        return map("fans_number", fans.size(), "fans_data", page(fans, r.page()).stream().map(f -> fanSummary(r, f)).collect(Collectors.toList()));
    }

    private Map<String, Object> fanSummary(Req r, User f) {
        List<Order> orders = paidOrders(Collections.singletonList(f));
        return map("user_id", f.id, "user_img", r.abs(f.user_img), "nickname", f.nickname, "gr_id", f.gr_id,
                "commission_price", money(sum(orders, 0)), "order_number", orders.size());
    }

    private Object fan(Req r) {
        User u = r.user();
        User f = MallServer.find(s.db.users, MallServer.toInt(r.get("user_id")));
        if (f == null || f.pid != u.id) {
            throw refuse("该用户不是您的粉丝");
        }
        Map<String, Object> summary = fanSummary(r, f);
        List<Order> orders = paidOrders(Collections.singletonList(f));
        return map("user_data", map("user_img", summary.get("user_img"), "nickname", f.nickname, "gr_id", f.gr_id),
                "commission_price", summary.get("commission_price"), "order_number", summary.get("order_number"),
                "order_data", page(orders, r.page()).stream().map(this::orderEarning).collect(Collectors.toList()));
    }

    private Object withdrawals(Req r) {
        User u = r.user();
        List<Seed.Withdrawal> mine = s.db.withdrawals.stream().filter(w -> w.user_id == u.id)
                .sorted(MallServer.NEWEST).collect(Collectors.toList());
        return map("balance", money(u.balance), "list", page(mine, r.page()).stream()
                .map(w -> map("price", money(w.price), "add_time", MallServer.time(w.time), "tip", w.tip)).collect(Collectors.toList()));
    }

    /** Takes the price (at least 1, at most 2 decimals) off the balance. */
    private Object withdraw(Req r) {
        User u = r.user();
        String text = r.need("price", "请输入提现金额");
        double price;
        try {
            price = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw refuse("提现金额有误");
        }
        if (!text.matches("\\d+(\\.\\d{1,2})?")) {
            throw refuse("提现金额有误");
        }
        if (price < 1) {
            throw refuse("提现金额不能少于1元");
        }
        if (price > u.balance + 1e-9) {
            throw refuse("余额不足");
        }
        u.balance = Double.parseDouble(money(u.balance - price));
        Seed.Withdrawal w = new Seed.Withdrawal();
        w.id = s.nextId();
        w.time = MallServer.now();
        w.user_id = u.id;
        w.price = price;
        w.tip = "提现至微信零钱";
        s.db.withdrawals.add(w);
        r.msg = "提现申请已提交";
        return null;
    }
}
