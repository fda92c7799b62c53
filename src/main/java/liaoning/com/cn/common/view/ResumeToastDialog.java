/*
 * Titled variant of CustomDialog that always lets the user cancel it with the back key.
 */
package liaoning.com.cn.common.view;

import android.content.Context;

public class ResumeToastDialog extends CustomDialog {

	public ResumeToastDialog(Context context, String title, String content,
			String confirm, String cancel) {
		super(context, title, content, confirm, cancel, true);
	}
}
