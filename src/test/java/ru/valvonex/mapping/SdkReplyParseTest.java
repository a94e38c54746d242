package ru.valvonex.mapping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.core.util.Pair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import ru.valvonex.mapping.value.ResponseData;
import ru.valvonex.mapping.value.UniqueFieldsMap;
import ru.valvonex.mapping.value.UniqueObject;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.sdk.IviSdk;

/** Job: a server reply in the SDK envelope parses into its model through JacksonJsoner.parseResult. */
@RunWith(RobolectricTestRunner.class)
public class SdkReplyParseTest {

    /** The generated maps are installed by the SDK's own start, as the app starts it. */
    static void installMaps() {
        IviSdk.init(RuntimeEnvironment.getApplication());
    }

    @Before
    public void setUp() {
        installMaps();
    }

    /** As IviHttpRequester wraps a reply: the body bytes and the url. */
    private static ResponseData reply(String body) {
        return new ResponseData(body.getBytes(java.nio.charset.StandardCharsets.UTF_8), "http://api/video");
    }

    @Test
    public void resultEnvelopeFillsDescriptor() throws Exception {
        String body = "{\"result\":{\"id\":4211,\"title\":\"Film\",\"year\":2019,\"genres\":[3,7],"
                + "\"watchid\":\"w-1\",\"midroll\":[300,900],\"season\":2,"
                + "\"localizations\":[{\"duration\":5400,\"qualities\":[{\"quality_key\":\"HD\",\"title\":\"HD 720\","
                + "\"files\":[{\"url\":\"http://cdn/a.mp4\",\"content_format\":\"MP4-HD720\",\"id\":9}]}]}]}}";
        Pair<VideoDescriptor, ErrorObject> pair = JacksonJsoner.parseResult(
                reply(body), VideoDescriptor.class, ErrorObject.class);

        VideoDescriptor d = pair.first;
        assertNull(pair.second);
        assertEquals(4211, d.contentId);
        assertEquals("Film", d.title);
        assertEquals(2019, d.year);
        assertArrayEquals(new int[]{3, 7}, d.genres);
        assertEquals("w-1", d.watchId);
        assertArrayEquals(new int[]{300, 900}, d.midrolls);
        assertEquals(2, d.season);
        assertEquals(5400, d.localizations[0].duration);
        assertEquals("HD", d.localizations[0].qualities[0].qualityKey);
        assertEquals("http://cdn/a.mp4", d.localizations[0].qualities[0].files[0].url);
        assertEquals("MP4-HD720", d.localizations[0].qualities[0].files[0].contentFormat);
        assertEquals(90, d.getDuration());
    }

    @Test
    public void errorEnvelopeGivesSdkError() throws Exception {
        String body = "{\"error\":{\"code\":404,\"message\":\"not found\",\"user_message\":\"No such video\"}}";
        Pair<VideoDescriptor, ErrorObject> pair = JacksonJsoner.parseResult(
                reply(body), VideoDescriptor.class, ErrorObject.class);

        assertNull(pair.first);
        assertNotNull(pair.second);
        assertEquals(404, pair.second.code);
        assertEquals("not found", pair.second.message);
        assertEquals("No such video", pair.second.userMessage);
    }

    @Test
    public void playreadyFileFormatResolves() throws Exception {
        String body = "{\"result\":{\"id\":1,\"localizations\":[{\"qualities\":[{\"files\":["
                + "{\"url\":\"http://cdn/a.mpd\",\"content_format\":\"VODDASH-PR-ABRHD720\"}]}]}]}}";
        VideoDescriptor d = JacksonJsoner.parseResult(reply(body), VideoDescriptor.class, ErrorObject.class).first;
        assertEquals("VODDASH-PR-ABRHD720", d.localizations[0].qualities[0].files[0].getFormat().name);
    }

    /** A parsed model that JacksonJsoner registers under its unique string. */
    static class Keyed implements UniqueObject {
        int id = 7;

        @Override
        public boolean isUnique() {
            return true;
        }
    }

    @Test
    public void firstUniqueStringsAtOnceBothGetTheKey() throws Exception {
        CountDownLatch initializing = new CountDownLatch(1);
        CountDownLatch registered = new CountDownLatch(1);
        UniqueFieldsMap map = new UniqueFieldsMap() {
            @Override
            protected void initialize() {
                initializing.countDown();
                try {
                    registered.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                registerKey(Keyed.class, o -> o.id + "Keyed");
            }
        };
        AtomicReference<String> first = new AtomicReference<>();
        AtomicReference<String> second = new AtomicReference<>();
        Thread one = new Thread(() -> first.set(map.getUniqueString(new Keyed(), Keyed.class)));
        one.start();
        initializing.await();
        // a second reply parsed on another thread while the first lookup fills the keys
        Thread two = new Thread(() -> second.set(map.getUniqueString(new Keyed(), Keyed.class)));
        two.start();
        two.join(500);
        registered.countDown();
        one.join();
        two.join();
        assertEquals("7Keyed", first.get());
        assertEquals("7Keyed", second.get());
    }
}
