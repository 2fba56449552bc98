/*
 * Robolectric tests of FeedbackActivity against a local GameServer. Each test launches the app
 * with a fixed device id, starts the server at Config's address, makes AsyncTasks run inline and
 * then creates the activity. Each test then types into the feedback field and clicks the right
 * button. It checks the toasts, the waiting dialog, the form fields the server received and
 * whether the activity finishes.
 */
package com.dramenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.network.Config;
import com.valvovik.DoodleClimb.R;
import com.valvovik.nativeactivity.AppActivityTest;

import gameserver.GameServer;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest
{
	private GameServer server;
	private FeedbackActivity activity;

	@Before
	public void setUp() throws Exception
	{
		// This must come before the server is built, because launching AppActivity fills Config,
		// including YIYI_SERVER, which the next line reads.
		AppActivityTest.start("860000000000001");
		server = new GameServer(Config.YIYI_SERVER);
		// Each AsyncTask's background work runs on the calling thread, so the post is finished
		// when performClick returns; the results it posts still wait for the main looper to be
		// idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.setupActivity(FeedbackActivity.class);
	}

	@After
	public void tearDown()
	{
		// This frees the fixed port so that the next test's server can bind it again.
		server.stop();
	}

	private void submit(String text)
	{
		((EditText) activity.findViewById(R.id.feedback_content_edit)).setText(text);
		activity.findViewById(R.id.right_btn).performClick();
	}

	private void assertToast(int id)
	{
		assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sendsFeedbackAndFinishes()
	{
		submit(" The third level is too hard ");
		assertToast(R.string.feedback_thanks);
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.waiting), shadowOf(dialog).getMessage());
		// The form is already here because the background work ran inline; the dialog keeps
		// showing until the looper is idled below.
		Map<String, String> form = server.feedback.get(0);
		assertEquals("The third level is too hard", form.get("feedback.fkcontent"));
		assertEquals("20150126XXFF", form.get("feedback.ptcode"));
		assertEquals("860000000000001", form.get("feedback.imei"));
		assertEquals("2", form.get("feedback.phonetype"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
		assertToast(R.string.feedback_success);
	}

	@Test
	public void failedAnswerOrNoServerKeepsTheScreen()
	{
		Button submit = (Button) activity.findViewById(R.id.right_btn);
		// An empty platform code makes the server answer errcode 1, which is the failure path; the
		// post is still recorded.
		Config.YIYI_PTCODE = "";
		submit("hello");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, server.feedback.size());
		assertToast(R.string.feedback_failed);
		assertFalse(activity.isFinishing());
		// The button stays disabled after a failure, and within two seconds of main-looper time it
		// is enabled again.
		assertFalse(submit.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(submit.isEnabled());

		server.stop();
		// With the code restored, the stopped server is the only cause of this second failure.
		Config.YIYI_PTCODE = "20150126XXFF";
		submit("hello");
		shadowOf(Looper.getMainLooper()).idle();
		assertToast(R.string.feedback_failed);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void blankTextIsNotSentAndBackCloses()
	{
		// Whitespace-only text is rejected before any request is made, so the server records
		// nothing.
		submit("   ");
		assertToast(R.string.request_content);
		assertTrue(server.feedback.isEmpty());
		activity.findViewById(R.id.left_btn).performClick();
		assertTrue(activity.isFinishing());
	}
}
