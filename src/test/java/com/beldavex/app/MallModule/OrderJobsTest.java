/*
 * Robolectric tests of the order flows reached from the 我的 tab and from checkout: my coupons,
 * refunds, choosing coupons against the backend's cap, exact cent sums, payment results and repeat
 * purchases. Each test logs in as 13800000002 and then drives the app's screens through the
 * helpers statically imported from MallJobsTest and through AppTest. Results are checked against
 * the rows StandInServer keeps in its db. Pingpp.ANSWER is a static field that a test may set to
 * choose the payment outcome, so tearDown puts it back to "cancel" after every test.
 */
package com.beldavex.app.MallModule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.beldavex.app.AppTest;
import com.beldavex.app.Base.Activity.MainActivity;
import com.beldavex.app.MyModule.Activity.CouponsActivity;
import com.beldavex.app.MyModule.Activity.PlayClassActivity;
import com.beldavex.app.MyModule.Activity.PlayFinishActivity;
import com.beldavex.app.MyModule.MyFragment;
import com.beldavex.app.PlanModule.Activity.PlanInfoActivity;
import com.beldavex.app.Public.Activity.BackPriceActivity;
import com.beldavex.app.Public.Activity.ChooseCouponActivity;
import com.beldavex.app.Public.Activity.OrderActivity;
import com.beldavex.app.R;
import com.beldavex.app.Tools.CacheTool;
import com.pingplusplus.android.Pingpp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.StandInServer;

import static com.beldavex.app.MallModule.MallJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My coupons and refunds from the 我的 tab, and the rules of orders (coupon sums and cap, pay results, statuses). */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Before
    public void setUp() throws Exception {
        // The backend is started before logging in, because loginAs runs against it.
        AppTest.startBackend();
        AppTest.loginAs("13800000002");
        // Stores "1" under the four keys fistLogin1 to fistLogin4 before any screen is built, so
        // every test starts from the same cached values.
        for (int i = 1; i <= 4; i++) CacheTool.put("fistLogin" + i, "1");
    }

    @After
    public void tearDown() {
        // The field is static, so without this reset a "success" or "fail" answer would carry over
        // into whichever test runs next.
        Pingpp.ANSWER = "cancel";
    }

    @Test
    public void myCouponsShowUsableUsedAndExpiredPages() throws Exception {
        StandInServer.find("coupons", "ticketid", "1").put("state", "2"); // used on an earlier order
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 3);
        click(tabPage(main, MyFragment.class), "优惠券");
        CouponsActivity coupons = (CouponsActivity) AppTest.follow(main);
        AppTest.settle();
        ViewPager pager = coupons.findViewById(R.id.view_pager);
        // The first page holds the usable coupons, so only C0002 is left on it; text2 and text3
        // switch the pager to the used and expired pages.
        assertEquals("[￥0, 兑换券, 任一课程, 2099-12-31, C0002]", AppTest.texts(page(pager)).toString());
        tap(coupons, R.id.text2);
        assertEquals("[￥10, 满减券, 全部课程, 2099-12-31, C0001]", AppTest.texts(page(pager)).toString());
        assertTrue(page(pager).findViewById(R.id.shiyong).isShown()); // the used stamp
        tap(coupons, R.id.text3);
        assertEquals("[￥5, 过期券, 全部课程, 2020-01-01, C0003]", AppTest.texts(page(pager)).toString());
    }

    @Test
    public void refundFromMyClassesAndMyPlansShowsRefunded() throws Exception {
        // Both orders are stored as already paid, since nothing in a run can pay; O2 is tied to
        // userplan 9 below so that 我的话题 lists the plan.
        paid("O1", "course", "1", "89");
        paid("O2", "plan", "2", "20");
        StandInServer.db.getJSONArray("userplans").put(new JSONObject().put("userplanid", "9").put("userId", "2").put("plan_id", "2")
                .put("start", "2024-01-01").put("signs", new JSONObject()).put("orderid", "O2"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 3);
        // Each row holds the menu cell, the product name, the original price, the paid label, the
        // order id and one more text the list row must show; for example, the course row expects
        // ￥99 shown, ￥89 paid and order O1.
        String[][] cases = {{"我的课程", "时间管理入门", "￥99", "实际支付:￥89", "O1", "￥99"}, {"我的话题", "考研英语30天", "￥20", "实际支付:￥20", "O2", "FROM:示例学院"}};
        for (String[] c : cases) {
            click(tabPage(main, MyFragment.class), c[0]);
            Activity list = AppTest.follow(main);
            AppTest.settle();
            assertTrue(AppTest.texts(screen(list)).containsAll(Arrays.asList(c[1], c[5], "退款")));
            // 4.5:1 is the usual minimum contrast ratio for normal-size text.
            assertTrue(AppTest.contrast(find(screen(list), "退款")) >= 4.5); // the label reads on its button
            click(screen(list), "退款");
            BackPriceActivity refund = (BackPriceActivity) AppTest.follow(list);
            AppTest.settle();
            assertEquals(c[1] + " " + c[2] + " " + c[3], text(refund, R.id.class_name) + " " + text(refund, R.id.show_price) + " " + text(refund, R.id.this_price));
            ((EditText) refund.findViewById(R.id.edit)).setText("不想学了");
            tap(refund, R.id.back_price_btn);
            // The two confirmations come in this order: the question first, then the notice about
            // the refund date, and each confirm() taps 确定 on one of them.
            assertEquals("是否确认申请退款？", confirm());
            assertTrue(confirm().startsWith("我们将在七个工作日内退款"));
            back(list, refund);
            JSONObject o = StandInServer.find("orders", "orderid", c[4]);
            // The backend row must now read state refunded, with the reason typed above stored as
            // refunddesc.
            assertEquals("refunded 不想学了", o.optString("state") + " " + o.optString("refunddesc"));
            click(screen(list), "退款成功"); // a refunded row only tells so
            assertNull(AppTest.follow(list));
            // The row starts no screen; it only shows a dialog whose message begins with 已退款.
            assertTrue(dialog().startsWith("已退款"));
        }
    }

    @Test
    public void couponChoiceStopsOnceTheChosenCouponsCoverTheBackendsAvail() throws Exception {
        OrderActivity order = order(classInfo("1"));
        // 兑换券 is worth the whole 99 = avail, so 满减券 is refused; once 兑换券 is unchosen there is room again
        ChooseCouponActivity choose = coupons(order, "兑换券", "满减券", "兑换券", "满减券");
        // The message is the one from the refused second pick; the third and fourth picks raise no
        // new dialog.
        assertEquals("已超出最大可用优惠金额", dialog());
        // Only ticket 1 (满减券, worth 10) is left chosen, and its id is what goes back to the order
        // screen.
        assertEquals("1", shadowOf(choose).getResultIntent().getStringExtra("choose_id"));
        back(order, choose);
        assertEquals("优惠:￥10.0", text(order, R.id.price_coupons_text));
    }

    @Test
    public void decimalPriceAndCouponsKeepExactlyTheirCentsThroughCheckout() throws Exception {
        StandInServer.find("courses", "courseid", "1").put("courseprice", "39.99");
        StandInServer.find("coupons", "ticketid", "1").put("ticketvalue", "2.2");
        StandInServer.db.getJSONArray("coupons").put(new JSONObject(StandInServer.find("coupons", "ticketid", "1").toString())
                .put("ticketid", "4").put("tickettitle", "小额券").put("ticketvalue", "1.1").put("benefitnum", "C0004"));
        OrderActivity order = order(classInfo("1"));
        back(order, coupons(order, "满减券", "小额券")); // 2.2 + 1.1 in floats would be 3.3000002, 39.99 - 3.3 36.690002
        // Trace: 2.2 + 1.1 = 3.3 off and 39.99 − 3.3 = 36.69, with no float residue in any of the
        // three labels.
        assertEquals("[优惠:￥3.3, 实付￥36.69, 待支付:￥36.69]", Arrays.asList(text(order, R.id.price_coupons_text), text(order, R.id.price_this_text), text(order, R.id.price_pay)).toString());
        tap(order, R.id.go_pay);
        PlayClassActivity pay = (PlayClassActivity) AppTest.follow(order);
        assertEquals("￥36.69", text(pay, R.id.class_price));
        tap(pay, R.id.play_btn);
        // The order the backend created holds the same two-decimal amount the labels showed.
        assertEquals("36.69", StandInServer.find("orders", "productid", "1").optString("amount"));
    }

    @Test
    public void paymentStandInSayingPaidStillLeavesThePlanUnboughtAndUnjoined() throws Exception {
        ActivityController<? extends Activity> checkout = planCheckout();
        PlayClassActivity pay = (PlayClassActivity) checkout.get();
        Pingpp.ANSWER = "success"; // the payment service's word alone
        tap(pay, R.id.play_btn);
        AppTest.pay(checkout);
        // The app asks the backend, which still holds the order as unpaid, so the screen stays and
        // only a toast is shown.
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertNull(AppTest.follow(pay)); // no start time to pick
        assertFalse(pay.isFinishing());
        JSONObject o = StandInServer.find("orders", "productid", "2");
        assertEquals("unpaid plan", o.optString("state") + " " + o.optString("type"));
        assertEquals(1, StandInServer.all("userplans", "plan_id", "2").size()); // only the teacher's
    }

    @Test
    public void failedPaymentOpensItsScreenWhichChecksOutAgain() throws Exception {
        ActivityController<? extends Activity> checkout = planCheckout();
        Pingpp.ANSWER = "fail";
        tap(checkout.get(), R.id.play_btn);
        AppTest.pay(checkout);
        Activity failed = AppTest.follow(checkout.get());
        assertTrue(failed instanceof PlayFinishActivity);
        assertTrue(AppTest.texts(screen(failed)).containsAll(Arrays.asList("支付失败", "重新支付")));
        tap(failed, R.id.btn);
        Activity again = AppTest.follow(failed);
        assertTrue(again instanceof PlayClassActivity);
        // The retry screen gets the same plan_id extra, 2, that the failed payment was made for.
        assertEquals("2", again.getIntent().getStringExtra("plan_id"));
        assertEquals(AppTest.texts(screen(checkout.get())), AppTest.texts(screen(again))); // the same plan and price
    }

    @Test
    public void classBoughtMeanwhileCannotBeOrderedAgain() throws Exception {
        OrderActivity order = order(classInfo("1"));
        paid("O1", "course", "1", "89"); // bought on another device meanwhile
        tap(order, R.id.go_pay);
        PlayClassActivity pay = (PlayClassActivity) AppTest.follow(order);
        tap(pay, R.id.play_btn);
        // The backend refuses the second order at pay time, even though the order screen was
        // opened before the purchase.
        assertEquals("您已经购买过了", ShadowToast.getTextOfLatestToast());
        // The pay button stays clickable after the refusal.
        assertTrue(pay.findViewById(R.id.play_btn).isClickable());
        // O1 is still the only order, so the refused attempt created none.
        assertEquals(1, StandInServer.all("orders", null, null).size());
    }

    /** The checkout of priced plan 2, opened by its plan page's 支付 button. */
    private static ActivityController<? extends Activity> planCheckout() throws Exception {
        // Plan 2 is the priced plan; the extra "id" selects it on the plan page.
        PlanInfoActivity plan = Robolectric.buildActivity(PlanInfoActivity.class, new Intent().putExtra("id", "2")).setup().get();
        AppTest.settle();
        tap(plan, R.id.go_pay);
        // Returns a controller for the checkout the plan page started, so tests can hand it to
        // AppTest.pay.
        return AppTest.followController(plan);
    }

    /** Taps 确定 on the dialog shown last; returns its message. */
    private static String confirm() throws Exception {
        // The message is read before the click, because the click can make another dialog the
        // latest one, as the refund's second confirmation shows.
        String message = dialog();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.settle();
        return message;
    }

    /** An order paid before this run (nothing in a run can pay). */
    private static void paid(String id, String type, String product, String amount) throws Exception {
        StandInServer.db.getJSONArray("orders").put(new JSONObject().put("orderid", id).put("userId", "2").put("type", type).put("productid", product)
                .put("amount", amount).put("channel", "wx").put("coupon", "").put("state", "paid").put("userplanid", ""));
    }
}
