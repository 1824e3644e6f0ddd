/*
 * Tests HelpInfoList and HelpInfo against a local HTTP server that is started once for the class
 * and answers from a data file. The server's base URL is passed through the service.url system
 * property. Each test opens the list with a phone number extra, then polls the main looper until
 * the reply of the background request shows. One test pages through the orders, opens details and
 * closes both screens. The other checks that no orders, a missing path, an empty body and a
 * non-JSON body each end in the visible empty view mainll.
 */
package com.raldaren.mas96345_public;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.HelpOrderServer;

@RunWith(RobolectricTestRunner.class)
public class HelpInfoListTest {

    private static HttpServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server address to
        // build base.
        server = HelpOrderServer.start(0, Paths.get("stubs/help_orders.txt"));
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Points the app at the api/ context that answers QueryHelpInfo; it is cleared after the
        // class so later test classes don't see it.
        System.setProperty("service.url", base + "api/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        System.clearProperty("service.url");
    }

    private static HelpInfoList open(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpInfoList.class);
        intent.putExtra("phonecode", phone);
        return Robolectric.buildActivity(HelpInfoList.class, intent).setup().visible().get();
    }

    /** Runs the main looper until the worker's reply has been handled. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds with a 20 ms sleep allow about ten seconds; idling the main looper each
        // round runs whatever the worker posted back.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("no reply from the server");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsFirstPageLoadsMoreAndOpensDetail() throws Exception {
        HelpInfoList list = open("13800000001");
        ListView listview = (ListView) list.findViewById(R.id.listview);
        waitFor(() -> listview.getAdapter() != null);
        // Order 1002 has a case state the list does not show; the footer and paging still count it.
        assertEquals(9, listview.getCount() - listview.getFooterViewsCount());
        // A single footer means the load-more button is still offered after the first page.
        assertEquals(1, listview.getFooterViewsCount());
        View first = listview.getAdapter().getView(0, null, listview);
        assertEquals("家中水管破裂漏水", text(first, R.id.ordername));
        assertEquals("求助时间：2020-01-02 10:30:00", text(first, R.id.orderdate));
        assertEquals("已结案", text(first, R.id.ordertype));

        list.findViewById(R.id.loadMoreButton).performClick();
        // The second page ends with the footer removed, so waiting for a zero footer count waits
        // for that reply.
        waitFor(() -> listview.getFooterViewsCount() == 0);
        assertEquals(11, listview.getCount());
        assertEquals("电路跳闸", text(listview.getAdapter().getView(10, null, listview), R.id.ordername));
        assertEquals("数据全部加载完!", ShadowToast.getTextOfLatestToast());

        // Clicking row 0 must start HelpInfo for order 1001; the expected texts include the label
        // prefixes the detail screen adds.
        listview.performItemClick(first, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(HelpInfo.class.getName(), detail.getComponent().getClassName());
        HelpInfo info = Robolectric.buildActivity(HelpInfo.class, detail).setup().get();
        View shown = info.getWindow().getDecorView();
        assertEquals("工单编号：1001", text(shown, R.id.eventid));
        assertEquals("求助类型：水电维修", text(shown, R.id.type));
        assertEquals("实收金额(单位：元)：    12.50", text(shown, R.id.cashnum));
        assertEquals("办理时间：2020-01-03 09:00:00", text(shown, R.id.handledate));

        // Row 1 opens order 1003, because the list leaves out order 1002 and row positions follow
        // the shown rows.
        listview.performItemClick(listview.getAdapter().getView(1, null, listview), 1, 1);
        HelpInfo second = Robolectric.buildActivity(HelpInfo.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
        assertEquals("工单编号：1003", text(second.getWindow().getDecorView(), R.id.eventid));

        // The left top button finishes its own screen, on the detail and on the list alike.
        info.findViewById(R.id.top_btn_left).performClick();
        assertTrue(info.isFinishing());
        list.findViewById(R.id.top_btn_left).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void noOrdersOrFailedRequestShowsEmptyView() throws Exception {
        HelpInfoList none = open("13700000000");
        // No line of the data file has this phone, so the server replies with null and the list
        // falls back to the empty view.
        waitFor(() -> none.findViewById(R.id.mainll).getVisibility() == View.VISIBLE);

        // These contexts answer 200 with an empty body or plain text; missing/ has no context, so
        // the server answers 404.
        server.createContext("/empty/QueryHelpInfo", exchange -> answer(exchange, ""));
        server.createContext("/text/QueryHelpInfo", exchange -> answer(exchange, "service busy"));
        try {
            for (String failing : new String[] { "missing/", "empty/", "text/" }) {
                System.setProperty("service.url", base + failing);
                HelpInfoList failed = open("13800000001");
                waitFor(() -> failed.findViewById(R.id.mainll).getVisibility() == View.VISIBLE);
            }
        } finally {
            // Restoring the api/ address in finally keeps other tests working even when a wait
            // fails.
            System.setProperty("service.url", base + "api/");
        }
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // HttpServer treats -1 as no body and 0 as chunked, so an empty reply must send -1.
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
