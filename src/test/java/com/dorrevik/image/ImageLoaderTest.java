/*
 * Exercises ImageLoader against a local HttpServer that counts hits, serves the PNG resource at
 * /tiny.png and answers 404 everywhere else. The test class is both the listener, which records
 * later bitmaps and errors in delivered, and the cache, which answers only for /cached.png.
 * awaitWorker lets worker results reach the Robolectric main looper, and idleFor then moves its
 * fake clock.
 */
package com.dorrevik.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView.ScaleType;

import com.dorrevik.lib.net.RequestError;
import com.dorrevik.lib.net.RequestQueue;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ImageLoader对127.0.0.1上的测试服务器加载tiny.png（4x2）。
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest implements ImageLoader.ImageListener, ImageLoader.ImageCache {

    private final AtomicInteger fetches = new AtomicInteger();
    private final List<Object> delivered = new ArrayList<>();
    private HttpServer server;
    private byte[] png;
    private ImageLoader loader;
    private Bitmap cached;

    @Before
    public void setUp() throws Exception {
        png = getClass().getResourceAsStream("/tiny.png").readAllBytes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            fetches.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().equals("/tiny.png");
            // A length of -1 sends no body for the 404, while the 200 declares the exact PNG
            // length.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            if (found) {
                exchange.getResponseBody().write(png);
            }
            exchange.close();
        });
        server.start();
        loader = new ImageLoader(new RequestQueue(), this);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private ImageLoader.ImageContainer get(String path) {
        return loader.get("http://127.0.0.1:" + server.getAddress().getPort() + path, this, 2, 2,
                ScaleType.CENTER_INSIDE);
    }

    /** 等待工作线程把结果投递到主线程，并运行它 */
    private static void awaitWorker() throws InterruptedException {
        // Polls every 10 ms for at most 500 rounds, about 5 seconds; if nothing arrives, the test
        // carries on and its asserts fail.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void callersOfOneUrlShareOneFetchAndGetScaledBitmapInBatch() throws Exception {
        get("/tiny.png");
        get("/tiny.png");
        awaitWorker();
        // Right after the worker's result runs, delivered must still be empty; both callbacks
        // arrive only once idleFor moves the clock forward.
        assertEquals(List.of(), delivered);
        idleFor(100);
        // Two gets of one URL cost a single fetch, and both callers get the 4x2 image fitted into
        // the 2x2 CENTER_INSIDE box as 2x1.
        assertEquals(1, fetches.get());
        assertEquals(2, delivered.size());
        for (Object bitmap : delivered) {
            assertEquals(2, ((Bitmap) bitmap).getWidth());
            assertEquals(1, ((Bitmap) bitmap).getHeight());
        }
    }

    @Test
    public void cacheServesOnlyItsOwnUrl() throws Exception {
        cached = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        // The cached bitmap comes back synchronously from get, and the later /tiny.png load still
        // costs one fetch, so the cache answer covers only its own key.
        assertEquals(cached, get("/cached.png").getBitmap());
        get("/tiny.png");
        awaitWorker();
        idleFor(100);
        assertEquals(1, fetches.get());
    }

    @Test
    public void notFoundReachesOnError() throws Exception {
        get("/missing.png");
        awaitWorker();
        idleFor(100);
        assertEquals(1, delivered.size());
        // The 404 becomes a RequestError in fetch and reaches onError, not onResponse.
        assertTrue(delivered.get(0) instanceof RequestError);
    }

    @Test
    public void cancelledSoleCallerGetsNothing() throws Exception {
        get("/tiny.png").cancelRequest();
        awaitWorker();
        idleFor(200);
        // The server is still hit once, yet nothing is delivered.
        assertEquals(1, fetches.get());
        assertEquals(List.of(), delivered);
    }

    @Test
    public void scalesToMaxSizeByScaleType() throws Exception {
        // On the 4x2 image, (0,1) CENTER_INSIDE gives width 1*2=2 and height 1; CENTER_CROP in 2x3
        // takes the larger of each pair, 6 and 3; FIT_XY uses the box as it is.
        assertSize(0, 1, ScaleType.CENTER_INSIDE, 2, 1);
        assertSize(2, 3, ScaleType.CENTER_INSIDE, 2, 1);
        assertSize(2, 3, ScaleType.CENTER_CROP, 6, 3);
        assertSize(2, 3, ScaleType.FIT_XY, 2, 3);
    }

    private void assertSize(int maxWidth, int maxHeight, ScaleType scaleType, int width, int height) throws Exception {
        Bitmap bitmap = new ImageRequest("", null, maxWidth, maxHeight, scaleType, Bitmap.Config.RGB_565, null)
                .parseResponse(png);
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
        // Immediate answers are skipped, so only responses that arrive after a fetch are recorded.
        if (!isImmediate) {
            delivered.add(response.getBitmap());
        }
    }

    @Override
    public void onError(RequestError error) {
        delivered.add(error);
    }

    @Override
    public Bitmap getBitmap(String cacheKey) {
        // Only keys ending in /cached.png hit, returning whatever bitmap the test set; all other
        // keys miss.
        return cacheKey.endsWith("/cached.png") ? cached : null;
    }

    @Override
    public void flush() {
    }
}
