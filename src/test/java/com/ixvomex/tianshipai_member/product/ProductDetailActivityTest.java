/*
 * Tests ProductDetailActivity and ProductZRDetailActivity against the stub backend. openDetail,
 * from ProductTestBase, builds the detail for a project id and a status value. The tests read its
 * figures, images, comment summary and status views, and treat tv_number ending in 分 as the sign
 * that the evaluation request has answered. The subscribe button is followed through login into
 * DDTXActivity. The transfer detail's credit disc and consumption calendar are drawn and read.
 * With no active network each link must only toast.
 */
package com.ixvomex.tianshipai_member.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvomex.tianshipai_member.R;
import com.ixvomex.tianshipai_member.login.activity.LoginActivity;
import com.ixvomex.tianshipai_member.order.activity.DDTXActivity;
import com.ixvomex.tianshipai_member.product.activity.ProductDetailActivity;
import com.ixvomex.tianshipai_member.product.activity.ProductZRDetailActivity;
import com.ixvomex.tianshipai_member.product.view.DrawCreditView;
import com.ixvomex.tianshipai_member.user.UserManage;
import com.ixvomex.tianshipai_member.view.NoScrollGridView;
import com.ixvomex.tianshipai_member.view.viewflow.ViewFlow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductDetailActivityTest extends ProductTestBase {

    /**
     * Worked example: project 101 is 45.5% subscribed (￥272500.00 of ￥500000 left on the order
     * form) and is shown here as 46%.
     */
    @Test
    public void detailShowsFiguresImagesAndCommentSummary() {
        ProductDetailActivity detail = openDetail("101", "2");
        assertEquals("杭州西湖楼外楼消费众筹", text(detail, R.id.tv_product_detail_name));
        assertEquals("开放中", text(detail, R.id.tv_detail_status));
        assertEquals("46%", text(detail, R.id.tv_product_detail_prog));
        assertEquals("未消费补偿(年化)8.5%", text(detail, R.id.tv_product_detail_weixiaofeibuchang));
        assertEquals("商家额度￥500000", text(detail, R.id.tv_product_detail_shouxinedu));
        assertEquals("锁定期3个月", text(detail, R.id.tv_product_detail_suodingqi));
        assertEquals("杭州市西湖区,杭州市上城区,杭州市滨江区", text(detail, R.id.tv_product_detail_addresses));
        assertEquals("1", text(detail, R.id.tv_curr_img_num));
        assertEquals("3", text(detail, R.id.tv_total_img_num));
        ViewFlow images = (ViewFlow) detail.findViewById(R.id.vf_viewflow);
        // ViewFlow holds one child view even though tv_total_img_num reports 3 images.
        assertEquals(1, images.getChildCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.web_view).getVisibility());

        // the score of the 15 evaluations and the two newest
        waitUntil(() -> text(detail, R.id.tv_number).endsWith("分"));
        // The score text appears only after the evaluation request answers, hence the wait above.
        assertEquals("595分", text(detail, R.id.tv_number));
        assertEquals("小王", text(detail, R.id.tv_user_nick1));
        assertEquals("非常满意", text(detail, R.id.tv_state1));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_commimgone5).getVisibility());
        assertEquals("茶客老李", text(detail, R.id.tv_user_nick2));
        assertEquals("满意", text(detail, R.id.tv_state2));
    }

    /**
     * Logged out, subscribing starts LoginActivity with the denglu extra. Logged in, it starts
     * DDTXActivity for a result with the project and stage ids, and a result of 0 from the form
     * closes the detail.
     */
    @Test
    public void subscribeNeedsLoginThenOpensTheOrderForm() throws Exception {
        // Logging out before the screen is built makes its first click take the login branch.
        UserManage.getInstance().setLogin(false);
        ProductDetailActivity detail = openDetail("101", "2");
        detail.findViewById(R.id.tv_submit).performClick();
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("denglu", login.getStringExtra("denglu"));

        login(MOBILE, PASSWORD);
        try {
            // The same screen is clicked again without a rebuild, so the click must check the
            // login state at click time.
            detail.findViewById(R.id.tv_submit).performClick();
            ShadowActivity.IntentForResult order = shadowOf(detail).getNextStartedActivityForResult();
            assertEquals(DDTXActivity.class.getName(), order.intent.getComponent().getClassName());
            assertEquals("101", order.intent.getStringExtra("projId"));
            assertEquals("201", order.intent.getStringExtra("projStageId"));
            // the order form reports a finished subscription: the detail closes
            shadowOf(detail).receiveResult(order.intent, 99, new Intent().putExtra("result", 0));
            assertTrue(detail.isFinishing());
        } finally {
            // Logging out again keeps the shared UserManage state from leaking into later tests.
            UserManage.getInstance().setLogin(false);
        }
    }

    /**
     * This detail shows the list's name and figures, and its order form must still load the
     * project's own data.
     */
    @Test
    public void aListProjectWithoutItsOwnDetailOpensWithTheListsFiguresAndItsOrderForm() throws Exception {
        // 上海和平饭店: the list's name and figures, its list image, no evaluations yet
        ProductDetailActivity detail = openDetail("120", "2");
        assertEquals("上海和平饭店消费众筹", text(detail, R.id.tv_product_detail_name));
        assertEquals("88%", text(detail, R.id.tv_product_detail_prog));
        assertEquals("未消费补偿(年化)6.0%", text(detail, R.id.tv_product_detail_weixiaofeibuchang));
        assertEquals("商家额度￥2000000", text(detail, R.id.tv_product_detail_shouxinedu));
        assertEquals("1", text(detail, R.id.tv_total_img_num));
        // A project with no evaluations still gets a score ending in 分 (0分), so the same wait
        // works.
        waitUntil(() -> text(detail, R.id.tv_number).endsWith("分"));
        assertEquals("0分", text(detail, R.id.tv_number));

        login(MOBILE, PASSWORD);
        try {
            detail.findViewById(R.id.tv_submit).performClick();
            Intent intent = shadowOf(detail).getNextStartedActivityForResult().intent;
            // The form is built from the detail's own Intent. For a ￥2000000 line at 88%, it must
            // show 2000000 × 0.12 = ￥240000.00 left.
            DDTXActivity order = Robolectric.buildActivity(DDTXActivity.class, intent).setup().get();
            waitUntil(() -> text(order, R.id.tv_keyongyue).length() > 0);
            assertEquals("上海和平饭店消费众筹", text(order, R.id.tv_xiangmuming));
            assertEquals("商户：上海和平饭店", text(order, R.id.tv_shanghuming_tianshifen));
            assertEquals("￥10000", text(order, R.id.tv_zuidirengoujine));
            // the credit line less its 88% subscribed
            assertEquals("￥240000.00", text(order, R.id.tv_shengyuketoujine));
        } finally {
            UserManage.getInstance().setLogin(false);
        }
    }

    /**
     * The transfer detail shows its figures and credit grade, and the credit disc repositions its
     * point when the score changes after drawing. Its calendar sums consumptions per day and
     * follows month changes.
     */
    @Test
    public void transferDetailOpensWithCalendarAndCredit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductZRDetailActivity.class)
                .putExtra("projId", "101").putExtra("projStageId", "201");
        ProductZRDetailActivity detail = Robolectric.buildActivity(ProductZRDetailActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_view);
        // The adapter is set only once data arrives, so it is awaited before laying out.
        waitUntil(() -> list.getAdapter() != null);
        layout(list);
        assertEquals("消费总额￥500000", text(detail, R.id.tv_product_detail_shouxinedu));
        assertEquals("A", text(detail, R.id.tv_product_detail_tianshixinyongdengji));
        // a score set after the disc has drawn moves its point: 850 puts it on the circle
        DrawCreditView credit = (DrawCreditView) detail.findViewById(R.id.dcv_circle);
        List<PointF> dots = new ArrayList<>();
        // A Canvas that only records each drawCircle centre lets the test read where the disc puts
        // its points without rendering anything.
        Canvas canvas = new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                dots.add(new PointF(cx, cy));
            }
        };
        // Drawing once before setting the score covers a score that changes after the disc has
        // drawn.
        credit.draw(canvas);
        credit.setShanghuxinyong(850);
        // Points from the first draw are discarded so that indexes refer to the second draw only.
        dots.clear();
        credit.draw(canvas);
        float r = credit.getResources().getDimensionPixelSize(R.dimen.credit_circle_radius);
        // Index 1 is the second circle drawn. For 850 its x must be width/2 − r/√2, as for a point
        // at 45° on a circle of radius r. For example, r = 100 px puts it about 70.7 px left of
        // centre. The 0.5 tolerance absorbs pixel rounding.
        assertEquals(credit.getWidth() / 2 - r / Math.sqrt(2), dots.get(1).x, 0.5);
        waitUntil(() -> text(detail, R.id.tv_number).endsWith("分"));
        assertEquals("595分", text(detail, R.id.tv_number));

        // this month: two consumptions on the 3rd summed, one on the 12th, the repayment on the 15th
        NoScrollGridView days = (NoScrollGridView) detail.findViewById(R.id.grid_view);
        // The calendar grid fills after its own request, and the list is laid out again so its
        // cells exist.
        waitUntil(() -> days.getAdapter() != null);
        layout(list);
        assertEquals("￥200.50", day(days, "3", R.id.tv_xiaofeijine));
        assertEquals("￥66.00", day(days, "12", R.id.tv_xiaofeijine));
        // The repayment on the 15th shows in tv_weixiaofeijine, not in the consumption view.
        assertEquals("￥1250.00", day(days, "15", R.id.tv_weixiaofeijine));
        // the month before
        detail.findViewById(R.id.iv_select_year_left).performClick();
        // Changing month reloads asynchronously, so each poll lays the list out again before
        // reading the new cells.
        waitUntil(() -> {
            layout(list);
            return "￥300.00".equals(day(days, "20", R.id.tv_xiaofeijine));
        });
        // A day with nothing shows a single space, so the 3rd's figure from this month must be
        // gone.
        assertEquals(" ", day(days, "3", R.id.tv_xiaofeijine));
    }

    /**
     * Status 3 (warming up) shows the open time and disables 认购. Status 1 (coming soon) hides the
     * reward web view and both comment slots. A null status keeps 认购 clickable.
     */
    @Test
    public void statusReminderAndCommentSlotsFollowTheProject() {
        // warming up: the open time shows and 认购 is off
        ProductDetailActivity warming = openDetail("104", "3");
        assertEquals("预热中", text(warming, R.id.tv_detail_status));
        assertTrue(text(warming, R.id.tv_opentime).startsWith("2030-06-01"));
        View submit = warming.findViewById(R.id.tv_submit);
        assertFalse(submit.isClickable());
        // The disabled button is both not clickable and painted with btn1_disable_bg as a
        // ColorDrawable background.
        assertEquals(warming.getResources().getColor(R.color.btn1_disable_bg), ((ColorDrawable) submit.getBackground()).getColor());

        // coming soon, no reward text, no evaluations
        ProductDetailActivity soon = openDetail("110", "1");
        assertEquals("敬请期待", text(soon, R.id.tv_detail_status));
        assertEquals(View.GONE, soon.findViewById(R.id.web_view).getVisibility());
        waitUntil(() -> text(soon, R.id.tv_number).endsWith("分"));
        assertEquals("0分", text(soon, R.id.tv_number));
        assertEquals(View.GONE, soon.findViewById(R.id.ll_comment1).getVisibility());
        assertEquals(View.GONE, soon.findViewById(R.id.ll_comment2).getVisibility());

        // one evaluation: the second slot hides; from a list that passes no status, 认购 stays on
        ProductDetailActivity one = openDetail("105", null);
        waitUntil(() -> text(one, R.id.tv_number).endsWith("分"));
        assertEquals(View.VISIBLE, one.findViewById(R.id.ll_comment1).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.ll_comment2).getVisibility());
        assertTrue(one.findViewById(R.id.tv_submit).isClickable());
    }

    @Test
    public void offlineTheLinksOnlyWarn() {
        ProductDetailActivity detail = openDetail("101", "2");
        waitUntil(() -> text(detail, R.id.tv_number).endsWith("分"));
        ConnectivityManager connectivity = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the connectivity check fail for every click below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (int id : new int[]{R.id.tv_submit, R.id.siv_rengou, R.id.siv_shanghudizhi, R.id.siv_xiaofeipingjia}) {
            // The toast record is reset for each click so each assertion sees the toast from its
            // own view.
            ShadowToast.reset();
            detail.findViewById(id).performClick();
            assertEquals("网络异常，请检查网络", ShadowToast.getTextOfLatestToast());
        }
        // None of the four links may start an activity while offline.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The text of a view in the calendar cell of that day. */
    private static String day(NoScrollGridView days, String day, int id) {
        // Finds the grid cell whose tv_day text equals the day, matching cells by text rather than
        // by position in the grid.
        for (int i = 0; i < days.getChildCount(); i++) {
            if (day.equals(text(days.getChildAt(i), R.id.tv_day))) {
                return text(days.getChildAt(i), id);
            }
        }
        // A missing day fails the test instead of returning null.
        throw new AssertionError("no day " + day);
    }
}
