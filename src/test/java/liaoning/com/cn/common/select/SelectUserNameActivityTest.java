/*
 * Robolectric tests for the contact-selection screen, run against a stub HTTP server started fresh
 * for each test. Each test seeds the userInfo preferences and builds the activity. It then polls
 * the main looper until the list loads or a toast appears, and checks list contents, toasts,
 * dialogs and started intents.
 */
package liaoning.com.cn.common.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import liaoning.com.cn.R;
import liaoning.com.cn.company.CertificationActivity;
import liaoning.com.cn.user.activity.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectUserNameActivityTest {

	private Process server;
	private SelectUserNameActivity activity;
	private ListView list;

	@Before
	public void startServer() throws Exception {
		// The stub listens on the port named by the http.proxyPort system property.
		server = new ProcessBuilder("python3", "stubs/jobsite.py",
				System.getProperty("http.proxyPort")).start();
		// Blocks until the server writes its first byte, which serves as its ready signal.
		server.getInputStream().read();
	}

	@After
	public void stopServer() throws Exception {
		server.destroy();
		server.waitFor();
	}

	/**
	 * Arguments are key/value pairs and must come in an even count. They are written into userInfo
	 * before the activity is built, so the activity sees them at startup.
	 */
	private void open(String... info) throws Exception {
		for (int i = 0; i < info.length; i += 2) {
			RuntimeEnvironment.getApplication()
					.getSharedPreferences("userInfo", Context.MODE_PRIVATE)
					.edit().putString(info[i], info[i + 1]).commit();
		}
		activity = Robolectric.buildActivity(SelectUserNameActivity.class)
				.setup().get();
		list = activity.findViewById(R.id.listview);
		// Waits for either outcome of the initial load: an adapter on success, or a toast on
		// failure.
		await(() -> list.getAdapter() != null || toast() != null);
	}

	private void await(Callable<Boolean> done) throws Exception {
		// Polls up to 200 times at 25 ms each, about five seconds in all, running queued
		// main-thread work every round so AsyncTask results get delivered. On timeout it returns
		// silently and leaves the asserts to fail.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private String names() {
		String names = "";
		for (int i = 0; i < list.getCount(); i++) {
			names += ((UserNameItem) list.getItemAtPosition(i)).getName() + " ";
		}
		return names;
	}

	private Intent tap(int position) {
		list.performItemClick(null, position, position);
		// Returns null when the click started no activity.
		return shadowOf(activity).getNextStartedActivity();
	}

	private Dialog confirm(String title) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A null title reads as the string "null" through String.valueOf.
		assertEquals(title, String.valueOf(shadowOf(dialog).getTitle()));
		dialog.findViewById(android.R.id.button1).performClick();
		return dialog;
	}

	@Test
	public void listsContactsInServerOrderWithoutNullNames() throws Exception {
		open("15", "user1");
		assertEquals("联系人", ((TextView) activity
				.findViewById(R.id.comm_top_bar_mid_text)).getText().toString());
		// Expects the server's order, with entries that lack a name left out.
		assertEquals("王芳 李明 ", names());
	}

	@Test
	public void listFailureShowsServerMsgOrBusy() throws Exception {
		open("15", "nobody");
		assertEquals("用户不存在", toast());
		// Stopping the server makes the next request fail, which should produce the busy message
		// instead of a server message.
		stopServer();
		ShadowToast.reset();
		open("15", "user1");
		assertEquals("系统繁忙，稍后再试", toast());
	}

	@Test
	public void tapOpensChatOrAsksUncertifiedBossToCertify() throws Exception {
		open("15", "user1", "5", "1", "2", "7");
		Intent intent = tap(0);
		assertEquals("fromPos", intent.getStringExtra("type"));
		assertEquals(103, intent.getIntExtra("bossUserId", 0));
		assertEquals(21, intent.getIntExtra("bossPosId", 0));

		// Preferences persist across open calls, so keys set earlier stay set unless they are
		// overwritten.
		open("5", "2", "36", "2");
		intent = tap(1);
		assertEquals(ChatActivity.class.getName(), intent.getComponent()
				.getClassName());
		assertEquals(101, intent.getIntExtra("personalUserid", 0));
		assertEquals(7, intent.getIntExtra("bossUserId", 0));

		open("36", "3");
		assertNull(tap(0));
		// Confirming closes the dialog and then starts the certification activity; the tap itself
		// started nothing.
		assertFalse(confirm("认证Boss身份失败").isShowing());
		assertEquals(CertificationActivity.class.getName(), shadowOf(activity)
				.getNextStartedActivity().getComponent().getClassName());

		open("36", "1");
		tap(0);
		confirm("Boss身份认证中");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void longPressDeletesOnlyWithNetworkAndBackFinishes()
			throws Exception {
		open("15", "user1");
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals("是否删除联系人王芳", ((TextView) ShadowDialog
				.getLatestDialog().findViewById(android.R.id.message))
				.getText().toString());
		Dialog dialog = confirm("null");
		// Deletion is asynchronous, so the test waits until the list drops to one row.
		await(() -> list.getCount() == 1);
		assertEquals("删除成功", toast());
		assertFalse(dialog.isShowing());
		assertEquals("李明 ", names());

		// Clearing the active network makes the delete stop before any request is sent.
		shadowOf(activity.getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		confirm("null");
		assertEquals("网络未连接，请检查网络", toast());
		activity.findViewById(R.id.comm_top_bar_left_btn).performClick();
		assertEquals(true, activity.isFinishing());
	}
}
