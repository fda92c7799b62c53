/*
 * Loads the current account's contacts in one request and shows them in a fast-scrolling list,
 * where a tap opens a chat and a long press offers to delete the contact. onCreate wires the list
 * listeners and calls getContactList, whose callback appends rows to mItems and then sets a new
 * adapter. The delete confirmation is held in the dialog field. When the delete request succeeds,
 * mItems is cleared and the list is fetched again. The type extra chooses which stored account key
 * is sent, and stored entry 5 decides which side of the chat the current user takes.
 */
package liaoning.com.cn.common.select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import liaoning.com.cn.AppManager;
import liaoning.com.cn.BaseActivity;
import liaoning.com.cn.R;
import liaoning.com.cn.common.http.BaseCallBack;
import liaoning.com.cn.common.util.SharedPreferencesKeeper;
import liaoning.com.cn.common.util.ToastDialog;
import liaoning.com.cn.common.view.CustomDialog;
import liaoning.com.cn.common.view.ResumeToastDialog;
import liaoning.com.cn.company.CertificationActivity;
import liaoning.com.cn.dao.SelectUserNameDao;
import liaoning.com.cn.user.activity.ChatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectUserNameActivity extends BaseActivity {

	/**
	 * Replaced by a new ContentAdapter over the same mItems after every successful fetch.
	 */
	private ContentAdapter adapter;

	private Button comm_top_bar_left_btn;

	private Context context;
	private TextView comm_top_bar_mid_text;

	private IndexableListView mListView;
	/**
	 * Holds only the delete-confirmation dialog, so that dismiss() and onDestroy can close it; the
	 * certification prompt uses its own local dialog.
	 */
	private CustomDialog dialog;
	/**
	 * Selects the account key sent by getFriendsTask: 1 sends stored entry 15, and any other value
	 * sends entry 16.
	 */
	private int type = 1;

	/**
	 * Filled by getFriendsTask and cleared before each refetch after a delete; refetching without
	 * the clear would append every contact a second time.
	 */
	private ArrayList<UserNameItem> mItems = new ArrayList<UserNameItem>();
	public static final int CITY_CHOOSE_REQUEST_CODE = 4097;
	public static final int CITY_CHOOSE_RESPONSE_CODE = 4096;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_name);
		context = this;

		comm_top_bar_left_btn = findViewById(R.id.comm_top_bar_left_btn);
		comm_top_bar_mid_text = findViewById(R.id.comm_top_bar_mid_text);
		comm_top_bar_mid_text.setText(getString(R.string.contact_person));

		try {
			// getIntExtra returns the default 1 when the extra is absent, so type stays 1.
			type = getIntent().getIntExtra("type", 1);
		} catch (Exception e) {

		}
		mListView = findViewById(R.id.listview);
		mListView.setFastScrollEnabled(true);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UserNameItem item = (UserNameItem) mListView.getAdapter()
						.getItem(position);
				// The id comes from the row's friendUserName, so rows without it are not opened on
				// a tap.
				if (item.getId() != null) {
					Intent intent = new Intent(context, ChatActivity.class);
					intent.putExtra("userid", item.getId());
					// When stored entry 5 is "1", the current user fills the personal extras and
					// the tapped contact fills the boss extras; the else branch swaps these roles.
					if (SharedPreferencesKeeper.readInfomation(context, 5)
							.equals("1")) {
						intent.putExtra("type", "fromPos");
						intent.putExtra("personalName", SharedPreferencesKeeper
								.readInfomation(context, 10));
						intent.putExtra("personalPhoto", SharedPreferencesKeeper
								.readInfomation(context, 13));
						intent.putExtra("personalUserid", Integer
								.parseInt(SharedPreferencesKeeper
										.readInfomation(context, 2)));
						intent.putExtra("bossUserId",
								Integer.parseInt(item.getUserId()));
						intent.putExtra("bossName", item.getUserName());
						// Compared with the text "null" because org.json's getString turns a JSON
						// null into that string; when it matches, bossPosId is left out of the
						// intent.
						if (!item.getPosId().equals("null")) {
							intent.putExtra("bossPosId",
									Integer.parseInt(item.getPosId()));
						}
						intent.putExtra("posName", item.getPosName());
						intent.putExtra("bossPhoto", item.getUserPhoto());
					} else {
						// In the swapped role a chat opens only when stored entry 36 is "2"; the
						// values "1" and "3" choose other dialog texts, and any other value keeps
						// the first text.
						if (!"2"
								.equals(SharedPreferencesKeeper
										.readInfomation(context, 36))) {
							String tit = "请先认证Boss身份";
							String content = "Boss认证后才可以与求职者聊天哦";
							if ("1".equals(SharedPreferencesKeeper
									.readInfomation(context, 36))) {
								tit = "Boss身份认证中";
								content = "客服MM正在处理，请稍后..";
							} else if ("3".equals(SharedPreferencesKeeper
									.readInfomation(context, 36))) {
								tit = "认证Boss身份失败";
								content = "请重新上传营业执照";
							}
							final ResumeToastDialog dialog = new ResumeToastDialog(
									context, tit, content, "去认证", "再逛逛");
							if (dialog != null && !isFinishing()) {
								dialog.show();
							}
							dialog.setClickListenerInterface(new ResumeToastDialog.ClickListenerInterface() {
								@Override
								public void doConfirm() {
									// When entry 36 is "1", confirming only closes the dialog;
									// otherwise it also opens the certification screen.
									if (!"1".equals(SharedPreferencesKeeper
											.readInfomation(context, 36))) {
										startActivity(new Intent(context,
												CertificationActivity.class));
									}
									if (dialog != null && dialog.isShowing()) {
										dialog.dismiss();
									}
								}

								@Override
								public void doCancel() {
									if (dialog != null && dialog.isShowing()) {
										dialog.dismiss();
									}
								}
							});
							// Returns before startActivity, so no chat opens while the prompt is
							// shown.
							return;
						}
						// Here the contact takes the personal extras and the stored profile of the
						// current user takes the boss extras.
						intent.putExtra("type", "");
						intent.putExtra("personalName", item.getUserName());
						intent.putExtra("personalPhoto", item.getUserPhoto());
						intent.putExtra("personalUserid",
								Integer.parseInt(item.getUserId()));
						intent.putExtra("bossUserId", Integer
								.parseInt(SharedPreferencesKeeper
										.readInfomation(context, 2)));
						intent.putExtra("bossName", SharedPreferencesKeeper
								.readInfomation(context, 10));
						if (!item.getPosId().equals("null")) {
							intent.putExtra("bossPosId",
									Integer.parseInt(item.getPosId()));
						}
						intent.putExtra("posName", item.getPosName());
						intent.putExtra("bossPhoto", SharedPreferencesKeeper
								.readInfomation(context, 13));
					}
					startActivity(intent);
				}
			}
		});
		mListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						UserNameItem item = (UserNameItem) mListView
								.getAdapter().getItem(position);
						show(item.getUserName(), item.getEasemobUserName(),
								item.getFriendUserName());
						// Returning true consumes the long press, so the same touch does not also
						// fire the tap listener.
						return true;
					}
				});
		comm_top_bar_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getContactList();
	}

	private void show(String name, final String easemobUserName,
			final String friendUserName) {

		// The non-cancelable dialog stays open after confirm; it closes only on cancel, on a
		// successful delete, or in onDestroy.
		dialog = new CustomDialog(context, "是否删除联系人" + name, "确定", "取消",
				false);
		dialog.show();
		dialog.setClickListenerInterface(new CustomDialog.ClickListenerInterface() {

			@Override
			public void doConfirm() {

				// Without a network, confirming only shows a toast and the dialog stays open.
				if (AppManager.isNetworkConnected(context)) {
					deleteTask(easemobUserName, friendUserName);
				} else {
					showToastMsg(getString(R.string.network_not_connected));
				}
			}

			@Override
			public void doCancel() {
				dismiss();
			}
		});

	}

	private void deleteTask(String... params) {

		// The arguments are read by position in the order show passes them: easemob user name
		// first, friend user name second.
		final String easemobUserName = params[0];
		final String friendUserName = params[1];
		String url = "http://api.jobsite.example/friends/deleteFriends.do";
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("easemobUserName", easemobUserName);
		param.put("friendUserName", friendUserName);
		SelectUserNameDao.deleteTask(1, url, param, new BaseCallBack() {

			@Override
			public void success(Object o) {
				String result = o.toString();
				try {
					// A raw result of "0" counts as failure. Any other result must be JSON whose
					// code is "0" for success; otherwise the server's msg is shown.
					if (!"0".equals(result)) {
						JSONObject obj = new JSONObject(result);
						String code = obj.getString("code");
						if ("0".equals(code)) {
							showToastMsg("删除成功");
							// Closes the dialog, empties the list and refetches, so the deleted
							// contact disappears only once the new response arrives.
							dismiss();
							mItems.clear();
							getContactList();
						} else {
							showToastMsg(obj.getString("msg"));
						}

					} else {
						showToastMsg(getString(R.string.app_get_fail));
					}

				} catch (Exception e) {
					// A malformed body or a missing code or msg field ends here with the generic
					// failure toast.
					showToastMsg(getString(R.string.app_get_fail));
				}
			}

			@Override
			public void failed(Object o) {

			}
		});
	}

	private void getContactList() {
		// With no network nothing is requested, and the current rows stay on screen.
		if (AppManager.isNetworkConnected(context)) {
			getFriendsTask();
		}
	}

	private void getFriendsTask() {
		String url = "http://api.jobsite.example/friends/getMakeFriendsListByPage.do";
		HashMap<String, String> param = new HashMap<String, String>();
		if (type == 1) {
			param.put("easemobUserName", SharedPreferencesKeeper
					.readInfomation(context, 15));
		} else {
			param.put(
					"easemobUserName",
					SharedPreferencesKeeper.readInfomation(context, 16));
		}
		// Only one page of up to 1000 contacts is requested, so entries beyond that never appear.
		param.put("pageNo", "1");
		param.put("pageSize", "1000");
		SelectUserNameDao.getFriendsTask(1, url, param, new BaseCallBack() {

			@Override
			public void success(Object o) {
				String result = o.toString();
				if (!result.equals("0")) {
					try {
						JSONObject obj = new JSONObject(result);
						String code = obj.getString("code");
						if (code.equals("0")) {
							JSONArray array = obj.getJSONArray("data");
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								UserNameItem user = new UserNameItem();
								// img always gets the prefix, while userPhoto is set only when the
								// photo field is neither empty nor the text "null".
								user.setImg("http://img.jobsite.example/"
										+ object.getString("userPhoto"));
								user.setName(object.getString("userName"));
								user.setId(object.getString("friendUserName"));
								user.setPosId(object.getString("posId"));
								user.setUserName(object.getString("userName"));
								if (!"".equals(object.getString("userPhoto"))
										&& !"null".equals(object
												.getString("userPhoto"))) {
									user.setUserPhoto("http://img.jobsite.example/"
											+ object.getString("userPhoto"));
								}
								user.setEasemobUserName(object
										.getString("easemobUserName"));
								user.setFriendUserName(object
										.getString("friendUserName"));
								user.setPosName(object.getString("postName"));
								user.setUserId(object.getString("userId"));
								// Only rows whose userName and posId are not the text "null" are
								// added, yet the adapter is set even when none qualify.
								if (!"null".equals(object.getString("userName"))
										&& !"null".equals(object
												.getString("posId"))) {
									mItems.add(user);
								}
							}
							// Setting a new adapter makes the list show the rows added above.
							adapter = new ContentAdapter(context, mItems);
							mListView.setAdapter(adapter);
						} else {
							showToastMsg(obj.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
						showToastMsg(getString(R.string.app_get_fail));
					}
				} else {
					// A raw "0" result shows a system-busy toast instead of parsing.
					ToastDialog.showToast(context, "系统繁忙，稍后再试");
				}
			}

			@Override
			public void failed(Object o) {

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the delete dialog so it does not outlive the activity window.
		dismiss();
	}

	private void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Clearing the field lets dismiss() be called repeatedly, and show() always builds a new
		// dialog.
		dialog = null;
	}
}
