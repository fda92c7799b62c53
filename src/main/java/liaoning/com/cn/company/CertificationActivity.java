/*
 * Activity with no members of its own; it only inherits the toast helper.
 */
package liaoning.com.cn.company;

import liaoning.com.cn.BaseActivity;

public class CertificationActivity extends BaseActivity {
}
