package com.common.business.imageload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.ModelLoader;
import com.common.business.imageload.okhttp.OkHttpUrlLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Image loading is set up once, and Glide then loads network images through the app's OkHttp client. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoadManagerTest {

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void initializeSetsUpGlideOnceWithTheAppsOkHttpLoader() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageLoadManager.initialize(1, context);

        boolean okHttpLoader = false;
        for (int i = 0; i < 100 && !okHttpLoader; i++) {
            Thread.sleep(50);
            try {
                for (ModelLoader<GlideUrl, ?> loader : Glide.get(context).getRegistry().getModelLoaders(new GlideUrl("http://127.0.0.1/a.png"))) {
                    okHttpLoader |= loader instanceof OkHttpUrlLoader;
                }
            } catch (RuntimeException stillRegistering) {
                // the set-up thread is still replacing the loaders
            }
        }
        assertTrue(okHttpLoader);

        try {
            ImageLoadManager.initialize(1, context);
            fail("a second initialize must throw");
        } catch (UnsupportedOperationException expected) {
            // set up once only
        }
    }

    @Test
    public void theOkHttpLoaderFetchesTheImageWithItsHeadersAndReportsAnErrorStatus() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("PNG-BYTES"));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        try {
            ModelLoader<GlideUrl, InputStream> loader = new OkHttpUrlLoader.Factory(new OkHttpClient()).build(null);
            GlideUrl url = new GlideUrl(server.url("/a.png").toString(), new LazyHeaders.Builder().addHeader("X-Token", "t1").build());
            assertTrue(loader.handles(url));

            AtomicReference<Object> result = new AtomicReference<>();
            DataFetcher<InputStream> fetcher = loader.buildLoadData(url, 10, 10, new Options()).fetcher;
            fetcher.loadData(Priority.NORMAL, callback(result));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = (InputStream) result.get();
            for (int b = in.read(); b != -1; b = in.read()) {
                bytes.write(b);
            }
            fetcher.cleanup();
            assertEquals("PNG-BYTES", bytes.toString("UTF-8"));
            assertEquals("t1", server.takeRequest().getHeader("X-Token"));

            loader.buildLoadData(url, 10, 10, new Options()).fetcher.loadData(Priority.NORMAL, callback(result));
            assertEquals(404, ((HttpException) result.get()).getStatusCode());
        } finally {
            server.shutdown();
        }
    }

    private static DataFetcher.DataCallback<InputStream> callback(AtomicReference<Object> result) {
        return new DataFetcher.DataCallback<InputStream>() {
            @Override
            public void onDataReady(InputStream data) {
                result.set(data);
            }

            @Override
            public void onLoadFailed(Exception e) {
                result.set(e);
            }
        };
    }
}
