package com.renmera.fitness.main.course3.camp.ui;

import static com.renmera.fitness.main.course3.CourseTabTestSupport.findByText;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.isShown;
import static com.renmera.fitness.main.course3.CourseTabTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.CourseTabTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The camp channel (V2): its classes on the left, the camps of the chosen class by store; a class tapped asks for its camps. */
@RunWith(RobolectricTestRunner.class)
public class CampChannelActivityV2Test {
    private final MockWebServer server = new MockWebServer();
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private final CountDownLatch laidOut = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                asked.add(path + " " + request.getBody().readUtf8());
                if (path.endsWith("/getCampFilter")) {
                    // as over a network: the answer comes after the channel's pages are laid out
                    try {
                        laidOut.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"sort\":[{\"id\":0,\"name\":\"综合排序\"},"
                            + "{\"id\":1,\"name\":\"价格最低\"}],\"leftOptions\":[{\"id\":\"t1\",\"name\":\"减脂\"},{\"id\":\"t2\",\"name\":\"增肌\"}]}}");
                }
                if (path.endsWith("/getCampScheduleList")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":[{\"type\":1,\"storeId\":11,\"storeName\":\"望京店\","
                            + "\"distance\":\"1.2km\",\"campList\":[{\"campId\":\"501\",\"campName\":\"21天减脂营\",\"subhead\":\"每周一三五 19:00\","
                            + "\"price\":\"¥599\",\"scheduleCountDesc\":\"/12课时\",\"openClassStatus\":1,\"openClassStatusDesc\":\"仅剩3人开班\"}]},"
                            + "{\"type\":2,\"title\":\"更多训练营\"}]}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        CourseTabTestSupport.startApp(server);
    }

    @After
    public void tearDown() throws Exception {
        laidOut.countDown();
        server.shutdown();
    }

    private boolean askedWith(String part) {
        for (String a : asked) {
            if (a.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTheClassesAndTheCampsByStoreAndAClassTappedAsksForItsCamps() throws Exception {
        CampChannelActivityV2 channel = Robolectric.buildActivity(CampChannelActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), CampChannelActivityV2.class)).setup().visible().get();
        View root = channel.getWindow().getDecorView();
        // the list page is built (its classes list exists) before the filters come
        assertTrue(waitFor(() -> channel.findViewById(R.id.recycler_classify) != null));
        laidOut.countDown();
        assertTrue(waitFor(() -> isShown(findByText(root, "21天减脂营"))));
        assertTrue(isShown(findByText(root, "减脂")));
        assertTrue(isShown(findByText(root, "望京店")));
        assertTrue(isShown(findByText(root, "距离1.2km")));
        assertTrue(isShown(findByText(root, "仅剩3人开班")));
        assertTrue(isShown(findByText(root, "¥599")));
        assertTrue(isShown(findByText(root, "更多训练营")));
        // the first class is the one asked for
        assertTrue(askedWith("\"tagId\":\"t1\""));

        View other = (View) findByText(root, "增肌").getParent();
        other.performClick();
        assertTrue(waitFor(() -> askedWith("\"tagId\":\"t2\"")));
    }
}
