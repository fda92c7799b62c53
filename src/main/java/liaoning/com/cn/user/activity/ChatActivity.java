package liaoning.com.cn.user.activity;

import liaoning.com.cn.BaseActivity;

/**
 * Activity with no members of its own; it only inherits the toast helper.
 */
public class ChatActivity extends BaseActivity {
}
