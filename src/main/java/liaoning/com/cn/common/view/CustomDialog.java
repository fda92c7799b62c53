/*
 * Builds a two-button dialog in code: a vertical layout holding a message text view, a confirm
 * button with the system button1 id and a cancel button with button2. Clicks go to a listener that
 * is set after construction. With no listener set, the buttons do nothing, and nothing in this
 * class dismisses the dialog.
 */
package liaoning.com.cn.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends Dialog {

	/**
	 * Receives the confirm or cancel choice; the dialog calls exactly one method per button press.
	 */
	public interface ClickListenerInterface {

		void doConfirm();

		void doCancel();
	}

	/**
	 * Read when a click happens rather than when a button is built, so it can be set at any time
	 * before the user taps.
	 */
	private ClickListenerInterface clickListenerInterface;

	public CustomDialog(Context context, String content, String confirm,
			String cancel, boolean cancelable) {
		this(context, null, content, confirm, cancel, cancelable);
	}

	protected CustomDialog(Context context, String title, String content,
			String confirm, String cancel, boolean cancelable) {
		super(context);
		// A null title removes the title area. The feature must be requested before
		// setContentView, which is why this runs first.
		if (title == null) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setTitle(title);
		setCancelable(cancelable);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		// The standard message id lets callers and tests find the content text with findViewById.
		text.setId(android.R.id.message);
		text.setText(content);
		layout.addView(text);
		addButton(layout, android.R.id.button1, confirm);
		addButton(layout, android.R.id.button2, cancel);
		setContentView(layout);
	}

	private void addButton(LinearLayout layout, final int id, String text) {
		Button button = new Button(getContext());
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a listener, the click is ignored.
				if (clickListenerInterface == null) {
					return;
				}
				// The captured id picks the callback: button1 confirms, and any other id cancels.
				if (id == android.R.id.button1) {
					clickListenerInterface.doConfirm();
				} else {
					clickListenerInterface.doCancel();
				}
			}
		});
		layout.addView(button);
	}

	public void setClickListenerInterface(
			ClickListenerInterface clickListenerInterface) {
		this.clickListenerInterface = clickListenerInterface;
	}
}
