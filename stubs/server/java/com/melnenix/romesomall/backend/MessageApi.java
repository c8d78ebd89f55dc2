// Replacement of the app's backend: announcements, business school, help, order notices and the message overview.
package com.melnenix.romesomall.backend;

import com.melnenix.romesomall.backend.MallServer.Req;
import com.melnenix.romesomall.backend.Seed.Message;
import com.melnenix.romesomall.backend.Seed.News;
import com.melnenix.romesomall.backend.Seed.User;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.melnenix.romesomall.backend.MallServer.map;
import static com.melnenix.romesomall.backend.MallServer.page;

/** Message types: 1 announcements, 2 business school, 3 help. */
final class MessageApi {

    private final MallServer s;

    MessageApi(MallServer s) {
        this.s = s;
        s.on("index/system_message", false, r -> page(ofType(s, MallServer.toInt(r.get("type"))), r.page()).stream()
                .map(MessageApi::summary).collect(Collectors.toList()));
        s.on("index/system_message_detail", false, this::detail);
        s.on("index/news_one_data", true, this::overview);
        s.on("index/order_news_list", true, this::orderNews);
    }

    private static List<Message> ofType(MallServer s, int type) {
        return s.db.messages.stream().filter(m -> m.type == type).sorted(MallServer.NEWEST).collect(Collectors.toList());
    }

    private static Map<String, Object> summary(Message m) {
        return map("message_id", m.id, "message_title", m.message_title, "message_img", m.message_img,
                "add_time", MallServer.time(m.time), "read_number", m.read_number);
    }

    /** The newest messages of a type, as the VIP centre lists them. */
    static List<Map<String, Object>> latest(MallServer s, int type, int count) {
        return ofType(s, type).stream().limit(count).map(MessageApi::summary).collect(Collectors.toList());
    }

    /** A message's HTML; reading it counts one read. */
    private Object detail(Req r) {
        Message m = MallServer.find(s.db.messages, MallServer.toInt(r.get("message_id")));
        if (m == null) {
            throw MallServer.refuse("消息不存在");
        }
        m.read_number++;
        Map<String, Object> answer = summary(m);
        answer.put("message_content", m.message_content);
        return answer;
    }

    private List<News> newsOf(User u) {
        return s.db.order_news.stream().filter(n -> n.user_id == u.id).sorted(MallServer.NEWEST).collect(Collectors.toList());
    }

    /** The newest announcement, order notice and school lesson; each {} of empty texts when there is none. */
    private Object overview(Req r) {
        s.orders.expireUnpaid();
        List<Message> informs = ofType(s, 1), school = ofType(s, 2);
        List<News> news = newsOf(r.user());
        return map("system_informs", informs.isEmpty() ? map("message_title", "", "add_time", "")
                        : map("message_title", informs.get(0).message_title, "add_time", MallServer.time(informs.get(0).time)),
                "order_news", news.isEmpty() ? map("new_text", "", "add_time", "")
                        : map("new_text", news.get(0).new_text, "add_time", MallServer.time(news.get(0).time)),
                "school_business", school.isEmpty() ? map("message_title", "", "add_time", "")
                        : map("message_title", school.get(0).message_title, "add_time", MallServer.time(school.get(0).time)));
    }

    /** The user's order notices, newest first; listing them marks them read. */
    private Object orderNews(Req r) {
        s.orders.expireUnpaid();
        List<News> shown = page(newsOf(r.user()), r.page());
        shown.forEach(n -> n.read = true);
        return shown.stream().map(n -> map("new_text", n.new_text, "add_time", MallServer.time(n.time))).collect(Collectors.toList());
    }
}
