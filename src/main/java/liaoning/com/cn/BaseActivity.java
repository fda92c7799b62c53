/*
 * Activity base that gives subclasses a one-call short toast helper.
 */
package liaoning.com.cn;

import android.app.Activity;

import liaoning.com.cn.common.util.ToastDialog;

public class BaseActivity extends Activity {

	public void showToastMsg(String msg) {
		ToastDialog.showToast(this, msg);
	}
}
