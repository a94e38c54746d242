package ru.valvonex.mapping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.valvonex.models.DownloadErrorType;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.content.ContentPaidType;
import ru.valvonex.models.content.Image;
import ru.valvonex.models.content.UserlistContent;
import ru.valvonex.models.user.User;

/** Job: models stored by Serializer (local history) and Jsoner (user prefs, offline file rows) read back. */
@RunWith(RobolectricTestRunner.class)
public class ModelStoreRoundTripTest {

    @Before
    public void setUp() {
        SdkReplyParseTest.installMaps();
    }

    @Test
    public void serializerRoundTripsHistoryItem() {
        UserlistContent item = new UserlistContent();
        item.contentId = 77;
        item.title = "Series";
        item.genres = new int[]{1, 5, 9};
        item.posters = new Image[]{new Image("http://img/p.jpg")};
        item.paidTypes = new ContentPaidType[]{ContentPaidType.AVOD, ContentPaidType.TVOD};
        item.season = 3;
        item.seasonTitle = null;

        // as SaveLocalHistoryOperation / LocalHistoryReadOperations store it
        byte[] bytes = Serializer.toBytes(item, UserlistContent.class);
        UserlistContent back = Serializer.fromBytes(bytes, UserlistContent.class);

        assertEquals(item, back);
        assertEquals("Series", back.title);
        assertArrayEquals(new int[]{1, 5, 9}, back.genres);
        assertEquals("http://img/p.jpg", back.posters[0].url);
        assertArrayEquals(new ContentPaidType[]{ContentPaidType.AVOD, ContentPaidType.TVOD}, back.paidTypes);
        assertEquals(3, back.season);
        assertNull(back.seasonTitle);
    }

    @Test
    public void jsonerRoundTripsUserAndOfflineFile() throws Exception {
        User user = new User();
        user.userId = 1234567890123L;
        user.firstName = "Ann";
        user.session = "s-1";
        user.email = null;
        // as UserControllerImpl writes the pref and reads it back
        User readUser = JacksonJsoner.fromJson(Jsoner.toJson(user), User.class);
        assertEquals(1234567890123L, readUser.userId);
        assertEquals("Ann", readUser.firstName);
        assertEquals("s-1", readUser.session);
        assertNull(readUser.email);

        OfflineFile file = new OfflineFile();
        file.videoId = 4211;
        file.contentName = "Film";
        file.audioIds = new int[]{2, 4};
        file.purchaseExpiry = 1700000000000L;
        file.errorType = DownloadErrorType.NETWORK_ERROR;
        file.coverUrl = null;
        file.expireTime = 86400000L;
        // as SaveOffileFileOperation / ReadAllOfflineFilesOperation store the row
        OfflineFile readFile = (OfflineFile) Jsoner.fromJson(Jsoner.toJson(file));
        assertEquals(4211, readFile.videoId);
        assertEquals("Film", readFile.contentName);
        assertArrayEquals(new int[]{2, 4}, readFile.audioIds);
        assertEquals(1700000000000L, readFile.purchaseExpiry);
        assertEquals(DownloadErrorType.NETWORK_ERROR, readFile.errorType);
        assertNull(readFile.coverUrl);
        assertEquals(86400000L, readFile.expireTime);
    }
}
