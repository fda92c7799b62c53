/*
 * ListView subclass that can be inflated from XML layouts and adds no behaviour beyond the
 * two-argument constructor.
 */
package liaoning.com.cn.common.select;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class IndexableListView extends ListView {

	public IndexableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
