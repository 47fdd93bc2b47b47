/*
 * Walks the 发现 tab's jobs against StandInServer. Covered are the tool cards, the shop with its
 * carousel and paged course lists, the evaluation page, and buying a class from its page through
 * order, coupon choice and checkout. Class pages are WebViews: html() fetches the page the WebView
 * last loaded straight from the backend, and press() finds a button in that HTML and invokes on
 * the screen's registered JavaScript bridge the Java method its onclick would call. Results flow
 * between screens by follow(), which builds the screen that was started, and back(), which hands a
 * finished screen's result to the screen that started it. The asserts read screen texts and the
 * backend's orders and coupons.
 */
package com.beldavex.app.MallModule;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.beldavex.app.AppTest;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.MallModule.activity.MallActivity;
import com.beldavex.app.MallModule.activity.EvaluationInfoActivity;
import com.beldavex.app.MyModule.Activity.ClassInfoActivity;
import com.beldavex.app.MyModule.Activity.PayWebActivity;
import com.beldavex.app.MyModule.Activity.PlayClassActivity;
import com.beldavex.app.MyModule.MyFragment;
import com.beldavex.app.PlanModule.TaskJobsTest;
import com.beldavex.app.Public.Activity.ChooseCouponActivity;
import com.beldavex.app.Public.Activity.OrderActivity;
import com.beldavex.app.Public.Activity.WebActivity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发现 tab jobs against the stand-in backend: tools, shop, evaluation, class -> order -> checkout. Coupons, refunds, order rules: OrderJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {

    @Before
    public void setUp() throws Exception {
        AppTest.startBackend();
        AppTest.loginAs("13800000002");
        // Marks tabs 1 to 4 as already visited so that no first-visit overlay covers their pages.
        for (int i = 1; i <= 4; i++) CacheTool.put("fistLogin" + i, "1");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // 720x1280
    public void toolsTabShowsCacheFirstThenListAndOpensWebToolOrShop() throws Exception {
        // Seeds the cache the tool page reads before any reply comes in. The card 旧工具 comes only
        // from this cache.
        CacheTool.put("toolPagerCache", "{\"tools\":[{\"title\":\"旧工具\",\"type\":\"1\",\"descript\":\"缓存\",\"content\":\"\",\"img\":\"\"}]}");
        MainActivity main;
        // While this lock is held, the screen is built and its first texts are checked, so only
        // the cached card can be shown.
        synchronized (StandInServer.class) { // the backend answers only after the screen is up
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            tab(main, 2);
            assertEquals("[发现, 兴趣, 旧工具, 缓存]", AppTest.texts(tabPage(main, ToolFragment.class)).toString());
        }
        // After the lock is released the backend's reply arrives and replaces the cached card.
        AppTest.waitUntil(() -> AppTest.texts(tabPage(main, ToolFragment.class)).contains("番茄钟"));
        assertEquals("[发现, 兴趣, 商城, 课程与计划, 番茄钟, 专注25分钟，休息5分钟]", AppTest.texts(tabPage(main, ToolFragment.class)).toString());
        // The fresh reply is written back to the same cache key.
        assertTrue(CacheTool.get("toolPagerCache").contains("番茄钟"));

        // Under the 720x1280 qualifier the list is laid out with a real height, so the taps below
        // land on drawn cards.
        assertTrue(tabPage(main, ToolFragment.class).findViewById(R.id.recyclerView).getHeight() > 0); // the cards are drawn
        AppTest.tap(find(tabPage(main, ToolFragment.class), "番茄钟"));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The tool card opens the web screen with the backend's tool page for id 2.
        assertEquals(StandInServer.base() + "/M/page/tool?id=2", web.getStringExtra("url"));
        AppTest.tap(find(tabPage(main, ToolFragment.class), "商城"));
        assertTrue(AppTest.follow(main) instanceof MallActivity);
    }

    @Test
    public void shopShowsCarouselCategoriesAndPagedCoursesAndOpensOne() throws Exception {
        // Adds courses 3 to 14 to category "1", enough that the 全部 list needs a second page.
        for (int i = 3; i <= 14; i++) course(i, "1");
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        AppTest.settle();
        assertEquals("[全部, 学习方法, 语言]", AppTest.texts(mall.findViewById(R.id.tabLayout)).toString());
        ViewPager pager = mall.findViewById(R.id.viewpager);
        // The first page holds 10 courses.
        assertEquals(10, courses(pager).getAdapter().getItemCount());
        RecyclerView all = courses(pager);
        all.scrollToPosition(9);
        AppTest.settle();
        drag((View) all.getParent().getParent(), -400); // pull up at the end: the next page
        // Pulling up past the end loads the next page: the 10 already shown plus 4 more gives 14.
        assertEquals(14, courses(pager).getAdapter().getItemCount());

        click(mall.findViewById(R.id.tabLayout), "语言");
        // 语言 is tab index 2, after 全部 and 学习方法.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(AppTest.texts(courses(pager)).containsAll(Arrays.asList("英语发音公开课", "免费")));
        // Course 15 is added to category "2" after that page has loaded. Only the pull-down reload
        // below can show it, which brings the count to 2.
        course(15, "2");
        drag((View) courses(pager).getParent().getParent(), 400); // pull down: reload
        assertEquals(2, courses(pager).getAdapter().getItemCount());
        click(courses(pager), "英语发音公开课");
        Intent open = shadowOf(mall).getNextStartedActivity();
        assertEquals(ClassInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2", open.getStringExtra("id"));

        ViewPager carousel = (ViewPager) ((ViewGroup) mall.findViewById(R.id.carouseImage)).getChildAt(0);
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < 2; i++) { // the slide shown, then the next
            // Every slide view carries its slide index as its tag. Children are searched from last
            // to first, and every match with tag i is clicked.
            for (int c = carousel.getChildCount() - 1; c >= 0; c--) if (carousel.getChildAt(c).getTag().equals(i)) carousel.getChildAt(c).performClick();
            opened.add(shadowOf(mall).getNextStartedActivity());
            carousel.setCurrentItem(carousel.getCurrentItem() + 1);
            AppTest.settle();
        }
        // The first slide opens class id "1". The second slide opens a web page titled 专题.
        assertEquals("1", opened.get(0).getStringExtra("id")); // 时间管理入门
        Intent topic = opened.get(1);
        assertEquals(WebActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("专题", topic.getStringExtra("title"));
    }

    @Test
    public void evaluationOpensFromTheClassEvaluationTab() throws Exception {
        ClassInfoActivity info = classInfo("1");
        tap(info, R.id.tab_text2);
        // tab_text2 switches the class page to its evaluations, which the backend serves inside
        // the same page.
        assertTrue(html(info).contains("小明　5星：很实用"));
        press(info, "小明　5星");
        Activity eval = AppTest.follow(info);
        assertTrue(eval instanceof EvaluationInfoActivity);
        AppTest.settle();
        assertTrue(shadowOf((WebView) eval.findViewById(R.id.webView)).getLastLoadedUrl().contains("/M/page/evaluation?"));
        assertTrue(html(eval).contains("小明　5星：很实用，每天都在用。"));
    }

    @Test
    public void buyClassWithCouponLeavesOrderUnpaidOnEveryPaymentWay() throws Exception {
        OrderActivity order = order(classInfo("1"));
        // Before a coupon is chosen, the total, the amount paid and the amount to pay all equal
        // the price of 99.
        assertEquals("[确认订单, 时间管理入门, 12, ￥99, 优惠券, 总计:￥99, 优惠:￥0, 实付￥99, 待支付:￥99, 去支付]", AppTest.texts(screen(order)).toString());
        back(order, coupons(order, "满减券"));
        // The 满减券 coupon takes 10 off: 99 − 10 = 89.0.
        assertEquals("[优惠:￥10.0, 实付￥89.0, 待支付:￥89.0]", Arrays.asList(text(order, R.id.price_coupons_text), text(order, R.id.price_this_text), text(order, R.id.price_pay)).toString());

        tap(order, R.id.go_pay);
        // The controller is kept because AppTest.pay drives the checkout screen's lifecycle.
        ActivityController<? extends Activity> checkout = AppTest.followController(order);
        PlayClassActivity pay = (PlayClassActivity) checkout.get();
        assertEquals("￥89.0", text(pay, R.id.class_price));
        AppTest.tap(pay.findViewById(R.id.play_btn)); // WeChat, the default
        AppTest.pay(checkout);
        // Cancelling the first payment is reported by a toast.
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        AppTest.tap(pay.findViewById(R.id.ali_play_btn));
        AppTest.tap(pay.findViewById(R.id.play_btn)); // the button takes a tap again after the cancel
        AppTest.pay(checkout);
        AppTest.tap(pay.findViewById(R.id.aym_play_btn));
        AppTest.tap(pay.findViewById(R.id.play_btn));
        Activity web = AppTest.follow(pay);
        assertTrue(web instanceof PayWebActivity);
        // Each payment attempt creates its own order. All three stay unpaid at 89 and carry coupon
        // 1.
        List<JSONObject> orders = StandInServer.all("orders", null, null);
        assertEquals(3, orders.size());
        for (JSONObject o : orders) assertEquals("unpaid 89 1", o.optString("state") + " " + o.optString("amount") + " " + o.optString("coupon"));
        assertEquals("wx alipay aym", orders.get(0).optString("channel") + " " + orders.get(1).optString("channel") + " " + orders.get(2).optString("channel"));
        // The web payment screen receives the third order's id and loads a URL ending in that id.
        assertEquals(orders.get(2).optString("orderid"), web.getIntent().getStringExtra("id"));
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/orderid/" + orders.get(2).optString("orderid")));
        // The coupon stays usable ("1") because none of the orders was paid.
        assertEquals("1", StandInServer.find("coupons", "ticketid", "1").optString("state")); // still usable
        assertFalse(pay.isFinishing());
    }

    @Test
    public void exchangeCouponLeavesNothingToPayAndTheClassIsBought() throws Exception {
        ClassInfoActivity info = classInfo("1");
        OrderActivity order = order(info);
        back(order, coupons(order, "兑换券"));
        // The exchange coupon covers the full price, so 0.0 is paid.
        assertEquals("实付￥0.0", text(order, R.id.price_this_text));
        tap(order, R.id.go_pay);
        PlayClassActivity pay = (PlayClassActivity) AppTest.follow(order);
        tap(pay, R.id.play_btn);
        // With nothing to pay, the checkout screen finishes as soon as its button is pressed.
        assertTrue(pay.isFinishing());
        back(order, pay);
        // Results are handed back in order, checkout to order and then order to class page, which
        // then shows the success dialog.
        back(info, order);
        assertEquals("购买成功 请保持手机畅通，老师会在24小时内联系您", dialog());
        JSONObject bought = StandInServer.find("orders", "productid", "1");
        // The order is paid at amount 0 and records coupon 2, which is now marked used ("2").
        assertEquals("paid 0 2", bought.optString("state") + " " + bought.optString("amount") + " " + bought.optString("coupon"));
        assertEquals("2", StandInServer.find("coupons", "ticketid", "2").optString("state")); // used
        assertTrue(html(info).contains("已购买"));
    }

    @Test
    public void freeClassIsRecordedByItsPageAndThenShowsInMyClasses() throws Exception {
        ClassInfoActivity info = classInfo("2"); // 英语发音公开课, free
        WebView web = info.findViewById(R.id.webView);
        // 免费学习 runs the page's free('address'): it posts the address, then calls the bridge's addClass()
        Matcher free = Pattern.compile("<button onclick=\"free\\('([^']*)'\\)\">免费学习").matcher(html(info));
        assertTrue(free.find());
        // The address comes from an HTML attribute, so &amp; is turned back into &. The backend's
        // base is cut off, leaving the path that AppTest.post expects.
        AppTest.post(free.group(1).replace("&amp;", "&").substring(StandInServer.base().length()));
        // Then the page's second step runs: addClass on the screen's webActivity bridge.
        TaskJobsTest.js(web, "webActivity", "addClass");
        assertTrue(html(info).contains("已购买")); // the page the screen reloads
        JSONObject bought = StandInServer.find("orders", "productid", "2");
        // A free class is recorded as a paid order with amount 0.
        assertEquals("paid 0", bought.optString("state") + " " + bought.optString("amount"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 3);
        // The 我的课程 entry on the 我的 tab must now list the free class.
        click(tabPage(main, MyFragment.class), "我的课程");
        Activity mine = AppTest.follow(main);
        AppTest.settle();
        assertTrue(AppTest.texts(screen(mine)).contains("英语发音公开课"));
    }

    // ---------------------------------------------------------------- helpers

    static ClassInfoActivity classInfo(String id) throws Exception {
        // The page to show is chosen by the "id" extra.
        ClassInfoActivity info = Robolectric.buildActivity(ClassInfoActivity.class, new Intent().putExtra("id", id)).setup().get();
        AppTest.settle();
        return info;
    }

    /** Taps the view with this id, and lets the screen answer. */
    static void tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        AppTest.settle();
    }

    /** The class page's 立即购买 button: the order screen. */
    static OrderActivity order(Activity classInfo) throws Exception {
        press(classInfo, "立即购买");
        return (OrderActivity) AppTest.follow(classInfo);
    }

    /** The order screen's coupon list, with these coupons tapped in turn, then left by its back button. */
    static ChooseCouponActivity coupons(OrderActivity order, String... taps) throws Exception {
        // coupons_list_btn opens the coupon chooser for this order.
        tap(order, R.id.coupons_list_btn);
        ChooseCouponActivity choose = (ChooseCouponActivity) AppTest.follow(order);
        AppTest.settle();
        for (String t : taps) click(screen(choose), t);
        // tab_left is the chooser's back button. It finishes the chooser, and the caller hands its
        // result back with back().
        tap(choose, R.id.tab_left);
        return choose;
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The message of the dialog shown last. */
    static String dialog() {
        // The message text of the most recent AlertDialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Hands the finished screen's result to the screen that started it. */
    static void back(Activity to, Activity from) throws Exception {
        // The screen being left must already be finishing, or it has no result to hand back.
        assertTrue(from.isFinishing());
        // Like onActivityResult: the intent that started the screen, its result code and its
        // result data reach the screen below.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppTest.settle();
    }

    /** The page the screen's WebView shows, as the backend serves it. */
    static String html(Activity a) throws Exception {
        // Fetches the page the WebView last loaded directly from the backend, so the check uses
        // the same HTML the screen would show.
        URLConnection c = new URL(shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl()).openConnection();
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as a single token.
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Does what the page's button (the one whose text starts so) does: its onclick calls the JS bridge the
     * screen registered, webActivity.f('a',...) or go(classObject,'id'[,'msg']) = webActivity.startActivity(...).
     */
    static void press(Activity a, String button) throws Exception {
        WebView web = a.findViewById(R.id.webView);
        // Matches the first button whose onclick is quoted and whose text starts with the given
        // words.
        Matcher m = Pattern.compile("<button onclick=\"([^\"]*)\">" + Pattern.quote(button)).matcher(html(a));
        assertTrue("no button " + button, m.find());
        // Entities are decoded with &amp; last, so a source like &amp;quot; becomes the text
        // &quot; and is not decoded a second time.
        String js = m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        // name is everything before the first "(", and args is everything between it and the last
        // ")".
        String name = js.substring(0, js.indexOf('(')), args = js.substring(js.indexOf('(') + 1, js.lastIndexOf(')'));
        List<Object> values = new ArrayList<>(); // 'text' (with \' escapes) or the name of a registered object
        // Each argument is either a single-quoted string, which may contain backslash escapes, or
        // a bare word. For example, go(classObject,'1') gives two values: the interface registered
        // as classObject, and "1".
        Matcher arg = Pattern.compile("'((?:\\\\.|[^'\\\\])*)'|(\\w+)").matcher(args);
        while (arg.find()) values.add(arg.group(1) != null ? arg.group(1).replaceAll("\\\\(.)", "$1") : shadowOf(web).getJavascriptInterface(arg.group(2)));
        Object bridge = shadowOf(web).getJavascriptInterface("webActivity");
        // go maps to the bridge's startActivity. A call such as webActivity.f(...) maps to f, the
        // part after the dot.
        String method = name.equals("go") ? "startActivity" : name.substring(name.indexOf('.') + 1);
        for (Method f : bridge.getClass().getMethods()) {
            // Methods are matched by name and argument count only, and the first public method
            // that fits is invoked.
            if (f.getName().equals(method) && f.getParameterTypes().length == values.size()) {
                // Needed when the bridge's class is not public, since a public method of such a
                // class cannot be called otherwise.
                f.setAccessible(true);
                f.invoke(bridge, values.toArray());
                AppTest.settle();
                return;
            }
        }
        throw new AssertionError("the bridge has no " + method);
    }

    /** Adds a course to the backend's shop. */
    static void course(int id, String item) throws Exception {
        // Courses added this way are free to try ("0"), cost their id as price and belong to the
        // given category.
        StandInServer.db.getJSONArray("courses").put(new JSONObject().put("courseid", "" + id).put("coursetitle", "课程" + id).put("itemid", item)
                .put("courseprice", "" + id).put("agencyname", "示例学院").put("courselength", "1").put("courseimg", "").put("istry", "0"));
    }

    /** The view of the pager's current page. */
    static View page(ViewPager pager) {
        // Asks the adapter for the item at the current index and takes that fragment's view.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The course list on the shop's current page. */
    static RecyclerView courses(ViewPager pager) {
        // recylerView is the layout id as the page declares it.
        return page(pager).findViewById(R.id.recylerView);
    }

    /** A finger drag over the view by dy pixels (negative = up). */
    static void drag(View v, float dy) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The drag starts at the view's centre.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each going a tenth of dy further. With dy of -400 the finger
        // reaches y − 400 by the tenth move.
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        // The finger lifts at 120 ms on the final point, and settle lets the refresh or paging
        // react.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
        AppTest.settle();
    }

    static void tab(MainActivity main, int i) throws Exception {
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(i)).getChildAt(0).performClick();
        AppTest.settle();
    }

    /** The view of MainActivity's tab page of this type. */
    static View tabPage(MainActivity main, Class<?> type) {
        // The first fragment of that type, or null when none is attached.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        return null;
    }

    /** The visible TextView under root showing exactly this text, or null. */
    static TextView find(View root, String text) {
        // Depth-first, returning the first match. clickText in LiveJobsTest picks the last match
        // instead.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Clicks the view showing this text, or the nearest clickable view around it. */
    static void click(View root, String text) throws Exception {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text + " in " + AppTest.texts(root));
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppTest.settle();
    }
}
