/*
 * Drives ReportActivity end to end under Robolectric against a local MockWebServer. Each test
 * queues a canned JSON answer, fills in and submits the report form, and checks the posted fields.
 * It then pumps the main looper until the activity reacts. The server and base URL are static
 * state set up on first use, and later tests reuse them.
 */
package com.tm.zl01xsq_yrpwrmodule.activitys.others.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelnelix.ventures.config.TMServerConfig;
import com.tm.zl01xsq_yrpwrmodule.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    private static MockWebServer server;

    private ReportActivity submit(String answer) throws Exception {
        if (server == null) {
            server = new MockWebServer();
            // Set before the activity is built so that its request reaches the mock server.
            TMServerConfig.BASE_URL = server.url("/").toString();
        }
        // Queued before the submit click so that the answer is waiting when the request arrives.
        server.enqueue(new MockResponse().setBody(answer));
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("noteid", "42")).setup().get();
        report.findViewById(R.id.ll_report_three).performClick();
        ((EditText) report.findViewById(R.id.et_report_five)).setText("spam links");
        report.findViewById(R.id.tv_report_btn).performClick();
        String form = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        // Compared as sets, so the order of the pairs in the body does not matter. The typed space
        // arrives encoded as %20.
        assertEquals(new HashSet<>(Arrays.asList("note_id=42", "type=3", "content=spam%20links")),
                new HashSet<>(Arrays.asList(form.split("&"))));
        return report;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times with 20 ms sleeps, about 5 seconds. Each pass idles the main
        // looper so that callbacks posted from the network thread can run. On timeout it returns
        // silently and leaves the caller's assertion to fail.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void reportSentAndScreenCloses() throws Exception {
        ReportActivity report = submit("{\"code\":1,\"msg\":\"ok\",\"data\":\"42\"}");
        await(report::isFinishing);
        assertTrue(report.isFinishing());
    }

    @Test
    public void serverErrorShowsMessageAndStays() throws Exception {
        ReportActivity report = submit("{\"code\":500,\"msg\":\"already reported\"}");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("already reported", ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
    }
}
