/*
 * Before each test, a GreenMail SMTP server starts on its test port and an EmailServer is built on
 * the billing reader after the database reset. Each test queues mail with PutMailInDb and makes
 * one createAndSendMail call. It then checks the messages GreenMail received and the rows left in
 * tblemaildata. The sent, bounced and skipped mail cases each show whether the queued row is
 * deleted or kept.
 */
package emailserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import billing.TestDatabase;
import billing.server.DefaultReaderFactory;
import billing.server.mail.PutMailInDb;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
* The EmailServer sends the mail queued in tblemaildata to the SMTP server of EmailServer.properties
*/
public class EmailServerTest {

	private GreenMail smtp;
	private EmailServer emailServer;

	@BeforeEach
	public void start() throws Exception {
		TestDatabase.reset();
		smtp = new GreenMail(ServerSetupTest.SMTP);
		smtp.start();
		emailServer = new EmailServer(DefaultReaderFactory.getBillingReader());
	}

	@AfterEach
	public void stop() {
		// Stopping after each test means the next test starts with an empty inbox.
		smtp.stop();
	}

	/**
	 * Queues one mail to the given address, with a fixed Cc, Bcc, sender, display name, subject
	 * and text.
	 */
	private void queue(String to) throws Exception {
		PutMailInDb mail = new PutMailInDb();
		mail.setFrom("admin@isp.example");
		mail.setDisplayName("Billing Desk");
		mail.addTo(to);
		mail.addCc("mjones@isp.example");
		mail.addBcc("audit@isp.example");
		mail.setSubject("Your hours");
		mail.setMessage("You have 5 hours left.");
		mail.insertInDb();
	}

	private static long queued() throws Exception {
		return ((Number)TestDatabase.value("select count(*) from tblemaildata")).longValue();
	}

	@Test
	public void queuedMailIsSentAndDeleted() throws Exception {
		queue("jsmith@isp.example");
		emailServer.createAndSendMail();
		MimeMessage[] received = smtp.getReceivedMessages();
		// one copy for each of the To, Cc and Bcc addresses
		assertEquals(3, received.length);
		MimeMessage mail = received[0];
		// The display name becomes the personal part of the From address.
		assertEquals(new InternetAddress("admin@isp.example", "Billing Desk"), mail.getFrom()[0]);
		assertEquals("jsmith@isp.example", mail.getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("mjones@isp.example", mail.getRecipients(Message.RecipientType.CC)[0].toString());
		assertEquals("Your hours", mail.getSubject());
		assertEquals("You have 5 hours left.", GreenMailUtil.getBody(mail).trim());
		// Once sent, the queued row is deleted.
		assertEquals(0, queued());
	}

	@Test
	public void mailThatCannotBeSentIsReportedToItsSenderAndDeleted() throws Exception {
		queue("jsmith@isp.example");
		// Every queued row gets a malformed To address.
		DefaultReaderFactory.getBillingReader().executeUpdate("update tblemaildata set emailto = 'john smith@@isp'");
		emailServer.createAndSendMail();
		MimeMessage[] received = smtp.getReceivedMessages();
		// Only one message arrives: the "Undelivered mail" report to the sender, which quotes the
		// bad address. Neither the Cc nor the Bcc copy is sent.
		assertEquals(1, received.length);
		assertEquals("admin@isp.example", received[0].getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("Undelivered mail", received[0].getSubject());
		assertTrue(GreenMailUtil.getBody(received[0]).contains("To: john smith@@isp"));
		assertEquals(0, queued());
	}

	@Test
	public void mailWithoutASubjectIsReportedAndTheRestSent() throws Exception {
		queue("jsmith@isp.example");
		// Only the first mail loses its subject, because the second is queued after this update.
		DefaultReaderFactory.getBillingReader().executeUpdate("update tblemaildata set subject = null");
		queue("mjones@isp.example");
		emailServer.createAndSendMail();
		assertEquals(0, queued());
		// Four messages fit one report for the mail without a subject plus the three copies of the
		// second mail. Both rows are removed.
		assertEquals(4, smtp.getReceivedMessages().length);
	}

	@Test
	public void mailStaysQueuedWhileTheSmtpServerIsDown() throws Exception {
		queue("jsmith@isp.example");
		// With the SMTP server down, the row stays queued for a later run.
		smtp.stop();
		emailServer.createAndSendMail();
		assertEquals(1, queued());
	}
}
