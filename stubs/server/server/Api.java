/*
 * Stand-in backend: the /Api/... and /M/... endpoints (see StandInServer). One switch, keyed on the
 * last path segment (for ".../index" and ".../praise" on the last two), lower case, because the
 * module paths of some request classes are guesses. Every reply is computed from StandInServer.db.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.StandInServer.*;

/**
 * Answers each request by its key from records reached through StandInServer (db, codes, qrcodes).
 * call sets the static P and U through use before route runs, and every handler and helper reads
 * the request through them, so one request must finish before the next begins. No message,
 * payment, upload or video leaves this server: SMS codes are printed, charges are never paid,
 * upload credentials and chat tokens are made up, and stream addresses point at the local host.
 */
final class Api {

    static final String OK = "1010", WEB_OK = "2000", FAIL = "3001";
    private static final List<String> PUBLIC = Arrays.asList("getcode", "register", "otherlogin", "bindphone", "getversion", "logout");

    /** Params and user of the request being answered (calls are serialised by StandInServer). */
    private static Map<String, String> P;
    private static JSONObject U;

    static JSONObject call(String path, Map<String, String> params) {
        String[] seg = path.toLowerCase().split("/");
        String last = seg.length == 0 ? "" : seg[seg.length - 1];
        String key = ("index".equals(last) || "praise".equals(last)) && seg.length > 1 ? seg[seg.length - 2] + "/" + last : last;
        if (use(params) == null && !PUBLIC.contains(key)) return o("status", "4000", "info", "登录已失效，请重新登录");
        try {
            return route(key);
        } catch (Exception e) {
            e.printStackTrace();
            return fail("服务器错误：" + e);
        }
    }

    /** Takes params as the request being answered; returns its user (by token) or null. */
    static JSONObject use(Map<String, String> params) {
        P = params;
        U = find("users", "token", p("token"));
        return U;
    }

    private static JSONObject route(String key) throws Exception {
        switch (key) {
            // ------------------------------------------------ login
            case "getcode": {
                String phone = p("phone");
                if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
                String code = String.format("%06d", new Random().nextInt(1000000));
                codes.put(phone, code);
                // The code goes only to standard output; no SMS is sent, so whoever logs in reads
                // it from the server log.
                System.out.println("[stand-in] SMS code for " + phone + ": " + code);
                return ok("info", "验证码已发送");
            }
            case "register":
            case "bindphone": {
                String phone = p("phone");
                if (!phone.matches("1\\d{10}")) return fail("请输入正确的手机号");
                if (!p("code").equals(codes.get(phone))) return fail("验证码错误");
                String type = platform(p("type")), openid = p("openid");
                if (key.equals("bindphone") && (type.isEmpty() || openid.isEmpty())) return fail("第三方授权信息不完整");
                JSONObject u = find("users", "phone", phone);
                if (u == null) u = newUser(phone, p("nickName"), p("sex"));
                if (key.equals("bindphone")) {
                    JSONObject other = byOpenid(type, openid);
                    if (other != null && other != u) return fail("该账号已绑定其他手机号");
                    put(binds(u), type, openid);
                }
                put(u, "imei", p("imei"));
                return ok(login(u));
            }
            case "otherlogin": {
                String type = platform(p("type")), openid = p("openid");
                if (type.isEmpty() || openid.isEmpty()) return fail("第三方授权信息不完整");
                JSONObject u = byOpenid(type, openid);
                if (u == null) return ok("isBind", "0", "token", "", "hobbyID", "", "hobbyTitle", "", "nickName", p("nickName"),
                        "headerImg", p("headerImg"), "userIdentity", "", "userId", "");
                return ok(put(login(u), "isBind", "1"));
            }
            case "getversion": {
                String latest = db.optString("version"), mine = p("version");
                if (latest.isEmpty() || compareVersions(latest, mine) <= 0) return ok("info", "已是最新版本");
                return done(o("appUrl", db.optString("appUrl"), "appversionMust", db.optString("versionMust"),
                        "version", latest, "info", "发现新版本" + latest + "，是否更新？"), "1011");
            }
            // Logout changes no record: the token in the user record stays valid afterwards.
            case "logout":
                return ok("info", "已退出");

            // ------------------------------------------------ personal
            case "hobbylist": {
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject h : all("hobbies", null, null)) l.add(pick(h, "hobbyid", "hobbytitle"));
                return ok("hobbyList", arr(l));
            }
            case "updatehobby": {
                JSONObject h = find("hobbies", "hobbyid", p("hobbyId"));
                if (h == null) return fail("请选择兴趣");
                put(U, "hobbyID", h.optString("hobbyid"));
                set(strs(U, "follows"), h.optString("topic"), true);
                return ok("hobbyID", h.optString("hobbyid"), "hobbyTitle", h.optString("hobbytitle"));
            }
            case "getpersoninfo":
                return ok(profile(U));
            case "updatepersoninfo": {
                if (P.containsKey("nickName") && p("nickName").trim().isEmpty()) return fail("昵称不能为空");
                if (!p("sex").matches("[012]?")) return fail("性别不正确");
                if (!p("birthday").matches("(\\d{4}-\\d{2}-\\d{2})?")) return fail("生日格式不正确");
                for (String k : PROFILE) if (P.get(k) != null && !k.equals("userId") && !k.equals("phone")) put(U, k, P.get(k));
                return ok(profile(U));
            }
            case "addrid":
                put(U, "rid", p("rid"));
                return ok("msgcount", unreadNotices().size());
            case "gettoken":
                // The upload credentials are constants apart from the security token, which is
                // built from the user id, and they expire at the end of today; endpoint and url
                // name this server, so uploads land in its own bucket path.
                return ok("AccessKeyId", "STS.standin", "AccessKeySecret", "standin-secret", "SecurityToken", "standin-sts-" + U.optString("userId"),
                        "Expiration", now("yyyy-MM-dd'T'23:59:59'Z'"), "endpoint", base(), "bucket", BUCKET, "url", base() + "/" + BUCKET + "/");
            case "myplanlist": {
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject up : all("userplans", "userId", uid())) {
                    JSONObject plan = find("plans", "plan_id", up.optString("plan_id"));
                    if (plan != null) l.add(planRow(plan));
                }
                return ok("planList", arr(l));
            }
            case "myreleaseplan": {
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject plan : all("plans", "userId", uid())) if (tasks(plan).length() > 0) l.add(planRow(plan));
                return ok("planList", arr(l));
            }
            case "mycourse": {
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject ord : all("orders", "userId", uid())) {
                    JSONObject c = find("courses", "courseid", ord.optString("productid"));
                    if (c != null && ord.optString("type").equals("course") && !ord.optString("state").equals("unpaid")) {
                        l.add(with(pick(c, "courseid", "coursetitle", "courselength", "agencyname", "courseimg"), "courseprice", priceText(c),
                                "refund", refundState(ord)));
                    }
                }
                return ok("courselist", arr(l));
            }
            case "msglist": {
                List<JSONObject> l = new ArrayList<>();
                List<JSONObject> mine = notices();
                Collections.reverse(mine);
                for (JSONObject n : page(mine)) {
                    l.add(notice(n));
                    set(strs(n, "read"), uid(), true);
                }
                return ok("noticeArray", arr(l));
            }
            case "selectbindstatus":
                return ok("wechat", binds(U).has("wechat") ? "1" : "0", "qq", binds(U).has("qq") ? "1" : "0");
            case "unbundling": {
                String type = platform(p("type"));
                if (!binds(U).has(type)) return fail("该账号未绑定");
                binds(U).remove(type);
                return ok("info", "解绑成功");
            }
            case "bindotherlogin": {
                String type = platform(p("type")), openid = p("openid");
                if (type.isEmpty() || openid.isEmpty()) return fail("第三方授权信息不完整");
                JSONObject other = byOpenid(type, openid);
                if (other != null && other != U) return fail("该账号已绑定其他用户");
                put(binds(U), type, openid);
                return ok("info", "绑定成功");
            }
            case "mycoupon": {
                String state = p("type").isEmpty() ? "1" : p("type");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject c : all("coupons", "userId", uid())) if (c.optString("state").equals(state)) l.add(ticket(c));
                return ok("ticketList", arr(page(l)));
            }

            // ------------------------------------------------ other
            case "scanqrcode": {
                JSONObject q = qrcodes.get(p("qrcode"));
                if (q == null || "1".equals(q.optString("confirmed"))) return fail("二维码已失效，请刷新网页后重新扫描");
                put(q, "userId", uid());
                return ok("codeId", q.optString("codeId"));
            }
            case "confirmlogin":
                for (JSONObject q : qrcodes.values()) {
                    if (q.optString("codeId").equals(p("codeId")) && q.optString("userId").equals(uid())) {
                        put(q, "confirmed", "1");
                        return ok("info", "登录成功");
                    }
                }
                return fail("请重新扫描二维码");
            case "uploadcallback": {
                if (p("type").isEmpty()) return ok("headerImg", U.optString("headerImg"));  // 头像 (PUT_USER_IMG "")
                boolean post = !"2".equals(p("type"));
                JSONObject r = post ? find("posts", "discus_id", p("discusid")) : find("comments", "comment_id", p("commentid"));
                if (r == null) return fail(post ? "动态不存在" : "评论不存在");
                return ok("imgcount", strs(r, "imageurl").length());
            }
            case "polling": {
                JSONObject live = find("lives", "liveid", p("liveid"));
                if (live == null) return fail("直播不存在");
                String s = live.optString("livestatus");
                return ok("code", s.equals("1") ? "1" : s.equals("2") ? "0" : "2");
            }
            case "getdomainname":
                return ok("down", "请在电脑浏览器打开 " + base() + "/M/page/down", "manage", "请在电脑浏览器打开 " + base() + "/M/page/qrlogin");

            // ------------------------------------------------ plans, topics
            case "planindex": {
                List<JSONObject> mine = new ArrayList<>(), loops = new ArrayList<>(), groups = new ArrayList<>();
                boolean news = false;
                for (JSONObject plan : all("plans", null, null)) {
                    if (!has(strs(U, "follows"), plan.optString("plan_id"))) continue;
                    JSONObject t = topicEntry(plan);
                    mine.add(t);
                    news |= !"0".equals(t.optString("topiclistmsg"));
                }
                for (JSONObject l : all("loops", "place", "home")) loops.add(loop(l));
                for (JSONObject item : all("items", null, null)) {
                    List<JSONObject> l = new ArrayList<>();
                    for (JSONObject plan : all("plans", "itemid", item.optString("itemid"))) {
                        if (!"0".equals(U.optString("hobbyID")) && !plan.optString("hobbyid").equals(U.optString("hobbyID"))) continue;
                        l.add(put(topicEntry(plan), "topiclivingstatus", liveOf(plan) == null ? "1" : "0"));
                    }
                    if (!l.isEmpty()) groups.add(o("recommendtitle", item.optString("itemname"), "recommendlist", arr(l)));
                }
                return ok("loopData", arr(loops), "myTopicList", arr(mine), "recommendData", arr(groups),
                        "topicmsg", news ? "1" : "0", "msg", unreadNotices().size());
            }
            case "discoverindex":
                return ok("itemList", items());
            case "playlist": {
                String item = p("itemid");
                List<JSONObject> plans = new ArrayList<>(), l = new ArrayList<>();
                for (JSONObject plan : all("plans", null, null)) {
                    if (tasks(plan).length() > 0 && (item.isEmpty() || item.equals("-1") || plan.optString("itemid").equals(item))) plans.add(plan);
                }
                Collections.sort(plans, new Comparator<JSONObject>() {
                    public int compare(JSONObject a, JSONObject b) {
                        return Integer.compare(a.optInt("order"), b.optInt("order"));
                    }
                });
                for (JSONObject plan : page(plans)) l.add(planRow(plan));
                return ok("planList", arr(l));
            }
            case "adduserorder": {
                JSONObject plan = plan(p("plan_id"));
                if (plan == null) return fail("计划不存在");
                JSONObject up = userplan(plan);
                if (up != null) return ok("buystatus", "1", "planstatus", "1", "userplanid", up.optString("userplanid"), "info", "已加入该计划");
                if (price(plan).signum() > 0) return ok("buystatus", "2", "planstatus", "0", "userplanid", "");
                boolean test = "1".equals(plan.optString("item"));
                up = join(plan, test ? now("yyyy-MM-dd") : "", "");
                return ok("buystatus", "1", "planstatus", test ? "1" : "0", "userplanid", up.optString("userplanid"));
            }
            case "deluserplan": {
                JSONObject up = userplan(plan(p("plan_id")));
                if (up == null) return fail("您没有加入该计划");
                delete("userplans", up);
                return ok("info", "删除成功");
            }
            case "updatestarttime": {
                JSONObject up = find("userplans", "userplanid", p("userplanid"));
                if (up == null || !up.optString("userId").equals(uid())) up = userplan(plan(p("plan_id")));
                if (up == null) return fail("您没有加入该计划");
                if (!p("start").matches("\\d{4}-\\d{2}-\\d{2}")) return fail("请选择开始时间");
                put(up, "start", p("start"));
                return ok("info", "计划加入成功");
            }
            case "addgroup":
            case "delgroup": {
                JSONObject plan = plan(p("planid"));
                if (plan == null) return fail("话题不存在");
                boolean follow = key.equals("addgroup");
                if (!follow && !has(strs(U, "follows"), plan.optString("plan_id"))) return fail("您还没有关注该话题");
                set(strs(U, "follows"), plan.optString("plan_id"), follow);
                return ok("info", follow ? "关注成功" : "已取消关注");
            }
            case "downloadlog":
            case "taskclick_record":
                list("clicks").put(o("userId", uid(), "what", key, "task_id", p("taskid"), "info", p("attachname", "linkinfo"), "time", now("yyyy-MM-dd HH:mm")));
                return ok();
            case "grouplist":
                return groupList();
            case "toolslist": {
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject t : all("tools", null, null)) l.add(pick(t, "title", "type", "descript", "content", "img"));
                return ok("tools", arr(l));
            }
            case "plan_detail": {
                JSONObject plan = plan(p("plan_id"));
                if (plan == null) return fail("计划不存在");
                JSONObject up = userplan(plan), item = find("items", "itemid", plan.optString("itemid"));
                String id = plan.optString("plan_id"), type = up != null ? "1" : price(plan).signum() > 0 ? "2" : "0";
                return done(o("data", o("plan_Img", plan.optString("planimg"), "plan_Title", plan.optString("plantitle"),
                        "item_name", item == null ? "" : item.optString("itemname"), "vuserplan_Signtasks", up == null ? "0" : up.optJSONObject("signs").length(),
                        "vplan_units", plan.optString("planlength"), "vplan_tasks", tasks(plan).length(), "plan_price", "￥" + plan.optString("price"),
                        "type", type, "item", plan.optString("item"), "agency_name", owner(plan),
                        "commenUrl", Pages.url("plan", "plan_id", id), "taskUrl", Pages.url("tasks", "plan_id", id))), WEB_OK);
            }
            case "show": {
                JSONObject task = task(p("task_id")), plan = planOf(task);
                if (task == null) return fail("任务不存在");
                boolean signed = signed(plan, task), test = "1".equals(plan.optString("item"));
                return done(o("data", o("task_title", task.optString("task_title"), "agency_name", owner(plan),
                        "task_last", test ? task.optString("task_last") : "", "task_over", test && signed ? "1" : "0", "over", signed ? "1" : "0")), WEB_OK);
            }
            case "update_sign": {
                JSONObject task = task(p("task_id")), up = userplan(planOf(task));
                if (task == null) return fail("任务不存在");
                if (up == null) return fail("请先加入计划");
                String mood = p("num");
                if (!mood.matches("[1-5]")) return fail("请选择今天的心情");
                put(up.optJSONObject("signs"), task.optString("task_id"), mood);
                return done(o("info", "打卡成功"), WEB_OK);
            }
            case "label": {
                JSONObject r = ok(), labels = db.optJSONObject("labels");
                for (int i = 1; i <= 5; i++) put(r, "" + i, labels.optJSONArray("" + i) == null ? new JSONArray() : labels.optJSONArray("" + i));
                return r;
            }
            case "clock_comment":
                return clockComment();

            // ------------------------------------------------ posts and comments
            case "discuss_insert": {
                String tid = p("task_id");
                JSONObject task = tid.isEmpty() || tid.equals("0") ? null : task(tid);
                JSONObject plan = task != null ? planOf(task) : plan(p("plan_id"));
                if (plan == null) return fail("话题不存在");
                if (p("comment").trim().isEmpty()) return fail("内容不能为空");
                boolean complete = "1".equals(p("complete"));
                String cat = complete ? "1" : task != null || tasks(plan).length() == 0 ? "0" : "2";
                JSONObject post = newPost(plan, task, p("comment"), cat, "", "");
                if (complete && userplan(plan) != null && !signed(plan, task)) put(userplan(plan).optJSONObject("signs"), tid, "3");
                return ok("uploadId", post.optString("discus_id"), "info", "发布成功");
            }
            case "comment_insert": {
                JSONObject post = find("posts", "discus_id", p("discus_id"));
                if (post == null) return fail("动态不存在或已删除");
                if (p("comment").trim().isEmpty()) return fail("评论内容不能为空");
                JSONObject c = o("comment_id", nextId(), "discus_id", post.optString("discus_id"), "userId", uid(), "content", p("comment"),
                        "reply", p("reply"), "time", now("yyyy-MM-dd HH:mm"), "imageurl", new JSONArray(), "praisedBy", new JSONArray());
                list("comments").put(c);
                String to = post.optString("userId");
                if (!to.equals(uid())) {
                    list("notices").put(o("noticeid", nextId(), "userId", to, "noticetype", "6", "noticedetail", U.optString("nickName") + "回复了你",
                            "noticetime", now("yyyy-MM-dd HH:mm"), "aboutid", post.optString("discus_id"), "noticestyle", "2", "read", new JSONArray()));
                }
                return ok("commentid", c.optString("comment_id"), "info", "评论成功");
            }
            case "delete_discuss":
            case "delete_comment": {
                boolean isPost = key.equals("delete_discuss");
                JSONObject r = isPost ? find("posts", "discus_id", p("discus_id")) : find("comments", "comment_id", p("comment_id"));
                if (r == null) return fail("内容不存在或已删除");
                if (!r.optString("userId").equals(uid())) return fail("只能删除自己发布的内容");
                delete(isPost ? "posts" : "comments", r);
                if (isPost) for (JSONObject c : all("comments", "discus_id", r.optString("discus_id"))) delete("comments", c);
                return ok("info", "删除成功");
            }
            case "detail_detail": {
                JSONObject post = find("posts", "discus_id", p("discus_id"));
                if (post == null) return fail("动态不存在或已删除");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject c : page(all("comments", "discus_id", post.optString("discus_id")))) {
                    l.add(comment(c));
                    if (post.optString("userId").equals(uid())) put(c, "read", "1");
                }
                return done(o("data", arr(l), "discusinfo", topic(post), "groupstatus", has(strs(U, "follows"), post.optString("plan_id")) ? "1" : "0",
                        "planid", post.optString("plan_id")), WEB_OK);
            }
            case "detail_info": {
                JSONObject task = task(p("task_id"));
                if (task == null) return fail("任务不存在");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject post : page(newestFirst(all("posts", "task_id", task.optString("task_id"))))) l.add(topic(post));
                return done(o("data", arr(l)), WEB_OK);
            }
            case "group/praise":
            case "comment/praise": {
                boolean isPost = key.startsWith("group");
                JSONObject r = isPost ? find("posts", "discus_id", p("discus_id")) : find("comments", "comment_id", p("comment_id"));
                if (r == null) return fail("内容不存在或已删除");
                boolean on = set(strs(r, "praisedBy"), uid(), !has(strs(r, "praisedBy"), uid()));
                return done(o("sign_type", on ? "1" : "0", "count", strs(r, "praisedBy").length(), "info", on ? "点赞成功" : "已取消"), WEB_OK);
            }

            // ------------------------------------------------ pages that answer a url
            case "project/index":
            case "group/index":
            case "calendar/index":
            case "clocklist/index":
            case "infolist/index":
            case "detail/index":
            case "discuss/index":
            case "clock_index":
            case "comment/index": {
                JSONObject plan = plan(p("plan_id"));
                if (plan == null && !key.startsWith("infolist")) return fail("计划不存在");
                String page = key.startsWith("project") ? "plan" : key.startsWith("calendar") ? "calendar" : key.startsWith("detail") ? "task"
                        : key.startsWith("infolist") ? "messages" : key.startsWith("clock") ? "clockin" : "discuss";
                if (page.equals("task") && task(p("task_id")) == null) return fail("任务不存在");
                return ok("url", Pages.url(page, "plan_id", p("plan_id"), "task_id", p("task_id"), "discus_id", p("discus_id"), "type", p("type")));
            }
            case "seeding/index":
            case "discuss_index":
            case "list_index": {
                if (find("courses", "courseid", p("course_id")) == null) return fail("课程不存在");
                String page = key.equals("seeding/index") ? "class" : key.equals("discuss_index") ? "classdiscuss" : "evaluation";
                return ok("url", Pages.url(page, "course_id", p("course_id"), "uid", p("uid")));
            }

            // ------------------------------------------------ shop, orders, coupons
            case "shopindex": {
                List<JSONObject> loops = new ArrayList<>();
                for (JSONObject l : all("loops", "place", "shop")) loops.add(loop(l));
                return ok("loopData", arr(loops), "itemList", items());
            }
            case "courselist": {
                String item = p("itemId");
                List<JSONObject> l = new ArrayList<>(), cs = new ArrayList<>();
                for (JSONObject c : all("courses", null, null)) if (item.isEmpty() || item.equals("-1") || c.optString("itemid").equals(item)) cs.add(c);
                for (JSONObject c : page(cs)) l.add(put(pick(c, "courseid", "coursetitle", "agencyname", "courselength", "courseimg", "istry"), "courseprice", priceText(c)));
                return ok("courselist", arr(l));
            }
            case "listbenefit": {
                JSONObject prod = product(p("type"), p("productid"));
                if (prod == null) return fail("商品不存在");
                List<JSONObject> l = new ArrayList<>();
                // an exchange coupon (type "0") is worth the whole price of the product it is chosen for
                for (JSONObject c : all("coupons", "userId", uid())) {
                    if (c.optString("state").equals("1")) l.add(c.optString("tickettype").equals("0") ? put(ticket(c), "ticketvalue", price(prod).toPlainString()) : ticket(c));
                }
                return ok("avail", price(prod).toPlainString(), "ticketList", arr(page(l)));
            }
            case "addorder":
                return addOrder();
            case "getpayresult": {
                JSONObject ord = find("orders", "orderid", p("orderid"));
                if (ord == null || !ord.optString("userId").equals(uid())) return fail("订单不存在");
                // Nothing can pay here: an unpaid order stays unpaid whatever the payment stand-in said. Only an order
                // with nothing to pay is settled, by addorder ("2000").
                if (!ord.optString("state").equals("paid")) return done(o("orderid", ord.optString("orderid"), "state", ord.optString("state"),
                        "info", ord.optString("state").equals("unpaid") ? "订单未支付" : "订单已退款"), FAIL);
                return ok("orderid", ord.optString("orderid"), "userplanid", ord.optString("userplanid"), "state", ord.optString("state"), "info", "支付成功");
            }
            case "getrefundinfo": {
                JSONObject prod = product(p("type"), p("productid"));
                JSONObject ord = null;
                for (JSONObject x : all("orders", "userId", uid())) {
                    if (x.optString("productid").equals(p("productid")) && "1".equals(refundState(x)) && prod != null) ord = x;
                }
                if (ord == null) return fail("没有可退款的订单");
                boolean course = ord.optString("type").equals("course");
                return ok("img", prod.optString(course ? "courseimg" : "planimg"), "title", prod.optString(course ? "coursetitle" : "plantitle"),
                        "price", "￥" + price(prod).toPlainString(), "length", prod.optString(course ? "courselength" : "planlength"),
                        "refundmoney", "￥" + ord.optString("amount"), "orderid", ord.optString("orderid"));
            }
            case "refund": {
                JSONObject ord = find("orders", "orderid", p("orderid"));
                if (ord == null || !ord.optString("userId").equals(uid()) || !"1".equals(refundState(ord))) return fail("该订单不能退款");
                put(ord, "state", "refunded");
                put(ord, "refunddesc", p("desc"));
                return ok("info", "退款申请已提交");
            }

            // ------------------------------------------------ live rooms, chat
            case "getrtoken":
                // The chat token is only "rt-" and the user id, which RongIMClient.connect in this
                // program accepts like any non-empty token.
                return ok("rtoken", "rt-" + uid());
            case "getwatchurl": {
                JSONObject live = find("lives", "liveid", p("liveid"));
                if (live == null) return fail("直播不存在");
                JSONObject t = find("users", "userId", live.optString("userId"));
                return ok("watchurl", "rtmp://127.0.0.1/live/" + live.optString("liveid"), "rchatid", "live" + live.optString("liveid"),
                        "teacher", t.optString("nickName"), "agencyimg", t.optString("headerImg"), "agencyname", t.optString("agency"),
                        "livename", live.optString("livetitle"));
            }
            case "getlivestatus": {
                if (!"1".equals(U.optString("userIdentity"))) return fail("您没有直播权限");
                for (JSONObject live : all("lives", "userId", uid())) {
                    if (live.optString("livetype").equals("1") && live.optString("livestatus").equals("1")) {
                        JSONObject item = find("items", "itemid", live.optString("itemid"));
                        return ok("liveStatus", "1", "liveInfo", o("liveid", live.optString("liveid"), "livename", live.optString("livetitle"),
                                "starttime", live.optString("livetime"), "username", U.optString("nickName"), "itemname", item == null ? "" : item.optString("itemname")));
                    }
                }
                return ok("liveStatus", "0", "courseList", items());
            }
            case "createliveroom": {
                if (!"1".equals(U.optString("userIdentity"))) return fail("您没有直播权限");
                JSONObject live = find("lives", "liveid", p("liveid"));
                if (live == null || !live.optString("userId").equals(uid())) {
                    if (p("livename").trim().isEmpty()) return fail("请输入直播名称");
                    if (find("items", "itemid", p("itemid")) == null) return fail("请选择直播分类");
                    String plan = "";
                    for (JSONObject x : all("plans", "userId", uid())) if (plan.isEmpty() && x.optString("itemid").equals(p("itemid"))) plan = x.optString("plan_id");
                    live = o("liveid", nextId(), "livetitle", p("livename"), "livetype", "1", "plan_id", plan, "userId", uid(), "itemid", p("itemid"),
                            "livetime", now("yyyy-MM-dd HH:mm"), "liveimg", base() + "/img/live.png", "recommend", new JSONArray(), "msgs", new JSONArray());
                    list("lives").put(live);
                }
                put(live, "livestatus", "1");
                return ok("tuiurl", "rtmp://127.0.0.1/live/" + live.optString("liveid"), "rchatid", "live" + live.optString("liveid"),
                        "liveid", live.optString("liveid"));
            }
            case "recommendlist":
            case "getrecommendlist": {
                JSONObject live = find("lives", "liveid", p("liveid"));
                if (live == null) return fail("直播不存在");
                List<JSONObject> l = new ArrayList<>();
                JSONArray rec = strs(live, "recommend");
                if (key.equals("recommendlist")) { // the ones not recommended yet
                    for (JSONObject c : all("courses", null, null)) l.add(recommend("course", c.optString("courseid"), "agencyname"));
                    for (JSONObject x : all("plans", null, null)) if (tasks(x).length() > 0) l.add(recommend("plan", x.optString("plan_id"), "agencyname"));
                    for (int i = 0; i < rec.length(); i++) {
                        for (int j = l.size() - 1; j >= 0; j--) {
                            if (names(rec.optJSONObject(i), l.get(j).optString("type"), l.get(j).optString("sid"))) l.remove(j);
                        }
                    }
                } else {
                    for (int i = 0; i < rec.length(); i++) l.add(recommend(rec.optJSONObject(i).optString("type"), rec.optJSONObject(i).optString("sid"), "agenctname"));
                }
                return ok("list", arr(l));
            }
            case "addrecommend":
            case "delrecommend": {
                JSONObject live = find("lives", "liveid", p("liveid"));
                if (live == null || !live.optString("userId").equals(uid())) return fail("只有主播可以推荐");
                List<JSONArray> ids = Arrays.asList(new JSONArray(p("course").isEmpty() ? "[]" : p("course")), new JSONArray(p("plan").isEmpty() ? "[]" : p("plan")));
                JSONArray rec = strs(live, "recommend");
                for (int k = 0; k < 2; k++) {
                    for (int i = 0; i < ids.get(k).length(); i++) {
                        String type = k == 0 ? "course" : "plan", sid = ids.get(k).optString(i);
                        for (int j = rec.length() - 1; j >= 0; j--) {
                            if (names(rec.optJSONObject(j), type, sid)) rec.remove(j);
                        }
                        if (key.equals("addrecommend")) rec.put(o("type", type, "sid", sid));
                    }
                }
                return ok("info", key.equals("addrecommend") ? "推荐成功" : "已取消推荐");
            }
            case "createchatlive":
            case "closechatlive":
            case "closelive": {
                JSONObject live = find("lives", "liveid", p("liveid"));
                if (live == null) return fail("直播不存在");
                boolean anchor = live.optString("userId").equals(uid());
                if (key.equals("closelive") && !"1".equals(p("type"))) return ok("info", "已离开直播间");
                if (!anchor) return fail("只有主播可以操作直播");
                put(live, "livestatus", key.equals("createchatlive") ? "1" : "2");
                return ok("info", key.equals("createchatlive") ? "直播已开始" : "直播已结束");
            }
            case "getinformation": {
                JSONObject live = find("lives", "liveid", p("liveid"));
                if (live == null) return fail("直播不存在");
                if (!p("passmsgtype").matches("[123]")) return fail("消息类型不正确");
                strs(live, "msgs").put(o("userid", uid(), "passmsgtype", p("passmsgtype"), "content", p("content"), "imageuri", p("imageuri"),
                        "duration", p("duration").isEmpty() ? "0" : p("duration"), "usertype", p("usertype").isEmpty() ? "0" : p("usertype")));
                return ok();
            }
            case "sendinformation": {
                JSONObject live = find("lives", "liveid", p("liveid"));
                if (live == null) return fail("直播不存在");
                List<JSONObject> l = new ArrayList<>();
                JSONArray msgs = strs(live, "msgs");
                for (int i = 0; i < msgs.length(); i++) {
                    JSONObject m = msgs.optJSONObject(i), who = find("users", "userId", m.optString("userid"));
                    // Every message gets the same portrait folder URL as its avatar, not its
                    // sender's picture.
                    l.add(with(pick(m, "userid", "passmsgtype", "content", "imageuri", "duration", "usertype"), "username", who == null ? "" : who.optString("nickName"),
                            "touxiang", base() + "/" + BUCKET + "/portrait/"));
                }
                return ok("liveidentity", live.optString("userId").equals(uid()) ? "1" : "0", "livetittle", live.optString("livetitle"), "msglist", arr(l));
            }
            default:
                System.out.println("[stand-in] no handler for " + key);
                return fail("接口不存在：" + key);
        }
    }

    // ---------------------------------------------------------------- bigger handlers

    private static JSONObject groupList() throws Exception {
        String pid = p("planid");
        JSONObject plan = pid.isEmpty() ? wendaTopic() : plan(pid);
        if (plan == null) return fail("话题不存在");
        String id = plan.optString("plan_id"), sort = p("sorttype");
        List<JSONObject> posts = newestFirst(all("posts", "plan_id", id)), show = new ArrayList<>();
        for (JSONObject post : posts) {
            boolean solved = !all("comments", "discus_id", post.optString("discus_id")).isEmpty();
            if (!"3".equals(sort) || post.optString("category").equals("0") && !solved) show.add(post);
        }
        Collections.sort(show, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                if ("2".equals(P.get("sorttype"))) return strs(b, "praisedBy").length() - strs(a, "praisedBy").length();
                return b.optString("stick").compareTo(a.optString("stick"));
            }
        });
        List<JSONObject> topics = new ArrayList<>(), lives = new ArrayList<>();
        for (JSONObject post : page(show)) topics.add(topic(post));
        for (JSONObject live : all("lives", "plan_id", id)) {
            JSONObject t = find("users", "userId", live.optString("userId"));
            lives.add(with(pick(live, "livetitle", "livestatus", "livetime", "liveid", "liveimg", "livetype"), "liveteacher", t == null ? "" : t.optString("nickName"),
                    "liveidentity", live.optString("userId").equals(uid()) ? "1" : "0"));
        }
        int unread = 0;
        for (JSONObject post : all("posts", "userId", uid())) {
            if (!post.optString("plan_id").equals(id)) continue;
            for (JSONObject c : all("comments", "discus_id", post.optString("discus_id"))) if (!"1".equals(c.optString("read")) && !c.optString("userId").equals(uid())) unread++;
        }
        JSONObject up = userplan(plan);
        int done = up == null ? 0 : up.optJSONObject("signs").length(), n = tasks(plan).length();
        if ("0".equals(p("start")) || p("start").isEmpty()) put(seen(), id, posts.size());
        return ok("msgCount", unread, "topicJoin", has(strs(U, "follows"), id) ? "1" : "0", "topicTitle", plan.optString("plantitle"),
                "topicImg", plan.optString("planimg"), "topicPeopleCount", followers(id), "plan_id", id, "plantitle", plan.optString("plantitle"),
                "planlength", plan.optString("planlength"), "plannumber", all("userplans", "plan_id", id).size(), "plancount", n,
                "plantype", price(plan).signum() > 0 ? "2" : "0", "planfinished", up == null ? "-1" : done >= n ? "1" : "0",
                "planprogress", n == 0 ? 0 : done * 100 / n, "istask", n, "liveList", arr(lives), "topicList", arr(topics));
    }

    private static JSONObject clockComment() throws Exception {
        JSONObject task = task(p("task_id")), plan = planOf(task), up = userplan(plan);
        if (task == null) return fail("任务不存在");
        if (up == null) return fail("请先加入计划");
        String mood = p("status", "star");
        if (!mood.matches("[1-5]")) return fail("请先打分");
        StringBuilder lemmas = new StringBuilder();
        for (String id : p("lemma_id").split(",")) {
            for (int i = 1; i <= 5 && !id.isEmpty(); i++) {
                JSONArray a = db.optJSONObject("labels").optJSONArray("" + i);
                for (int j = 0; a != null && j < a.length(); j++) {
                    if (a.optJSONObject(j).optString("lemma_id").equals(id)) lemmas.append(lemmas.length() > 0 ? " " : "").append(a.optJSONObject(j).optString("lemma_name"));
                }
            }
        }
        JSONObject post = newPost(plan, task, p("comment"), "1", mood, lemmas.toString());
        put(up.optJSONObject("signs"), task.optString("task_id"), mood);
        List<JSONObject> got = new ArrayList<>();
        JSONObject t = task.optJSONObject("ticket");
        String from = "task" + task.optString("task_id");
        if (t != null && all("coupons", "from", from + "/" + uid()).isEmpty()) {
            JSONObject c = with(new JSONObject(t.toString()), "ticketid", nextId(), "userId", uid(), "state", "1",
                    "benefitnum", "C" + nextId(), "from", from + "/" + uid());
            list("coupons").put(c);
            got.add(ticket(c));
        }
        return ok("uploadId", post.optString("discus_id"), "ticket", arr(got), "info", "提交成功");
    }

    private static JSONObject addOrder() throws Exception {
        String cid = p("courseid"), type = cid.isEmpty() ? "plan" : "course";
        String id = type.equals("course") ? cid : p("planid");
        JSONObject prod = product(type, id);
        if (prod == null) return fail("商品不存在");
        if (type.equals("plan") && userplan(prod) != null || bought(type, id)) return fail("您已经购买过了");
        BigDecimal amount = price(prod);
        for (String t : p("coupon").split(",")) {
            if (t.trim().isEmpty()) continue;
            JSONObject c = find("coupons", "ticketid", t.trim());
            if (c == null || !c.optString("userId").equals(uid()) || !c.optString("state").equals("1")) return fail("优惠券不可用");
            amount = c.optString("tickettype").equals("0") ? BigDecimal.ZERO : amount.subtract(new BigDecimal(c.optString("ticketvalue", "0")));
        }
        if (amount.signum() < 0) amount = BigDecimal.ZERO;
        if (amount.signum() > 0 && !Arrays.asList("wx", "alipay", "aym").contains(p("channel"))) return fail("请选择支付方式");
        JSONObject ord = o("orderid", "O" + nextId(), "userId", uid(), "type", type, "productid", id, "amount", amount.toPlainString(),
                "channel", p("channel"), "coupon", p("coupon"), "state", "unpaid", "userplanid", "", "time", now("yyyy-MM-dd HH:mm"));
        list("orders").put(ord);
        if (amount.signum() == 0) {
            settle(ord);
            return done(o("orderid", ord.optString("orderid"), "info", "无需支付，购买成功"), WEB_OK);
        }
        // The charge only looks like a payment object: no payment service is called and the
        // channel is only checked against the three names above. Its amount is in fen, e.g. 12.5
        // becomes 1250. settle is called only for a zero amount, so an order with a charge stays
        // unpaid.
        JSONObject charge = o("id", "ch_" + nextId(), "object", "charge", "order_no", ord.optString("orderid"), "channel", p("channel"),
                "amount", amount.movePointRight(2).intValue(), "currency", "cny", "subject", prod.optString(type.equals("course") ? "coursetitle" : "plantitle"), "paid", "false");
        put(ord, "charge", charge.optString("id"));
        return ok("orderid", ord.optString("orderid"), "charge", charge.toString());
    }

    /** Marks an order paid: coupons used, a plan joined. */
    private static void settle(JSONObject ord) {
        put(ord, "state", "paid");
        for (String t : ord.optString("coupon").split(",")) {
            JSONObject c = find("coupons", "ticketid", t.trim());
            if (c != null) put(c, "state", "2");
        }
        JSONObject plan = ord.optString("type").equals("plan") ? plan(ord.optString("productid")) : null;
        if (plan != null) put(ord, "userplanid", join(plan, "", ord.optString("orderid")).optString("userplanid"));
    }

    /** An uploaded OSS object lands on its owner: portrait/<userId>/..., discus|cousrsecomm/<discus_id>/..., comment/<comment_id>/... */
    static void objectStored(String key) {
        // Object keys are matched by their first two parts, e.g. "portrait/7/a.jpg" sets user 7's
        // headerImg to this server's bucket URL for that key; a key with fewer than three parts,
        // or naming no record, changes nothing.
        String[] k = key.split("/");
        if (k.length < 3) return;
        String url = base() + "/" + BUCKET + "/" + key;
        JSONObject r = k[0].equals("portrait") ? find("users", "userId", k[1]) : k[0].equals("comment") ? find("comments", "comment_id", k[1])
                : k[0].equals("discus") || k[0].equals("cousrsecomm") ? find("posts", "discus_id", k[1]) : null;
        if (r != null && k[0].equals("portrait")) put(r, "headerImg", url);
        else if (r != null) set(strs(r, "imageurl"), url, true);
    }

    // ---------------------------------------------------------------- records -> replies

    private static final String[] PROFILE = {"userId", "phone", "nickName", "headerImg", "sex", "birthday", "userEducation", "school",
            "specialty", "enteringTime", "synopsis"};

    private static JSONObject profile(JSONObject u) {
        JSONObject h = find("hobbies", "hobbyid", u.optString("hobbyID"));
        return with(pick(u, PROFILE), "userIdentity", u.optString("userIdentity"), "hobbyID", u.optString("hobbyID"),
                "hobbyTitle", h == null ? "" : h.optString("hobbytitle"));
    }

    private static JSONObject login(JSONObject u) {
        return put(profile(u), "token", u.optString("token"));
    }

    private static JSONObject newUser(String phone, String nick, String sex) {
        String id = nextId();
        JSONObject u = o("userId", id, "phone", phone, "token", "tk" + id + "-" + Integer.toHexString(new Random().nextInt()),
                "nickName", nick.isEmpty() ? "用户" + phone.substring(7) : nick, "headerImg", "", "sex", sex, "hobbyID", "0", "userIdentity", "0",
                "follows", new JSONArray(), "binds", new JSONObject());
        list("users").put(u);
        return u;
    }

    private static JSONObject topicEntry(JSONObject plan) {
        String id = plan.optString("plan_id");
        JSONObject live = liveOf(plan);
        int seen = seen().optInt(id, 0), count = all("posts", "plan_id", id).size();
        return o("topicid", id, "topicnum", followers(id), "topictitle", plan.optString("plantitle"), "topiclistmsg", Math.max(0, count - seen),
                "topicfrom", owner(plan), "topicimg", plan.optString("planimg"), "topicliving", live == null ? "0" : "2",
                "topiclivingtitle", live == null ? "" : live.optString("livetitle"), "liveid", live == null ? "" : live.optString("liveid"));
    }

    private static JSONObject planRow(JSONObject plan) {
        JSONObject live = liveOf(plan), up = userplan(plan);
        JSONObject t = live == null ? null : find("users", "userId", live.optString("userId"));
        int n = tasks(plan).length();
        String status = up == null ? priceText(plan)
                : up.optJSONObject("signs").length() >= n ? "已完成" : "进行中";
        JSONObject ord = up == null ? null : find("orders", "orderid", up.optString("orderid"));
        return o("plan_id", plan.optString("plan_id"), "planimg", plan.optString("planimg"), "plantitle", plan.optString("plantitle"),
                "order", plan.optString("order"), "planstatus", status, "plancount", n, "planlength", plan.optString("planlength"),
                "plannumber", all("userplans", "plan_id", plan.optString("plan_id")).size(), "planinstitutions", owner(plan),
                "planlivingTitle", live == null ? "" : live.optString("livetitle"), "planlivingTime", live == null ? "" : live.optString("livetime"),
                "planlivingTeacher", t == null ? "" : t.optString("nickName"), "liveid", live == null ? "" : live.optString("liveid"),
                "planliving", live == null ? "" : "1", "allowdelete", up == null ? "0" : "1", "refund", ord == null ? "0" : refundState(ord));
    }

    /** A post as DynamicTopicEntity reads it. */
    private static JSONObject topic(JSONObject post) {
        JSONObject a = find("users", "userId", post.optString("userId")), task = task(post.optString("task_id"));
        boolean teacher = a != null && "1".equals(a.optString("userIdentity"));
        return o("discus_id", post.optString("discus_id"), "task", post.optString("task_id"), "task_name", task == null ? "" : task.optString("task_title"),
                "userimg", a == null ? "" : a.optString("headerImg"), "pub_time", post.optString("time"), "discus_comment", post.optString("comment"),
                "discus_lemmas", post.optString("lemmas"), "stick", post.optString("stick", "0"), "agency_name", a == null ? "" : a.optString("nickName"),
                "agency_company", a == null ? "" : a.optString("agency"), "category", post.optString("category"), "smile", post.optString("smile"),
                "title", post.optString("title"), "type", teacher ? "2" : "1", "sign_type", has(strs(post, "praisedBy"), uid()) ? "1" : "0",
                "vdiscus_DiscAgrees", strs(post, "praisedBy").length(), "vdiscus_numbers", all("comments", "discus_id", post.optString("discus_id")).size(),
                "usertype", post.optString("userId").equals(uid()) ? "1" : "0", "userlimit", "", "imageurl", strs(post, "imageurl"),
                "accessory", strs(post, "accessory"));
    }

    /** A comment as CommentEntity reads it. */
    private static JSONObject comment(JSONObject c) {
        JSONObject a = find("users", "userId", c.optString("userId")), to = find("users", "userId", c.optString("reply"));
        return o("comment_id", c.optString("comment_id"), "userimg", a == null ? "" : a.optString("headerImg"), "agency_name", a == null ? "" : a.optString("nickName"),
                "type", a != null && "1".equals(a.optString("userIdentity")) ? "2" : "1", "agency_company", a == null ? "" : a.optString("agency"),
                "pub_time", c.optString("time"), "comment_content", c.optString("content"), "reply", to == null ? "0" : "1",
                "reply_name", to == null ? "" : to.optString("nickName"), "category", "", "sign_type", has(strs(c, "praisedBy"), uid()) ? "1" : "0",
                "CommAgrees", strs(c, "praisedBy").length(), "imageurl", strs(c, "imageurl"), "me", c.optString("userId").equals(uid()) ? "1" : "0",
                "user_id_publish", c.optString("userId"));
    }

    private static JSONObject loop(JSONObject l) {
        String id = l.optString("loopid"), type = l.optString("looptype");
        JSONObject c = type.equals("2") ? find("courses", "courseid", id) : null, live = type.matches("[34]") ? find("lives", "liveid", id) : null;
        JSONObject plan = type.equals("5") ? plan(id) : null;
        return with(pick(l, "loopimg", "loopid", "looptitle", "loopurl", "looptype"), "loopstatus", "1",
                "looplength", c != null ? c.optString("courselength") : plan != null ? "" + followers(id) : "",
                "loopaboutimg", c != null ? c.optString("courseimg") : plan != null ? plan.optString("planimg") : l.optString("loopimg"),
                "loopinstitutions", c != null ? c.optString("agencyname") : plan != null ? owner(plan) : "",
                "livestatus", live == null ? "" : live.optString("livestatus"),
                "liveidentity", live != null && live.optString("userId").equals(uid()) ? "1" : "0");
    }

    private static JSONObject notice(JSONObject n) {
        String type = n.optString("noticetype"), about = n.optString("aboutid");
        JSONObject plan = type.matches("[45]") ? plan(about) : null, c = type.equals("2") ? find("courses", "courseid", about) : null;
        JSONObject live = type.matches("[37]") ? find("lives", "liveid", about) : null;
        JSONObject r = put(pick(n, "noticeid", "noticedetail", "noticetime", "noticetype", "noticeurl", "aboutid", "noticestyle"), "noticeimg", base() + "/img/notice.png");
        JSONObject post = type.equals("6") ? find("posts", "discus_id", about) : null;
        String title = plan != null ? plan.optString("plantitle") : c != null ? c.optString("coursetitle") : live != null ? live.optString("livetitle")
                : post != null ? post.optString("comment") : "";
        return with(r, "aboutdelete", plan != null && userplan(plan) != null ? "1" : "0", "abouttitle", title,
                "aboutstatus", plan != null ? priceText(plan) : "",
                "aboutlength", plan != null ? plan.optString("planlength") : c != null ? c.optString("courselength") : "",
                "aboutnumber", plan != null ? "" + followers(about) : "",
                "aboutimg", plan != null ? plan.optString("planimg") : c != null ? c.optString("courseimg") : live != null ? live.optString("liveimg") : "",
                "agencyname", plan != null ? owner(plan) : c != null ? c.optString("agencyname") : "",
                "livestatus", live == null ? "" : live.optString("livestatus"));
    }

    private static JSONObject ticket(JSONObject c) {
        return with(pick(c, "ticketid", "tickettype", "tickettitle", "ticketvalue", "ticketapply", "ticketvalidity", "benefitnum"),
                "useable", c.optString("state").equals("1") ? "1" : "0", "type", c.optString("state"));
    }

    private static JSONObject recommend(String type, String sid, String agencyKey) {
        JSONObject x = product(type, sid);
        if (x == null) return o("sid", sid, "type", type, "title", "", "price", "", "img", "", "length", "", agencyKey, "");
        boolean course = type.equals("course");
        return o("sid", sid, "type", type, "title", x.optString(course ? "coursetitle" : "plantitle"), "price", priceText(x),
                "img", x.optString(course ? "courseimg" : "planimg"), "length", x.optString(course ? "courselength" : "planlength"),
                agencyKey, course ? x.optString("agencyname") : owner(x));
    }

    // ---------------------------------------------------------------- lookups

    static String p(String... names) {
        for (String n : names) {
            String v = P.get(n);
            if (v != null && !v.isEmpty() && !v.equals("null")) return v;
        }
        return "";
    }

    static String uid() {
        return U == null ? "" : U.optString("userId");
    }

    private static JSONObject ok(Object... kv) {
        return done(o(kv), OK);
    }

    private static JSONObject ok(JSONObject r) {
        return done(r, OK);
    }

    private static JSONObject fail(String info) {
        return o("status", FAIL, "info", info);
    }

    private static JSONObject done(JSONObject r, String status) {
        if (!r.has("info")) put(r, "info", "成功");
        return put(r, "status", status);
    }

    private static List<JSONObject> page(List<JSONObject> l) {
        int start = Math.max(0, toInt(p("start"), 0)), len = toInt(p("length"), 10);
        return l.subList(Math.min(start, l.size()), Math.min(l.size(), start + Math.max(len, 0)));
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static List<JSONObject> newestFirst(List<JSONObject> l) {
        Collections.sort(l, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return Integer.compare(b.optInt("discus_id"), a.optInt("discus_id"));
            }
        });
        return l;
    }

    static JSONObject plan(String id) {
        return find("plans", "plan_id", id);
    }

    static JSONArray tasks(JSONObject plan) {
        return strs(plan, "tasks");
    }

    static JSONObject task(String id) {
        for (JSONObject plan : all("plans", null, null)) {
            for (int i = 0; i < tasks(plan).length(); i++) if (tasks(plan).optJSONObject(i).optString("task_id").equals(id)) return tasks(plan).optJSONObject(i);
        }
        return null;
    }

    static JSONObject planOf(JSONObject task) {
        for (JSONObject plan : all("plans", null, null)) for (int i = 0; task != null && i < tasks(plan).length(); i++) if (tasks(plan).opt(i) == task) return plan;
        return null;
    }

    static JSONObject userplan(JSONObject plan) {
        if (plan == null) return null;
        for (JSONObject up : all("userplans", "userId", uid())) if (up.optString("plan_id").equals(plan.optString("plan_id"))) return up;
        return null;
    }

    static boolean signed(JSONObject plan, JSONObject task) {
        JSONObject up = userplan(plan);
        return up != null && task != null && up.optJSONObject("signs").has(task.optString("task_id"));
    }

    private static JSONObject join(JSONObject plan, String start, String orderid) {
        JSONObject up = o("userplanid", nextId(), "userId", uid(), "plan_id", plan.optString("plan_id"), "start", start, "signs", new JSONObject(), "orderid", orderid);
        list("userplans").put(up);
        set(strs(U, "follows"), plan.optString("plan_id"), true);
        return up;
    }

    private static JSONObject newPost(JSONObject plan, JSONObject task, String text, String category, String smile, String lemmas) {
        JSONObject post = o("discus_id", nextId(), "plan_id", plan.optString("plan_id"), "task_id", task == null ? "0" : task.optString("task_id"),
                "userId", uid(), "comment", text, "category", category, "smile", smile, "lemmas", lemmas, "title", category.equals("0") ? text : "",
                "stick", "0", "time", now("yyyy-MM-dd HH:mm"), "imageurl", new JSONArray(), "accessory", new JSONArray(), "praisedBy", new JSONArray());
        list("posts").put(post);
        return post;
    }

    static String owner(JSONObject plan) {
        JSONObject o = find("users", "userId", plan.optString("userId"));
        return o == null ? "" : o.optString("agency", o.optString("nickName"));
    }

    static JSONObject liveOf(JSONObject plan) {
        for (JSONObject live : all("lives", "plan_id", plan.optString("plan_id"))) if (live.optString("livestatus").equals("1")) return live;
        return null;
    }

    static int followers(String planId) {
        int n = 0;
        for (JSONObject u : all("users", null, null)) if (has(strs(u, "follows"), planId)) n++;
        return n;
    }

    private static JSONObject wendaTopic() {
        JSONObject h = find("hobbies", "hobbyid", U.optString("hobbyID"));
        return plan(h != null ? h.optString("topic") : all("hobbies", null, null).get(0).optString("topic"));
    }

    private static JSONObject product(String type, String id) {
        return "course".equals(type) ? find("courses", "courseid", id) : plan(id);
    }

    private static BigDecimal price(JSONObject prod) {
        String s = prod.optString(prod.has("courseprice") ? "courseprice" : "price").replaceAll("[^0-9.]", "");
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    /** "免费", or "￥" and the price of the plan or course. */
    static String priceText(JSONObject prod) {
        return price(prod).signum() > 0 ? "￥" + prod.optString(prod.has("courseprice") ? "courseprice" : "price") : "免费";
    }

    /** Whether the user has a paid order for this product. */
    static boolean bought(String type, String id) {
        for (JSONObject o : all("orders", "userId", uid())) {
            if (o.optString("productid").equals(id) && o.optString("type").equals(type) && o.optString("state").equals("paid")) return true;
        }
        return false;
    }

    /** Whether a recommendation entry {type, sid} names this product. */
    private static boolean names(JSONObject rec, String type, String sid) {
        return rec.optString("type").equals(type) && rec.optString("sid").equals(sid);
    }

    /** "0" nothing to refund, "1" refundable, "2" refunded. */
    private static String refundState(JSONObject ord) {
        if (ord.optString("state").equals("refunded")) return "2";
        return ord.optString("state").equals("paid") && new BigDecimal(ord.optString("amount", "0")).signum() > 0 ? "1" : "0";
    }

    private static JSONArray items() {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject i : all("items", null, null)) l.add(pick(i, "itemid", "itemname"));
        return arr(l);
    }

    private static List<JSONObject> notices() {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject n : all("notices", null, null)) if (n.optString("userId").isEmpty() || n.optString("userId").equals(uid())) l.add(n);
        return l;
    }

    private static List<JSONObject> unreadNotices() {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject n : notices()) if (!has(strs(n, "read"), uid())) l.add(n);
        return l;
    }

    private static JSONObject seen() {
        if (U.optJSONObject("seen") == null) put(U, "seen", new JSONObject());
        return U.optJSONObject("seen");
    }

    private static JSONObject binds(JSONObject u) {
        if (u.optJSONObject("binds") == null) put(u, "binds", new JSONObject());
        return u.optJSONObject("binds");
    }

    private static JSONObject byOpenid(String type, String openid) {
        for (JSONObject u : all("users", null, null)) if (openid.equals(binds(u).optString(type))) return u;
        return null;
    }

    /** "tencent"/"qq" -> "qq", "wechat"/"weixin" -> "wechat". */
    private static String platform(String type) {
        String t = type.toLowerCase();
        return t.equals("tencent") || t.equals("qq") ? "qq" : t.equals("wechat") || t.equals("weixin") ? "wechat" : "";
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = toInt(i < x.length ? x[i] : "0", 0) - toInt(i < y.length ? y[i] : "0", 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private Api() {
    }
}
