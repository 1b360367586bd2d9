/*
 * Robolectric tests run MainActivity against a local HTTP server. They type an address, click
 * query, and wait for the result text to change. They then check that text, the toast and the
 * progress dialog, and that the login menu item starts sign-in with the app id and key.
 */
package com.renrera.cmcc.utils.ip2location2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.renrera.cmcc.umclib.JumpUmcActivity;
import com.renrera.cmcc.utils.ip2location21.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before any activity exists, so RetrofitManager reads ip.server only after the local
     * server's address has been set.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        // Fails every address but 8.8.8.8
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"data\":{\"country\":\"US\",\"area\":\"NA\",\"region\":\"CA\",\"city\":\"MV\",\"isp\":\"G\"}}"
                    .getBytes();
            boolean ok = exchange.getRequestURI().toString().equals("/service/getIpInfo.php?ip=8.8.8.8");
            exchange.sendResponseHeaders(ok ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Port 0 let the system choose a free port, which is read back here.
        System.setProperty("ip.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /**
     * Returns the result text after one query. If the text never changes within 40 rounds of 50
     * ms, about 2 s, it returns the placeholder.
     */
    private String query(String ip) throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView result = activity.findViewById(R.id.tv_address_info);
        ((EditText) activity.findViewById(R.id.et_input_ip)).setText(ip);
        activity.findViewById(R.id.bt_query).performClick();
        // Idling the main looper lets posted tasks run between sleeps, and the loop stops as soon
        // as the placeholder changes.
        for (int i = 0; i < 40 && result.getText().toString().equals("结果显示区域"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return result.getText().toString();
    }

    @Test
    public void queryShowsAddressOfTrimmedIp() throws Exception {
        // The activity must trim the spaces. Otherwise the encoded URI differs and the server
        // answers 500.
        assertEquals("国家：US\n地域：NA\n省/州：CA\n城市：MV\n网络服务提供商：G", query(" 8.8.8.8 "));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void invalidIpOrFailedRequest() throws Exception {
        // 256 is out of range for an octet, so the placeholder stays and the loop waits the full 2
        // s.
        assertEquals("结果显示区域", query("256.1.1.1"));
        assertEquals("请输入合法的IP地址！", ShadowToast.getTextOfLatestToast());

        assertEquals("请求失败，网络超时", query("1.2.3.4"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginItemStartsSignIn() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        shadowOf(activity).clickMenuItem(R.id.action_login);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(JumpUmcActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("YOUR_APP_ID", intent.getStringExtra("appId"));
        assertEquals("YOUR_APP_KEY", intent.getStringExtra("appKey"));
    }
}
