/*
 * Sends form-encoded POST requests on a background AsyncTask and delivers the response body to a
 * callback on the main thread. Both public entry points ignore type and share the same post path.
 * Any exception or non-200 status yields the string "0", and the result always goes to success,
 * never to failed.
 */
package liaoning.com.cn.dao;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import liaoning.com.cn.common.http.BaseCallBack;

public class SelectUserNameDao {

	public static void getFriendsTask(int type, String url,
			HashMap<String, String> param, BaseCallBack callBack) {
		post(url, param, callBack);
	}

	public static void deleteTask(int type, String url,
			HashMap<String, String> param, BaseCallBack callBack) {
		post(url, param, callBack);
	}

	private static void post(final String url,
			final HashMap<String, String> param, final BaseCallBack callBack) {
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				try {
					// Uri.Builder is used only to percent-encode the parameters into a
					// key=value&key=value body.
					Uri.Builder form = new Uri.Builder();
					for (Map.Entry<String, String> entry : param.entrySet()) {
						form.appendQueryParameter(entry.getKey(), entry.getValue());
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url)
							.openConnection();
					// Enabling output turns the request into a POST with the encoded query as its
					// body.
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					out.write(form.build().getEncodedQuery().getBytes("UTF-8"));
					out.close();
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						// The \\A delimiter makes next() return the whole response stream as one
						// token.
						return new Scanner(conn.getInputStream(), "UTF-8")
								.useDelimiter("\\A").next();
					}
				} catch (Exception e) {
				}
				// Reached after any exception or a non-200 status, so callers cannot tell a
				// failure from a server reply of "0".
				return "0";
			}

			@Override
			protected void onPostExecute(String result) {
				// Runs on the main thread, so the callback may touch views directly.
				callBack.success(result);
			}
		}.execute();
	}
}
