/*
 * Tests the feedback rules in isolation, without a chat screen: how a stored message model becomes
 * a chat item, how send states move when an upload fails and is resent, and how the log archive is
 * built and encrypted. The view-model tests call newMessage, sendMessage and messageResend by list
 * index, then poll with FeedbackJobsTest.waitUntil for the async outcome. The archive test reads
 * back the file the request writes and decrypts it with FeedbackEncryptor.
 */
package com.vallezo.android.boox.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vallezo.android.boox.common.request.CompressLogFilesRequest;
import com.vallezo.android.boox.common.utils.DirUtils;
import com.vallezo.android.boox.common.utils.FeedbackEncryptor;
import com.vallezo.android.boox.feedback.data.MessageInfo;
import com.vallezo.android.boox.feedback.viewmodel.FeedbackViewModel;
import com.vallezo.android.boox.message.model.FeedbackMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipInputStream;

import javax.crypto.AEADBadTagException;

/**
 * The rules the feedback jobs rest on: how stored messages become chat items, the send states of a
 * failing upload, and the log archive the desk decrypts.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackRulesTest {

    /**
     * Maps message models through toMessageInfo: msgType 0 becomes a type-2 item that keeps the
     * avatar and has send state 5; msgType 1 becomes a type-1 item with no header.
     */
    @Test
    public void storedMessagesBecomeChatItemsByTypeAndFile() {
        FeedbackViewModel viewModel = new FeedbackViewModel(RuntimeEnvironment.getApplication());
        MessageInfo own = viewModel.toMessageInfo(model(0, "It freezes", null), "avatar");
        assertEquals(2, own.getType());
        assertEquals("text", own.getContentType());
        assertEquals("avatar", own.getHeader());
        assertEquals(5, own.getSendState());

        // A desc holding a URL makes the item a LINK and copies the URL into its link text.
        MessageInfo link = viewModel.toMessageInfo(model(1, "https://help.example/faq", null), "avatar");
        assertEquals(1, link.getType());
        assertNull(link.getHeader());
        assertEquals("LINK", link.getContentType());
        assertEquals("https://help.example/faq", link.getLinkText());

        // ".JPG" in capitals still gives "image", so the extension check ignores case.
        assertEquals("image", viewModel.toMessageInfo(model(1, "", "http://log.boox.test/a/Page.JPG"), null).getContentType());
        assertEquals("video", viewModel.toMessageInfo(model(1, "", "http://log.boox.test/a/clip.mp4"), null).getContentType());
        MessageInfo file = viewModel.toMessageInfo(model(1, "", "http://log.boox.test/a/report.pdf"), null);
        assertEquals("file", file.getContentType());
        assertTrue(file.isFileContentType());
        // No local copy yet: the item shows the uploaded URL.
        assertEquals("http://log.boox.test/a/report.pdf", file.getFileUri());
    }

    /**
     * The picture's file is never created, so its upload fails; a resend puts the same message
     * back into the sending state until it fails again.
     */
    @Test
    public void aFailedUploadMarksTheMessageFailedAndResendTriesAgain() {
        FeedbackViewModel viewModel = new FeedbackViewModel(RuntimeEnvironment.getApplication());
        MessageInfo picture = new MessageInfo();
        picture.setType(2);
        picture.setContentType("image");
        picture.setFilepath(new File(DirUtils.getFeedbackDirPath(), "gone.png").getPath());
        viewModel.newMessage(picture);
        assertTrue(picture.isSendingState());
        // Messages are addressed by their position in the view model's list; the picture is the
        // first one, at index 0.
        viewModel.sendMessage(0);
        FeedbackJobsTest.waitUntil(picture::isErrorSendState);

        viewModel.messageResend(0);
        assertTrue(picture.isSendingState());
        FeedbackJobsTest.waitUntil(picture::isErrorSendState);
    }

    /**
     * With two failed messages, resending the one at index 0 must update that message's state and
     * not the last one's.
     */
    @Test
    public void resendingAnOlderFailedMessageMarksThatMessageFailedAgain() {
        FeedbackViewModel viewModel = new FeedbackViewModel(RuntimeEnvironment.getApplication());
        MessageInfo first = picture("first.png");
        viewModel.newMessage(first);
        viewModel.sendMessage(0);
        FeedbackJobsTest.waitUntil(first::isErrorSendState);
        MessageInfo second = picture("second.png");
        viewModel.newMessage(second);
        viewModel.sendMessage(1);
        FeedbackJobsTest.waitUntil(second::isErrorSendState);

        // The older message, not the last one, is sent again and fails again.
        viewModel.messageResend(0);
        assertTrue(first.isSendingState());
        FeedbackJobsTest.waitUntil(first::isErrorSendState);
    }

    @Test
    public void logArchiveIsEncryptedWithTheReportKeyAndTheLogsAreRemoved() throws Exception {
        File log = new File(DirUtils.getLogsDirPath(), "sync.log");
        Files.write(log.toPath(), "sync stopped".getBytes(StandardCharsets.UTF_8));
        // Packs the logs directory, encrypts it under this key and returns the written file;
        // getFirstFileContent gives the text of the first file packed.
        CompressLogFilesRequest request = new CompressLogFilesRequest().setEncryptionKey("report-key");
        byte[] sealed = Files.readAllBytes(request.execute().toPath());
        assertEquals("sync stopped", request.getFirstFileContent());
        // Packing removes the source logs.
        assertFalse(log.exists());

        // Written as ciphertext|tag|iv|salt; decrypt() reads iv|salt first.
        int tail = sealed.length - 32;
        // Moves the trailing 32 bytes to the front; for 100 bytes, bytes 68 to 99 come first, then
        // bytes 0 to 67.
        byte[] reordered = ByteBuffer.allocate(sealed.length).put(sealed, tail, 32).put(sealed, 0, tail).array();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(FeedbackEncryptor.decrypt(reordered, "report-key")))) {
            assertEquals("sync.log", zip.getNextEntry().getName());
        }
        try {
            // Decrypting with any other key must fail the authentication tag check and throw
            // AEADBadTagException, not return bytes.
            FeedbackEncryptor.decrypt(reordered, "another-key");
            fail("decrypted with the wrong key");
        } catch (AEADBadTagException expected) {
            // the tag check refuses it
        }
    }

    /**
     * A picture message built like the user's own (type 2, content type "image") whose file, in
     * the feedback directory, does not exist, so its upload fails.
     */
    private static MessageInfo picture(String missingFile) {
        MessageInfo picture = new MessageInfo();
        picture.setType(2);
        picture.setContentType("image");
        picture.setFilepath(new File(DirUtils.getFeedbackDirPath(), missingFile).getPath());
        return picture;
    }

    /**
     * A stored model with only the fields that toMessageInfo reads in these tests.
     */
    private static FeedbackMessageModel model(int msgType, String desc, String fileUrl) {
        FeedbackMessageModel model = new FeedbackMessageModel();
        model.setMsgType(msgType);
        model.setDesc(desc);
        model.setUploadFileUrl(fileUrl);
        return model;
    }
}
