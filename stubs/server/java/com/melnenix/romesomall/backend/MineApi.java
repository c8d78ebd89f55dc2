// Replacement of the app's backend: sign-in, the user's profile, addresses, feedback, uploads and the settings texts.
package com.melnenix.romesomall.backend;

import com.melnenix.romesomall.backend.MallServer.Req;
import com.melnenix.romesomall.backend.Seed.Address;
import com.melnenix.romesomall.backend.Seed.User;

import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.melnenix.romesomall.backend.MallServer.map;
import static com.melnenix.romesomall.backend.MallServer.refuse;
import static com.melnenix.romesomall.backend.MallServer.toInt;

final class MineApi {

    private final MallServer s;

    MineApi(MallServer s) {
        this.s = s;
        s.on("login/login_three", false, this::login);
        s.on("login/get_short_token", false, this::renew);
        s.on("User/index", true, this::profile);
        s.on("User/address_list", true, this::addresses);
        s.on("User/add_address", true, this::saveAddress);
        s.on("User/del_address", true, this::deleteAddress);
        s.on("User/feedback", true, this::feedback);
        s.on("User/about_us", false, this::about);
        s.on("User/version_app", false, r -> map("andriod", map("versions", s.db.settings.version)));
        s.on("User/invite_friends", true, this::invitePosters);
        s.on("Index/imgup", true, this::upload);
    }

    /** Signs in by WeChat open id, creating the user on the first sign-in (pid = the inviter's code or id). */
    private Object login(Req r) {
        String openid = r.need("openid", "授权失败，请重试");
        User u = s.db.users.stream().filter(x -> openid.equals(x.openid)).findFirst().orElse(null);
        if (u == null) {
            u = new User();
            u.id = s.nextId();
            u.time = MallServer.now();
            u.openid = openid;
            u.nickname = "用户" + u.id;
            u.user_img = "/img/avatar-" + u.id + ".png";
            u.invite = "RM" + u.id;
            String pid = r.get("pid");
            u.pid = s.db.users.stream().filter(x -> pid.equals(x.invite) || String.valueOf(x.id).equals(pid)).mapToInt(x -> x.id).findFirst().orElse(0);
            s.db.users.add(u);
        }
        if (!r.get("nickname").isEmpty()) {
            u.nickname = r.get("nickname");
        }
        if (!r.get("user_img").isEmpty()) {
            u.user_img = r.get("user_img");
        }
        if (!r.get("unionid").isEmpty()) {
            u.unionid = r.get("unionid");
        }
        r.msg = "登录成功";
        return s.issueTokens(u);
    }

    /** A new short token for the long token in the "long_token" header. */
    private Object renew(Req r) {
        Map<String, Object> tokens = s.renew(r.header("long_token"));
        if (tokens == null) {
            throw new MallServer.Refused("请重新登录", "4040");
        }
        return tokens;
    }

    private Object profile(Req r) {
        User u = r.user();
        long unread = s.db.order_news.stream().filter(n -> n.user_id == u.id && !n.read).count();
        Map<String, Object> counts = map("order", s.orders.counts(u));
        counts.put("car_number", (int) s.db.carts.stream().filter(c -> c.user_id == u.id).count());
        return map("user", map("user_id", u.id, "nickname", u.nickname, "user_img", r.abs(u.user_img), "user_sex", u.user_sex, "gr_id", u.gr_id,
                "user_int", u.user_int, "news_number", unread, "invite", u.invite), "or_number", counts);
    }

    private Object addresses(Req r) {
        User u = r.user();
        List<Address> mine = s.db.addresses.stream().filter(a -> a.user_id == u.id)
                .sorted(Comparator.comparing((Address a) -> !"1".equals(a.re_def)).thenComparing(MallServer.NEWEST))
                .collect(Collectors.toList());
        return MallServer.page(mine, r.page()).stream().map(a -> map("re_id", a.id, "user_id", a.user_id, "re_provice", a.re_provice,
                "re_city", a.re_city, "re_county", a.re_county, "re_address", a.re_address, "re_name", a.re_name, "re_phone", a.re_phone,
                "re_def", a.re_def, "re_addtime", MallServer.time(a.time))).collect(Collectors.toList());
    }

    /** Adds an address, or edits the one given by re_id; the first address and re_def "1" make it the default. */
    private Object saveAddress(Req r) {
        User u = r.user();
        Address a;
        if (r.get("re_id").isEmpty()) {
            a = new Address();
            a.id = s.nextId();
            a.time = MallServer.now();
            a.user_id = u.id;
        } else {
            a = MallServer.find(s.db.addresses, toInt(r.get("re_id")));
            if (a == null || a.user_id != u.id) {
                throw refuse("收货地址不存在");
            }
        }
        String name = r.need("re_name", "请填写真实姓名");
        String phone = r.need("re_phone", "请填写收货电话");
        if (!phone.matches("1\\d{10}")) {
            throw refuse("请输入正确的手机号");
        }
        a.re_provice = r.need("re_provice", "请选择地区");
        a.re_city = r.get("re_city");
        a.re_county = r.get("re_county");
        a.re_address = r.need("re_address", "请输入详细收货地址");
        a.re_name = name;
        a.re_phone = phone;
        boolean first = s.db.addresses.stream().noneMatch(x -> x.user_id == u.id && x != a);
        a.re_def = "1".equals(r.get("re_def")) || first ? "1" : "0";
        if ("1".equals(a.re_def)) {
            s.db.addresses.stream().filter(x -> x.user_id == u.id).forEach(x -> x.re_def = "0");
            a.re_def = "1";
        }
        if (!s.db.addresses.contains(a)) {
            s.db.addresses.add(a);
        }
        r.msg = "保存成功";
        return null;
    }

    private Object deleteAddress(Req r) {
        User u = r.user();
        Address a = MallServer.find(s.db.addresses, toInt(r.get("re_id")));
        if (a == null || a.user_id != u.id) {
            throw refuse("收货地址不存在");
        }
        s.db.addresses.remove(a);
        if ("1".equals(a.re_def)) {
            s.db.addresses.stream().filter(x -> x.user_id == u.id).findFirst().ifPresent(x -> x.re_def = "1");
        }
        r.msg = "删除成功";
        return null;
    }

    private Object feedback(Req r) {
        Seed.Feedback f = new Seed.Feedback();
        f.id = s.nextId();
        f.time = MallServer.now();
        f.user_id = r.user().id;
        f.content = r.need("content", "请输入您的宝贵意见");
        if (f.content.length() > 200) {
            throw refuse("意见不能超过200字");
        }
        s.db.feedback.add(f);
        r.msg = "感谢您的反馈";
        return null;
    }

    /** type 1 about us, 2 legal statement: HTML, its image paths made full. */
    private Object about(Req r) {
        String html = s.db.settings.about.get(r.get("type"));
        if (html == null) {
            throw refuse("内容不存在");
        }
        return Pattern.compile("src=\"(/[^\"]*)\"").matcher(html).replaceAll(m -> Matcher.quoteReplacement("src=\"" + r.abs(m.group(1)) + "\""));
    }

    private Object invitePosters(Req r) {
        User u = r.user();
        return s.db.settings.invite_posters.stream().map(p -> "/img/invite/" + p + "-" + u.invite + ".png").collect(Collectors.toList());
    }

    /** img = the image's Base64 (a "data:" prefix and line breaks are allowed); answers its path. */
    private Object upload(Req r) {
        String img = r.need("img", "请选择图片");
        int comma = img.indexOf(',');
        if (img.startsWith("data:") && comma > 0) {
            img = img.substring(comma + 1);
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(img.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            throw refuse("图片格式错误");
        }
        if (bytes.length == 0) {
            throw refuse("图片格式错误");
        }
        r.msg = "上传成功";
        return s.storeUpload(bytes);
    }
}
