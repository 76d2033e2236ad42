// Stand-in for the app's backend server, which can't be had here: the paths it answers. Each path
// reads and writes the store (Store) and answers a JSON array shaped as its callers in the app
// parse it ([{"result":"0"}] = done, [{"result":"1"}] = refused). Names of tables: member, follow,
// dynamic (posts, kind "post", and expert questions, kind "expert"), comment, hit, share, reward
// (listings, aboutReward type 0-8), review, appointment, actity (events), join, circle,
// circlemember, pet, lost, waiter, banner, headline, square, room, check, signer, feedback, version.
package ttzcserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Api {

    interface Handler {
        Object handle(StubServer.Req r) throws Exception;
    }

    interface View {
        JSONObject of(JSONObject row) throws JSONException;
    }

    /** Time order: by "date" (records that have one), then by id, i.e. the order they were added. */
    private static final Comparator<JSONObject> OLDEST = Comparator.<JSONObject, String>comparing(x -> x.optString("date"))
            .thenComparingInt(x -> x.optInt("id"));
    private static final Comparator<JSONObject> NEWEST = OLDEST.reversed();

    private final Map<String, Handler> routes = new HashMap<>();
    private final Store db;

    /** Answers a request, or returns null for a path it does not know. */
    Object handle(StubServer.Req r) throws Exception {
        Handler h = routes.get(r.path);
        if (h == null) {
            return null;
        }
        synchronized (db) {
            return h.handle(r);
        }
    }

    private void on(Handler h, String... paths) {
        for (String path : paths) {
            routes.put(path, h);
        }
    }

    Api(Store store) {
        db = store;

        // ---- members: sign-in, profile
        on(r -> {
            if (r.s("username").isEmpty()) {
                return result(false);
            }
            JSONObject m = db.find("member", x -> r.s("username").equals(x.optString("username")));
            return login(m != null ? m : newMember(r.s("username"), "phone", ""));
        }, "login/thirdLogin.jhtml");
        on(r -> {
            JSONObject m = db.find("member", x -> !r.s("phone").isEmpty() && !r.s("password").isEmpty()
                    && r.s("phone").equals(x.optString("phone")) && r.s("password").equals(x.optString("password")));
            return m == null ? result(false) : login(m);
        }, "login/phoneLogin.jhtml");
        on(r -> {
            if (r.s("phone").isEmpty() || db.find("member", x -> r.s("phone").equals(x.optString("phone"))) != null) {
                return result(false);
            }
            JSONObject m = newMember(r.s("phone"), r.s("phone"), r.s("password"));
            if (!r.s("nickname").isEmpty()) {
                m.put("nickname", r.s("nickname"));
            }
            return login(m);
        }, "login/register.jhtml");
        on(r -> {
            JSONObject m = db.get("member", r.i("id"));
            boolean ok = m != null && r.s("password").equals(m.optString("password"));
            if (ok) {
                m.put("password", r.s("newPassword"));
            }
            return result(ok);
        }, "login/resetPassword.jhtml");
        on(r -> {
            JSONObject m = db.get("member", r.i("id"));
            if (m == null) {
                return result(false);
            }
            for (String key : new String[]{"nickname", "phone", "gender"}) {
                if (!r.s(key).isEmpty()) {
                    m.put(key, r.s(key));
                }
            }
            if (!r.files.isEmpty()) {
                m.put("img", StubServer.UPLOAD_URL + r.files.get(0));
            }
            return arr(obj("result", "0", "imgPath", m.optString("img")));
        }, "login/updateMember.jhtml");
        on(r -> {
            JSONObject m = member(r.i("id"));
            JSONObject o = copy(m, "img", "nickname", "gender", "level", "introduce", "expertise");
            return arr(follows(o, r.i("id")));
        }, "login/personalCenter.jhtml");
        on(r -> {
            JSONObject m = member(r.i("id"));
            return arr(copy(m, "img", "nickname", "gender", "level").put("mobile", m.optString("phone")));
        }, "login/personalData.jhtml");
        on(r -> {
            int mid = r.i("id");
            JSONObject head = follows(copy(member(mid), "img", "nickname", "level"), mid);
            head.put("followresult", flag(following(r.i("member"), mid)));
            return page(arr(head), posts(d -> d.optInt("member") == mid), r.i("count"), r.i("number"),
                    d -> postRow(d, r.i("member")));
        }, "login/getPersonal.jhtml");
        on(r -> {
            JSONObject m = db.get("member", r.i("id"));
            if (m != null) {
                m.put("longitude", r.s("longitude")).put("latitude", r.s("latitude"));
            }
            return result(m != null);
        }, "login/modifyMember.jhtml");
        on(r -> {
            JSONObject m = db.get("member", r.i("id"));
            return m == null ? result(false) : arr(copy(m, "hxuser", "hxpassword").put("result", "0"));
        }, "huanxin/query.jhtml");

        // ---- follows
        on(r -> {
            int follow = r.i("follow");
            int fans = r.i("fans");
            boolean ok = follow != fans && db.get("member", follow) != null && db.get("member", fans) != null
                    && !following(fans, follow);
            if (ok) {
                db.insert("follow", obj("follow", follow, "fans", fans));
            }
            return result(ok);
        }, "friend/addFollow.jhtml");
        on(r -> result(db.delete("follow", f -> f.optInt("follow") == r.i("follow") && f.optInt("fans") == r.i("fans"))),
                "friend/deleteFollow.jhtml");
        on(r -> page(db.where("follow", f -> f.optInt("fans") == r.i("fans")), r,
                f -> memberRow(f.optInt("follow")).put("result", "1")), "friend/queryFans.jhtml");
        on(r -> page(db.where("follow", f -> f.optInt("follow") == r.i("follow")), r,
                f -> memberRow(f.optInt("fans")).put("result", flag(following(r.i("follow"), f.optInt("fans"))))),
                "friend/queryFollow.jhtml");
        on(r -> {
            int uid = r.i("id");
            String gender = r.s("gender");
            return page(db.where("member", m -> m.optInt("id") != uid
                            && (!gender.matches("[01]") || gender.equals(m.optString("gender")))), r,
                    m -> memberRow(m.optInt("id")).put("followresult", flag(following(uid, m.optInt("id")))));
        }, "friend/queryFriend.jhtml");
        on(r -> {
            int uid = r.i("fans");
            return page(posts(d -> d.optInt("member") == uid || following(uid, d.optInt("member"))), r,
                    d -> postRow(d, uid));
        }, "friend/queryDynamic.jhtml");

        // ---- posts, comments, likes, shares
        on(r -> {
            if (db.get("member", r.i("id")) == null) {
                return result(false);
            }
            String video = "video";
            for (String f : r.files) {
                if (isVideo(f)) {
                    video = StubServer.UPLOAD_URL + f;
                }
            }
            db.insert("dynamic", obj("kind", "post", "member", r.i("id"), "type", r.s("type"),
                    "content", r.s("content"), "address", r.s("address"), "img", images(r), "video", video,
                    "date", Store.now(), "state", "1"));
            return result(true);
        }, "dynamic", "addDynamic", "videoDynamic");
        on(r -> page(posts(d -> r.s("type").equals(d.optString("type"))), r, d -> postRow(d, r.i("id"))),
                "square/queryClass.jhtml");
        on(r -> {
            int id = r.i("id");
            boolean ok = db.delete("dynamic", d -> d.optInt("id") == id);
            for (String table : new String[]{"comment", "hit", "share"}) {
                db.delete(table, x -> x.optInt("dynamic") == id);
            }
            return result(ok);
        }, "dynamic/delete.jhtml");
        on(r -> result(db.delete("comment", c -> c.optInt("id") == r.i("id"))), "dynamic/deleteComment.jhtml");
        on(r -> {
            int id = r.i("id");
            int member = r.i("member");
            boolean ok = db.get("dynamic", id) != null && db.get("member", member) != null && !liked(id, member);
            if (ok) {
                db.insert("hit", obj("dynamic", id, "member", member));
            }
            return arr(obj("result", ok ? "0" : "1", "hits", hits(id)));
        }, "dynamic/addHits.jhtml");
        on(r -> {
            int id = r.i("id");
            boolean ok = db.delete("hit", h -> h.optInt("dynamic") == id && h.optInt("member") == r.i("member"));
            return arr(obj("result", ok ? "0" : "1", "hits", hits(id)));
        }, "dynamic/cancelHits.jhtml");
        on(r -> {
            boolean ok = db.get("dynamic", r.i("id")) != null;
            if (ok) {
                db.insert("share", obj("dynamic", r.i("id"), "member", r.i("member"), "date", Store.now()));
            }
            return result(ok);
        }, "dynamic/addShare.jhtml");
        on(r -> {
            // The weekly ranking (data=week): the week's posts by likes; "count" is the length of the list here.
            String since = Store.time(System.currentTimeMillis() - 7 * 86400000L);
            List<JSONObject> rows = posts(d -> d.optString("date").compareTo(since) >= 0);
            rows.sort((a, b) -> hits(b.optInt("id")) - hits(a.optInt("id")));
            return page(rows, 0, r.i("count"), d -> {
                List<String> images = split(d.optString("img"));
                JSONObject author = member(d.optInt("member"));
                return obj("id", d.optInt("id"), "nickname", author.optString("nickname"), "hits", hits(d.optInt("id")),
                        "img", images.isEmpty() ? author.optString("img") : images.get(0), "contnet", d.optString("content"));
            });
        }, "dynamic/listforAndroid.jhtml");
        on(r -> {
            // The popular members: by the likes their posts got.
            List<JSONObject> authors = db.where("member", m -> !posts(d -> d.optInt("member") == m.optInt("id")).isEmpty());
            authors.sort((a, b) -> memberHits(b.optInt("id")) - memberHits(a.optInt("id")));
            return page(authors, r, m -> memberRow(m.optInt("id")).put("hits", memberHits(m.optInt("id"))));
        }, "dynamic/querySensation.jhtml");
        on(r -> {
            JSONObject d = db.get("dynamic", r.i("id"));
            if (d == null) {
                return arr(new JSONArray(), new JSONArray());
            }
            JSONObject head = postRow(d, r.i("mId")).put("id", d.optInt("member"));
            return arr(arr(head), comments(d.optInt("id"), "content"));
        }, "allComment/forComment.jhtml");
        on(r -> {
            boolean ok = db.get("dynamic", r.i("id")) != null && db.get("member", r.i("mymember")) != null
                    && !r.s("content").isEmpty();
            if (ok) {
                db.insert("comment", obj("dynamic", r.i("id"), "member", r.i("mymember"),
                        "other", r.i("othermember"), "content", r.s("content"), "date", Store.now()));
            }
            return result(ok);
        }, "addComment", "expertCommet");
        on(r -> page(db.rows("square"), r, s -> copy(s, "img", "content", "type")), "square/querySquare.jhtml");

        // ---- expert questions
        on(r -> {
            if (db.get("member", r.i("id")) == null) {
                return result(false);
            }
            db.insert("dynamic", obj("kind", "expert", "member", r.i("id"), "type", r.s("type"),
                    "title", r.s("title"), "content", r.s("content"), "img", images(r),
                    "address", "", "video", "video", "date", Store.now(), "state", 0));
            return result(true);
        }, "expert", "addExpert");
        on(r -> {
            String type = r.s("type");
            JSONArray experts = page(db.where("member", m -> m.has("expert") && type.equals(m.optString("expert"))), r,
                    m -> join(new JSONObject(), m.optInt("id"), "mid", "nickname", "mimg"));
            List<JSONObject> questions = db.where("dynamic", d -> "expert".equals(d.optString("kind"))
                    && type.equals(d.optString("type")));
            questions.sort(NEWEST);
            return arr(experts, page(questions, r, q -> join(copy(q, "img", "id", "content", "date", "title")
                    .put("state", q.optInt("state")), q.optInt("member"), "memberid", "membernickname", "memberimg")));
        }, "expert/queryList.jhtml");
        on(r -> {
            JSONObject q = db.get("dynamic", r.i("id"));
            if (q == null) {
                return arr(arr(obj("result", "2")), new JSONArray(), new JSONArray());
            }
            int viewer = r.i("mid");
            // Only the one who asked and the experts answer in a question's thread.
            boolean mayAnswer = viewer == q.optInt("member") || member(viewer).has("expert");
            JSONObject row = postRow(q, viewer);
            JSONObject head = copy(row, "cnumber", "hit", "mImg", "nickname", "address", "video", "hitresult")
                    .put("expertcontent", row.optString("content")).put("expertimg", row.optString("img"))
                    .put("expertdate", row.optString("date")).put("expertid", q.optInt("id"))
                    .put("id", q.optInt("member"));
            return arr(arr(obj("result", mayAnswer ? "0" : "2")), arr(head), comments(q.optInt("id"), "comentcontent"));
        }, "expertcommet/forComment.jhtml");

        // ---- lost pets, pets
        on(r -> {
            if (db.get("member", r.i("member")) == null) {
                return result(false);
            }
            db.insert("lost", record(r).put("img", images(r)).put("date", Store.now()));
            return result(true);
        }, "lost");
        on(r -> page(sorted(db.rows("lost"), NEWEST), r, l -> copy(l, "img", "content", "lostDate", "address", "id")),
                "lost/queryList.jhtml");
        on(r -> {
            JSONObject l = db.get("lost", r.i("id"));
            if (l == null) {
                return new JSONArray();
            }
            JSONObject o = copy(l, "address", "img", "content", "lostDate", "mobile")
                    .put("mypetname", row("pet", l.optInt("mypet")).optString("name"));
            return arr(join(o, l.optInt("member"), "mid", "nickname", "mimg"));
        }, "lost/detail.jhtml");
        on(r -> page(db.where("pet", p -> p.optInt("member") == r.i("id")), r,
                p -> copy(p, "img", "id", "name", "birthDay", "state", "weight")), "mypet/queryPet.jhtml");
        on(r -> {
            JSONObject p = db.get("pet", r.i("id"));
            return p == null ? new JSONArray() : arr(copy(p, "img", "name", "gender", "variety", "birthDay",
                    "weight", "purebred", "contraception", "state").put("day", String.valueOf(days(p))));
        }, "mypet/detailPet.jhtml");
        on(r -> {
            if (db.get("member", r.i("member")) == null) {
                return result(false);
            }
            db.insert("pet", record(r).put("img", images(r)));
            return result(true);
        }, "mypet/addPet.jhtml");
        on(r -> {
            JSONObject p = db.get("pet", r.i("id"));
            if (p == null) {
                return result(false);
            }
            merge(p, record(r, "member"));
            if (!r.files.isEmpty()) {
                p.put("img", images(r));
            }
            return result(true);
        }, "mypet/updatePet.jhtml");

        // ---- listings (aboutReward), their reviews and bookings
        on(r -> {
            JSONObject rec = record(r, "fosterType");
            if (r.p.containsKey("fosterType")) {
                rec.put("foster", r.s("fosterType"));   // sent as fosterType, read back as foster
            }
            if (!r.files.isEmpty()) {
                rec.put("img", images(r));
            }
            JSONObject old = db.get("reward", r.i("id"));
            if (old != null && old.optInt("member") == r.i("member")) {
                merge(old, rec);
            } else if (db.get("member", r.i("member")) != null) {
                db.insert("reward", rec.put("date", Store.now()));
            } else {
                return result(false);
            }
            return result(true);
        }, "aboutReward", "addReward");
        on(r -> page(listings(r), r, this::listingRow), "aboutReward/queryList.jhtml");
        on(r -> {
            List<JSONObject> rows = listings(r);
            switch (r.i("state")) {
                case 6: rows.sort(OLDEST); break;
                case 7: rows.sort(Comparator.comparingDouble(l -> l.optDouble("price", 0))); break;
                case 8: rows.sort(Comparator.comparingDouble(l -> -l.optDouble("price", 0))); break;
                default: break;   // 4 all and 5 newest first: the order listings() gives
            }
            return page(rows, r, this::listingRow);
        }, "aboutReward/findOneList.jhtml");
        on(r -> {
            List<JSONObject> mine = db.where("reward", l -> l.optInt("member") == r.i("id")
                    && r.s("type").equals(l.optString("type")));
            mine.sort(NEWEST);
            return mine.isEmpty() ? new JSONArray() : arr(new JSONObject(mine.get(0).toString()));
        }, "aboutReward/query.jhtml");
        on(r -> {
            JSONObject l = db.get("reward", r.i("id"));
            if (l == null) {
                return new JSONArray();
            }
            JSONObject o = join(new JSONObject(l.toString()), l.optInt("member"), "mid", "nickname", "mimg");
            return arr(o.put("huanxin", member(l.optInt("member")).optString("hxuser")));
        }, "aboutReward/detailGood.jhtml");
        on(r -> page(sorted(db.where("reward", l -> l.optInt("member") == r.i("member")
                && (r.s("state").isEmpty() || r.s("state").equals(l.optString("state")))), NEWEST), r,
                this::listingRow), "aboutReward/myList.jhtml");
        on(r -> {
            JSONObject l = db.get("reward", r.i("id"));
            if (l != null) {
                l.put("state", r.s("state"));
            }
            return result(l != null);
        }, "aboutReward/updateState.jhtml");
        on(r -> {
            boolean ok = db.get("reward", r.i("id")) != null && db.get("member", r.i("member")) != null;
            if (ok) {
                db.insert("review", obj("reward", r.i("id"), "member", r.i("member"), "content", r.s("content"),
                        "star", r.s("star"), "date", Store.now()));
                JSONObject a = db.get("appointment", r.i("appointmentid"));
                if (a != null) {
                    a.put("state", "7");   // the booking is rated (已评论)
                }
            }
            return result(ok);
        }, "commentGood");
        on(r -> page(sorted(db.where("review", v -> v.optInt("reward") == r.i("id")), NEWEST), r,
                v -> join(copy(v, "date", "content", "star", "id"), v.optInt("member"), "memberid", "membernickname", null)),
                "commentGood/aboutComment.jhtml");
        on(r -> {
            JSONObject l = db.get("reward", r.i("aboutReward"));
            if (l == null || db.get("member", r.i("appointmentId")) == null) {
                return result(false);
            }
            JSONObject a = db.insert("appointment", record(r).put("releaseId", l.optInt("member")).put("date", Store.now()));
            a.put("orderno", "TT" + Store.now().replaceAll("\\D", "") + a.optInt("id"));
            return result(true);
        }, "appointment");
        on(r -> appointments(r, "appointmentId"), "appointment/myAppointment.jhtml");
        on(r -> appointments(r, "releaseId"), "appointment/queryAppointment.jhtml");
        on(r -> {
            JSONObject a = db.get("appointment", r.i("id"));
            if (a != null) {
                a.put("state", r.s("state"));
            }
            return result(a != null);
        }, "appointment/update.jhtml");

        // ---- events
        on(r -> page(sorted(db.rows("actity"), NEWEST), r,
                e -> copy(e, "img", "address", "title", "startDate", "endDate", "id").put("price", e.optInt("price"))),
                "actity/listforAndroid.jhtml");
        on(r -> {
            JSONObject e = db.get("actity", r.i("id"));
            if (e == null) {
                return new JSONArray();
            }
            int id = e.optInt("id");
            int viewer = r.i("member");
            int organizer = e.optInt("member");
            JSONObject pet = db.find("pet", p -> p.optInt("member") == organizer);
            JSONObject head = join(copy(e, "reminder", "content"), organizer, "id", "nickname", "membersImg")
                    .put("price", e.optInt("price")).put("actityimg", e.optString("img"))
                    .put("number", String.valueOf(db.count("join", j -> j.optInt("actity") == id)))
                    .put("petname", pet == null ? "" : pet.optString("name")).put("age", age(pet))
                    .put("Identification", flag(joined(id, viewer)))
                    .put("followresult", flag(following(viewer, organizer)));
            return page(arr(head), db.where("join", j -> j.optInt("actity") == id), r.i("count"), r.i("number"),
                    j -> join(new JSONObject(), j.optInt("member"), "id", null, "img"));
        }, "actity/listforComment.jhtml");
        on(r -> page(db.where("join", j -> j.optInt("actity") == r.i("id")), r, j -> memberRow(j.optInt("member"))),
                "actity/queryMember.jhtml");
        on(r -> {
            boolean ok = db.get("actity", r.i("id")) != null && db.get("member", r.i("member")) != null
                    && !joined(r.i("id"), r.i("member"));
            if (ok) {
                db.insert("join", obj("actity", r.i("id"), "member", r.i("member")));
            }
            return result(ok);
        }, "actity/joinActity.jhtml");
        on(r -> result(db.delete("join", j -> j.optInt("actity") == r.i("id") && j.optInt("member") == r.i("member"))),
                "actity/backActity.jhtml");
        on(r -> {
            if (db.get("member", r.i("member")) == null || r.s("title").isEmpty() || r.files.isEmpty()) {
                return result(false);
            }
            // An event has one picture: its list row and its page show "img" as one address.
            db.insert("actity", record(r).put("img", StubServer.UPLOAD_URL + r.files.get(0)).put("date", Store.now()));
            return result(true);
        }, "actity/addActity.jhtml");

        // ---- circles
        on(r -> {
            int viewer = memberId(r.s("user"));
            return page(db.where("circle", c -> r.s("type").equals(c.optString("type"))), r, c -> circleRow(c, viewer));
        }, "circle/queryCircle.jhtml");
        on(r -> {
            int viewer = memberId(r.s("user"));
            return page(db.where("circle", c -> inCircle(c.optInt("id"), viewer)), r, c -> circleRow(c, viewer));
        }, "circle/myCircle.jhtml");
        on(r -> {
            int viewer = r.i("user");   // HomeFragment sends the member id here, not the user name
            List<JSONObject> rows = db.where("circle", c -> !inCircle(c.optInt("id"), viewer));
            rows.sort((a, b) -> circleSize(b.optInt("id")) - circleSize(a.optInt("id")));
            return page(rows, r, c -> circleRow(c, viewer));
        }, "circle/recommend.jhtml");
        on(r -> {
            // TongChengYueLiuActivity encodes the city twice in the query.
            String city = StubServer.decode(r.s("address")).replaceAll("[市省]$", "");
            return page(db.where("circle", c -> "3".equals(c.optString("type"))
                    && (c.optString("address").isEmpty() || c.optString("address").contains(city))), r, c -> circleRow(c, 0));
        }, "circle/search.jhtml");
        on(r -> page(db.where("circle", c -> c.optString("title").contains(r.s("title"))), r, c -> circleRow(c, 0)),
                "searchCricle");
        on(r -> {
            int id = r.i("id");
            int viewer = memberId(r.s("user"));
            boolean ok = db.get("circle", id) != null && viewer > 0 && !inCircle(id, viewer);
            if (ok) {
                db.insert("circlemember", obj("circle", id, "member", viewer));
            }
            return result(ok);
        }, "circle/addCircle.jhtml");
        on(r -> {
            int viewer = memberId(r.s("user"));
            return result(db.delete("circlemember", x -> x.optInt("circle") == r.i("id") && x.optInt("member") == viewer));
        }, "circle/backCircle.jhtml");
        // ChengYuanSouSuoActivity adds "nickname", the search text: the members whose nickname holds it
        on(r -> page(db.where("circlemember", x -> x.optInt("circle") == r.i("id")
                        && member(x.optInt("member")).optString("nickname").contains(r.s("nickname"))), r,
                x -> memberRow(x.optInt("member"))), "circle/everyOne.jhtml");
        on(r -> {
            JSONObject c = db.get("circle", r.i("id"));
            if (c == null) {
                return new JSONArray();
            }
            int id = c.optInt("id");
            int viewer = r.i("member");
            JSONObject head = obj("pnumber", circleSize(id), "Identification", flag(inCircle(id, viewer)),
                    "content", c.optString("content"));
            JSONArray members = page(db.where("circlemember", x -> x.optInt("circle") == id), r,
                    x -> join(new JSONObject(), x.optInt("member"), "id", null, "img"));
            JSONArray feed = page(posts(d -> inCircle(id, d.optInt("member"))), r.i("pcount"), r.i("pnumber"),
                    d -> postRow(d, viewer));
            return arr(head, members, feed);
        }, "circle/queryDynamic.jhtml");
        on(r -> {
            int owner = memberId(r.s("user"));
            if (owner == 0 || r.s("title").isEmpty()) {
                return result(false);
            }
            JSONObject c = db.insert("circle", record(r, "user").put("img", images(r)));
            db.insert("circlemember", obj("circle", c.optInt("id"), "member", owner));
            return arr(obj("result", "0", "id", c.optInt("id")));
        }, "circle/createCircle.jhtml");

        // ---- chat rooms
        on(r -> {
            if (r.s("name").isEmpty()) {
                return result(false);
            }
            db.insert("room", record(r));
            return result(true);
        }, "huanxin");
        on(r -> page(db.rows("room"), r, x -> copy(x, "id", "name", "description", "owner")),
                "huanxin/getRooms.jhtml");

        // ---- service providers (waiter)
        on(r -> {
            db.insert("waiter", record(r).put("img", images(r)).put("star", 0).put("date", Store.now()));
            return result(true);
        }, "waiter");
        on(r -> page(sorted(db.where("waiter", w -> "1".equals(w.optString("state"))), nearest(r)), r, this::waiterRow),
                "waiter/queryList.jhtml");
        on(r -> {
            List<JSONObject> rows = db.where("waiter", w -> r.s("type").equals(w.optString("type"))
                    && r.s("state").equals(w.optString("state")));
            switch (r.i("ident")) {   // TCFWItemActivity: 1 newest, 2 oldest, 3 nearest, 4 farthest, 5 all
                case 1: rows.sort(NEWEST); break;
                case 2: rows.sort(OLDEST); break;
                case 3: rows.sort(nearest(r)); break;
                case 4: rows.sort(nearest(r).reversed()); break;
                default: break;
            }
            return page(rows, r, this::waiterRow);
        }, "waiter/queryClass.jhtml");
        on(r -> {
            JSONObject w = db.get("waiter", r.i("id"));
            return w == null ? new JSONArray() : arr(copy(w, "img", "name", "area", "mobile", "content")
                    .put("star", w.optInt("star")));
        }, "waiter/detail.jhtml");

        // ---- identity checks
        on(r -> {
            if (db.get("member", r.i("id")) == null) {
                return result(false);
            }
            JSONObject rec = record(r).put("member", r.i("id"));
            if (!r.files.isEmpty()) {
                rec.put("cardimg", images(r));
            }
            JSONObject old = db.find("check", c -> c.optInt("member") == r.i("id"));
            if (old != null) {
                merge(old, rec);
            } else {
                db.insert("check", rec);
            }
            return result(true);
        }, "check");
        on(r -> {
            JSONObject c = db.find("check", x -> x.optInt("member") == r.i("id"));
            return c == null ? new JSONArray() : arr(copy(c, "cardimg", "realname", "card", "bank", "bankcard", "id"));
        }, "check/query.jhtml");
        on(r -> {
            JSONObject c = db.get("check", r.i("id"));
            if (c != null) {
                merge(c, record(r));
            }
            return result(c != null);
        }, "updateCheck");

        // ---- what the app only reads, sign-ins, feedback, version
        on(r -> page(db.where("banner", b -> r.s("type").equals(b.optString("type"))), r,
                b -> copy(b, "img", "title", "id")), "banner/query.jhtml");
        on(r -> page(sorted(db.rows("headline"), NEWEST), r, h -> copy(h, "img", "title", "date", "id")
                .put("address", "http://203.0.113.10:8080/ttzc/headline/detail.jhtml?id=" + h.optInt("id"))),
                "headline/queryList.jhtml");
        on(r -> {
            JSONObject h = db.get("headline", r.i("id"));
            return h == null ? "<html><body>没有这条头条</body></html>"
                    : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(h.optString("title"))
                    + "</title></head><body><h3>" + html(h.optString("title")) + "</h3><p>" + html(h.optString("date"))
                    + "</p><img src=\"" + html(h.optString("img")) + "\" width=\"100%\"><p>" + html(h.optString("content"))
                    + "</p></body></html>";
        }, "headline/detail.jhtml");
        on(r -> {
            JSONObject m = db.get("member", r.i("id"));
            String day = Store.now().substring(0, 10);
            boolean ok = m != null && db.find("signer", s -> s.optInt("member") == r.i("id")
                    && s.optString("date").startsWith(day)) == null;
            if (ok) {
                db.insert("signer", obj("member", r.i("id"), "date", Store.now()));
                m.put("level", m.optInt("level") + 1);   // a day's sign-in earns a point
            }
            return result(ok);
        }, "signer/addSigner.jhtml");
        on(r -> {
            boolean ok = !r.s("content").isEmpty();
            if (ok) {
                db.insert("feedback", obj("member", r.i("id"), "content", r.s("content"), "date", Store.now()));
            }
            return result(ok);
        }, "feedback");
        on(r -> {
            List<JSONObject> versions = sorted(db.rows("version"), (a, b) -> b.optInt("version") - a.optInt("version"));
            return arr(copy(versions.get(0), "version", "url", "content").put("result", "0"));
        }, "version/check.jhtml");
    }

    // ---- rows as the callers read them

    private JSONArray login(JSONObject m) throws JSONException {
        return arr(copy(m, "id", "username", "nickname", "hxuser", "hxpassword", "phone")
                .put("imgPath", m.optString("img")).put("result", "0"));
    }

    /** A new member; "imgPath" and "phone" are the placeholders for what is not filled in yet. */
    private JSONObject newMember(String username, String phone, String password) throws JSONException {
        JSONObject m = db.insert("member", obj("username", username, "password", password, "phone", phone,
                "img", "imgPath", "gender", "0", "level", 0, "hxpassword", "123456"));
        return m.put("nickname", "用户" + m.optInt("id")).put("hxuser", "ttzc" + m.optInt("id"));
    }

    /** The record, or an empty one (its fields read as "" and 0) when there is none. */
    private JSONObject row(String table, int id) {
        JSONObject x = db.get(table, id);
        return x == null ? new JSONObject() : x;
    }

    private JSONObject member(int id) {
        return row("member", id);
    }

    private int memberId(String username) {
        JSONObject m = db.find("member", x -> !username.isEmpty() && username.equals(x.optString("username")));
        return m == null ? 0 : m.optInt("id");
    }

    /** Puts the member's id, nickname and avatar under the names a caller reads (null = not read). */
    private JSONObject join(JSONObject row, int memberId, String idKey, String nickKey, String imgKey) throws JSONException {
        JSONObject m = member(memberId);
        row.put(idKey, memberId);
        if (nickKey != null) {
            row.put(nickKey, m.optString("nickname"));
        }
        if (imgKey != null) {
            row.put(imgKey, m.optString("img"));
        }
        return row;
    }

    private JSONObject memberRow(int id) throws JSONException {
        return join(new JSONObject(), id, "id", "nickname", "img");
    }

    /** Adds fnumber (fans) and fcount (followed) to a member's row. */
    private JSONObject follows(JSONObject row, int id) throws JSONException {
        return row.put("fnumber", db.count("follow", f -> f.optInt("follow") == id))
                .put("fcount", db.count("follow", f -> f.optInt("fans") == id));
    }

    private boolean following(int fans, int follow) {
        return db.find("follow", f -> f.optInt("fans") == fans && f.optInt("follow") == follow) != null;
    }

    private List<JSONObject> posts(Predicate<JSONObject> test) {
        return sorted(db.where("dynamic", d -> "post".equals(d.optString("kind")) && test.test(d)), NEWEST);
    }

    private int hits(int dynamic) {
        return db.count("hit", h -> h.optInt("dynamic") == dynamic);
    }

    private boolean liked(int dynamic, int member) {
        return db.find("hit", h -> h.optInt("dynamic") == dynamic && h.optInt("member") == member) != null;
    }

    private int memberHits(int member) {
        int sum = 0;
        for (JSONObject d : posts(x -> x.optInt("member") == member)) {
            sum += hits(d.optInt("id"));
        }
        return sum;
    }

    /** A post as the feeds read it; hitresult says whether the viewer liked it ("1") or not ("0"). */
    private JSONObject postRow(JSONObject d, int viewer) throws JSONException {
        int id = d.optInt("id");
        JSONObject o = copy(d, "content", "img", "video", "date", "address", "state")
                .put("id", id).put("dynamicId", id)
                .put("cnumber", db.count("comment", c -> c.optInt("dynamic") == id))
                .put("hit", hits(id)).put("hitresult", flag(liked(id, viewer)));
        return join(o, d.optInt("member"), "mid", "nickname", "mImg");
    }

    private JSONArray comments(int dynamic, String contentKey) throws JSONException {
        return page(sorted(db.where("comment", c -> c.optInt("dynamic") == dynamic), OLDEST), 0, 0, c -> {
            JSONObject o = obj(contentKey, c.optString("content"), "date", c.optString("date"), "comentId", c.optInt("id"));
            join(o, c.optInt("member"), "myid", "mynickname", "myimg");
            return join(o, c.optInt("other"), "otherid", "othernickname", null);
        });
    }

    /** The public listings of a type (all but the paused ones, state "3"), newest first. */
    private List<JSONObject> listings(StubServer.Req r) {
        return sorted(db.where("reward", l -> r.s("type").equals(l.optString("type"))
                && !"3".equals(l.optString("state"))), NEWEST);
    }

    private JSONObject listingRow(JSONObject l) throws JSONException {
        JSONObject o = copy(l, "img", "name", "area", "price", "id", "state", "type");
        return join(o, l.optInt("member"), "memberid", "nickname", "memberimg");
    }

    /** Bookings made (appointmentId) or received (releaseId) by the member; state 4 = all. */
    private JSONArray appointments(StubServer.Req r, String who) throws JSONException {
        List<JSONObject> rows = db.where("appointment", a -> a.optInt(who) == r.i("id")
                && (r.i("state") == 4 || r.s("state").equals(a.optString("state"))));
        return page(sorted(rows, NEWEST), r, a -> {
            JSONObject l = row("reward", a.optInt("aboutReward"));
            return new JSONObject(a.toString()).put("aboutRewardImg", l.optString("img"))
                    .put("aboutRewardType", l.optInt("type")).put("name", l.optString("name"));
        });
    }

    private boolean joined(int actity, int member) {
        return db.find("join", j -> j.optInt("actity") == actity && j.optInt("member") == member) != null;
    }

    /** A pet's age in days, from its birthDay ("yyyy-MM-dd..."); 0 if it has none. */
    private static long days(JSONObject pet) {
        try {
            Date born = new SimpleDateFormat("yyyy-MM-dd").parse(pet.optString("birthDay"));
            return Math.max(0, (System.currentTimeMillis() - born.getTime()) / 86400000L);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The organiser's pet's age for an event page, e.g. "3岁". */
    private static String age(JSONObject pet) {
        if (pet == null) {
            return "";
        }
        long years = days(pet) / 365;
        return years > 0 ? years + "岁" : "不满1岁";
    }

    private boolean inCircle(int circle, int member) {
        return db.find("circlemember", x -> x.optInt("circle") == circle && x.optInt("member") == member) != null;
    }

    private int circleSize(int circle) {
        return db.count("circlemember", x -> x.optInt("circle") == circle);
    }

    private JSONObject circleRow(JSONObject c, int viewer) throws JSONException {
        return copy(c, "img", "title", "content", "id", "groupid")
                .put("pnumber", circleSize(c.optInt("id"))).put("Identification", flag(inCircle(c.optInt("id"), viewer)));
    }

    private JSONObject waiterRow(JSONObject w) throws JSONException {
        return copy(w, "img", "name", "area", "id").put("star", w.optInt("star"));
    }

    /** Nearest first from the request's longitude/latitude. */
    private static Comparator<JSONObject> nearest(StubServer.Req r) {
        double lon = r.d("longitude");
        double lat = r.d("latitude");
        return Comparator.comparingDouble(w -> {
            double dx = (w.optDouble("longitude", 0) - lon) * Math.cos(Math.toRadians(lat));
            double dy = w.optDouble("latitude", 0) - lat;
            return dx * dx + dy * dy;
        });
    }

    // ---- generic helpers

    /** Paging: count = offset, number = page size. */
    private static JSONArray page(List<JSONObject> rows, StubServer.Req r, View view) throws JSONException {
        return page(new JSONArray(), rows, r.i("count"), r.i("number"), view);
    }

    private static JSONArray page(List<JSONObject> rows, int offset, int size, View view) throws JSONException {
        return page(new JSONArray(), rows, offset, size, view);
    }

    /** Adds the page's rows to out; size 0 (or no number parameter) = to the end. */
    private static JSONArray page(JSONArray out, List<JSONObject> rows, int offset, int size, View view)
            throws JSONException {
        for (int i = Math.max(offset, 0); i < rows.size() && (size <= 0 || i < offset + size); i++) {
            out.put(view.of(rows.get(i)));
        }
        return out;
    }

    private static List<JSONObject> sorted(List<JSONObject> rows, Comparator<JSONObject> order) {
        List<JSONObject> copy = new java.util.ArrayList<>(rows);
        copy.sort(order);
        return copy;
    }

    /** The uploaded files' addresses joined with "|", else the "img" parameter, else "img" (= none). */
    private static String images(StubServer.Req r) {
        StringBuilder out = new StringBuilder();
        for (String f : r.files) {
            if (!isVideo(f)) {
                out.append(out.length() == 0 ? "" : "|").append(StubServer.UPLOAD_URL).append(f);
            }
        }
        return out.length() > 0 ? out.toString() : r.s("img").isEmpty() ? "img" : r.s("img");
    }

    private static boolean isVideo(String file) {
        return file.toLowerCase().matches(".*\\.(mp4|3gp|mov|avi|mkv)");
    }

    private static List<String> split(String img) {
        return "img".equals(img) || img.isEmpty() ? Arrays.<String>asList() : Arrays.asList(img.split("\\|"));
    }

    /** The request's parameters as a record (all text), less "id" (it names the target) and the keys named. */
    private static JSONObject record(StubServer.Req r, String... skip) throws JSONException {
        JSONObject o = new JSONObject();
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (!e.getKey().equals("id") && !Arrays.asList(skip).contains(e.getKey())) {
                o.put(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    private static void merge(JSONObject into, JSONObject from) throws JSONException {
        for (java.util.Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }

    /** The named fields of a record (absent ones as ""). */
    private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
        JSONObject o = new JSONObject();
        for (String key : keys) {
            o.put(key, from.has(key) ? from.get(key) : "");
        }
        return o;
    }

    private static JSONObject obj(Object... keyValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static JSONArray arr(Object... items) {
        JSONArray a = new JSONArray();
        for (Object item : items) {
            a.put(item);
        }
        return a;
    }

    private static JSONArray result(boolean ok) throws JSONException {
        return arr(obj("result", ok ? "0" : "1"));
    }

    private static String flag(boolean yes) {
        return yes ? "1" : "0";
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
