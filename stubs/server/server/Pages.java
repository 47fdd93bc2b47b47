/*
 * Stand-in backend: the small H5 pages that the /M/... endpoints point at (plan intro and task
 * list, task, class, calendar, clock-in, message list, discussion, ...). They call the app's JS
 * bridge the way its WebViews expect: webActivity.startActivity(<class object>, id[, msg]),
 * webActivity.clickA(title, url), webActivity.setClassData(json), webActivity.finish(), ...
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

import static server.StandInServer.*;

final class Pages {

    /** base/M/page/<name>?k=v&...&token=<token of the current request>; empty values are left out. */
    static String url(String name, String... kv) {
        StringBuilder b = new StringBuilder(base()).append("/M/page/").append(name).append("?token=").append(enc(Api.p("token")));
        for (int i = 0; i + 1 < kv.length; i += 2) if (!kv[i + 1].isEmpty()) b.append('&').append(kv[i]).append('=').append(enc(kv[i + 1]));
        return b.toString();
    }

    static String page(String name, Map<String, String> params) {
        JSONObject u = Api.use(params);
        String uid = Api.uid();
        JSONObject plan = Api.plan(Api.p("plan_id")), task = Api.task(Api.p("task_id"));
        JSONObject course = find("courses", "courseid", Api.p("course_id"));
        StringBuilder b = new StringBuilder();
        switch (name) {
            case "plan": {
                if (plan == null) break;
                b.append(img(plan.optString("planimg"))).append(p(plan.optString("intro")))
                        .append(p("发起：" + Api.owner(plan) + "　任务：" + Api.tasks(plan).length() + "个　价格：" + Api.priceText(plan)));
                for (JSONObject c : all("courses", "plan_id", plan.optString("plan_id"))) {
                    JSONObject msg = pick(c, "courseid", "coursetitle", "courseprice", "courselength", "courseimg", "agencyname");
                    b.append(button("相关课程：" + c.optString("coursetitle"), "go(classInfoActivity," + q(c.optString("courseid")) + "," + q(msg.toString()) + ")"));
                }
                JSONObject live = Api.liveOf(plan);
                if (live != null) b.append(button("正在直播：" + live.optString("livetitle"), "go(planLiveActivity," + q(live.optString("liveid")) + ")"));
                return html(plan.optString("plantitle"), b);
            }
            case "tasks": {
                if (plan == null) break;
                JSONArray tasks = Api.tasks(plan);
                for (int i = 0; i < tasks.length(); i++) {
                    JSONObject t = tasks.optJSONObject(i);
                    b.append(button((Api.signed(plan, t) ? "✓ " : "○ ") + t.optString("task_title"), "go(taskInfoActivity," + q(t.optString("task_id")) + ")"));
                }
                return html("任务列表", b);
            }
            case "task": {
                if (task == null) break;
                b.append(p(task.optString("content")));
                JSONArray files = strs(task, "accessory");
                for (int i = 0; i < files.length(); i++) {
                    JSONObject f = files.optJSONObject(i);
                    b.append(button("资料：" + f.optString("name"), "webActivity.clickA(" + q(f.optString("name")) + "," + q(f.optString("url")) + ")"));
                }
                return html(task.optString("task_title"), b);
            }
            case "class": {
                if (course == null) break;
                JSONObject msg = pick(course, "courseid", "coursetitle", "courselength", "courseimg", "agencyname");
                boolean free = "0".equals(course.optString("courseprice")), bought = Api.bought("course", course.optString("courseid"));
                put(msg, "courseprice", free ? "0" : "￥" + course.optString("courseprice"));
                b.append(img(course.optString("courseimg"))).append(p(course.optString("intro")))
                        .append(p(course.optString("agencyname") + "　共" + course.optString("courselength") + "课时　" + Api.priceText(course)));
                // 免费学习: the page records the course for the user (a price-0 order, settled at once), then tells the app
                String record = base() + "/Api/Pay/addOrder?token=" + enc(Api.p("token")) + "&courseid=" + enc(course.optString("courseid"));
                b.append(bought ? p("已购买") : free ? button("免费学习", "free(" + q(record) + ")") : button("立即购买", "webActivity.setClassData(" + q(msg.toString()) + ")"));
                JSONObject linked = Api.plan(course.optString("plan_id"));
                if (linked != null) {
                    JSONObject pm = o("allowdelete", Api.userplan(linked) == null ? "0" : "1", "plan_id", linked.optString("plan_id"), "plantitle", linked.optString("plantitle"),
                            "planstatus", Api.priceText(linked), "planlength", linked.optString("planlength"), "planimg", linked.optString("planimg"),
                            "planinstitutions", Api.owner(linked));
                    b.append(button("配套计划：" + linked.optString("plantitle"), "go(planInfoActivity," + q(linked.optString("plan_id")) + "," + q(pm.toString()) + ")"));
                }
                return html(course.optString("coursetitle"), b);
            }
            case "classdiscuss":
            case "evaluation": {
                if (course == null) break;
                for (JSONObject e : all("evaluations", "course_id", course.optString("courseid"))) {
                    if (name.equals("evaluation") && !e.optString("uid").equals(Api.p("uid"))) continue;
                    JSONObject who = find("users", "userId", e.optString("uid"));
                    String text = (who == null ? "" : who.optString("nickName")) + "　" + e.optString("star") + "星：" + e.optString("comment");
                    b.append(name.equals("evaluation") ? p(text)
                            : button(text, "go(evaluationInfoActivity," + q(course.optString("courseid")) + "," + q(e.optString("uid")) + ")"));
                }
                return html("课程评价", b.length() == 0 ? b.append(p("还没有评价")) : b);
            }
            case "calendar":
            case "clockin": {
                if (plan == null) break;
                JSONObject up = Api.userplan(plan);
                JSONArray tasks = Api.tasks(plan);
                int done = 0;
                for (int i = 0; i < tasks.length(); i++) {
                    boolean s = Api.signed(plan, tasks.optJSONObject(i));
                    done += s ? 1 : 0;
                    if (name.equals("calendar")) b.append(p((s ? "✓ " : "○ ") + "第" + (i + 1) + "天　" + tasks.optJSONObject(i).optString("task_title")));
                }
                b.insert(0, p(up == null ? "尚未加入计划" : "开始于 " + up.optString("start") + "，已打卡 " + done + "/" + tasks.length()));
                // the composer writes for the screen's task: offered only when the page was opened for one
                if (task != null) b.append(button("写心得", "go(honActivity," + q(task.optString("task_id")) + "," + q(task.optString("task_title")) + ")"));
                if (name.equals("calendar")) b.append(button("完成", "webActivity.finish()"));
                return html(name.equals("calendar") ? "打卡日历" : "打卡", b);
            }
            case "messages": {
                for (JSONObject post : all("posts", "userId", uid)) {
                    if (plan != null && !post.optString("plan_id").equals(plan.optString("plan_id"))) continue;
                    for (JSONObject c : all("comments", "discus_id", post.optString("discus_id"))) {
                        if (c.optString("userId").equals(uid)) continue;
                        JSONObject who = find("users", "userId", c.optString("userId"));
                        b.append(button((who == null ? "" : who.optString("nickName")) + "：" + c.optString("content"),
                                "webActivity.startActivity(dynamicInfoActivity," + q(post.optString("discus_id")) + ")"));
                        put(c, "read", "1");
                    }
                }
                return html("消息列表", b.length() == 0 ? b.append(p("暂无新消息")) : b);
            }
            case "discuss": {
                if (plan == null) break;
                for (JSONObject post : all("posts", "plan_id", plan.optString("plan_id"))) {
                    if (task != null && !post.optString("task_id").equals(task.optString("task_id"))) continue;
                    b.append(button(post.optString("comment"), "webActivity.startDynamicInfo(" + q(post.optString("plan_id")) + "," + q(post.optString("discus_id"))
                            + "," + q(post.optString("task_id")) + ",true)"));
                }
                return html("讨论", b);
            }
            case "tool": {
                JSONObject tool = find("tools", "id", Api.p("id"));
                if (tool == null) break;
                JSONObject first = Api.plan("1");
                b.append(p(tool.optString("descript")));
                if (first != null) {
                    JSONObject pm = o("plan_id", "1", "plantitle", first.optString("plantitle"), "planstatus", Api.priceText(first), "planlength", first.optString("planlength"),
                            "planimg", first.optString("planimg"), "planinstitutions", Api.owner(first), "allowdelete", Api.userplan(first) == null ? "0" : "1");
                    b.append(button("推荐计划：" + first.optString("plantitle"), "webActivity.setIntentData('plan'," + q(pm.toString()) + ");go(planInfoActivity,'1')"));
                }
                return html(tool.optString("title"), b);
            }
            case "qrlogin": {
                String code = newQrCode();
                return html("扫码登录", b.append(p("用App扫描二维码登录：")).append("<pre>").append(esc(qrPayload(code))).append("</pre>"));
            }
            case "down":
                for (JSONObject x : all("plans", null, null)) {
                    for (int i = 0; i < Api.tasks(x).length(); i++) {
                        JSONArray files = strs(Api.tasks(x).optJSONObject(i), "accessory");
                        for (int j = 0; j < files.length(); j++) b.append("<a href=\"").append(esc(files.optJSONObject(j).optString("url"))).append("\">")
                                .append(esc(files.optJSONObject(j).optString("name"))).append("</a>");
                    }
                }
                return html("资料下载", b);
            case "agreement":
                return html("用户协议", b.append(p("这是测试环境的用户协议。")));
            default:
        }
        return html("页面不存在", b.append(p(u == null ? "请先登录" : "没有找到这个页面")));
    }

    private static String html(String title, CharSequence body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px;color:#333}img{max-width:100%}"
                + "button,a{display:block;width:100%;margin:8px 0;padding:10px;background:#4CC15E;color:#fff;border:0;border-radius:4px;text-align:left;text-decoration:none}</style>"
                + "<script>function go(cls,id,msg){if(msg===undefined)webActivity.startActivity(cls,id);else webActivity.startActivity(cls,id,msg);}"
                + "function free(u){var x=new XMLHttpRequest();x.open('POST',u,false);x.send();webActivity.addClass();}"
                + "function endfullscreen(){}function addClassCallBack(){location.reload();}</script></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String p(String text) {
        return "<p>" + esc(text) + "</p>";
    }

    private static String img(String src) {
        return "<img src=\"" + esc(src) + "\">";
    }

    private static String button(String text, String js) {
        return "<button onclick=\"" + esc(js) + "\">" + esc(text) + "</button>";
    }

    /** A single-quoted JS string literal. */
    private static String q(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n") + "'";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private Pages() {
    }
}
