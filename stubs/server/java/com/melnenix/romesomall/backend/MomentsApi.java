// Replacement of the app's backend: goods material (official and the user's own), its QR images and the moments recommendations.
package com.melnenix.romesomall.backend;

import com.melnenix.romesomall.backend.MallServer.Req;
import com.melnenix.romesomall.backend.Seed.Material;
import com.melnenix.romesomall.backend.Seed.Product;
import com.melnenix.romesomall.backend.Seed.User;

import java.util.List;
import java.util.stream.Collectors;

import static com.melnenix.romesomall.backend.MallServer.map;
import static com.melnenix.romesomall.backend.MallServer.page;
import static com.melnenix.romesomall.backend.MallServer.refuse;
import static com.melnenix.romesomall.backend.MallServer.split;

/** Official material has user_id 0 and shows the mall as its author. */
final class MomentsApi {

    private final MallServer s;

    MomentsApi(MallServer s) {
        this.s = s;
        s.on("Product/product_matter", false, r -> materials(r, 0));
        s.on("Product/user_product_matter", true, r -> materials(r, r.user().id));
        s.on("Product/add_product_matter", true, this::addMaterial);
        s.on("Product/del_product_matter", true, this::deleteMaterial);
        s.on("product/recommended_qrcode", false, this::materialCode);
        s.on("product/user_product_matter_qrcode", true, this::productCode);
        s.on("Recommended/index", false, this::recommended);
    }

    private Object materials(Req r, int userId) {
        Product p = s.product(r.get("pro_id"));
        List<Material> list = s.db.materials.stream().filter(m -> m.pro_id == p.id && m.user_id == userId)
                .sorted(MallServer.NEWEST).collect(Collectors.toList());
        User author = MallServer.find(s.db.users, userId);
        return page(list, r.page()).stream().map(m -> map("rec_id", m.id, "pro_id", m.pro_id, "title", m.title,
                "imgs", String.join(",", m.imgs), "add_time", MallServer.time(m.time), "share_number", m.share_number,
                "nickname", author == null ? s.db.settings.mall_name : author.nickname,
                "user_img", author == null ? s.db.settings.official_img : r.abs(author.user_img))).collect(Collectors.toList());
    }

    /** pro_id, title and imgs (comma-joined uploaded paths, at most 9). */
    private Object addMaterial(Req r) {
        Material m = new Material();
        m.user_id = r.user().id;
        m.pro_id = s.product(r.get("pro_id")).id;
        m.title = r.need("title", "请填写发圈的文本");
        m.imgs = split(r.get("imgs"));
        if (m.imgs.isEmpty()) {
            throw refuse("请选择照片");
        }
        if (m.imgs.size() > 9) {
            throw refuse("最多选择9张照片");
        }
        m.id = s.nextId();
        m.time = MallServer.now();
        s.db.materials.add(m);
        r.msg = "发布成功";
        return null;
    }

    private Object deleteMaterial(Req r) {
        User u = r.user();
        Material m = MallServer.find(s.db.materials, MallServer.toInt(r.get("rec_id")));
        if (m == null || m.user_id != u.id) {
            throw refuse("素材不存在");
        }
        s.db.materials.remove(m);
        r.msg = "删除成功";
        return null;
    }

    /** The QR image of a material (counted as one share). */
    private Object materialCode(Req r) {
        Material m = MallServer.find(s.db.materials, MallServer.toInt(r.get("rec_id")));
        if (m == null) {
            throw refuse("素材不存在");
        }
        m.share_number++;
        return "/img/qr/material-" + m.id + ".png";
    }

    /** The QR image of a product carrying the user's invite code. */
    private Object productCode(Req r) {
        User u = r.user();
        return "/img/qr/product-" + s.product(r.get("pro_id")).id + "-" + u.invite + ".png";
    }

    /** type 1 goods recommendations (text and images), 2 marketing material (cover and video). */
    private Object recommended(Req r) {
        int type = MallServer.toInt(r.get("type"));
        List<Seed.Recommend> list = s.db.recommends.stream().filter(x -> x.type == type)
                .sorted(MallServer.NEWEST).collect(Collectors.toList());
        return page(list, r.page()).stream().map(x -> map("id", x.id, "nickname", x.nickname, "user_img", x.user_img, "title", x.title,
                "add_time", MallServer.time(x.time), "share_number", x.share_number, "imgs", String.join(",", x.imgs),
                "main_img", x.main_img, "mp4_url", x.mp4_url)).collect(Collectors.toList());
    }
}
