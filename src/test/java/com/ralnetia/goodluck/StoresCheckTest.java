package com.ralnetia.goodluck;

import static com.ralnetia.goodluck.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import com.ralnetia.goodluck.StoresCheck.StoresCheck;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StoresCheckTest {
    HttpServer server;

    /** Serves a store search page listing the given apps, and a details page for each. */
    String serve(final String... apps) throws IOException {
        // Port 0 lets the system pick a free port; the base address is then built from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String site = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String page;
                String query = exchange.getRequestURI().getQuery();
                // The search page has one link per app to its details page, with an icon ending in
                // =s64.
                if (exchange.getRequestURI().getPath().equals("/store/search")) {
                    page = "<html><body>";
                    for (String app : apps)
                        page += "<div><a href=\"/store/apps/details?id=" + app + "\"><img src=\"" + site + "icon/" + app + "=s64\"></a></div>";
                    page += "</body></html>";
                } else {
                    // The app id is the first query value, so "id=ralnetia.bare" gives
                    // "ralnetia.bare".
                    String app = query.split("=")[1].split("&")[0];
                    // Ids ending in "bare" get an empty page with no meta tags and no icon.
                    page = app.endsWith("bare") ? "<html></html>" : "<html><head><meta property=\"og:title\" content=\"" + app + " 앱\">"
                            + "<meta property=\"og:description\" content=\"" + app + " 설명\">"
                            + "<meta property=\"og:image\" content=\"" + site + "large/" + app + "\"></head>"
                            + "<body><img src=\"" + site + "icon/" + app + "=s128\"></body></html>";
                }
                byte[] body = page.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                // The byte length is known up front, so it is sent as a fixed content length.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty("stores.url", site + "store/search?q=pub");
        return site;
    }

    @After
    public void stop() {
        // Null when a test never called serve.
        if (server != null)
            server.stop(0);
        // Reset so later StoresCheck runs do not reach this test's server.
        System.setProperty("stores.url", "http://127.0.0.1:9/");
    }

    /**
     * Blocks up to 20 seconds for the background result, then idles the main looper so work posted
     * back runs before the assertions.
     */
    static StoresCheck check(StoresCheck stores) throws Exception {
        stores.get(20, TimeUnit.SECONDS);
        idle();
        return stores;
    }

    @Test
    public void findsThePublishersOtherApp() throws Exception {
        // Of the three listed apps, the one with a bare page and this app's own package are not
        // the one reported; ralnetia.alltourmap is.
        String site = serve("ralnetia.bare", "ralnetia.alltourmap", "com.ralnetia.goodluck");
        StoresCheck stores = new StoresCheck(startMain());
        stores.execute();
        assertTrue(check(stores).isStore());
        assertEquals("ralnetia.alltourmap 앱", stores.GetTitle());
        assertEquals("ralnetia.alltourmap", stores.GetStoreName());
        // The icon comes from the details page's =s128 image, not from the =s64 search icon.
        assertEquals(site + "icon/ralnetia.alltourmap=s128", stores.GetIconimage());
        assertEquals(site + "large/ralnetia.alltourmap", stores.GetLargeimage());
    }

    @Test
    public void noOtherAppOrNoStoreFindsNothing() throws Exception {
        serve("ralnetia.other");
        StoresCheck stores = new StoresCheck(startMain());
        stores.execute();
        assertFalse(check(stores).isStore());

        // With the server stopped, MainActivity's own check finds nothing, and back asks the plain
        // exit question.
        stop();
        MainActivity main = startMain();
        assertFalse(check(main.storesCheck).isStore());
        main.onBackPressed();
        assertEquals("종료 할까요?", shadowOf(alert()).getMessage());
    }

    @Test
    public void backAsksNamingTheOtherAppUntilStoppedForToday() throws Exception {
        serve("ralnetia.alltourmap");
        MainActivity main = startMain();
        check(main.storesCheck);
        main.onBackPressed();
        assertTrue(shadowOf(alert()).getMessage().toString().contains("ralnetia.alltourmap 앱"));
        // The negative button keeps the activity open.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The neutral button finishes the activity and stops the question for today.
        click(DialogInterface.BUTTON_NEUTRAL);
        assertTrue(main.isFinishing());

        main = startMain();
        // The latest dialog before the press is still the latest after it, so the new activity
        // finishes without asking.
        DialogInterface shown = alert();
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(shown, alert());
    }
}
